/*
 * Rotates a clip art from drags on its rotate button about the view's center. ACTION_DOWN stores
 * the current rotation and the touch vector from the center, in parent coordinates with y pointing
 * up. ACTION_MOVE adds the angle between that start vector and the current one to the stored
 * rotation. ACTION_UP hides the controls.
 */
package com.vallevia.shellphotoframes.clipart;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtRotateListener implements View.OnTouchListener {
    final ClipArt clipArt;

    ClipArtRotateListener(final ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onTouch(final View view, MotionEvent event) {


        if (!clipArt.locked) {
            clipArt.layoutParams = (RelativeLayout.LayoutParams) clipArt.container.getLayoutParams();
            clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
            int parentLocation[] = new int[2];
            clipArt.parentLayout.getLocationOnScreen(parentLocation);
            // Subtracting the parent's screen position puts the touch in the same coordinates as
            // the margins used for the center.
            final int x = (int) event.getRawX() - parentLocation[0];
            final int y = (int) event.getRawY() - parentLocation[1];
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    clipArt.container.invalidate();
                    clipArt.startRotation = clipArt.container.getRotation();
                    clipArt.centerX = clipArt.layoutParams.leftMargin + (clipArt.getWidth() / 2);
                    clipArt.centerY = clipArt.layoutParams.topMargin + (clipArt.getHeight() / 2);
                    clipArt.touchDownX = x - clipArt.centerX;
                    clipArt.touchDownY = clipArt.centerY - y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int newX = clipArt.centerX;
                    int newY = clipArt.centerY;
                    // The start angle minus the current angle, both measured with y up, is
                    // positive for clockwise motion, matching setRotation. For example, a start
                    // vector (100, 0) at 0 degrees and a finger straight below the center at -90
                    // degrees give a rotation of 90.
                    int angle = (int) (Math.toDegrees(Math.atan2(clipArt.touchDownY, clipArt.touchDownX)) - Math.toDegrees(Math.atan2(newY - y, x - newX)));
                    angle = angle < 0 ? angle + 360 : angle;
                    float value = angle + clipArt.startRotation;
                    clipArt.container.setRotation(value % 360);
                    break;
                case MotionEvent.ACTION_UP:
                    clipArt.disableAll();
                    break;
            }
            return true;
        }

        // This is reached only when locked, so it returns true.
        return clipArt.locked;
    }
}
