package com.vallevia.shellphotoframes.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.vallevia.shellphotoframes.R;

/**
 * Touch handler for the message box that keeps the parent from stealing the gesture while it is
 * active.
 */
final class MessageTouchListener implements View.OnTouchListener {
    final KeyboardFragment fragment;

    MessageTouchListener(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.messageEditText) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // The mask keeps the action bits; 0 is ACTION_DOWN and 1 is ACTION_UP.
            switch (event.getAction() & 255) {
                case 0:
                    this.fragment.selectKeyboardopnClick();
                    break;
                case 1:
                    // 2 is SOFT_INPUT_STATE_HIDDEN; after the touch ends, the parent may intercept
                    // again.
                    fragment.getActivity().getWindow().setSoftInputMode(2);
                    view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Returning false lets the EditText also handle the event.
        return false;
    }
}
