/*
 * Loads the privacy URL from string resources into a WebView with its own client, a long-press
 * handler and a back control.
 */
package com.vallevia.shellphotoframes.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.vallevia.shellphotoframes.R;

/**
 * Shows the privacy policy page in a WebView, with a back control.
 */
public class WebShowActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_show);
        findViewById(R.id.web_back).setOnClickListener(new WebShowBackListener(this));
        webView = findViewById(R.id.web_view);
        // Set before loadUrl so the first load already goes through this client.
        webView.setWebViewClient(new WebShowClient(this));
        webView.setOnLongClickListener(new WebShowLongClickListener(this));
        webView.loadUrl(getString(R.string.privacy_url));
    }
}
