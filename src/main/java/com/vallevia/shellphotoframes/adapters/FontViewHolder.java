/*
 * Holds the single text label of a font row, which FontAdapter recolors, retexts and gives a new
 * typeface on every bind.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallevia.shellphotoframes.R;

public final class FontViewHolder extends RecyclerView.ViewHolder {
	TextView label;
	final FontAdapter adapter;

	public FontViewHolder(FontAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		this.label = ((TextView) v.findViewById(R.id.fontstyle));
	}
}
