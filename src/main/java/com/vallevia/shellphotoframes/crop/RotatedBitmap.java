/*
 * Pairs a Bitmap with a rotation in degrees and derives the rotated size and a Matrix that draws
 * the bitmap rotated; with no bitmap, both sizes are 0.
 */
package com.vallevia.shellphotoframes.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

final class RotatedBitmap {

    private Bitmap bitmap;

    private int rotation;

    public RotatedBitmap ( Bitmap bitmap, int rotation ) {
        this.bitmap = bitmap;
        // Rotation is reduced modulo 360 only here, so 450 becomes 90 and -90 stays -90;
        // setRotation stores its value as given.
        this.rotation = rotation % 360;
    }

    public final Bitmap getBitmap () {
        return bitmap;
    }

    public final int getHeight () {
        if ( bitmap == null ) return 0;
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final Matrix getRotateMatrix () {

        Matrix matrix = new Matrix();

        if ( null != bitmap ) {

            if ( rotation != 0 ) {

                final int cx = bitmap.getWidth() / 2;
                final int cy = bitmap.getHeight() / 2;

                // Moves the bitmap centre to the origin, rotates, then moves it to the centre of
                // the rotated bounds: a 200x100 bitmap at 90 uses cx=100, cy=50 and ends
                // translated by (50,100).
                matrix.preTranslate( -cx, -cy );
                matrix.postRotate( rotation );
                matrix.postTranslate( getWidth() / 2, getHeight() / 2 );
            }
        }

        return matrix;
    }

    public final int getRotation () {
        return rotation;
    }

    public final int getWidth () {
        if ( bitmap == null ) return 0;
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public final boolean isOrientationChanged () {
        // Odd quarter turns swap width and height: 90 and 270 give true, 180 gives false, and 45
        // counts as 0 quarters, so false.
        return ( ( rotation / 90 ) % 2 ) != 0;
    }

    public final void recycle () {

        if ( null != bitmap ) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void setBitmap ( Bitmap bitmap ) {
        this.bitmap = bitmap;
    }

    public final void setRotation ( int rotation ) {
        this.rotation = rotation;
    }
}
