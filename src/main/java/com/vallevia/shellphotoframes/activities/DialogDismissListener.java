/*
 * Button handler that dismisses the clicked dialog whichever button fired; it keeps a MainActivity
 * reference that onClick never reads.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogDismissListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
