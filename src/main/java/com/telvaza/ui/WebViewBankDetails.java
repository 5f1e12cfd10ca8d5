package com.telvaza.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvaza.R;

/**
 * The net-banking screen of bank details: a web view that keeps navigation inside itself and loads
 * the "url" extra when the caller gives one.
 */
public class WebViewBankDetails extends ParentActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        setUpActionBar(getString(R.string.title_net_banking));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
