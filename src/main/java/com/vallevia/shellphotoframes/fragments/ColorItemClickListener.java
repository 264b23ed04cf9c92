/*
 * Sets the message text color from the tapped entry in the color panel's list, and keeps it in
 * AppState.textColor so it can be read later.
 */
package com.vallevia.shellphotoframes.fragments;

import android.graphics.Color;
import android.view.View;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.listeners.ItemClickListener;
import com.vallevia.shellphotoframes.utils.AppState;

final class ColorItemClickListener implements ItemClickListener {
    final ColorPanel owner;

    ColorItemClickListener(ColorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view, int position) {
        // An out-of-range position is also caught by the broad Exception handler and ignored.
        try {
            // The list is read as hex color strings; any parse failure leaves the previous text
            // color untouched.
            AppState.textColor = Color.parseColor(this.owner.colors.get(position));
            // AppState is written first because RevealColorClickListener reads it to set the
            // preview when the picker opens again.
            EditingActivity.messageEditText.setTextColor(AppState.textColor);
        } catch (ClassCastException e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public final void onLongClick(View view, int position) {
    }
}
