/*
 * Keeps the card, icon and name views of one more_apps_adapter_text_image row, found once when the
 * row is created. MoreAppsAdapter's binding can then set sizes, image and text directly.
 */
package com.vallevia.shellphotoframes.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevia.shellphotoframes.R;

public final class MoreAppsViewHolder extends RecyclerView.ViewHolder {
	CardView card;
	ImageView icon;
	TextView name;
	final MoreAppsAdapter adapter;

	public MoreAppsViewHolder(MoreAppsAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.card = ((CardView) itemView.findViewById(R.id.cardapp));
		this.icon = ((ImageView) itemView.findViewById(R.id.iv_cache_icon));
		this.name = ((TextView) itemView.findViewById(R.id.tv_cache_name));
	}
}
