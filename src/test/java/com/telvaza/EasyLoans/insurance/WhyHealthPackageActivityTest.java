/*
 * Checks the package page screen: it loads the URL passed in the intent, and a PDF link handed to
 * its web view client is loaded inside a longer address instead of on its own.
 */
package com.telvaza.EasyLoans.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhyHealthPackageActivityTest {

    @Test
    public void showsThePackagePageAndOpensAPdfInTheOnlineViewerWithoutAPdfApp() {
        String page = "http://127.0.0.1/why-health-package";
        WhyHealthPackageActivity a = Robolectric.buildActivity(WhyHealthPackageActivity.class,
                new Intent().putExtra("URL", page)).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Calls the client's override hook directly, as a tapped link would reach it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/policy.pdf");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("http://127.0.0.1/policy.pdf"));
        // With the check above, this means the PDF address is loaded as the tail of a longer URL,
        // not by itself.
        assertTrue(!shadowOf(web).getLastLoadedUrl().equals("http://127.0.0.1/policy.pdf"));
    }
}
