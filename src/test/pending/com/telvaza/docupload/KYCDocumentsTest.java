package com.telvaza.docupload;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KYCDocumentsTest {

    /** The home opens it with the fast-cash token and transaction; it asks the server for the customer's images. */
    @Test
    public void showsTheSelfieBannerWhileTheSelfieIsMissing() throws Exception {
        Screens.signIn("9876500011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class)
                .putExtra("token", StubServer.signIn("9876500011"))
                .putExtra("fb_transaction_id", "FB1").putExtra("transaction_id", "T1");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        View banner = activity.findViewById(com.telvaza.R.id.bottom_banner_selfie);
        banner.setVisibility(View.GONE);
        for (int i = 0; i < 200 && banner.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.telvaza.R.id.e_aadhaar_module_error_layout).getVisibility());
    }

    /** Without a token nothing is fetched and the spinner stays hidden. */
    @Test
    public void anEmptyTokenFetchesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class).putExtra("token", "");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(com.telvaza.R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.telvaza.R.id.bottom_banner_selfie).getVisibility());
    }
}
