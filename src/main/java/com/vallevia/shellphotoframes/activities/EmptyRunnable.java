/*
 * A Runnable whose run does nothing; all it keeps is a reference to the editing activity.
 */
package com.vallevia.shellphotoframes.activities;

final class EmptyRunnable implements Runnable {
    final EditingActivity activity;

    EmptyRunnable(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
