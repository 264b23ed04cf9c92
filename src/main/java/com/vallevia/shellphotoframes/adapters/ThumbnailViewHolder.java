/*
 * Keeps the card, image and overlay views of one frame_adapter_item row. They are found once when
 * ThumbnailAdapter creates the row, so later binds only resize and fill them.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallevia.shellphotoframes.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
	public CardView card;
	public ImageView image;
	public RelativeLayout whitespaceLayout;
	final ThumbnailAdapter adapter;

	public ThumbnailViewHolder(ThumbnailAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		// This is the same id FrameViewHolder looks up, since both adapters inflate
		// frame_adapter_item.
		this.image = ((ImageView) v.findViewById(R.id.ivPic));
		this.card = ((CardView) v.findViewById(R.id.card_view));
		// The overlay shown for positions flagged in AppState.frameLockStatus.
		this.whitespaceLayout = (RelativeLayout) v.findViewById(R.id.whitespace_rel);
	}
}
