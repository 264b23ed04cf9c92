/*
 * Hosts the in-app keyboard used for the message EditText in EditingActivity instead of the system
 * keyboard. onCreateView finds the keyboard view and calls selectKeyboardopnClick. That method
 * hides the system keyboard, loads the first English layout and wires up CustomKeyboardListener
 * and CursorTouchListener. If any step throws, it falls back to the system keyboard.
 */
package com.vallevia.shellphotoframes.fragments;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.textusage.CustomKeyboardView;

public final class KeyboardFragment extends Fragment {

    /**
     * Row preselected in the language chooser that CustomKeyboardListener opens.
     */
    int languageIndex = 0;

    CustomKeyboardView keyboardView;
    Keyboard keyboard;

    public static KeyboardFragment newInstance() {
        KeyboardFragment fragment = new KeyboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_keyboard, container, false);

        EditingActivity.messageEditText.clearFocus();
        EditingActivity.messageEditText.requestFocusFromTouch();
        // keyboardView must be assigned before selectKeyboardopnClick, which uses it on its first
        // line.
        keyboardView = (CustomKeyboardView) v.findViewById(R.id.mykeyboardview);
        selectKeyboardopnClick();
        // A view holds only one touch listener, so this replaces the CursorTouchListener set just
        // before. MessageTouchListener then calls selectKeyboardopnClick on touch-down, which puts
        // CursorTouchListener back.
        EditingActivity.messageEditText.setOnTouchListener(new MessageTouchListener(this));
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void selectKeyboardopnClick() {

        keyboardView.setPreviewEnabled(false);
        try {
            //___To Hide the default android keypad
            Activity activity = getActivity();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(EditingActivity.messageEditText.getWindowToken(), 0);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(EditingActivity.messageEditText.getWindowToken(), 0);

            // Each call builds a fresh English layout and listener, so every touch that reaches
            // this method, including each one CursorTouchListener sees, resets the keyboard to
            // kbd_eng1.
            keyboard = new Keyboard(getActivity(), R.xml.kbd_eng1);

            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setOnKeyboardActionListener(new CustomKeyboardListener(this, getActivity(), EditingActivity.messageEditText, keyboardView));
            EditingActivity.messageEditText.setOnTouchListener(new CursorTouchListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(EditingActivity.messageEditText, 0);
            EditingActivity.messageEditText.setOnTouchListener(null);
        }
    }

}
