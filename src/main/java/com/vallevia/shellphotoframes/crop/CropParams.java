package com.vallevia.shellphotoframes.crop;

import android.net.Uri;

/**
 * The image that the crop screen opens, set by whoever starts it.
 */
public final class CropParams {

    private CropParams() {
    }

    /**
     * Must be set before the crop screen starts whenever AppState.selectedBitmap is null.
     */
    public static Uri imageUri;
}
