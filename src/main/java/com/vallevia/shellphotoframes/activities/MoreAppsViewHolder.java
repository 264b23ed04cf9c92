/*
 * Holds the root layout, icon and name views of one more-apps tile, found by id in the inflated
 * item view. MoreAppsAdapter sets their size, image and text.
 */
package com.vallevia.shellphotoframes.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevia.shellphotoframes.R;

final class MoreAppsViewHolder extends RecyclerView.ViewHolder {

    final ShowScrenActivity activity;
    RelativeLayout root;
    ImageView icon;
    TextView name;

    public MoreAppsViewHolder(ShowScrenActivity showScrenActivity, View view) {
        // The item view must contain R.id.root as a RelativeLayout, or the cast below fails.
        super(view);
        this.activity = showScrenActivity;
        this.root = (RelativeLayout) view.findViewById(R.id.root);
        this.icon = (ImageView) view.findViewById(R.id.iv_cache_icon);
        this.name = (TextView) view.findViewById(R.id.tv_cache_name);
    }
}
