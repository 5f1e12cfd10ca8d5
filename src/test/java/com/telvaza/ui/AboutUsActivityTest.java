/*
 * Checks that the about screen's privacy policy link starts the web screen with
 * Config.PRIVACY_POLICY_URL as its url extra. The web screen is then built from that same intent,
 * loads the url and takes the privacy policy string as its title.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telvaza.R;
import com.telvaza.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aPolicyLinkOpensItsPageInTheWebScreen() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_pp).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Config.PRIVACY_POLICY_URL, page.getStringExtra("url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, so the check needs no real
        // page load.
        assertEquals(Config.PRIVACY_POLICY_URL, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(about.getString(R.string.privacy_policy), web.getTitle().toString());
    }
}
