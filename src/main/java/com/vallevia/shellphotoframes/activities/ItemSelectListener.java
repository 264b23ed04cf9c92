/*
 * A tap on an effect item stores its position as the activity's effectIndex and then starts a new
 * EffectTask. The field is set before the task is started.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

import com.vallevia.shellphotoframes.listeners.ItemClickListener;

final class ItemSelectListener implements ItemClickListener {
    final EditingActivity activity;

    ItemSelectListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        this.activity.effectIndex = position;
        new EffectTask(this.activity).execute("");
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
