/*
 * When the ad closes, it clears EditingActivity's shared interstitial ad and then moves on through
 * startIntent. InterstitialAdListener does the same but clears the splash screen's ad instead.
 */
package com.vallevia.shellphotoframes.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class SaveAdListener extends AdListener {
    final EditingActivity activity;

    SaveAdListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdClosed() {
        Log.e(" Ad loading ", "  ========   Save screen  ===========   ");
        EditingActivity.interstitialAd = null;
        activity.startIntent();
    }
}
