/*
 * Opens the entry of AppState.appList at the tapped position with ACTION_VIEW, so the grid must
 * show that list in the same order.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vallevia.shellphotoframes.listeners.ItemClickListener;
import com.vallevia.shellphotoframes.utils.AppState;

/**
 * Opens the tapped app's URL from the result screen's more-apps grid with ACTION_VIEW.
 */
final class MoreAppsClickListener implements ItemClickListener {
    final ShowScrenActivity activity;

    MoreAppsClickListener(ShowScrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.appList.get(position).getAppUrl())));
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public final void onLongClick(View view, int position) {
    }
}
