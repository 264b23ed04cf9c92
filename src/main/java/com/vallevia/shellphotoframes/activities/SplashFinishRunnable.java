/*
 * A Runnable that calls SplashScreen.finishSplash for the splash screen it holds.
 */
package com.vallevia.shellphotoframes.activities;

final class SplashFinishRunnable implements Runnable {
    final SplashScreen screen;

    SplashFinishRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        SplashScreen.finishSplash(this.screen);
    }
}
