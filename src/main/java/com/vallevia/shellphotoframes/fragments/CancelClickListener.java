/*
 * Closes the fragment's photo-source dialog when its cancel text is tapped, so neither the camera
 * nor the gallery is opened.
 */
package com.vallevia.shellphotoframes.fragments;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final FrameChooserFragment chooser;

    CancelClickListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View arg0) {
        chooser.dialog.dismiss();
    }
}
