/*
 * Finishes the web view activity when tapped, so the screen closes instead of stepping back
 * through page history.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class WebShowBackListener implements View.OnClickListener {
    final WebShowActivity activity;

    WebShowBackListener(WebShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
