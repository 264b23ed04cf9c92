/*
 * Closes the image-chooser dialog and then asks the editing activity to open the gallery; it pairs
 * with CameraClickListener.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final EditingActivity activity;

    GalleryClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageChooserDialog.dismiss();
        activity.openGallery();
    }
}
