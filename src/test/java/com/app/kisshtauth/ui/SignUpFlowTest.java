/*
 * Robolectric tests that walk the sign-up screens (option picker, mobile entry, OTP, email)
 * against StubServer, checking the intents each screen starts, the errors it shows and what it
 * stores in the KisshtAuth preferences. Screens that call the server are driven by await, which
 * idles the main looper until a condition holds, such as a started intent, an OTP recorded by the
 * server or a shown snackbar. Later steps are opened directly with the extras an earlier step
 * would pass, and StubServer.signIn supplies the stored UserToken where a step needs a signed-in
 * user.
 */
package com.app.kisshtauth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.app.kisshtauth.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.testing.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up flow against the stand-in server: OTP sent and verified, email saved, hand-over.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    /**
     * One number for every request, extra and OTP lookup, so otpSent reads the same entry the
     * screens asked for.
     */
    private static final String MOBILE = "9876543210";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one begins with the stub server started and then reset.
     */
    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /** The app initialises the Facebook SDK at its start, before the sign-up screen builds its LoginButton. */
    private void facebookSdkAsAtAppStart() {
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("test");
        FacebookSdk.setAutoInitEnabled(false);
        FacebookSdk.sdkInitialize(context);
    }

    /** Runs the main looper until the network answer has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; the looper is idled before each check so
        // callbacks already posted run first, and a timeout fails the test instead of hanging it.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Gives null while StubServer.otpFor throws IllegalStateException, which lets the result serve
     * as an await condition.
     */
    private static String otpSent() {
        try {
            return StubServer.otpFor(MOBILE);
        } catch (IllegalStateException notYet) {
            return null;
        }
    }

    /** The next activity started, past the analytics events the module sends to the app and Play services' number picker. */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component and those to a class ending in
        // CommunicationFromLibraryModule are dropped; null comes back once none are left.
        while (next != null && (next.getComponent() == null
                || next.getComponent().getClassName().endsWith("CommunicationFromLibraryModule"))) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * The preferences file the screens read UserToken and login_data from, as the session and OTP
     * tests show.
     */
    private SharedPreferences authPrefs() {
        return context.getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE);
    }

    /**
     * Null until a Snackbar's text view is in the activity's view tree.
     */
    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void thePhoneOptionLeadsToMobileVerificationWhoseSuccessHandsOver() {
        facebookSdkAsAtAppStart();
        SignUpOptScreen activity = Robolectric.buildActivity(SignUpOptScreen.class).setup().get();
        activity.findViewById(R.id.sign_in_truecaller).performClick();
        Intent mobile = nextScreen(activity);
        assertEquals(VerifyMobileScreen.class.getName(), mobile.getComponent().getClassName());
        assertEquals(3, mobile.getIntExtra("login_type", 0));

        // Plays back VerifyMobileScreen returning RESULT_OK to the option screen, which is what
        // triggers the hand-over checked below.
        shadowOf(activity).receiveResult(mobile, Activity.RESULT_OK, null);
        Intent main = nextScreen(activity);
        assertEquals("com.telvaza.ui.LoginRegistrationActivity", main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("login", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredSessionGoesStraightToTheApp() {
        // A stored token plus login_data with ERROR_CODE "0" and the user's number is enough for
        // the screen to forward at once, with no click.
        authPrefs().edit().putString("UserToken", "token")
                .putString("login_data", "{\"ERROR_CODE\":\"0\",\"user_data\":{\"mobile_number\":\"" + MOBILE + "\"}}").apply();
        facebookSdkAsAtAppStart();
        SignUpOptScreen activity = Robolectric.buildActivity(SignUpOptScreen.class).setup().get();
        assertEquals("com.telvaza.ui.LoginRegistrationActivity", nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void anEmptyNumberIsRefusedAndANumberGetsAnOtp() throws Exception {
        Intent intent = new Intent(context, VerifyMobileScreen.class).putExtra("login_type", 3);
        VerifyMobileScreen activity = Robolectric.buildActivity(VerifyMobileScreen.class, intent).setup().get();
        // With the field empty the error is set synchronously, so no await is needed; only the
        // filled-in number goes to the server.
        activity.findViewById(R.id.entered_mob_verify_btn).performClick();
        assertEquals(activity.getString(R.string.mob_validate_msg), error(activity, R.id.txtinput_mobno));

        ((EditText) activity.findViewById(R.id.edt_mobno)).setText(MOBILE);
        activity.findViewById(R.id.entered_mob_verify_btn).performClick();
        // A one-slot array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextScreen(activity)) != null);
        assertEquals(VerifyOTPScreen.class.getName(), next[0].getComponent().getClassName());
        assertEquals(MOBILE, next[0].getStringExtra("mobile_number"));
        assertNotNull(otpSent());
    }

    @Test
    public void anOtpIsResentAWrongOneRefusedAndTheOneReadFromTheSmsSignsIn() throws Exception {
        Intent intent = new Intent(context, VerifyOTPScreen.class)
                .putExtra("mobile_number", MOBILE).putExtra("isOTPViaEmail", false).putExtra("login_type", 3);
        VerifyOTPScreen activity = Robolectric.buildActivity(VerifyOTPScreen.class, intent).setup().get();
        // Advances the looper's clock by 31 seconds so delayed tasks due by then run before resend
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        activity.findViewById(R.id.resend_otp).performClick();
        await(() -> otpSent() != null);
        String otp = otpSent();

        EditText otpField = activity.findViewById(R.id.edt_otp1_word);
        // Picks a code sure to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000; setting the text alone starts the check, with no button tapped.
        otpField.setText(otp.equals("000000") ? "111111" : "000000");
        await(() -> snackbar(activity) != null);
        assertEquals("The OTP you entered is incorrect", snackbar(activity));
        // A refused code leaves no token stored.
        assertEquals("", authPrefs().getString("UserToken", ""));

        // The right OTP arrives by SMS and fills itself in.
        Bundle sms = new Bundle();
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, otp + " is your OTP");
        // The message is the recorded code followed by " is your OTP", sent with a SUCCESS status
        // as an SMS Retriever broadcast for the screen to read.
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextScreen(activity)) != null);
        // A new user has no email yet, so the email step follows.
        assertEquals(VerifyEmailScreen.class.getName(), next[0].getComponent().getClassName());
        assertNotEquals("", authPrefs().getString("UserToken", ""));
    }

    @Test
    public void theEmailStepSavesTheProfileAndStoresTheLoginData() throws Exception {
        // The token from signIn is stored first so the email screen's save request goes out as a
        // signed-in user.
        authPrefs().edit().putString("UserToken", StubServer.signIn(MOBILE)).apply();
        Intent intent = new Intent(context, VerifyEmailScreen.class)
                .putExtra("mobile_number", MOBILE).putExtra("login_type", 3);
        VerifyEmailScreen activity = Robolectric.buildActivity(VerifyEmailScreen.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_email)).setText("asha@mail.example");
        ((EditText) activity.findViewById(R.id.edt_firstname)).setText("Asha");
        ((EditText) activity.findViewById(R.id.edt_lastname)).setText("Rao");
        activity.findViewById(R.id.continue_email_screen_btn).performClick();
        // The screen finishes only once the server has answered, so the test waits on isFinishing.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(authPrefs().getString("login_data", "").contains("asha@mail.example"));
    }

    @Test
    public void theEmailStepRefusesABadEmailEqualNamesAndAnUnknownReferralCode() throws Exception {
        authPrefs().edit().putString("UserToken", StubServer.signIn(MOBILE)).apply();
        // These kissht-welcome values turn the referral field on with the code NOSUCHCODE, which
        // the server is expected to refuse.
        context.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE).edit().putString("IS_REFER_EARN_ENABLED", "1")
                .putString("af_sub1", "invite").putString("referrer_code", "NOSUCHCODE").apply();
        VerifyEmailScreen activity = Robolectric.buildActivity(VerifyEmailScreen.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_email)).setText("asha@");
        // "asha@" fails the email check before any request is made.
        activity.findViewById(R.id.continue_email_screen_btn).performClick();
        assertEquals(activity.getString(R.string.email_validate_msg), error(activity, R.id.txtinput_email));

        ((EditText) activity.findViewById(R.id.edt_email)).setText("asha@mail.example");
        ((EditText) activity.findViewById(R.id.edt_firstname)).setText("Asha");
        ((EditText) activity.findViewById(R.id.edt_lastname)).setText(" asha ");
        // " asha " against "Asha" counts as equal names, so the check ignores case and surrounding
        // spaces, as this case shows.
        activity.findViewById(R.id.continue_email_screen_btn).performClick();
        assertEquals(activity.getString(R.string.first_last_name_validate_msg), error(activity, R.id.txtinput_lastname));

        ((EditText) activity.findViewById(R.id.edt_lastname)).setText("Rao");
        activity.findViewById(R.id.continue_email_screen_btn).performClick();
        // The referral error comes from the server, so it is awaited, and the screen stays open.
        await(() -> error(activity, R.id.txtinput_refcode) != null);
        assertEquals("Invalid referral code", error(activity, R.id.txtinput_refcode));
        assertFalse(activity.isFinishing());
    }

    /**
     * Null when the TextInputLayout has no error set.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }
}
