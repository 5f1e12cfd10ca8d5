/*
 * Drives the basic information step of a loan application against the stub server. Each test signs
 * in, stores the session in WelcomePreferences, opens the form with location and purpose extras,
 * fills it through submit and checks which step starts next. One test passes a Gson-built account
 * whose birth date and gender are marked verified. The other passes no account data, and the
 * started intent then carries the gender that was ticked.
 */
package com.telvaza.EasyLoans.Basicinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.telvaza.EasyLoans.address.CurrentAddressFastCashNew;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.AccountModel;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.Arrays;

/** Basic information: with birth date, gender, purpose and both consents the application is created and the address step opens. */
@RunWith(RobolectricTestRunner.class)
public class BasicInformationActivityFastCashNewTest {

    @Test
    public void aCompleteFormCreatesTheApplicationAndOpensTheAddressStep() throws Exception {
        StubServer.start();
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(StubServer.signIn("9876500025"));
        // The account JSON marks birth date and gender as verified, yet submit still fills every
        // field of the form.
        AccountModel account = new Gson().fromJson("{\"success\":true,\"data\":{\"full_name\":\"Asha Verma\",\"pan\":\"ABCPE1234F\","
                + "\"dob_verification_status\":\"verified\",\"gender_verification_status\":\"verified\"}}", AccountModel.class);
        // Purposes come as a string list extra, and the coordinates are the place the application
        // is made from.
        Intent intent = new Intent().putExtra("account_data", account).putExtra("current_latitude", 19.07).putExtra("current_longitude", 72.87)
                .putStringArrayListExtra("loan_purpose", new ArrayList<>(Arrays.asList("Medical", "Travel")));
        Intent next = submit(intent, R.id.rb_female);

        assertEquals(CurrentAddressFastCashNew.class.getName(), next.getComponent().getClassName());
        // The transaction id comes from the application the stub server creates on submit; only
        // its FB prefix is checked.
        assertTrue(next.getStringExtra("fb_transaction_id").startsWith("FB"));
        // The typed "01 Jan 1990" is passed on as "1990-01-01", so the date is reformatted before
        // the address step.
        assertEquals("1990-01-01", next.getStringExtra("dob"));
    }

    @Test
    public void withoutTheAccountDataTheBirthDateAndGenderAreSavedAndTheAddressStepOpens() throws Exception {
        StubServer.start();
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(StubServer.signIn("9876508402"));
        Intent intent = new Intent().putExtra("current_latitude", 19.07).putExtra("current_longitude", 72.87)
                .putStringArrayListExtra("loan_purpose", new ArrayList<>(Arrays.asList("Medical", "Travel")));
        Intent next = submit(intent, R.id.rb_male);

        assertEquals(CurrentAddressFastCashNew.class.getName(), next.getComponent().getClassName());
        // With no account data the chosen radio button decides the gender extra: rb_male gives
        // "MALE".
        assertEquals("MALE", next.getStringExtra("gender"));
    }

    /** Fills the form (birth date, the given gender, a purpose, both consents), taps next and returns the started step. */
    private static Intent submit(Intent intent, int gender) throws Exception {
        BasicInformationActivityFastCashNew a = Robolectric.buildActivity(BasicInformationActivityFastCashNew.class, intent).setup().get();

        ((EditText) a.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        ((RadioButton) a.findViewById(gender)).setChecked(true);
        ((Spinner) a.findViewById(R.id.spinner_loan_purpose)).setSelection(1);
        ((CheckBox) a.findViewById(R.id.cb_terms)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_consent)).setChecked(true);
        // Tapping next sends the form to the server, and the next step starts only after the
        // reply, hence the loop below.
        a.findViewById(R.id.next_button).performClick();
        Intent next = null;
        // Each round sleeps 100 ms for the server thread, then idles the main looper 100 ms so the
        // posted reply runs. If nothing has started after 50 rounds, about five seconds, next is
        // still null and the caller's getComponent call fails.
        for (int i = 0; i < 50 && next == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next = shadowOf(a).getNextStartedActivity(); }
        return next;
    }
}
