/*
 * Reads the "url" extra in onCreate and closes straight away, before any layout is set, when the
 * extra is absent. Otherwise it tints the back arrow for the night mode flag, enables JavaScript
 * and loads the URL. onBackPressed checks webView for null because the field stays unset when
 * onCreate returned early.
 */
package com.syrolia.soccerpredict0r.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ui.listeners.WebViewBackClickListener;
import app.ui.theme.NightThemeActivity;

/**
 * Shows the page given by the String extra "url" (tips, tipsters and providers). Back walks the
 * page history first, then closes the screen.
 */
public class WebViewActivity extends NightThemeActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_web_view);
        ImageView back = findViewById(R.id.back);
        // White in night mode and black otherwise, read once when the screen is created.
        back.setColorFilter(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        back.setOnClickListener(new WebViewBackClickListener(this));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the view, so back can return to earlier pages.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
