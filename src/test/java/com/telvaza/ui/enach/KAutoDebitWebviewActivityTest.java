/*
 * Exercises the mandate web screen's URL handling. It must load the url extra and let the web view
 * load other bank pages itself. On the redirect_url, even with a query added, it must end with
 * RESULT_OK and pass back the nach_ref_no extra.
 */
package com.telvaza.ui.enach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KAutoDebitWebviewActivityTest {

    /** The mandate page opens the bank's URL; reaching the redirect URL returns RESULT_OK with the NACH reference. */
    @Test
    public void reachingTheRedirectUrlEndsTheMandate() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KAutoDebitWebviewActivity.class)
                .putExtra("url", "http://127.0.0.1/mandate/start").putExtra("redirect_url", "http://127.0.0.1/mandate/done")
                .putExtra("nach_ref_no", "NACH42").putExtra("title", "Auto debit");
        KAutoDebitWebviewActivity activity = Robolectric.buildActivity(KAutoDebitWebviewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/mandate/start", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the web view loads the bank page itself, and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/mandate/bank-page"));
        assertFalse(activity.isFinishing());
        // The redirect is recognised even with ?status=success appended; true means the client
        // handled it, set the result and finished.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/mandate/done?status=success"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("NACH42", shadowOf(activity).getResultIntent().getStringExtra("nach_ref_no"));
        assertTrue(activity.isFinishing());
    }
}
