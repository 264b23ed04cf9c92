/*
 * A timer task that counts one tick on the screen and posts a SplashTickRunnable to the screen's
 * handler, so the tick's work runs on that handler's thread.
 */
package com.vallevia.shellphotoframes.activities;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final SplashScreen screen;

    SplashTimerTask(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.tickCount++;
        this.screen.handler.post(new SplashTickRunnable(this));
    }
}
