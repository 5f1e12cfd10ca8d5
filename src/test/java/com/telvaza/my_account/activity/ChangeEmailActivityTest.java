/*
 * Tests the change-email screen against the stub server through its view binding. open starts the
 * server and builds the screen with isEmailVerified set to 0. Two tests type an address and press
 * Confirm. The third reaches the screen from the account screen, for a user with an email on file,
 * and fills the field through the account picker's result; pick and waitUntil drive that picker
 * and the waits. That test then reads the server's stored account over HTTP, to prove the address
 * was saved there.
 */
package com.telvaza.my_account.activity;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonParser;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        // Waits up to 200 rounds of 100 ms of fake time and a 20 ms sleep for the success layout,
        // which appears only after the server answers.
        for (int i = 0; i < 200 && activity.binding.layoutSuccess.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.binding.layoutSuccess.getVisibility());
        // The session's user now holds the new address.
        assertEquals("asha.rao@example.com", SessionManager.getCurrentUser().getUserData().getEmail());
        // RESULT_OK is set for the screen that started this one.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyOrMalformedEmailIsRefused() {
        ChangeEmailActivity activity = open();
        // An empty field gives the enter_new_email error.
        activity.binding.etEmail.setText("");
        activity.binding.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.enter_new_email), activity.binding.tilEmail.getError().toString());
        // An address with nothing after the @ gives the enter_valid_email error.
        activity.binding.etEmail.setText("asha.rao@");
        activity.binding.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.enter_valid_email), activity.binding.tilEmail.getError().toString());
    }

    /**
     * Account -> Change email for a user with an e-mail on file: the field is locked; Change email lets a tap on the
     * field open the Google account picker, the account it hands back fills the field, and Confirm stores it on the
     * server; a malformed address handed back is refused.
     */
    @Test
    public void changeEmailStoresTheAccountPickedInGoogle() throws Exception {
        Screens.signIn("9876500019");
        // A token for the same user, used for the direct server calls.
        String token = StubServer.signIn("9876500019");
        // The email is stored on the server before the account screen loads, so that screen shows
        // the address as on file.
        call(token, "PUT", "/api/v1/users", "{\"email\": \"asha@example.com\"}");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The verified icon shows once the account screen has loaded that email.
        waitUntil(() -> account.findViewById(R.id.email_verified_iv).getVisibility() == View.VISIBLE);
        account.findViewById(R.id.change_email_main_ll).performClick();
        // Started for result, so the email screen's answer returns to the account screen.
        Intent opened = shadowOf(account).getNextStartedActivityForResult().intent;
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class, opened).setup().get();
        // With an email on file, the field is locked against editing.
        assertFalse(activity.binding.etEmail.isFocusable());

        // Change email unlocks the field, so a tap on it opens the picker.
        activity.binding.tvChangeEmail.performClick();
        // A malformed address from the picker fills the field but is refused on Confirm.
        pick(activity, "asha.rao@");
        activity.binding.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.enter_valid_email), activity.binding.tilEmail.getError().toString());
        pick(activity, "asha.rao@gmail.com");
        activity.binding.btnConfirm.performClick();
        // The session update shows that the server accepted the new address.
        waitUntil(() -> "asha.rao@gmail.com".equals(SessionManager.getCurrentUser().getUserData().getEmail()));
        // The value that start returns is used as the server's base address for reading the
        // account directly.
        HttpURLConnection stored = (HttpURLConnection) new URL(StubServer.start() + "/api/v1/users/account").openConnection();
        stored.setRequestProperty("Authorization", "Bearer " + token);
        // The stored email is read from data.email of the account answer, so this checks the
        // server's copy rather than the session's.
        assertEquals("asha.rao@gmail.com", JsonParser.parseString(new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("email").getAsString());
    }

    /** Taps the field, which opens the account picker, and hands back the Google account with this address. */
    private static void pick(ChangeEmailActivity activity, String email) throws Exception {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;   // the screens started before
        // A tap on the field opens the picker.
        activity.binding.etEmail.performClick();
        // peek leaves the picker's intent queued, so the next line can take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The result carries a GoogleSignInAccount built from an Account named with the address
        // and of type com.google, under the googleSignInAccount extra that the screen reads.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google"))));
        assertEquals(email, activity.binding.etEmail.getText().toString());
    }

    /**
     * Unlike the waits that end with an assert, this one returns quietly on timeout; the caller's
     * next assertion catches a condition that never held.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
