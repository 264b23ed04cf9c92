/*
 * A dialog button handler that only dismisses the dialog it was called from. It reads neither the
 * button index nor the activity it holds.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final EditingActivity activity;

    CancelDialogListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
