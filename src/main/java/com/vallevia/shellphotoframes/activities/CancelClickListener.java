/*
 * Cancels the editing activity's confirm dialog on tap. Cancel, unlike dismiss, also runs any
 * cancel listener set on the dialog.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final EditingActivity activity;

    CancelClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}
