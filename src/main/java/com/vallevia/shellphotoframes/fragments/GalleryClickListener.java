/*
 * Handles the gallery option of the photo-source dialog. It closes the dialog and opens the system
 * image picker, whose result reaches the fragment's onActivityResult under galleryRequest.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final FrameChooserFragment chooser;

    GalleryClickListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View arg0) {
        chooser.dialog.dismiss();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooser.startActivityForResult(galleryIntent, chooser.galleryRequest);
    }
}
