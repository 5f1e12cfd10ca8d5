package com.telvaza.ui.enach;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvaza.R;
import com.telvaza.ui.ParentActionBarActivity;

/**
 * The bank's e-mandate page in a web view ("url", titled "title"). Reaching "redirect_url" ends the
 * mandate: the screen returns RESULT_OK with "nach_ref_no" to the caller (request 201).
 */
public class KAutoDebitWebviewActivity extends ParentActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        setUpActionBar(getIntent().getStringExtra("title"));
        String redirectUrl = getIntent().getStringExtra("redirect_url");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (redirectUrl != null && !redirectUrl.isEmpty() && url.startsWith(redirectUrl)) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
