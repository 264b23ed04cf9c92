/*
 * Holds the color button of one row and makes it square at a seventh of the adapter's circleSize
 * when the row is created.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.vallevia.shellphotoframes.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
	public Button colorButton;
	final ColorAdapter adapter;

	public ColorViewHolder(ColorAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		this.colorButton = ((Button) v.findViewById(R.id.circleImg));
		// Integer division: circleSize 700 gives 100 pixels per side, and 703 also gives 100.
		colorButton.getLayoutParams().width = adapter.circleSize / 7;
		colorButton.getLayoutParams().height = adapter.circleSize / 7;
	}
}
