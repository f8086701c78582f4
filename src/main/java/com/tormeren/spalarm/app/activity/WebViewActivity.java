/*
 * Shows a single web page whose header and address come as string extras on the starting intent,
 * with a back button that closes the screen.
 */
package com.tormeren.spalarm.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tormeren.spalarm.R;

/**
 * Shows the "title" extra as its header and loads the "url" extra.
 */
public class WebViewActivity extends BActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page is loaded only after the client is set, so links followed from the very first
        // page already stay in this screen.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
