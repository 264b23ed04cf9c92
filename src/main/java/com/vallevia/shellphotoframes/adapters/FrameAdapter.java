/*
 * Shows frame images in one of two modes fixed at construction. With useDefault, rows show
 * frameIds as small squares. Otherwise they show thumbIds in wider tiles, with a whitespace
 * overlay switched on or off from AppState.frameLockStatus. getItemCount counts whichever array
 * the mode shows. Glide loads each drawable id into the row image, showing a stub while loading
 * and the launcher icon on error.
 */
package com.vallevia.shellphotoframes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

public final class FrameAdapter extends RecyclerView.Adapter {
	private Context context;
	boolean useDefault;
	int itemSize;
	int[] frameIds;
	int[] thumbIds;
	LayoutInflater inflater;
	int viewWidth;

	public FrameAdapter(Context context, int[] frameIds, int[] thumbIds, int itemSize, int viewWidth, boolean useDefault) {
		this.context = context;
		this.frameIds = frameIds;
		this.itemSize = itemSize;
		this.viewWidth = viewWidth;
		this.useDefault = useDefault;
		this.thumbIds = thumbIds;
		this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public final int getItemCount() {
		if (this.useDefault) {
			return this.frameIds.length;
		} else {
			return this.thumbIds.length;
		}
	}

	public final void onBindViewHolder(FrameViewHolder holder, int position) {
		// Cleared on every bind, so a recycled holder carries no leftover background color.
		holder.image.setBackgroundColor(Color.TRANSPARENT);
		if (this.useDefault) {
			holder.whitespaceLayout.setVisibility(View.GONE);
			// Each side is itemSize/4.5 truncated; for example, itemSize 900 gives 200 pixels. The
			// overlay is sized too, though it stays hidden.
			holder.whitespaceLayout.getLayoutParams().height = (int)(itemSize/4.5);
			holder.whitespaceLayout.getLayoutParams().width = (int)(itemSize/4.5);
			holder.image.getLayoutParams().height = ((int)(this.itemSize/4.5));
			holder.image.getLayoutParams().width = ((int)(this.itemSize/4.5));
			holder.image.setPadding(0, 0, 0, 0);
			Glide.with(context).load(this.frameIds[position])
			.placeholder(R.drawable.ic_stub)
			.error(R.mipmap.ic_launcher)
			.into(holder.image);
		} else {
			// Tiles are a third of viewWidth wide and viewWidth/4.5 tall; for example, viewWidth
			// 1080 gives 360 by 240.
			holder.image.getLayoutParams().height = ((int)(this.viewWidth/4.5));
			holder.image.getLayoutParams().width = this.viewWidth / 3;
			holder.image.setPadding(0, 0, 0, 0);
			Glide.with(context).load(this.thumbIds[position])
			.placeholder(R.drawable.ic_stub)
			.error(R.mipmap.ic_launcher)
			.into(holder.image);
			// Visibility is set in both branches because rows are recycled; otherwise a holder
			// last bound to a flagged position would keep its overlay.
			holder.whitespaceLayout.getLayoutParams().height = (int)(viewWidth/4.5);
			holder.whitespaceLayout.getLayoutParams().width = this.viewWidth / 3;
			// the overlay is shown only for positions flagged in the shared state
			if(AppState.frameLockStatus.get(position)) {
				holder.whitespaceLayout.setVisibility(View.VISIBLE);
			}
			else {
				holder.whitespaceLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = this.inflater.inflate(R.layout.frame_adapter_item, parent, false);
		FrameViewHolder mh = new FrameViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((FrameViewHolder) holder, position);
	}
}
