/*
 * Forwards a click on the edit-text button to the editing activity's showtextVisible_click, with
 * no lock check.
 */
package com.vallevia.shellphotoframes.clipart;

import android.view.View;

final class ClipArtTextClickListener implements View.OnClickListener {
    final ClipArt clipArt;

    ClipArtTextClickListener(final ClipArt clipArt)
    {
        this.clipArt = clipArt;
    }

    @Override
    public final void onClick(final View view) {
        clipArt.editingActivity.showtextVisible_click();
    }
}
