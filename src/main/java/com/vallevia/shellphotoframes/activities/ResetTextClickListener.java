/*
 * Undoes text changes and closes the text panel. After the shared reset steps it checks
 * textEditing. If true, it puts the saved text, color and typeface back into the message box. If
 * false, it resets them to white, empty and the default typeface, including the shared
 * AppState.textColor.
 */
package com.vallevia.shellphotoframes.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.vallevia.shellphotoframes.utils.AppState;

final class ResetTextClickListener implements View.OnClickListener {
    final EditingActivity activity;

    ResetTextClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.revealBottomPanel();
        this.activity.setValAlphaclicks(0);
        EditingActivity.setTimerCall();
        if (this.activity.textEditing) {
            EditingActivity.messageEditText.setText(this.activity.selectedText);
            EditingActivity.messageEditText.setTextColor(this.activity.textColor);
            EditingActivity.messageEditText.setTypeface(this.activity.textTypeface);
        } else {
            AppState.textColor = Color.WHITE;
            this.activity.textColor = Color.WHITE;
            this.activity.selectedText = "";
            this.activity.textTypeface = Typeface.DEFAULT;
        }
        // Both branches end with the option and text-dialog layouts hidden.
        EditingActivity.optionLayout.setVisibility(View.GONE);
        EditingActivity.textDialogLayout.setVisibility(View.GONE);
    }
}
