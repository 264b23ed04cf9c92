/*
 * Slides the editing screen's bottom button bar out and hides it. This happens only when the bar
 * is showing and both the option and text-dialog layouts are hidden.
 */
package com.vallevia.shellphotoframes.activities;

import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class HideViewRunnable implements Runnable {
    HideViewRunnable() {
    }

    @Override
    public final void run() {
        // The log tag includes hideCount, which goes up by one on every run, whether or not the
        // bar is hidden.
        Log.e("cntchk ==  " + EditingActivity.hideCount++, "call run 1000");
        if (EditingActivity.optionLayout.getVisibility() == View.GONE && EditingActivity.bottomButtonsLayout.getVisibility() == View.VISIBLE && EditingActivity.textDialogLayout.getVisibility() == View.GONE) {
            // The bar moves along x from 1 to its own width, with y held at 1, over 100 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(1.0f, EditingActivity.bottomButtonsLayout.getWidth(), 1.0f, 1.0f);
            translateAnimation.setDuration(100);
            EditingActivity.bottomButtonsLayout.startAnimation(translateAnimation);
            EditingActivity.bottomButtonsLayout.setVisibility(View.GONE);
        }
    }
}
