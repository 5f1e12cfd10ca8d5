/*
 * Shows the page named by the URL extra in a WebView with JavaScript on, scaled out to fit the
 * screen width. A WebViewClient watches navigation inside the page: two page paths retitle the
 * toolbar, and PDF links go to an installed PDF app or, if none resolves, reload in the WebView
 * through an online document viewer. The back key and the toolbar home button follow one rule,
 * stepping back through the WebView's history before closing the activity.
 */
package com.telvaza.EasyLoans.insurance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvaza.ActivityWhyHealthPackageBinding
import com.telvaza.ui.ParentActionBarActivity

class WhyHealthPackageActivity : ParentActionBarActivity() {
    lateinit var binding: ActivityWhyHealthPackageBinding
    /**
     * Put in front of a PDF link that no installed app can open, so the online viewer fetches and
     * renders it.
     */
    private val viewerUrlPrefix = "https://docs.google.com/viewer?url="
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhyHealthPackageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Insurance")
        binding.webView.settings.javaScriptEnabled = true
        // Scale 1 together with overview mode and a wide viewport opens pages zoomed out to their
        // full width.
        binding.webView.setInitialScale(1);
        binding.webView.settings.loadWithOverviewMode = true;
        binding.webView.settings.useWideViewPort = true;
        // The URL extra must be present, since !! throws if the launching intent leaves it out.
        binding.webView.loadUrl(intent.getStringExtra("URL")!!)
        binding.webView.webViewClient = object : WebViewClient() {
            // Returns false, so the WebView loads the URL itself, except when a PDF is sent to the
            // online viewer. The branches only retitle the toolbar or hand PDFs off.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var title :String? =null;
                // The tests run in order, so a URL holding one of the page paths is retitled and
                // never treated as a PDF, even if it ends in .pdf.
                if (url.contains("know-your-benefits"))
                {
                    title="Know Your Benefits";
                    setUpToolbar(title);
                }
                else if (url.contains("why-health-package")){
                    title="Why Health Package?"
                    setUpToolbar(title);
                }
                else if (url.endsWith(".pdf")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = Uri.parse(url)
                    intent.setDataAndType(uri, "application/pdf")
                    // resolveActivity returns null when no installed app handles application/pdf,
                    // which selects the fallback below.
                    val startIntent = intent.resolveActivity(this@WhyHealthPackageActivity.packageManager)
                    if (startIntent != null) {
                        this@WhyHealthPackageActivity.startActivity(intent)
                    } else {
                        // No PDF viewer installed: open the file through the online viewer
                        view.loadUrl(viewerUrlPrefix + url)
                        return true
                    }
                }
                return false
            }
        }

    }

    /**
     * Follows the same rule as the home button in onOptionsItemSelected.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
