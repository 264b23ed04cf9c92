/*
 * Resizes a clip art from drags on its scale button, keeping its center fixed. ACTION_DOWN records
 * the raw touch point, the starting size and the starting margins. ACTION_MOVE projects the
 * finger's displacement onto the view's own rotated axes. It grows each dimension by twice that
 * component and shifts the matching margin back by the component. ACTION_UP hides the controls.
 */
package com.vallevia.shellphotoframes.clipart;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtResizeListener implements View.OnTouchListener {
    final ClipArt clipArt;

    ClipArtResizeListener(final ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onTouch(final View view, MotionEvent event) {

        if (!clipArt.locked) {

            final int action = event.getAction();
            final int currentX = (int) event.getRawX();
            final int currentY = (int) event.getRawY();
            // The params are re-read from the container on every event, so this listener works on
            // the object the container currently holds.
            clipArt.layoutParams = (RelativeLayout.LayoutParams) clipArt.container.getLayoutParams();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    clipArt.container.invalidate();
                    clipArt.touchDownX = currentX;
                    clipArt.touchDownY = currentY;
                    clipArt.startWidth = clipArt.container.getWidth();
                    clipArt.startHeight = clipArt.container.getHeight();
                    int[] p = new int[2];
                    clipArt.container.getLocationOnScreen(p);
                    clipArt.startLeftMargin = clipArt.layoutParams.leftMargin;
                    clipArt.startTopMargin = clipArt.layoutParams.topMargin;
                    break;
                }
                case MotionEvent.ACTION_UP:
                    clipArt.disableAll();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The displacement is turned into a polar form and its angle reduced by the
                    // view's rotation. For example, a view rotated 90 degrees and a finger moved
                    // 100 px down give an angle of 90, then 0 after subtraction, so x = 100 and y
                    // = 0, and the width grows by 200.
                    float angle = (float) Math.toDegrees(Math.atan2(currentY - clipArt.touchDownY, currentX - clipArt.touchDownX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int x = currentX - clipArt.touchDownX;
                    int y = currentY - clipArt.touchDownY;
                    double distance = Math.sqrt((x * x) + (y * y));
                    x = (int) (distance * Math.cos(Math.toRadians(angle - clipArt.container.getRotation())));
                    y = (int) (distance * Math.sin(Math.toRadians(angle - clipArt.container.getRotation())));
                    int newWidth = clipArt.startWidth + x * 2;
                    int newHeight = clipArt.startHeight + y * 2;
                    // A dimension changes only while it stays above 150 px; a move that would
                    // shrink it further leaves that axis as it was.
                    if (newWidth > 150) {
                        clipArt.layoutParams.width = newWidth;
                        clipArt.layoutParams.leftMargin = clipArt.startLeftMargin - x;
                    }
                    if (newHeight > 150) {
                        clipArt.layoutParams.height = newHeight;
                        clipArt.layoutParams.topMargin = clipArt.startTopMargin - y;
                    }
                    clipArt.container.setLayoutParams(clipArt.layoutParams);
                    clipArt.container.performLongClick();
                    break;
                }
            }
            return true;
        }

        // This is reached only when locked, so it returns true and consumes the event.
        return clipArt.locked;
    }
}
