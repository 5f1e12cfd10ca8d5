package com.telvaza.docupload;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.EasyLoans.ProgressActivityFastCash;
import com.telvaza.R;
import com.telvaza.jlg.activity.JLGEAadhaarActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KYCDocumentsTest {

    /**
     * The older flow's eligibility check opens KYC for a repeat user with no loan closed yet; KYC loads the user's
     * documents (the camera may be used).
     */
    private static KYCDocuments openFromTheEligibilityCheck(String mobile, String token) throws Exception {
        Screens.signIn(mobile);
        call(token, "PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"pan\":\"ABCPE1234F\"}");
        Intent check = new Intent(RuntimeEnvironment.getApplication(), ProgressActivityFastCash.class).putExtra("fb_transaction_id", "FB1")
                .putExtra("token", token).putExtra("dob", "1990-01-01").putExtra("is_repeat_user", true);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(ProgressActivityFastCash.class, check).setup().get());
        assertEquals(KYCDocuments.class.getName(), next.getComponent().getClassName());
        KYCDocuments kyc = Robolectric.buildActivity(KYCDocuments.class, next).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return kyc;
    }

    /** Answers the camera that the screen opened last with a photo. */
    public static void takePhoto(Activity screen) {
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The e-Aadhaar answers "cancelled", so each Aadhaar side's photo is taken in its upload fragment; the selfie
     * completes the documents, and their submission opens the eligibility check with the transaction.
     */
    @Test
    public void photosOfTheAadhaarAndTheSelfieAreSubmittedAndTheEligibilityCheckOpens() throws Exception {
        String token = StubServer.signIn("9876500011");
        KYCDocuments kyc = openFromTheEligibilityCheck("9876500011", token);
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.bottom_banner_selfie).getVisibility());   // no selfie yet

        kyc.findViewById(R.id.btn_upload_eaadhar).performClick();
        Intent eAadhaarIntent = shadowOf(kyc).getNextStartedActivity();
        JLGEAadhaarActivity eAadhaar = Robolectric.buildActivity(JLGEAadhaarActivity.class, eAadhaarIntent).setup().get();
        eAadhaar.findViewById(R.id.btn_use_photos).performClick();
        shadowOf(kyc).receiveResult(eAadhaarIntent, shadowOf(eAadhaar).getResultCode(), null);

        for (String side : new String[] {"0", "1"}) {
            ViewGroup upload = (ViewGroup) kyc.getSupportFragmentManager().findFragmentByTag(side).getView();
            upload.getChildAt(0).performClick();
            takePhoto(kyc);
            // the front's answer hides the spinner, the back's shows in its fragment
            waitFor(() -> side.equals("0") ? kyc.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                    : ((TextView) upload.getChildAt(1)).getText().length() > 0);
        }
        kyc.findViewById(R.id.btn_upload_selfie).performClick();
        takePhoto(kyc);

        Intent next = Screens.nextStarted(kyc);
        assertEquals(ProgressActivityFastCash.class.getName(), next.getComponent().getClassName());
        assertEquals("FB1", next.getStringExtra("fb_transaction_id"));
        assertEquals(token, next.getStringExtra("token"));
    }

    /** Submitted with the selfie alone, the documents are refused: the screen shows the server's reason and stays. */
    @Test
    public void aSubmissionWithoutTheAadhaarIsRefused() throws Exception {
        KYCDocuments kyc = openFromTheEligibilityCheck("9876500012", StubServer.signIn("9876500012"));
        kyc.findViewById(R.id.btn_upload_selfie).performClick();
        takePhoto(kyc);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please upload your Aadhaar front, Aadhaar back", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(kyc).getNextStartedActivity());
    }

    /** Without a token nothing is fetched: no loading dialog opens. */
    @Test
    public void anEmptyTokenFetchesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class).putExtra("token", "");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Back leaves the documents screen. */
    @Test
    public void backLeavesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KYCDocuments.class).putExtra("token", "");
        KYCDocuments activity = Robolectric.buildActivity(KYCDocuments.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
