/*
 * Holds one entry's name, package name and icon, filled through its setters and read by
 * AppListAdapter to draw the icon and compare its name with AppState.appNames.
 */
package com.vallevia.shellphotoframes.activities;

import android.graphics.drawable.Drawable;

public final class AppInfo {

    final ShowScrenActivity activity;
    String appName;
    String packName;
    Drawable icon;

    /**
     * The activity is only stored; nothing here reads it.
     */
    public AppInfo(ShowScrenActivity activity) {
        this.activity = activity;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getPackName() {
        return this.packName;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
    }
}
