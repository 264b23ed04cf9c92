package com.vallevia.shellphotoframes.activities;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vallevia.shellphotoframes.fragments.FrameChooserFragment;
import com.vallevia.shellphotoframes.utils.AppState;

/**
 * Unlocks the selected frame when the rewarded video is watched.
 */
final class RewardVideoListener implements RewardedVideoAdListener {
    final EditingActivity activity;

    RewardVideoListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // The video plays as soon as it loads; the spinner shown on request is removed here.
        this.activity.rewardedVideoAd.show();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        this.activity.progressDialog.dismiss();
        // i counts matched entries and indexes both lockedIndexes and prefKeys; i2 walks every frame
        // slot.
        int i = 0;
        int i2 = 0;
        while (i2 < AppState.frames.length) {
            if (this.activity.lockedIndexes.contains(Integer.valueOf(i2))) {
                int i3 = i + 1;
                // Reads entry i before i advances, so the key cleared matches the entry being
                // checked.
                if (((Integer) this.activity.lockedIndexes.get(i)).intValue() == AppState.selectedIndex) {
                    this.activity.preferencesEditor.putBoolean(AppState.lockedFramePrefKeys[i], false);
                }
                i = i3;
            }
            i2++;
        }
        this.activity.preferencesEditor.commit();
        // Marks the frame list stale and unlocks the slot in memory so it takes effect at once.
        FrameChooserFragment.needsRefresh = true;
        AppState.frameLockStatus.set(AppState.selectedIndex, false);
        if (this.activity.frameAdapter != null) {
            this.activity.frameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onRewardedVideoAdClosed() {
    }
}
