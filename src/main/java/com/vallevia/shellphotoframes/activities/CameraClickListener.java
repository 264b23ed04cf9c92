/*
 * Closes the activity's image-chooser dialog, then asks the editing activity to open the camera.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class CameraClickListener implements View.OnClickListener {
    final EditingActivity activity;

    CameraClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageChooserDialog.dismiss();
        activity.openCamera();
    }
}
