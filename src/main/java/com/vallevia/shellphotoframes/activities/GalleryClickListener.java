package com.vallevia.shellphotoframes.activities;

import android.view.View;

/**
 * Closes the image chooser before opening the gallery so it is not left on screen.
 */
final class GalleryClickListener implements View.OnClickListener {
    final EditingActivity activity;

    GalleryClickListener(EditingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        activity.imageChooserDialog.dismiss();
        activity.openGallery();
    }
}
