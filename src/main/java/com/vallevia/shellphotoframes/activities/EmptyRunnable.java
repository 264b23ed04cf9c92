package com.vallevia.shellphotoframes.activities;

/**
 * Does nothing when run.
 */
final class EmptyRunnable implements Runnable {
    final EditingActivity activity;

    EmptyRunnable(EditingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
    }
}
