package com.telvaza.my_account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChangeEmailActivityTest {

    private ChangeEmailActivity open() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeEmailActivity.class).putExtra("isEmailVerified", 0);
        return Robolectric.buildActivity(ChangeEmailActivity.class, intent).setup().get();
    }

    /** A declared email goes to the server, is saved in the session, and the screen shows the server's verification message. */
    @Test
    public void sendsTheNewEmailAndShowsTheVerificationMessage() throws Exception {
        Screens.signIn("9876500012");
        ChangeEmailActivity activity = open();
        activity.binding.etEmail.setText("asha.rao@example.com");
        activity.binding.btnConfirm.performClick();
        for (int i = 0; i < 200 && activity.binding.layoutSuccess.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.binding.layoutSuccess.getVisibility());
        assertEquals("asha.rao@example.com", SessionManager.getCurrentUser().getUserData().getEmail());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyOrMalformedEmailIsRefused() {
        ChangeEmailActivity activity = open();
        activity.binding.etEmail.setText("");
        activity.binding.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.enter_new_email), activity.binding.tilEmail.getError().toString());
        activity.binding.etEmail.setText("asha.rao@");
        activity.binding.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.enter_valid_email), activity.binding.tilEmail.getError().toString());
    }
}
