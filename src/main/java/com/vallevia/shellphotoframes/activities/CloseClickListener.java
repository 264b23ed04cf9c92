/*
 * Finishes the editing activity when tapped, so the screen closes with no save or dialog step
 * here.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final EditingActivity activity;

    CloseClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
