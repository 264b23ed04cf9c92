package com.vallevia.shellphotoframes.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.fragments.SavedFramesFragment;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The result screen: shows the image, keeps a fresh save in My Creations or deletes a kept one,
 * shares it with an installed app, and lists more apps.
 */
public class ShowScrenActivity extends AppCompatActivity implements View.OnClickListener {

    /** The image shown; "final_image_path" of the starting intent. */
    String imagePath;
    /** "yes" when opened from My Creations, "no" after a fresh save. */
    String savedCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_scren);
        imagePath = getIntent().getStringExtra("final_image_path");
        savedCheck = getIntent().getStringExtra("imgsavechk");

        ((ImageView) findViewById(R.id.final_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        Button keepButton = findViewById(R.id.keep_image);
        // Any extra other than "yes", including a missing one, shows Save.
        keepButton.setText("yes".equals(savedCheck) ? R.string.delete : R.string.save);
        keepButton.setOnClickListener(this);

        ArrayList<AppInfo> shareApps = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        // One entry per matching activity, so an app with several share activities appears more
        // than once; the click listener later targets only the package.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("image/*"), 0)) {
            AppInfo app = new AppInfo(this);
            app.setAppName(info.loadLabel(packageManager).toString());
            app.setPackName(info.activityInfo.packageName);
            app.setIcon(info.loadIcon(packageManager));
            shareApps.add(app);
        }
        ((GridView) findViewById(R.id.share_apps)).setAdapter(new AppListAdapter(this, this, shareApps));

        RecyclerView moreApps = findViewById(R.id.more_apps);
        moreApps.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        moreApps.setAdapter(new MoreAppsAdapter(this));
        moreApps.addOnItemTouchListener(new RecyclerTouchListener(this, moreApps, new MoreAppsClickListener(this)));
    }

    /**
     * Keeps a fresh save under a new name in the folder that My Creations lists, or deletes the
     * kept image that My Creations selected.
     */
    @Override
    public void onClick(View v) {
        // SavedFramesFragment.selectedFile must already be set when the screen was opened from My
        // Creations; the screen closes after reporting imagePath as removed.
        if ("yes".equals(savedCheck)) {
            SavedFramesFragment.selectedFile.delete();
            SavedFramesFragment.update(imagePath, true);
            finish();
            return;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // mkdirs returns false when the folder already exists; if it is still missing,
        // createTempFile fails with an IOException.
        directory.mkdirs();
        try {
            // createTempFile creates a new empty file named Frame_ plus random digits and .jpg, so
            // saves never overwrite each other.
            File kept = File.createTempFile("Frame_", ".jpg", directory);
            // Bytes are copied unchanged, with no re-encoding; try-with-resources closes both
            // streams even when the copy throws.
            try (InputStream in = new FileInputStream(imagePath); OutputStream out = new FileOutputStream(kept)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            SavedFramesFragment.update(kept.getAbsolutePath(), false);
            Toast.makeText(this, "Saved to My Creations", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry, the image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }
}
