package com.vallevia.shellphotoframes.fragments;

/**
 * End action for the show-panel animation; it holds its listener but does nothing when run.
 */
final class ShowPanelEndAction implements Runnable {
    final ShowPanelClickListener clickListener;

    ShowPanelEndAction(ShowPanelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // Nothing to do when the animation ends.
    }
}
