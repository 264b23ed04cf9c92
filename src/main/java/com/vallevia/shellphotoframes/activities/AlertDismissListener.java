/*
 * Closes the dialog whose button was clicked, for any button index; the stored MainActivity is
 * held but onClick does not use it.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    AlertDismissListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
