/*
 * Runs on the splash screen's handler once per tick. If the interstitial ad is loaded, it is shown
 * and the timers are stopped. Otherwise, once tickCount is past 14, the timers are stopped and the
 * splash finishes without an ad. Before that point the tick is only logged.
 */
package com.vallevia.shellphotoframes.activities;

import android.util.Log;

final class SplashTickRunnable implements Runnable {
    final SplashTimerTask task;

    SplashTickRunnable(SplashTimerTask splashTimerTask) {
        this.task = splashTimerTask;
    }

    @Override
    public final void run() {
        if (SplashScreen.interstitialAd.isLoaded()) {
            SplashScreen.interstitialAd.show();
            // The timer is set to null after cancelling, so any later tick skips this stop step.
            if (this.task.screen.timer != null) {
                this.task.screen.timer.cancel();
                this.task.screen.timer = null;
                this.task.screen.tickTimer.cancel();
            }
        } else if (this.task.screen.tickCount > 14) {
            Log.e("splash", "hello world else if" + this.task.screen.tickCount);
            if (this.task.screen.timer != null) {
                this.task.screen.timer.cancel();
                this.task.screen.timer = null;
                this.task.screen.tickTimer.cancel();
            }
            SplashScreen.finishSplash(this.task.screen);
        } else {
            Log.e("splash", "hello world else else" + this.task.screen.tickCount);
        }
    }
}
