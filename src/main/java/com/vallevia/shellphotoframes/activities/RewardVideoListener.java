/*
 * Handles the rewarded ad started by ImageItemClickListener and unlocks the chosen frame when the
 * reward arrives. On a successful load the ad is shown, and both success and failure close the
 * progress dialog. On reward, the unlock is saved to preferences, marked in
 * AppState.frameLockStatus and passed to the frame adapter, and FrameChooserFragment.needsRefresh
 * is set.
 */
package com.vallevia.shellphotoframes.activities;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vallevia.shellphotoframes.fragments.FrameChooserFragment;
import com.vallevia.shellphotoframes.utils.AppState;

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
        // lockedIndex counts matched entries and indexes both lockedIndexes and
        // lockedFramePrefKeys; frame walks every frame slot.
        int lockedIndex = 0;
        int frame = 0;
        while (frame < AppState.frames.length) {
            if (this.activity.lockedIndexes.contains(frame)) {
                // The value compared is lockedIndexes.get(lockedIndex), not frame. Example with
                // lockedIndexes [2, 5, 7] and selectedIndex 5: frame 2 checks entry 0 (2), frame 5
                // checks entry 1 (5) and clears key 1, and frame 7 checks entry 2 (7).
                if (this.activity.lockedIndexes.get(lockedIndex) == AppState.selectedIndex) {
                    this.activity.preferencesEditor.putBoolean(AppState.lockedFramePrefKeys[lockedIndex], false);
                }
                lockedIndex++;
            }
            frame++;
        }
        // commit writes the preference change synchronously, before the in-memory lock state is
        // updated.
        this.activity.preferencesEditor.commit();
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
