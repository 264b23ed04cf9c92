/*
 * Fills a RecyclerView with one circle button per color string, tinting each button's background
 * with the parsed color. onCreateViewHolder inflates the circle layout and leaves sizing to
 * ColorViewHolder, which reads circleSize back from this adapter. The untyped onBindViewHolder
 * override casts the holder and forwards to the typed one.
 */
package com.vallevia.shellphotoframes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevia.shellphotoframes.R;

import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Each entry must be a form Color.parseColor accepts, such as "#RRGGBB", or binding that row
	 * throws IllegalArgumentException.
	 */
	List<String> colors;
	int circleSize;
	int spacing;

	public ColorAdapter(Context context, List<String> colors, int circleSize, int spacing) {
		this.context = context;
		this.colors = colors;
		this.spacing = spacing;
		this.circleSize = circleSize;
	}

	@Override
	public final int getItemCount() {
		return this.colors.size();
	}

	public final void onBindViewHolder(ColorViewHolder holder, int position) {
		String color = this.colors.get(position);
		// MULTIPLY scales the drawable's own channels by the color, so white areas take the color
		// exactly and darker areas stay darker.
		holder.colorButton.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public final ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circleimageview, parent, false);

		ColorViewHolder mh = new ColorViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((ColorViewHolder) holder, position);
	}
}
