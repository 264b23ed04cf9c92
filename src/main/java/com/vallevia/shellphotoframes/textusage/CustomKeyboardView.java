package com.vallevia.shellphotoframes.textusage;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keyboard of the text panel; KeyboardFragment gives it its layouts and listener.
 */
public class CustomKeyboardView extends KeyboardView {

    /**
     * This two-argument constructor lets the view be inflated from layout XML.
     */
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
