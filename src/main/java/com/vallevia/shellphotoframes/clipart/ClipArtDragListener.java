/*
 * Moves a clip art by touch. On every event it hides the activity's option and text panels and
 * shows the clip art's controls. When the clip art is unlocked, ACTION_DOWN records the finger's
 * offset from the view's margins, and ACTION_MOVE sets the margins to the finger position minus
 * that offset. Each axis is clamped so that at least a third of the view stays inside the parent.
 */
package com.vallevia.shellphotoframes.clipart;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallevia.shellphotoframes.activities.EditingActivity;

final class ClipArtDragListener implements View.OnTouchListener
    {
        final ClipArt clipArt;
        final GestureDetector gestureDetector;

        ClipArtDragListener(final ClipArt clipArt)
        {
            this.clipArt = clipArt;
            gestureDetector = new GestureDetector(clipArt.editingActivity, new DoubleTapSuppressor(this));
        }

        @Override
        public final boolean onTouch(final View view, MotionEvent event)
        {
            // This runs before the lock check, so a locked clip art still shows its controls when
            // touched.
            EditingActivity.optionLayout.setVisibility(View.GONE);
            EditingActivity.textDialogLayout.setVisibility(View.GONE);
            EditingActivity.recyclerViewVisibilityChange();
            clipArt.visiball();
            Log.e("", "visible");
            if (!clipArt.locked)
            {
                final int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        clipArt.container.invalidate();
                        gestureDetector.onTouchEvent(event);
                        clipArt.container.bringToFront();
                        clipArt.container.performClick();
                        // The anchor is the finger's distance from the left margin: with raw x 500
                        // and leftMargin 200 it is 300, so a later raw x of 560 gives leftMargin
                        // 260.
                        clipArt.touchDownX = (int) (event.getRawX() - clipArt.layoutParams.leftMargin);
                        clipArt.touchDownY = (int) (event.getRawY() - clipArt.layoutParams.topMargin);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        final int currentX = (int) event.getRawX();
                        final int currentY = (int) event.getRawY();
                        clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
                        // The new leftMargin must lie strictly between minus two thirds of the
                        // width and the parent width minus a third of the width; for a 300 px view
                        // in a 1080 px parent that is (-200, 980). A value outside the range is
                        // dropped, so that axis stops at the edge while the other keeps moving.
                        if (((currentX - clipArt.touchDownX) > -(clipArt.container.getWidth() * 2 / 3)) && ((currentX - clipArt.touchDownX) < (clipArt.parentLayout.getWidth() - (clipArt.container.getWidth() / 3))))
                        {
                            clipArt.layoutParams.leftMargin = currentX - clipArt.touchDownX;
                        }
                        if (((currentY - clipArt.touchDownY) > -(clipArt.container.getHeight() * 2 / 3)) && ((currentY - clipArt.touchDownY) < (clipArt.parentLayout.getHeight() - (clipArt.container.getHeight() / 3))))
                        {
                            clipArt.layoutParams.topMargin = currentY - clipArt.touchDownY;
                        }
                        clipArt.layoutParams.rightMargin = -9999999;
                        clipArt.layoutParams.bottomMargin = -9999999;
                        clipArt.container.setLayoutParams(clipArt.layoutParams);
                        break;
                    }
                }
            }
            // Returning true even when locked keeps the rest of the gesture coming to this
            // listener.
            return true;
        }
    }
