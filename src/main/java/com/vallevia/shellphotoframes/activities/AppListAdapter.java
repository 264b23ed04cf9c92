/*
 * Feeds a list of AppInfo entries to an Android list view and draws each entry as a square icon
 * sized from the screen width. The count and the items come straight from the list given to the
 * constructor. Each icon gets an AppItemClickListener that carries this adapter and the row
 * position.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.utils.AppState;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {

    final ShowScrenActivity activity;
    Context context;
    ArrayList<AppInfo> items;
    LayoutInflater inflater;

    public AppListAdapter(ShowScrenActivity showScrenActivity, Context context, ArrayList<AppInfo> items) {
        this.activity = showScrenActivity;
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Ids equal positions, so an item's id changes if the list order changes.
        return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppIconHolder appIconHolder = new AppIconHolder(this);
        // A new view is inflated on every call; the convertView passed in is not reused.
        convertView = this.inflater.inflate(R.layout.sho_srcn_item_shre, null);
        appIconHolder.icon = (ImageView) convertView.findViewById(R.id.iv_cache_icon);
        // The icon side is a seventh of the screen width, using integer division: a 1080 px screen
        // gives 154 px.
        appIconHolder.icon.getLayoutParams().height = AppState.screenWidth / 7;
        appIconHolder.icon.getLayoutParams().width = AppState.screenWidth / 7;
        appIconHolder.icon.setImageDrawable(this.items.get(position).getIcon());
        // This loop has no body and no result; it only walks the name lists until a match or the
        // end of AppState.appNames.
        for (int i = 0; i < AppState.appNames.size() && !this.items.get(position).getAppName().equalsIgnoreCase(AppState.appNames.get(i)); i++) {
        }
        appIconHolder.icon.setOnClickListener(new AppItemClickListener(this, position));
        return convertView;
    }
}
