/*
 * Negative-button handler for the no-internet alert: it dismisses the dialog it is handed and
 * never touches the fragment it holds.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    final FrameChooserFragment chooser;

    CancelDismissListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
