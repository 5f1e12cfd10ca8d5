/*
 * Builds DocumentViewActivity from an intent carrying imgurl, title and flowtype extras, and
 * checks what it shows. For a loan flow the web view is visible and loads the given URL. For the
 * "retails" flow both the web view and the image frame are gone. StubServer is started before
 * either activity is built.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewActivityTest {

    /** A sheet opens in the web view, and a retail flow's document is not shown at all. */
    @Test
    public void opensASheetInTheWebViewExceptInTheRetailFlow() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class)
                .putExtra("imgurl", "http://127.0.0.1/docs/emi schedule.xls").putExtra("title", "Schedule").putExtra("flowtype", "loan");
        DocumentViewActivity activity = Robolectric.buildActivity(DocumentViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The space in the file name comes back as %20, so the path is encoded before the web view
        // loads it.
        assertEquals("http://127.0.0.1/docs/emi%20schedule.xls", shadowOf(webView).getLastLoadedUrl());

        // The same intent is reused with only flowtype replaced, since putExtra changes the intent
        // in place. The URL and title extras therefore stay the same for the second activity.
        DocumentViewActivity retail = Robolectric.buildActivity(DocumentViewActivity.class, intent.putExtra("flowtype", "retails")).setup().get();
        assertEquals(View.GONE, retail.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, retail.findViewById(R.id.fml_imageview).getVisibility());
    }
}
