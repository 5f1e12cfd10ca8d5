/*
 * Opens the terms screen and checks that its web view, the root of the content view, loads the
 * terms path under the stub server's base address.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsFastCashTest {

    @Test
    public void showsTheAppsTermsPage() {
        String base = StubServer.start();
        TermsAndConditionsFastCash activity = Robolectric.setupActivity(TermsAndConditionsFastCash.class);
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The expected URL is built from the base that start returns, so in tests the screen's
        // server address has to point at the stub.
        assertEquals(base + "/app/api/v1/terms_and_condition", shadowOf(page).getLastLoadedUrl());
    }
}
