/*
 * Handles the camera option of the photo-source dialog. It closes the dialog and points the
 * fragment's camera file and URI at frame.jpg in the external storage root, then starts the
 * camera.
 */
package com.vallevia.shellphotoframes.fragments;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {
    final FrameChooserFragment chooser;

    CameraClickListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View arg0) {
        chooser.dialog.dismiss();
        File dirFile = new File(android.os.Environment.getExternalStorageDirectory() + File.separator);
        chooser.cameraImageFile = new File(dirFile, "frame.jpg");
        Log.e("Info", "file Path==>" + chooser.cameraImageFile.getAbsolutePath());
        // launchCamera reads cameraImageUri, so the URI must be set before that call.
        chooser.cameraImageUri = Uri.fromFile(chooser.cameraImageFile);
        chooser.launchCamera();
    }
}
