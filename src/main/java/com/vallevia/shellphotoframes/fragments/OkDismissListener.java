/*
 * Positive-button handler for the no-internet alert: it only dismisses the dialog it receives and
 * ignores the stored fragment.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
    final FrameChooserFragment chooser;

    OkDismissListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
