/*
 * Closes the image-chooser dialog without a choice. It then zeroes the activity's alpha click
 * count and restarts its shared timer, the same reset steps the text listeners take.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class EditingDismissClickListener implements View.OnClickListener {
    final EditingActivity activity;

    EditingDismissClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageChooserDialog.dismiss();
        activity.setValAlphaclicks(0);
        EditingActivity.setTimerCall();
    }
}
