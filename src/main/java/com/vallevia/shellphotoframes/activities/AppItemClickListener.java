/*
 * Builds a send intent for the image at the activity's imagePath and aims it at the package of the
 * adapter item at the stored position, so only that app's share targets receive it.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Sends the shown image to the tapped app, through the FileProvider.
 */
final class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;

    AppItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ShowScrenActivity activity = adapter.activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(((AppInfo) adapter.getItem(position)).getPackName());
        // The authority is the app package plus ".provider"; FileProvider throws if no provider
        // under that authority covers the file's folder.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(activity.imagePath)));
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
