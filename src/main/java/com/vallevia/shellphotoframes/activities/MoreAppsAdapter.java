/*
 * Shows the entries of AppState.appList in a RecyclerView, each as a white tile with a name and an
 * image loaded by Glide. Tile and icon sizes are worked out from the screen width on every bind.
 * The count is read from the shared list each time, so a bind whose position is past a list that
 * has since shrunk would fail in get.
 */
package com.vallevia.shellphotoframes.activities;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

final class MoreAppsAdapter extends RecyclerView.Adapter {

    final ShowScrenActivity activity;

    MoreAppsAdapter(ShowScrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return AppState.appList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The framework's untyped call is passed on to the typed overload below. The cast holds
        // because onCreateViewHolder only creates MoreAppsViewHolder.
        onBindViewHolder((MoreAppsViewHolder) holder, position);
    }

    public final void onBindViewHolder(MoreAppsViewHolder viewHolder, int position) {
        // The views are looked up again through a new holder built on the same itemView, not
        // through the holder passed in.
        MoreAppsViewHolder customViewHolder = new MoreAppsViewHolder(this.activity, viewHolder.itemView);
        customViewHolder.root.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = customViewHolder.root.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = customViewHolder.icon.getLayoutParams();
        layoutParams.width = AppState.screenWidth / 2;
        // On a 1080 px screen the tile is 540 by 490 (1080 / 2.2 = 490.9, cut to int) and the icon
        // is 360 by 360.
        layoutParams.height = (int) (AppState.screenWidth / 2.2d);
        layoutParams1.width = AppState.screenWidth / 3;
        layoutParams1.height = AppState.screenWidth / 3;
        // Glide shows ic_stub while loading and the launcher icon if the load fails.
        Glide.with(this.activity.getApplicationContext()).load(AppState.appList.get(position).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(customViewHolder.icon);
        customViewHolder.name.setText(AppState.appList.get(position).getAppName());
        Log.e("", String.valueOf(position));
    }

    @Override
    public final MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppsViewHolder(this.activity, View.inflate(this.activity.getApplicationContext(), R.layout.more_apps_adapter_text_image, null));
    }
}
