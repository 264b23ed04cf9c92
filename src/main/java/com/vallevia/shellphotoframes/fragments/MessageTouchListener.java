/*
 * Touch handler for the message EditText that reopens the custom keyboard on touch-down and stops
 * parent views from taking over the gesture while it lasts.
 */
package com.vallevia.shellphotoframes.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.vallevia.shellphotoframes.R;

final class MessageTouchListener implements View.OnTouchListener {
    final KeyboardFragment fragment;

    MessageTouchListener(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.messageEditText) {
            // This is set on every event, so a scrolling parent cannot intercept until ACTION_UP
            // clears it.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.fragment.selectKeyboardopnClick();
                    break;
                case MotionEvent.ACTION_UP:
                    // After the touch ends, the parent may intercept again.
                    fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Returning false lets the EditText still handle the touch itself.
        return false;
    }
}
