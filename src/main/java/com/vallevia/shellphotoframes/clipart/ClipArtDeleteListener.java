/*
 * Removes the clip art from its parent when its delete button is clicked, unless it is locked; the
 * parent is clicked first, so its own click handler runs before the removal.
 */
package com.vallevia.shellphotoframes.clipart;

import android.view.View;
import android.widget.RelativeLayout;

final class ClipArtDeleteListener implements View.OnClickListener {
    final ClipArt clipArt;

    ClipArtDeleteListener(final ClipArt clipArt)
    {
        this.clipArt = clipArt;
    }

    @Override
    public final void onClick(final View view) {
        if (!clipArt.locked)
        {
            clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
            clipArt.parentLayout.performClick();
            clipArt.parentLayout.removeView(clipArt.container);
        }
    }
}
