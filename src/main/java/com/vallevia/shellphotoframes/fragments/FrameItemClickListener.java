/*
 * Routes a tap on a frame thumbnail and records its position in AppState. A locked frame loads a
 * rewarded ad behind the loading spinner, or shows the no-internet alert when offline, while an
 * unlocked frame opens the photo-source dialog.
 */
package com.vallevia.shellphotoframes.fragments;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

final class FrameItemClickListener implements com.vallevia.shellphotoframes.listeners.ItemClickListener {
    final FrameChooserFragment chooser;

    FrameItemClickListener(FrameChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view, int position) {
        try {
            AppState.selectedFramePosition = position;
            // RewardedAdListener.onRewarded unlocks clickedFramePosition, so it must be set before
            // the ad starts loading.
            AppState.clickedFramePosition = position;
            if (AppState.frameLockStatus.get(position)) {
                if (AppState.isInternetAvailable) {
                    chooser.loadingDialog.show();
                    chooser.rewardedVideoAd.loadAd(chooser.getString(R.string.Rewarded_id), new AdRequest.Builder().build());
                } else {
                    chooser.No_Internet_Dialouge();
                }
            } else {
                chooser.openCameraGalleryDialogue();
            }
        } catch (ClassCastException err) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onLongClick(View view, int position) {
    }
}
