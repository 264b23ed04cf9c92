/*
 * A dialog button handler that dismisses the dialog that called it. It reads neither the button
 * index nor the activity it holds.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final EditingActivity activity;

    ConfirmDialogListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
