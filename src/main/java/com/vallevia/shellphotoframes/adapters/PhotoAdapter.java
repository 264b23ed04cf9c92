/*
 * Shows photos from a list of path strings, loading each one into a row image with Glide. Each
 * image is sized from the display's pixel width at bind time, so every row has the same size
 * whatever the photo's own dimensions.
 */
package com.vallevia.shellphotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallevia.shellphotoframes.R;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter {
	private static final SparseArray viewCache = new SparseArray();
	Context context;
	/**
	 * Each entry goes to Glide's load as a string, so it may be a file path or a URI.
	 */
	ArrayList<String> paths;

	public PhotoAdapter(Context context, ArrayList<String> paths, int twidth, int theight) {
		this.paths = paths;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return this.paths.size();
	} 

	public final void onBindViewHolder(PhotoViewHolder holder, int position) {
		// On a 1080-pixel-wide display this gives 360 pixels high and 514 wide, since 1080/2.1 is
		// truncated.
		holder.image.getLayoutParams().height = (context.getResources().getDisplayMetrics().widthPixels / 3);
		holder.image.getLayoutParams().width = ((int)(context.getResources().getDisplayMetrics().widthPixels / 2.1));
		// The stub shows while loading and the launcher icon on failure.
		Glide.with(this.context).load(this.paths.get(position)).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(holder.image);
	} 

	@Override
	public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_cardviewfils, parent, false);
		PhotoViewHolder mh = new PhotoViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((PhotoViewHolder) holder, position);
	}
}
