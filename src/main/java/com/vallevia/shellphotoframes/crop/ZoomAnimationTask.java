/*
 * Animation step that sets the view's zoom around a fixed centre from the elapsed time, then
 * reposts itself on the view's handler until the duration is reached.
 */
package com.vallevia.shellphotoframes.crop;

final class ZoomAnimationTask implements Runnable {

    final ImageViewTouchBase view;

    final float   duration;

    final long    startTime;

    final float   startZoom;

    final float   centerX;

    final float   centerY;

    final float   zoomSpeed;

    ZoomAnimationTask ( ImageViewTouchBase view, float duration, long startTime, float startZoom, float zoomSpeed, float centerX, float centerY ) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomSpeed = zoomSpeed;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public final void run () {
        long now = System.currentTimeMillis();
        float currentMs = Math.min( duration, now - startTime );
        // Zoom grows linearly per millisecond: startZoom 1, zoomSpeed 0.005 and duration 200 give
        // 1.5 at 100 ms and exactly 2 at the end, because elapsed time is clamped to the duration.
        float target = startZoom + ( zoomSpeed * currentMs );
        view.zoomTo( target, centerX, centerY );

        if ( currentMs < duration ) {
            view.handler.post( this );
        }
    }
}
