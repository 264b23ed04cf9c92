/*
 * Opens the color picker: it animates the reveal view out from the panel, hides the panel, and
 * loads the current text color into the preview so editing starts from it.
 */
package com.vallevia.shellphotoframes.fragments;

import android.view.View;

import com.vallevia.shellphotoframes.utils.AppState;

final class RevealColorClickListener implements View.OnClickListener {
    final ColorPanel owner;

    RevealColorClickListener(ColorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        com.jaouan.revealator.Revealator.reveal(ColorPanel.revealView).from(ColorPanel.panel).withCurvedTranslation().withChildsAnimation().start();
        ColorPanel.panel.setVisibility(View.GONE);
        this.owner.colorPreview.setColor(AppState.textColor);
    }
}
