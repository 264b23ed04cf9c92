/*
 * Gesture callbacks used by RecyclerTouchListener: a single tap-up is only reported as handled,
 * while a long press becomes onLongClick for the child under the finger.
 */
package com.vallevia.shellphotoframes.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener owner;

    final RecyclerView recyclerView;

    final ItemClickListener listener;

    ItemGestureListener ( RecyclerTouchListener owner, RecyclerView recyclerView, ItemClickListener clickListener) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.listener = clickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent return true for the tap-up, which is
        // RecyclerTouchListener's signal to fire onClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Nothing fires when the press lands between children or when no listener was given.
        if (child != null && listener != null) {
            listener.onLongClick(child, recyclerView.getChildPosition(child));
        }
    }
}
