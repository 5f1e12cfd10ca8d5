package com.telvaza.docupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KYCDocumentsTest {

    /** The home opens it with the fast-cash token and transaction; it asks the server for the customer's images and shows the selfie banner the answer names. */
    @Test
    public void showsTheSelfieBannerWhileTheSelfieIsMissing() throws Exception {
        Screens.signIn("9876500011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class)
                .putExtra("token", StubServer.signIn("9876500011"))
                .putExtra("fb_transaction_id", "FB1").putExtra("transaction_id", "T1");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(com.telvaza.R.id.bottom_banner_selfie).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.telvaza.R.id.e_aadhaar_module_error_layout).getVisibility());
    }

    /** Without a token nothing is fetched: no loading dialog opens. */
    @Test
    public void anEmptyTokenFetchesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class).putExtra("token", "");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
