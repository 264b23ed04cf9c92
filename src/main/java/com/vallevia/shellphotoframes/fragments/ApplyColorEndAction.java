package com.vallevia.shellphotoframes.fragments;

/**
 * End action for the apply animation; it holds its listener but does nothing when run.
 */
final class ApplyColorEndAction implements Runnable {
    final ApplyColorClickListener clickListener;

    ApplyColorEndAction(ApplyColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // Nothing to do when the animation ends.
    }
}
