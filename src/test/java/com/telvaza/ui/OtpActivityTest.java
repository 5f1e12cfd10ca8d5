/*
 * Robolectric test of OtpActivity's send-then-submit flow against StubServer; StubServer.otpFor
 * supplies the code the server issued for the number.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
public class OtpActivityTest {

    /** The older sign-up sends an OTP to the number, then the right OTP signs in and opens the home. */
    @Test
    public void sendsAnOtpAndTheRightOneOpensTheHome() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("number", "9876500101").putExtra("userid", "");
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_SendOTP).performClick();
        View submit = activity.findViewById(R.id.ll_submitOTP);
        // Sending is asynchronous. The loop waits up to 200 rounds of 100 ms looper time for the
        // submit layout to appear, and the assert fails if it never does.
        for (int i = 0; i < 200 && submit.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, submit.getVisibility());

        ((EditText) activity.findViewById(R.id.et_enter_your_otp)).setText(StubServer.otpFor("9876500101"));
        activity.findViewById(R.id.btn_SubmitOTP).performClick();
        // Submitting must start HomeActivity, read as the next Intent the activity started.
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
    }
}
