/*
 * On double tap, resets ImageTouchListener's shared static matrix and moves the image so its
 * origin sits a tenth of AppState.baseSize up and left of the last ACTION_DOWN point.
 */
package com.vallevia.shellphotoframes.listeners;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vallevia.shellphotoframes.utils.AppState;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final ImageTouchListener owner;

    DoubleTapListener ( ImageTouchListener owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap (MotionEvent e) {

        Log.d( "TEST", "onDoubleTap" );
        // The matrix is not pushed to the view here; ImageTouchListener applies currentMatrix on
        // each touch event.
        ImageTouchListener.currentMatrix.reset();
        ImageTouchListener.currentMatrix.postTranslate( owner.downX - AppState.baseSize / 10, owner.downY - AppState.baseSize / 10 );
        return super.onDoubleTap( e );
    }
}
