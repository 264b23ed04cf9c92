/*
 * Lists font samples, each row showing the same localized sample text in the typeface loaded from
 * one asset path. The row at selectedPos gets the highlight color and the others get white.
 * setColorPos only moves that index, so the caller must notify the adapter for the old and new
 * rows to be redrawn. AppState.keyboardLanguage picks the sample string each time a row is bound.
 */
package com.vallevia.shellphotoframes.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

public final class FontAdapter extends RecyclerView.Adapter {
	String[] fontPaths;
	Context context;
	/**
	 * Starts at 0, so the first font is highlighted until setColorPos is called.
	 */
	int selectedPos = 0;

	public FontAdapter(Context context, String[] fontPaths) {
		this.fontPaths = fontPaths;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return this.fontPaths.length;
	}

	public final void onBindViewHolder(FontViewHolder holder, int position) {
		if (this.selectedPos == position) {
			holder.label.setTextColor(context.getResources().getColor(R.color.fontclickclr));
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.white));
		}
		// Values 0, 1 and 2 pick a string resource, and any other value falls back to the literal
		// text.
		switch (AppState.keyboardLanguage) {
		case 0:
			holder.label.setText(context.getResources().getString(R.string.pakkloclenglish));
			break;
		case 1:
			holder.label.setText(context.getResources().getString(R.string.pakkloclhindi));
			break;
		case 2:
			holder.label.setText(context.getResources().getString(R.string.pakklocltelugu));
			break;
		default:
			holder.label.setText("Sample Studio");
		}
		holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), this.fontPaths[position]));
	}

	public final void setColorPos(int pos) {
		this.selectedPos = pos;
	}

	@Override
	public final FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.fonstylelayout, parent, false);
		FontViewHolder mh = new FontViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((FontViewHolder) holder, position);
	}
}
