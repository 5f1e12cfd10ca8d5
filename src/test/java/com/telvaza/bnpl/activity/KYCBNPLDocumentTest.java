package com.telvaza.bnpl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KYCBNPLDocumentTest {

    /** Opened with the user's tokens, it reads the customer's documents and shows the photo rows, none yet on file. */
    @Test
    public void showsTheAadhaarPhotoRowsOfTheCustomersDocuments() throws Exception {
        Screens.signIn("9876500032");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCBNPLDocument.class)
                .putExtra("token", StubServer.signIn("9876500032")).putExtra("transaction_token", "");
        KYCBNPLDocument activity = Robolectric.buildActivity(KYCBNPLDocument.class, intent).setup().get();
        TextView back = activity.findViewById(R.id.cl_back_doc).findViewById(R.id.tv_document_description);
        for (int i = 0; i < 200 && !back.getText().toString().startsWith("Aadhaar card photo back"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("Aadhaar card photo back page.....", back.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_front_doc).findViewById(R.id.icon_check).getVisibility());
    }
}
