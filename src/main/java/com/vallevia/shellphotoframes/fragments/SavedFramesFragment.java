/*
 * Lists the .jpg files in a folder named after the app in external storage as a two-column grid,
 * showing a placeholder image when there are none. A tapped image opens through
 * SavedFrameClickListener. The path list, adapter and views are static, so the static update
 * method can add or remove one path and refresh the grid and placeholder without an instance.
 * onCreateView must have run before update, since update uses the adapter and views it assigns.
 */
package com.vallevia.shellphotoframes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.PhotoAdapter;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.shellphotoframes.utils.AppState;

import java.io.File;
import java.util.ArrayList;

public final class SavedFramesFragment extends Fragment {
    static RecyclerView recyclerView;
    static PhotoAdapter adapter;
    static ImageView emptyImage;
    File saveDirectory;
    String fileNames[];
    /**
     * Shared by every instance and by SavedFrameClickListener. loadFiles clears and refills it,
     * and update edits it one path at a time.
     */
    static ArrayList<String> imagePaths = new ArrayList<>();
    public static File selectedFile;
    static String selectedPath;
    static int selectedPosition;

    public static SavedFramesFragment newInstance() {
        SavedFramesFragment fragment = new SavedFramesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.frg_fram_lay, container, false);

        emptyImage = (ImageView) fragView.findViewById(R.id.image_no);
        // The placeholder is a square with each side half the screen width.
        emptyImage.getLayoutParams().width = AppState.screenWidth / 2;
        emptyImage.getLayoutParams().height = AppState.screenWidth / 2;

        recyclerView = (RecyclerView) fragView.findViewById(R.id.recyvw_all);
        // Loaded before the visibility choice so the choice reflects the files now on disk.
        loadFiles();
        if (imagePaths.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, android.support.v7.widget.StaggeredGridLayoutManager.VERTICAL));
        adapter = new PhotoAdapter(getActivity().getApplicationContext(), imagePaths, AppState.screenHeight, AppState.screenWidth);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new SavedFrameClickListener(this)));
        return fragView;
    }

    public void loadFiles() {
        imagePaths.clear();
        // The folder is the external storage root plus the app_name string.
        saveDirectory = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        // File.list() returns null on an I/O error, so the result is checked before use.
        if (saveDirectory.isDirectory() && saveDirectory.list() != null) {
            fileNames = saveDirectory.list();
            for (int i = 0; i < fileNames.length; i++) {
                // Only names ending in lowercase .jpg are kept, so .JPG or .png files are skipped.
                if (!fileNames[i].endsWith(".jpg"))
                    continue;
                imagePaths.add(saveDirectory.toString() + "/" + fileNames[i]);
            }
        }
    }

    /**
     * chk true removes the first entry equal to imgPath, or nothing if it is absent. chk false
     * appends imgPath without checking for duplicates.
     */
    public static void update(String imgPath, boolean chk) {
        if (chk) {
            imagePaths.remove(imgPath);
        } else {
            imagePaths.add(imgPath);
        }
        // Any exception here, such as when onCreateView has not yet set the adapter or views, is
        // swallowed. The list stays changed but the grid is not redrawn.
        try {
            adapter.notifyDataSetChanged();
            if (imagePaths.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
