/*
 * Runnable bound to one EffectTask, which posts it to the UI thread during some effects.
 */
package com.vallevia.shellphotoframes.activities;

final class EffectRefreshRunnable implements Runnable{

    final EffectTask task;

    EffectRefreshRunnable(EffectTask effectTask) {

        task = effectTask;
    }

    @Override
    public final void run() {

    }
}
