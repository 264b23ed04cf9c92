package com.vallevia.shellphotoframes.fragments;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
    final ColorPanel owner;

    ShowPanelClickListener(ColorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The panel must be visible before the unreveal animation plays toward it.
        ColorPanel.panel.setVisibility(View.VISIBLE);
        com.jaouan.revealator.Revealator.unreveal(ColorPanel.revealView).to(ColorPanel.panel).withCurvedTranslation().withEndAction(new ShowPanelEndAction(this)).start();
    }
}
