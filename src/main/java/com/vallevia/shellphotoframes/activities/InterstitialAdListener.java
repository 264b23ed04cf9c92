/*
 * When the ad closes, it clears the splash screen's shared interstitial ad and moves on through
 * the activity's startIntent. Loading adds nothing to the base listener.
 */
package com.vallevia.shellphotoframes.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final EditingActivity activity;

    InterstitialAdListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdClosed() {
        Log.e(" Ad loading ", "  ========   Save screen  ===========   ");
        SplashScreen.interstitialAd = null;
        activity.startIntent();
    }
}
