/*
 * Sets exitChoice to 7, cancels the dialog, and opens this app's store page through a market URI
 * built from the package name.
 */
package com.vallevia.shellphotoframes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final EditingActivity activity;
    final Dialog dialog;

    RateAppClickListener(EditingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.exitChoice = 7;
        dialog.cancel();
        // If starting the store activity throws, for example when no app handles market links, the
        // error is logged and the flow goes on through startIntent.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(" Eror Message", " Error " + e.getMessage());
            activity.startIntent();
        }
    }
}
