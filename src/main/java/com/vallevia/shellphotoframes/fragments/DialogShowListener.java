/*
 * Once the photo-source dialog is shown, recolors its negative button to a dark grey.
 */
package com.vallevia.shellphotoframes.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final FrameChooserFragment chooser;

    DialogShowListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onShow(DialogInterface f) {
        // An AlertDialog only exposes its buttons after it has been shown, which is why this runs
        // in onShow.
        Button btn = chooser.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn.setTextColor(android.graphics.Color.parseColor("#141414"));
    }
}
