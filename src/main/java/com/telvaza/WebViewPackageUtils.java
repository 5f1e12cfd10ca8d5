/*
 * Returns package info for the WebView implementation the system currently uses, or null when none
 * is available.
 */
package com.telvaza;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

public abstract class WebViewPackageUtils {

    public static PackageInfo getWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }
}
