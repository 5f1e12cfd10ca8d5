package com.telvaza.EasyLoans.statuscreens

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.R
import com.telvaza.util.Config

/**
 * The offer's terms and conditions, opened from the offer screens' terms link: the app's terms page
 * in a web view.
 */
class TermsAndConditionsFastCash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        title = getString(R.string.text_term_and_condition)
        webView.loadUrl(Config.RequestEnum.GET_TERMS_AND_CONDITION.url)
    }
}
