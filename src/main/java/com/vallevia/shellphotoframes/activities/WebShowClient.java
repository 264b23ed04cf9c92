/*
 * Keeps links inside the WebView and shows a loading dialog while a page loads. The dialog field
 * is null whenever no dialog is showing. The first resource load creates and shows a dialog, and
 * page finish closes it and sets the field back to null, so the next load shows a new one.
 */
package com.vallevia.shellphotoframes.activities;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevia.shellphotoframes.R;

final class WebShowClient extends WebViewClient {

    final WebShowActivity activity;
    ProgressDialog dialog;

    WebShowClient(WebShowActivity webShowActivity) {
        this.activity = webShowActivity;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        if (this.dialog == null) {
            try {
                // If the styled dialog cannot be created, a plain ProgressDialog is used instead.
                this.dialog = new ProgressDialog(this.activity, R.style.MyAlertDialogStyle);
            } catch (Exception e) {
                e.printStackTrace();
                this.dialog = new ProgressDialog(this.activity);
            }
            this.dialog.setMessage("Loading...");
            this.dialog.show();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps every link in this WebView rather than opening an
        // outside browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            if (this.dialog != null) {
                this.dialog.cancel();
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
