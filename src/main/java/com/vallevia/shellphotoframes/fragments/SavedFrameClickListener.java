/*
 * Opens a saved image full screen. It records the tapped file, path and position in
 * SavedFramesFragment's static fields, then starts ShowScrenActivity with the path and a "yes"
 * flag as extras.
 */
package com.vallevia.shellphotoframes.fragments;

import android.content.Intent;
import android.view.View;

import com.vallevia.shellphotoframes.activities.ShowScrenActivity;
import com.vallevia.shellphotoframes.listeners.ItemClickListener;

import java.io.File;

final class SavedFrameClickListener implements ItemClickListener {
    final SavedFramesFragment savedFragment;

    SavedFrameClickListener(SavedFramesFragment savedFragment) {
        this.savedFragment = savedFragment;
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes SavedFramesFragment.imagePaths, the list the grid adapter was built on,
        // so that list must match the grid's current order.
        SavedFramesFragment.selectedFile = new File(SavedFramesFragment.imagePaths.get(position));
        SavedFramesFragment.selectedPath = SavedFramesFragment.imagePaths.get(position);
        Intent i = new Intent(savedFragment.getActivity(), ShowScrenActivity.class);
        SavedFramesFragment.selectedPosition = position;
        i.putExtra("imgsavechk", "yes");
        i.putExtra("final_image_path", SavedFramesFragment.selectedPath);
        savedFragment.startActivity(i);
    }

    @Override
    public void onLongClick(View view, int position) {
    }
}
