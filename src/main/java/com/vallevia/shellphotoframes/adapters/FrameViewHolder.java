/*
 * Keeps the card, image and whitespace overlay views of one frame_adapter_item row, found once at
 * creation. FrameAdapter can then resize and fill them on bind without searching the view tree
 * again.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallevia.shellphotoframes.R;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
	public CardView card;
	public ImageView image;
	public RelativeLayout whitespaceLayout;
	final FrameAdapter adapter;

	public FrameViewHolder(FrameAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		this.image = ((ImageView) v.findViewById(R.id.ivPic));
		this.card = ((CardView) v.findViewById(R.id.card_view));
		// This is the overlay that FrameAdapter shows or hides per position in its non-default
		// mode.
		this.whitespaceLayout = (RelativeLayout) v.findViewById(R.id.whitespace_rel);
	}
}
