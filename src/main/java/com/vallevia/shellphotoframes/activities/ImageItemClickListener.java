/*
 * Handles taps on the editing screen's frame list. An unlocked frame is shown at once in
 * selectedFrameView. For a locked frame with internet, the position is stored in
 * AppState.selectedIndex and a rewarded ad starts loading behind a progress dialog;
 * RewardVideoListener later reads that index to unlock the frame. With no internet, the activity
 * shows its no-internet dialog.
 */
package com.vallevia.shellphotoframes.activities;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.listeners.ItemClickListener;
import com.vallevia.shellphotoframes.utils.AppState;

final class ImageItemClickListener implements ItemClickListener {
    final EditingActivity activity;

    ImageItemClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, int position) {
        if (AppState.frameLockStatus.get(position)) {
            if (AppState.isInternetAvailable) {
                AppState.selectedIndex = position;
                this.activity.progressDialog.show();
                this.activity.rewardedVideoAd.loadAd(this.activity.getString(R.string.Rewarded_id), new AdRequest.Builder().build());
                if (this.activity.frameAdapter != null) {
                    this.activity.frameAdapter.notifyDataSetChanged();
                }
                return;
            }
            this.activity.No_Internet_Dialouge();
            return;
        }
        this.activity.selectedFrameView.setImageResource(AppState.frames[position]);
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
