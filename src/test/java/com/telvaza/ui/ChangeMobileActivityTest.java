/*
 * Drives ChangeMobileActivity against StubServer. The old-number field is filled from the
 * signed-in session, and the send-OTP link checks the new number on the screen before any request
 * goes out. The change button with the server's OTP then finishes the activity with RESULT_OK and
 * updates the session user's mobile number. Server replies arrive asynchronously, so the test
 * polls, idling the main looper between checks.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {

    /** A bad or unchanged number is refused on the screen; a new one gets an OTP from the server, which opens the OTP field and changes the number. */
    @Test
    public void refusesBadNumbersAndSendsAnOtpToANewOne() throws Exception {
        Screens.signIn("9876500031");
        ChangeMobileActivity activity = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        EditText mobile = activity.findViewById(R.id.mobile_number);
        TextInputLayout mobileLayout = activity.findViewById(R.id.txt_input_new_mobile_number);
        EditText otp = activity.findViewById(R.id.et_otp);
        // The old number shown is the one Screens.signIn put in the session.
        assertEquals("9876500031", ((EditText) activity.findViewById(R.id.et_old_mobile_number)).getText().toString());

        // A five-digit number fails the screen's own check, so nothing is sent.
        mobile.setText("12345");
        activity.findViewById(R.id.send_otp_textview).performClick();
        assertEquals(activity.getString(R.string.enter_valid_number), mobileLayout.getError().toString());

        // Entering the signed-in number itself is refused as already registered.
        mobile.setText("9876500031");
        activity.findViewById(R.id.send_otp_textview).performClick();
        assertEquals(activity.getString(R.string.mobile_already_registered), mobileLayout.getError().toString());

        mobile.setText("9876500032");
        activity.findViewById(R.id.send_otp_textview).performClick();
        // Up to 200 rounds, each of 100 ms of looper time plus a 20 ms real sleep, give the reply
        // about four seconds of wall time. The OTP field turning enabled is the sign that the
        // reply arrived.
        for (int i = 0; i < 200 && !otp.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(otp.isEnabled());

        // the OTP sent to the new number changes it, here and on the server
        otp.setText(StubServer.otpFor("9876500032"));
        activity.findViewById(R.id.change_mobile_button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Finishing alone does not prove success, so the result code and the number stored in the
        // session are both checked.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("9876500032", SessionManager.getCurrentUser().getUserData().getMobileNumber());
    }
}
