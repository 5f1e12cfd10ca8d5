package com.telvaza.ui;

import android.os.Bundle;

/**
 * Shows a loan document's PDF ("pdfsaveurl") in the web screen through the document viewer, under
 * the given title.
 */
public class WebViewPdfActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "https://docs.google.com/gview?embedded=true&url=" + getIntent().getStringExtra("pdfsaveurl"));
        super.onCreate(savedInstanceState);
    }
}
