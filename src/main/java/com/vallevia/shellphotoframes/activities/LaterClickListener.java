/*
 * A button handler that sets exitChoice to 0, cancels the dialog it was given and then moves on
 * through the activity's startIntent.
 */
package com.vallevia.shellphotoframes.activities;

import android.app.Dialog;
import android.view.View;

final class LaterClickListener implements View.OnClickListener {
    final EditingActivity activity;
    final Dialog dialog;

    LaterClickListener(EditingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.exitChoice = 0;
        dialog.cancel();
        activity.startIntent();
    }
}
