package com.vallevia.shellphotoframes.fragments;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.vallevia.shellphotoframes.activities.EditingActivity;

/**
 * Consumes every touch so the system keyboard never opens, and places the cursor by hand on
 * ACTION_UP.
 */
final class CursorTouchListener implements View.OnTouchListener {
    final KeyboardFragment fragment;

    CursorTouchListener(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        fragment.selectKeyboardopnClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Place the cursor at the touched character
                int offset;
                Layout layout = ((EditText) view).getLayout();
                // Touch coordinates are view-relative, so the scroll offsets are added to reach
                // layout coordinates.
                float x = event.getX() + EditingActivity.messageEditText.getScrollX();
                int line = layout.getLineForVertical((int) (event.getY() + EditingActivity.messageEditText.getScrollY()));
                offset = layout.getOffsetForHorizontal(line, x);
                // Offset 0 leaves the selection unchanged; past the end of the touched line the
                // cursor goes after the character, otherwise before it.
                if (offset > 0) {
                    if (x > layout.getLineMax(line)) {
                        EditingActivity.messageEditText.setSelection(offset);
                    } else {
                        EditingActivity.messageEditText.setSelection(offset - 1);
                    }
                }

                EditingActivity.messageEditText.setCursorVisible(true);
            // Falls through from ACTION_UP on purpose so every action returns true.
            default:
                return true;
        }
    }
}
