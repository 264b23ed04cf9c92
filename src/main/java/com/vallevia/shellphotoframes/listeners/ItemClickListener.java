/*
 * Callbacks for a tap or long press on a RecyclerView child, giving the child and its position.
 */
package com.vallevia.shellphotoframes.listeners;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
