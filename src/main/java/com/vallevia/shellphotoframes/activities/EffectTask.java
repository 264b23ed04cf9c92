/*
 * Applies one of sixteen effect slots (0 to 15, slot 0 being no change) to AppState.currentBitmap
 * off the UI thread and shows the result in the activity's image view. The task reads effectIndex
 * from the EditingActivity and writes the outcome into activity.originalBitmap from the background
 * thread. onPostExecute later reads that field on the UI thread to display it. Effects 8, 9 and 11
 * to 14 also post the refresh runnable to the UI thread after computing.
 */
package com.vallevia.shellphotoframes.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.effects.ImageEffects;
import com.vallevia.shellphotoframes.utils.AppState;

/**
 * Runs one effect, chosen by activity.effectIndex, on a background thread and shows the result when
 * done. The progress dialog is always shown before and cancelled after the work.
 */
public final class EffectTask extends AsyncTask<String, Integer, Boolean> {

    final EditingActivity activity;
    /**
     * The instance built in the constructor is replaced in onPreExecute before any dialog is
     * shown.
     */
    ProgressDialog progressDialog;
    Runnable refreshRunnable;

    public EffectTask(EditingActivity editingActivity) {

        activity = editingActivity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        refreshRunnable = new EffectRefreshRunnable(this);
        // An effectIndex outside 0 to 15 matches no case, leaving originalBitmap with its earlier
        // value.
        switch (activity.effectIndex){
            case 0:
                // Effect 0 assigns the current bitmap object itself, so no new bitmap is made.
                activity.originalBitmap = AppState.currentBitmap;
                break;
            case 1:
                activity.originalBitmap = activity.imageEffects.applyShadingFilter(AppState.currentBitmap, Color.GREEN);
                break;
            case 2:
                activity.originalBitmap = activity.imageEffects.applyShadingFilter(AppState.currentBitmap, Color.YELLOW);
                break;
            case 3:
                // applyBoostEffect multiplies by 1 + percent, so blue is scaled by 68 here and any
                // blue of 4 or more clamps to 255 (4 × 68 = 272).
                activity.originalBitmap = activity.imageEffects.applyBoostEffect(AppState.currentBitmap, 3, 67.00f);
                break;
            case 4:
                // Red is scaled by 41: red 6 gives 246, and red 7 or more clamps to 255.
                activity.originalBitmap = activity.imageEffects.applyBoostEffect(AppState.currentBitmap, 1, 40.00f);
                break;
            case 5:
                activity.originalBitmap = activity.imageEffects.applyMeanRemovalEffect(AppState.currentBitmap);
                break;
            case 6:
                activity.originalBitmap = activity.imageEffects.applyEngraveEffect(AppState.currentBitmap);
                break;
            case 7:
                activity.originalBitmap = activity.imageEffects.applyShadingFilter(AppState.currentBitmap, Color.CYAN);
                break;
            case 8:
                activity.originalBitmap = activity.imageEffects.applyBrightnessEffect(AppState.currentBitmap, 80 );
                activity.runOnUiThread(refreshRunnable);
                break;
            case 9:
                activity.originalBitmap = activity.imageEffects.applyContrastEffect(AppState.currentBitmap, 40.00);
                activity.runOnUiThread(refreshRunnable);
                break;
            case 10:
                activity.originalBitmap = activity.imageEffects.applyBlackFilter(AppState.currentBitmap);
                break;
            case 11:
                activity.originalBitmap = activity.imageEffects.applySepiaToningEffect(AppState.currentBitmap, 10, 1.5, 0.6, 0.12);
                activity.runOnUiThread(refreshRunnable);
                break;

            case 12:
                // Blue is scaled by 26: blue 9 gives 234, and blue 10 or more clamps to 255.
                activity.originalBitmap = activity.imageEffects.applyBoostEffect(AppState.currentBitmap, 3, 25.00f);
                activity.runOnUiThread(refreshRunnable);
                break;
            case 13:
                // Static sepia call: a pixel whose gray is 100 becomes red 170, green 130 and blue
                // 259 capped to 255.
                activity.originalBitmap = ImageEffects.createSepiaToningEffect(AppState.currentBitmap, 100, 0.7, 0.3, 1.59);
                activity.runOnUiThread(refreshRunnable);
                break;
            case 14:
                activity.originalBitmap = activity.imageEffects.applyTintEffect(AppState.currentBitmap, 100);
                activity.runOnUiThread(refreshRunnable);
                break;
            case 15:
                activity.originalBitmap = activity.imageEffects.applyGaussianBlurEffect(AppState.currentBitmap);
                break;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        this.progressDialog.cancel();
        // onPostExecute runs on the UI thread, so the view is updated here with the bitmap
        // doInBackground left in originalBitmap.
        activity.userImageView.setImageBitmap(activity.originalBitmap);

         new Handler().removeCallbacks(refreshRunnable);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        try {
            // Tries the themed dialog first and falls back to the default style if construction
            // throws.
            progressDialog = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setTitle("Loading Effect..!");
        progressDialog.setMessage("Please wait..");
        // Not cancelable, so the user cannot dismiss the dialog while the effect runs; only
        // onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
