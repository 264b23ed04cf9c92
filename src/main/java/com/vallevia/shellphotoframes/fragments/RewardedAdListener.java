/*
 * Reacts to the fragment's rewarded video ad. It shows the ad as soon as it loads and hides the
 * loading spinner on load or failure. When the reward is earned, it unlocks the frame in
 * AppState.clickedFramePosition in both preferences and the in-memory lock list, then redraws the
 * grid.
 */
package com.vallevia.shellphotoframes.fragments;

import android.util.Log;

import com.vallevia.shellphotoframes.utils.AppState;

final class RewardedAdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    final FrameChooserFragment chooser;

    RewardedAdListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        chooser.rewardedVideoAd.show();
        chooser.loadingDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        //Unlock the selected frame
        Log.e("click Position", AppState.clickedFramePosition + " *** " + chooser.lockedIndexes);
        // y counts lockable frames seen so far, so it is the index into both lockedIndexes and
        // lockedFramePrefKeys.
        for (int i = 0, y = 0; i < AppState.frameThumbs.length; i++) {
            if (chooser.lockedIndexes.contains(i)) {
                // Example: with lockedIndexes [2, 5] and a clicked position of 5, the match comes
                // at y = 1, so lockedFramePrefKeys[1] is set to false.
                if (chooser.lockedIndexes.get(y) == AppState.clickedFramePosition) {
                    chooser.prefsEditor.putBoolean(AppState.lockedFramePrefKeys[y], false);
                }
                y++;
            }
        }
        // commit writes synchronously, so the unlock is stored before the grid redraws.
        chooser.prefsEditor.commit();
        // The in-memory flag is cleared whatever the loop matched.
        AppState.frameLockStatus.set(AppState.clickedFramePosition, false);
        chooser.frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("TAG1", "  ========   Failed  ===========   " + errorCode);
        // Only the spinner is closed on failure, so the frame stays locked and the user can tap it
        // again.
        chooser.loadingDialog.dismiss();
    }
}
