/*
 * Takes the photo from AppState.selectedBitmap or, when that is null, decodes it from
 * CropParams.imageUri. For camera shots it turns the EXIF orientation into a rotation for
 * ImageViewTouchBase. The crop result replaces AppState.selectedBitmap before this screen
 * finishes.
 */
package com.vallevia.shellphotoframes.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.utils.AppState;

import java.io.InputStream;

/**
 * The crop screen: the picked photo under a fixed window. Done keeps the part under the window as
 * AppState.selectedBitmap and, by "editmainchk", opens the editor (2) or returns to it (1).
 */
public class CropImageActivity extends LifeCycleActivity implements View.OnClickListener {

    ImageViewTouchBase imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imageView = findViewById(R.id.crop_image);
        findViewById(R.id.crop_done).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);

        Bitmap bitmap = AppState.selectedBitmap;
        int rotation = 0;
        try {
            // A bitmap already in AppState wins over the URI, so callers must clear it for a new
            // pick to show.
            if (bitmap == null) {
                InputStream in = getContentResolver().openInputStream(CropParams.imageUri);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (AppState.isFromCamera) {
                // getPath yields a file path only for file-scheme URIs, and ExifInterface reads
                // its tags from that file.
                rotation = exifRotation(new ExifInterface(CropParams.imageUri.getPath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            }
        } catch (Exception e) {
            // A failure is only logged; the view then gets whatever bitmap and rotation were set
            // before it, possibly a null bitmap.
            Log.e("Crop", "cannot read the photo: " + e.getMessage());
        }
        imageView.setImageRotateBitmapResetBase(new RotatedBitmap(bitmap, rotation), true);
    }

    /**
     * Mirrored and unknown orientations map to 0, so only plain turns are corrected; e.g.
     * ORIENTATION_ROTATE_90 gives 90.
     */
    static int exifRotation(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_done) {
            AppState.selectedBitmap = imageView.getCroppedImage();
            // 2 starts the editor as a new screen; any other value, including a missing extra read
            // as 0, returns RESULT_OK to the waiting caller.
            if (getIntent().getIntExtra("editmainchk", 0) == 2) {
                startActivity(new Intent(this, EditingActivity.class));
            } else {
                setResult(RESULT_OK);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Done and cancel both close the crop screen.
        finish();
    }
}
