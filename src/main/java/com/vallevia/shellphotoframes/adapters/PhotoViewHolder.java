/*
 * Keeps the image view of one row_cardviewfils row, found once at creation, which PhotoAdapter
 * resizes and fills on every bind.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vallevia.shellphotoframes.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	final PhotoAdapter adapter;

	public PhotoViewHolder(PhotoAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		this.image = ((ImageView) v.findViewById(R.id.ivPic));
	}
}
