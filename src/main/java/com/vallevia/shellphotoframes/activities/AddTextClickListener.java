/*
 * Turns the text typed in the editing screen's message box into a bitmap sticker when its button
 * is tapped. Each tap first shows the bottom panel, zeroes the alpha click count and restarts the
 * shared timer, then hides the option and text-dialog layouts. The activity's textEditing flag
 * picks the path: true redraws the sticker already on screen, and false adds a new ClipArt view to
 * saveLayout.
 */
package com.vallevia.shellphotoframes.activities;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vallevia.shellphotoframes.clipart.ClipArt;
import com.vallevia.shellphotoframes.utils.AppState;

final class AddTextClickListener implements View.OnClickListener {
    final EditingActivity activity;
    /**
     * Holds the bitmap from the latest tap with non-empty text; each such tap replaces it.
     */
    private Bitmap bitmap;

    AddTextClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.revealBottomPanel();
        activity.setValAlphaclicks(0);
        EditingActivity.setTimerCall();
        EditingActivity.optionLayout.setVisibility(View.GONE);
        EditingActivity.textDialogLayout.setVisibility(View.GONE);
        String text = EditingActivity.messageEditText.getText().toString();
        // Empty text stops here with a toast, so no bitmap is built and no sticker changes.
        if (text.length() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();
        } else {
            this.bitmap = this.activity.textAsBitmap(text, AppState.textColor, EditingActivity.messageEditText.getTypeface());
            if (this.activity.textEditing) {
                EditingActivity.updateVisibleClipArt(this.bitmap, text, AppState.textColor, EditingActivity.messageEditText.getTypeface());
                Log.e("i m in ", "==  " + text);
            } else {
                Log.e("i m in new  ", "==  " + text);
                // disableall runs before the new sticker is added, and it is the same call the
                // sticker's own click listener makes later.
                this.activity.disableall();
                ClipArt clipArt = new ClipArt(this.activity, this.bitmap, AppState.textColor, EditingActivity.messageEditText.getTypeface(), EditingActivity.messageEditText.getText().toString());
                // Each new sticker takes the current nextClipArtId as its view id, then the counter
                // moves on, so ids do not repeat.
                clipArt.setId(this.activity.nextClipArtId++);
                EditingActivity.saveLayout.addView(clipArt);
                // A later tap on this sticker reaches the activity through ClipArtClickListener,
                // which keeps a reference to this listener.
                clipArt.setOnClickListener(new ClipArtClickListener(this));
            }
        }
        EditingActivity.textDialogLayout.setVisibility(View.GONE);
    }
}
