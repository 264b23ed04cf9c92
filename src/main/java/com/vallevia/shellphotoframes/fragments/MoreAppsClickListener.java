/*
 * Opens the tapped entry of AppState.moreApps in whichever app handles its URL, such as a browser.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vallevia.shellphotoframes.listeners.ItemClickListener;
import com.vallevia.shellphotoframes.utils.AppState;

final class MoreAppsClickListener implements ItemClickListener {
    final MoreAppsFragment fragment;

    MoreAppsClickListener(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes AppState.moreApps, the same list MoreAppsAdapter is built on, so grid
        // positions and list positions agree.
        Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(AppState.moreApps.get(position).getAppUrl()));
        fragment.startActivityForResult(browserIntent, 121);
    }

    @Override
    public void onLongClick(View view, int postion) {
    }
}
