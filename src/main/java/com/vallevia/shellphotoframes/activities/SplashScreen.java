/*
 * Records screen size and whether a network is connected into AppState for later screens. If ads
 * are enabled, it loads an interstitial whose closing is handled on the main thread. A Timer fires
 * SplashTimerTask every TICK_MS, so 15 ticks give at most about 3 seconds. finishSplash starts the
 * home screen and finishes the splash so Back does not return to it.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

import java.util.Timer;

/**
 * The launcher: records the display size and the connection state, loads the interstitial, then
 * ticks until the ad shows or 15 ticks pass, and opens MainActivity.
 */
public class SplashScreen extends AppCompatActivity {

    /** Milliseconds between ticks; 15 ticks make the longest wait. */
    static final long TICK_MS = 200;

    public static InterstitialAd interstitialAd;

    Timer timer;
    SplashTimerTask tickTimer;
    int tickCount = 0;
    /**
     * Created on the main thread with the activity, so runnables posted to it run on the main
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network means no connection at all.
        AppState.isInternetAvailable = network != null && network.isConnected();

        if (AppState.showAds) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.Interstitial_Ad_id_entryonsave));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    handler.post(new SplashFinishRunnable(SplashScreen.this));
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        timer = new Timer();
        tickTimer = new SplashTimerTask(this);
        // First tick after one TICK_MS, then every TICK_MS; Timer runs the task on its own
        // background thread.
        timer.schedule(tickTimer, TICK_MS, TICK_MS);
    }

    /**
     * Opens the home screen and closes the splash.
     */
    static void finishSplash(SplashScreen screen) {
        screen.startActivity(new Intent(screen, MainActivity.class));
        // Finishing removes the splash from the back stack.
        screen.finish();
    }
}
