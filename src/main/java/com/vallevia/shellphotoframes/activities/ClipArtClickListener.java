/*
 * Set on each new text sticker. A tap on the sticker reaches the editing activity through the
 * AddTextClickListener that made it and calls disableall.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class ClipArtClickListener implements View.OnClickListener {
    final AddTextClickListener parent;

    ClipArtClickListener(AddTextClickListener addTextClickListener) {
        this.parent = addTextClickListener;
    }

    @Override
    public final void onClick(View view) {
        this.parent.activity.disableall();
    }
}
