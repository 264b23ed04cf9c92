/*
 * Returns true to consume every long press on its view, so no default long-press handling runs.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

final class WebShowLongClickListener implements View.OnLongClickListener {
    final WebShowActivity activity;

    WebShowLongClickListener(WebShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
