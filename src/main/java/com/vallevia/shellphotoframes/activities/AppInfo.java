package com.vallevia.shellphotoframes.activities;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one launchable app entry (label, package name, icon), kept together with the
 * screen that builds the list.
 */
public final class AppInfo {

    final ShowScrenActivity activity;
    String appName;
    String packName;
    Drawable icon;

    /**
     * Only the owning activity is set here; the other fields stay null until their setters run.
     */
    public AppInfo(ShowScrenActivity activity2) {
        this.activity = activity2;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setIcon(Drawable icon2) {
        this.icon = icon2;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName2) {
        this.appName = appName2;
    }

    public final String getPackName() {
        return this.packName;
    }

    public final void setPackName(String packName2) {
        this.packName = packName2;
    }
}
