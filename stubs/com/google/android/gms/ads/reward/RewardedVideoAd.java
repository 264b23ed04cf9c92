// Stand-in for Google Mobile Ads' RewardedVideoAd: no ad service is reachable here, so every load
// fails and nothing is ever rewarded.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    /** No network error code: the request reached no ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener at once that the ad failed to load. */
    public void loadAd(String adUnitId, AdRequest request) {
        // Fails at once inside loadAd; the library reports asynchronously.
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
