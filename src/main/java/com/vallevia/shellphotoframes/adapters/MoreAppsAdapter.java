/*
 * Shows app cards, each with an icon that Glide loads from a URL and a name label. The item count
 * comes from the apps list passed in, but binding reads the icon URL and name from
 * AppState.moreApps at the same position. Both lists must therefore hold the same entries in the
 * same order.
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

import java.util.ArrayList;

public final class MoreAppsAdapter extends RecyclerView.Adapter {
	Context context;
	ArrayList apps;

	public MoreAppsAdapter(Context context, ArrayList apps) {
		this.apps = apps;
		this.context = context;
	}

	@Override
	public final int getItemCount() {
		return this.apps.size();
	}

	public final void onBindViewHolder(MoreAppsViewHolder holder, int position) {
		ViewGroup.LayoutParams cardParams = holder.card.getLayoutParams();
		// Sizes come from AppState.screenWidth, which must be set before binding. For example,
		// width 1080 gives a 540 by 490 card (1080/2.2 truncated) and a 360-pixel square icon.
		cardParams.width = AppState.screenWidth / 2;
		cardParams.height = (int)(AppState.screenWidth / 2.2);
		ViewGroup.LayoutParams imgeParams = holder.icon.getLayoutParams();
		imgeParams.width = AppState.screenWidth / 3;
		imgeParams.height = AppState.screenWidth / 3;
		holder.name.setTextColor(Color.parseColor("#000000"));
		Glide.with(this.context).load(AppState.moreApps.get(position).getImgUrl()).placeholder(R.drawable.ic_stub).error(R.mipmap.ic_launcher).into(holder.icon);
		holder.name.setText(AppState.moreApps.get(position).getAppName());
	}

	@Override
	public final MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.more_apps_adapter_text_image, parent, false);

		MoreAppsViewHolder mh = new MoreAppsViewHolder(this, v);
		return mh;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.onBindViewHolder((MoreAppsViewHolder) holder, position);
	}
}
