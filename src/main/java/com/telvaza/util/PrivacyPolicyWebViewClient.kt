/*
 * A plain WebViewClient subclass with no overrides, so it keeps the default page-loading
 * behaviour.
 */
package com.telvaza.util

import android.webkit.WebViewClient

class PrivacyPolicyWebViewClient : WebViewClient() {
}
