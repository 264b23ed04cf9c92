/*
 * Applies a language chosen in a list dialog. It swaps the layout on the custom keyboard view,
 * renames the editing screen's second tab, stores the choice, redraws the font list and closes the
 * dialog. The keyboard view, activity and owning fragment come from the CustomKeyboardListener it
 * was built with. The editing screen and font picker come from their static instance fields, so
 * both must exist when a language is picked.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.utils.AppState;

final class KeyboardLayoutListener implements DialogInterface.OnClickListener {
    final CustomKeyboardListener keyboardListener;

    KeyboardLayoutListener(CustomKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Stored as the fragment's language index. Values 0, 1 and 2 each select their own layout
        // and tab label, and any other value falls back to the first layout labelled "AB".
        keyboardListener.fragment.languageIndex = whichButton;
        switch (whichButton) {
            case 0:
                keyboardListener.keyboardView.setKeyboard(new Keyboard(keyboardListener.activity, R.xml.kbd_eng1));
                EditingActivity.instance.tabLayout.getTabAt(1).setText("ABC");
                break;
            case 1:
                keyboardListener.keyboardView.setKeyboard(new Keyboard(keyboardListener.activity, R.xml.kbd_hin1));
                EditingActivity.instance.tabLayout.getTabAt(1).setText(keyboardListener.fragment.getResources().getString(R.string.keybrdtext));
                break;
            case 2:
                keyboardListener.keyboardView.setKeyboard(new Keyboard(keyboardListener.activity, R.xml.kbd_tel1));
                EditingActivity.instance.tabLayout.getTabAt(1).setText(keyboardListener.fragment.getResources().getString(R.string.keybrdtxttelg));
                break;
            default:
                keyboardListener.keyboardView.setKeyboard(new Keyboard(keyboardListener.activity, R.xml.kbd_eng1));
                EditingActivity.instance.tabLayout.getTabAt(1).setText("AB");
                break;
        }
        // Stored globally before the font list redraws, so its adapter reads the new language.
        AppState.keyboardLanguage = whichButton;
        FontPickerFragment.instance.fontAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
