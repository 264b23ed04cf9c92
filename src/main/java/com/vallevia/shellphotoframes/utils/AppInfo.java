package com.vallevia.shellphotoframes.utils;

/**
 * One entry of a more-apps list: its name, store url and icon url.
 */
public final class AppInfo {

    /**
     * Each field stays null until its setter runs, and the getters return it unchanged.
     */
    private String appName;
    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
