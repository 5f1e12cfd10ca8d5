/*
 * Hosts a JavaScript-enabled WebView that loads the URL passed in the "url" extra and keeps all
 * navigation inside it. Downloads are passed to an external handler. When a page whose URL
 * contains "/categories" starts loading, or the user presses back, the activity relaunches a fixed
 * home activity in another package and finishes.
 */
package com.app.kisshtpayment.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.R

class PaymentsWebViewActivity : AppCompatActivity() {
private var webview_payment:WebView?=null
    private var url:String?=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_payments_web_view)
        getIntentData()
    }

    private fun getIntentData() {
        url= intent.getStringExtra("url")
        setData()
    }

    private fun refreshHomeScreen() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Targets an explicit component outside this package and marks the launch with
        // comeFromNative = "Yes"; CLEAR_TASK with NEW_TASK starts it in a fresh task, and finish
        // closes this screen.
        intent.component = ComponentName("com.telvaza", "com.telvaza.MainActivity")
        intent.putExtra("comeFromNative", "Yes")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setData() {
        try {
            webview_payment = findViewById(R.id.webview_payment)
            webview_payment?.webViewClient = PaymentsWebViewClient()
            webview_payment?.settings?.javaScriptEnabled = true
            // Only the download URL is used; it is opened with ACTION_VIEW so another app handles
            // the file.
            webview_payment?.setDownloadListener { url, userAgent, contentDescription, mimetype, contentLength ->
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
            url?.let { webview_payment?.loadUrl(it) }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    inner class PaymentsWebViewClient : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps every link inside this WebView instead of
         * an external browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Any URL containing "/categories" ends the web flow as soon as it starts loading.
            if(url.contains("/categories")){
                refreshHomeScreen()

            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }


    }

    override fun onBackPressed() {
        // The default back handling finishes this activity, then the home activity is relaunched.
        super.onBackPressed()

        refreshHomeScreen()
    }
}
