/*
 * Turns key presses from the in-app keyboard into edits on the message EditText. Negative custom
 * key codes swap the keyboard layout and record a language index in AppState. Enter and typed text
 * are spliced into the string at the cursor. Delete is sent back through the activity as a real
 * key event.
 */
package com.vallevia.shellphotoframes.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.textusage.CustomKeyboardView;
import com.vallevia.shellphotoframes.utils.AppState;

public final class CustomKeyboardListener implements KeyboardView.OnKeyboardActionListener {

    final KeyboardFragment fragment;
    Activity activity;
    EditText editText;
    CustomKeyboardView keyboardView;

    public CustomKeyboardListener(KeyboardFragment fragment, Activity activity, EditText editText, CustomKeyboardView keyboardView) {
        this.fragment = fragment;
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
    }

    /**
     * Swipes, press and release are ignored; only onText and onKey change anything.
     */
    @Override
    public final void swipeUp() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void onText(CharSequence text) {
        // Text goes in at the selection end and does not replace a selection. setText replaces the
        // whole content, so the cursor is set again afterward: with "ab", cursor 1 and text "X",
        // the result is "aXb" with the cursor at 2.
        int start = editText.getSelectionEnd();
        String str = editText.getText().toString();
        String line1 = str.substring(0, start);
        String line2 = str.substring(start);
        editText.setText(line1 + text + line2);
        start += String.valueOf(text).length();
        editText.setSelection(start);
    }

    @Override
    public final void onRelease(int primaryCode) {
    }

    @Override
    public final void onPress(int primaryCode) {
    }

    @Override
    public final void onKey(int keyCode, int[] keyArray) {
        // Each negative layout code loads one keyboard XML and stores the language in
        // AppState.keyboardLanguage: 0 for the eng layouts, 1 for hin and 2 for tel.
        switch (keyCode) {
            case -122:
                (new AlertDialog.Builder(activity)).setTitle("Choose Language").setSingleChoiceItems(R.array.switchLangArr, fragment.languageIndex, new KeyboardLayoutListener(this)).create().show();
                break;
            case -121:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_eng2));
                AppState.keyboardLanguage = 0;
                break;
            case -120:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_eng1));
                AppState.keyboardLanguage = 0;
                break;
            case -119:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_tel1));
                AppState.keyboardLanguage = 2;
                break;
            case -118:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_tel2));
                AppState.keyboardLanguage = 2;
                break;
            case -107:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin1));
                AppState.keyboardLanguage = 1;
                break;
            case -106:
                keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin2));
                AppState.keyboardLanguage = 1;
                break;
            case KeyEvent.KEYCODE_ENTER:
                try {
                    String str1;
                    String str2;
                    // Enter does nothing on empty text. Otherwise a newline goes in at the cursor:
                    // "hi" with the cursor at 2 becomes "hi\n" with the cursor at 3.
                    if (!editText.getText().toString().equalsIgnoreCase("")) {
                        int start = editText.getSelectionEnd();
                        String str = editText.getText().toString();
                        str1 = str.substring(0, start);
                        str2 = str.substring(start);
                        editText.setText(str1 + "\n" + str2);
                        editText.setSelection(start + 1);
                    }
                } catch (Exception e) {
                    // Ignored: the new line is simply not inserted
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // Delete does not edit the string here. A synthetic ACTION_DOWN with the DEL code
                // is dispatched through the activity, so the focused view performs its own
                // deletion. Only a down event is sent.
                long time = System.currentTimeMillis();
                KeyEvent event = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                activity.dispatchKeyEvent(event);
                break;
        }
    }
}
