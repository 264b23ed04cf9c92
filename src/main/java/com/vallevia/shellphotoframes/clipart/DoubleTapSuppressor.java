/*
 * Gesture listener for the drag listener's GestureDetector. Its onDoubleTap returns false, so
 * double taps are reported as unhandled, and other gestures keep SimpleOnGestureListener's
 * defaults.
 */
package com.vallevia.shellphotoframes.clipart;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapSuppressor extends GestureDetector.SimpleOnGestureListener
    {
        final ClipArtDragListener clipArtListener;

        DoubleTapSuppressor(final ClipArtDragListener clipArtDragListener)
        {
            super();
            clipArtListener = clipArtDragListener;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent arg0)
        {
            return false;
        }
    }
