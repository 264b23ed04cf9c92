/*
 * Confirms the color picker: it shows the panel again, animates the reveal view back into it, then
 * saves the preview's color to AppState.textColor and applies it to the message text.
 */
package com.vallevia.shellphotoframes.fragments;

import android.view.View;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.utils.AppState;

final class ApplyColorClickListener implements View.OnClickListener {
    final ColorPanel owner;

    ApplyColorClickListener(ColorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ColorPanel.panel.setVisibility(View.VISIBLE);
        com.jaouan.revealator.Revealator.unreveal(ColorPanel.revealView).to(ColorPanel.panel).withCurvedTranslation().withEndAction(new ApplyColorEndAction(this)).start();
        // The chained assignment keeps AppState and the text color the same.
        int color = AppState.textColor = this.owner.colorPreview.getColor();
        EditingActivity.messageEditText.setTextColor(color);
    }
}
