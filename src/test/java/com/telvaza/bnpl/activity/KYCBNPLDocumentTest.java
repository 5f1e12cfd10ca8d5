/*
 * Drives the BNPL document screen against StubServer. The open helper signs in, passes one token
 * as both token and transaction_token, and polls until the back-page row shows its Aadhaar text,
 * meaning the documents have loaded. The second test declines the e-Aadhaar and grants the camera.
 * It then takes the three photos through KYCDocumentsTest.takePhoto, waiting for each row's check
 * icon before the next, until the screen opens the home. The helpers alternate main-looper idling
 * with short sleeps, so replies from other threads get handled.
 */
package com.telvaza.bnpl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.docupload.KYCDocumentsTest;
import com.telvaza.jlg.activity.JLGEAadhaarActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KYCBNPLDocumentTest {

    /** Opened with the user's tokens, it reads the customer's documents and shows the photo rows, none yet on file. */
    @Test
    public void showsTheAadhaarPhotoRowsOfTheCustomersDocuments() throws Exception {
        KYCBNPLDocument activity = open("9876500032");
        assertEquals("Aadhaar card photo back page.....", rowText(activity, R.id.cl_back_doc));
        // A row's check icon stays hidden until its document is on file.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_front_doc).findViewById(R.id.icon_check).getVisibility());
    }

    /**
     * Next offers the e-Aadhaar; cancelled, the screen goes to the front photo and asks for the camera. Once the three
     * photos are uploaded, the documents are submitted and the home opens on the credit line's offer.
     */
    @Test
    public void cancelledEAadhaarLeadsToTheThreePhotosThenToTheOffer() throws Exception {
        KYCBNPLDocument activity = open("9876500033");
        activity.findViewById(R.id.ctbtn_next).performClick();
        Intent eAadhaar = shadowOf(activity).getNextStartedActivity();
        assertEquals(JLGEAadhaarActivity.class.getName(), eAadhaar.getComponent().getClassName());
        // RESULT_FIRST_USER with no data is the cancelled case, which sends the screen on to the
        // front photo.
        shadowOf(activity).receiveResult(eAadhaar, Activity.RESULT_FIRST_USER, null);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The permission request also queues an intent for the system dialog; it is taken off so
        // it is not mistaken for a later screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Answers with the screen's own request code and a grant, which lets it open the camera
        // for the front photo.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        KYCDocumentsTest.takePhoto(activity);
        wait(activity, R.id.cl_front_doc);
        // After each upload the next row is clicked, so the next photo goes to it.
        activity.findViewById(R.id.cl_back_doc).performClick();
        KYCDocumentsTest.takePhoto(activity);
        wait(activity, R.id.cl_back_doc);
        activity.findViewById(R.id.cl_selfie).performClick();
        // There is no wait after the selfie. The third upload completes the set, the screen
        // submits the documents and starts the home, and nextStarted waits for that.
        KYCDocumentsTest.takePhoto(activity);

        Intent next = Screens.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bnpl_offer", next.getStringExtra("source"));
    }

    /**
     * Each caller uses its own mobile number, so the tests' server-side customers stay apart.
     */
    private static KYCBNPLDocument open(String mobile) throws Exception {
        Screens.signIn(mobile);
        String token = StubServer.signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCBNPLDocument.class)
                .putExtra("token", token).putExtra("transaction_token", token);
        KYCBNPLDocument activity = Robolectric.buildActivity(KYCBNPLDocument.class, intent).setup().get();
        // Up to 200 rounds of about 120 ms each. The loop ends early once the text appears, but it
        // returns the activity either way and leaves the caller's asserts to fail.
        for (int i = 0; i < 200 && !rowText(activity, R.id.cl_back_doc).startsWith("Aadhaar card photo back"); i++) {
            idle();
        }
        return activity;
    }

    /** Until the row shows its document on file. */
    private static void wait(KYCBNPLDocument activity, int row) throws InterruptedException {
        View check = activity.findViewById(row).findViewById(R.id.icon_check);
        for (int i = 0; i < 200 && check.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        // Fails if 200 rounds pass without the icon showing.
        assertEquals(View.VISIBLE, check.getVisibility());
    }

    private static String rowText(KYCBNPLDocument activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_document_description)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
