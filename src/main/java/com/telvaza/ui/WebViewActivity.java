/*
 * Displays a web page in a WebView, taking its address and action bar title from the "url" and
 * "title" extras. onCreate reads the extras before setupWebView so that url is set when loadUrl
 * runs, and the client below toggles a progress bar around each page load.
 */
package com.telvaza.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvaza.R;

public class WebViewActivity extends ParentActionBarActivity {

    private WebView webView;
    private ProgressBar progressBar;
    String title;
    String url;

    private void readIntentExtras() {
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        setUpActionBar(title);
    }

    public final void setupWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until onPageStarted shows it.
        progressBar.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new LoadingWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        readIntentExtras();
        setupWebView();
    }

    // Keeps navigation inside the WebView and shows the progress bar while a page loads
    private class LoadingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            // Returning true after loading the link here stops the system from handing it to
            // another app.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Set after the bar is hidden, so it is already out of sight when it reaches full.
            progressBar.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }
}
