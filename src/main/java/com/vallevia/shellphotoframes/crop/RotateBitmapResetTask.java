/*
 * Deferred call that captures a view, a RotatedBitmap and a reset flag at construction; when run,
 * it passes the last two to the view's setImageRotateBitmapResetBase.
 */
package com.vallevia.shellphotoframes.crop;

final class RotateBitmapResetTask implements Runnable {

    final ImageViewTouchBase view;

    final RotatedBitmap rotatedBitmap;

    final boolean resetBase;

    RotateBitmapResetTask ( ImageViewTouchBase view, RotatedBitmap rotatedBitmap, boolean resetBase ) {
        this.view = view;
        this.rotatedBitmap = rotatedBitmap;
        this.resetBase = resetBase;
    }

    public final void run () {
        view.setImageRotateBitmapResetBase( rotatedBitmap, resetBase );
    }
}
