/*
 * Applies the tapped font from the picker's asset paths to the message text and moves the list's
 * highlight to that row.
 */
package com.vallevia.shellphotoframes.fragments;

import android.graphics.Typeface;
import android.view.View;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.listeners.ItemClickListener;

final class FontItemClickListener implements ItemClickListener {
    final FontPickerFragment fragment;

    FontItemClickListener(FontPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view, int position) {
        // The position indexes both fontPaths and the adapter, so the two must stay the same
        // length and order.
        EditingActivity.messageEditText.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(), fragment.fontPaths[position]), Typeface.NORMAL);
        // The adapter is told the new highlighted row. notifyDataSetChanged then redraws every
        // row, so the earlier highlight is cleared.
        this.fragment.selectedPosition = position;
        this.fragment.fontAdapter.setColorPos(position);
        this.fragment.fontAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
