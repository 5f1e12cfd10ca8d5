/*
 * Loads a payment page given by the "short_url" extra into a WebView, shows a loading dialog
 * before the load, and the nested client dismisses it as pages finish. Link taps are split by
 * host: hosts passing the domain-suffix check stay in the WebView, while other links and all
 * download requests go out as ACTION_VIEW intents. JavaScript is enabled, and a WebAppInterface
 * built with the "category" extra is exposed to the page under the name "Android". Back presses
 * first walk the WebView history and only fall through to the exit dialog, or to default key
 * handling, when there is no history.
 */
package com.telvaza.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.telvaza.ActivityWebBinding
import com.telvaza.AppUtils
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.WebAppInterface

class SetuPaymentWebActivity : AppCompatActivity() {
    private var webView: WebView? = null
    private lateinit var binding: ActivityWebBinding
    /**
     * webView is null only until onCreate assigns it; with no history left, the user gets the exit
     * dialog instead of the activity closing directly.
     */
    override fun onBackPressed() {
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            AppUtils.showExitDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webView
        val allData = intent
        // A missing extra becomes an empty string, so WebAppInterface always receives a non-null
        // category.
        val category = allData.getStringExtra("category") ?: ""
        binding.webView?.settings?.javaScriptEnabled = true
        binding.webView?.webViewClient = SetuWebViewClient()
        binding.webView?.webChromeClient = WebChromeClient()
        // The interface is registered before loadUrl, so the first page loaded already sees the
        // "Android" object.
        binding.webView?.addJavascriptInterface(WebAppInterface(this@SetuPaymentWebActivity, category), "Android")
        binding.webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            openExternalUrl(
                this,
                url,
                userAgent,
                contentDisposition,
                mimeType,
                contentLength
            )
        }
        // Without this extra nothing is loaded and no loading dialog appears, leaving a blank
        // WebView.
        val url = intent.getStringExtra("short_url")
        if (url != null) {
            // This dialog stays up until onPageFinished in SetuWebViewClient dismisses it.
            ApiRequestHelper.showLoadingDialog(this@SetuPaymentWebActivity)
            webView?.loadUrl(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only when there is history to go back to; otherwise it passes
        // to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
            webView!!.goBack()  // Go back to the previous page
            return true  // Consume the event
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class SetuWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // This runs for every finished page, including later in-WebView navigations, not only
            // the first load.
            ApiRequestHelper.dismissDialog(this@SetuPaymentWebActivity)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Returning false lets the WebView load the URL itself, while true means the app has
         * handled it. A URL with no host, such as an opaque one, gives a null domain and takes the
         * external-intent branch.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            val domain = uri.host

            // Setu pages stay in the WebView, everything else opens externally
            return if (domain != null && domain.endsWith(".setu.co", ignoreCase = true)) {
                false
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                // true is returned even when no app can handle the intent, so such a link leaves
                // the WebView on its current page.
                true
            }
        }
    }

    companion object {
        /**
         * Downloads are handed to whichever app handles ACTION_VIEW for the download URL.
         */
        private fun openExternalUrl(
            activity: SetuPaymentWebActivity,
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimeType: String?,
            contentLength: Long
        ) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            activity.startActivity(intent)
        }
    }
}
