/*
 * Holds the icon view of one row built by AppListAdapter.getView, along with the adapter that
 * built it.
 */
package com.vallevia.shellphotoframes.activities;

import android.widget.ImageView;

final class AppIconHolder {
    ImageView icon;
    final AppListAdapter adapter;

    AppIconHolder(AppListAdapter appListAdapter) {
        this.adapter = appListAdapter;
    }
}
