/*
 * Shows frame thumbnails from an array of drawable ids, using the frame_adapter_item row layout
 * through ThumbnailViewHolder. Each bind sizes the image from AppState's screen dimensions and
 * loads the id with Glide. The whitespace overlay is shown only where AppState.frameLockStatus
 * flags the position.
 */
package com.vallevia.shellphotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
	Context context;
	int[] ids;

	public ThumbnailAdapter(Context context, int[] ids) {
		this.ids = ids;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return this.ids.length;
	} 

	public final void onBindViewHolder(ThumbnailViewHolder holder, int position) {
		// With screenHeight 1920 and screenWidth 1080, the image is 349 pixels high (1920/5.5
		// truncated) and 540 wide. The overlay gets the same height but keeps the width from its
		// layout.
		holder.image.getLayoutParams().height = (int)(AppState.screenHeight / 5.5);
		holder.image.getLayoutParams().width = AppState.screenWidth / 2;
		Glide.with(this.context).load(this.ids[position]).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(holder.image);
		holder.whitespaceLayout.getLayoutParams().height = (int)(AppState.screenHeight / 5.5);
		// Like FrameAdapter, each position needs a non-null Boolean in AppState.frameLockStatus.
		if(AppState.frameLockStatus.get(position)) {
			holder.whitespaceLayout.setVisibility(View.VISIBLE);
		}
		else {
			holder.whitespaceLayout.setVisibility(View.GONE);
		}
	} 

	@Override
	public final ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.frame_adapter_item, parent, false);
		ThumbnailViewHolder mh = new ThumbnailViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((ThumbnailViewHolder) holder, position);
	}
}
