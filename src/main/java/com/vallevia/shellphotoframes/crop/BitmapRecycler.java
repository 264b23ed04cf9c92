/*
 * Callback that takes one Bitmap for its implementer to recycle.
 */
package com.vallevia.shellphotoframes.crop;

import android.graphics.Bitmap;

public interface BitmapRecycler {

    void recycle ( Bitmap b );
}
