/*
 * Two tests of the PAN step; both type a PAN and then call settle so its check against the stub
 * server can answer. The first fills the names, confirms ownership and taps next, expecting basic
 * information to open with account data and both loan purposes. The second saves the user's names
 * on the server first and expects the check to fill the name fields in capitals.
 */
package com.telvaza.EasyLoans.pan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.kisshtpayment.PaymentActivityTest;
import com.telvaza.EasyLoans.Basicinformation.BasicInformationActivityFastCashNew;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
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

/** The first step of the application: the PAN is verified, the name saved, and basic information opens with the account. */
@RunWith(RobolectricTestRunner.class)
public class FastCashPanActivityNewTest {

    /**
     * Waits a fixed two seconds: 20 rounds, each a 100 ms sleep followed by running main-thread
     * work due in that span. Unlike the polling loops, it never stops early.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }
    }

    @Test
    public void aVerifiedPanAndNameMoveOnToBasicInformation() throws Exception {
        StubServer.start();
        // The token is stored in WelcomePreferences rather than passed as an extra, so the screen
        // is expected to read it from there.
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(StubServer.signIn("9876500024"));
        // Two purposes go in so the size check at the end can show the list was passed on whole.
        Intent intent = new Intent().putStringArrayListExtra("loan_purpose", new ArrayList<>(Arrays.asList("Medical", "Travel")));
        FastCashPanActivityNew a = Robolectric.buildActivity(FastCashPanActivityNew.class, intent).setup().get();

        ((EditText) a.findViewById(R.id.et_pan)).setText("ABCPE1234F"); // a valid PAN is verified as it is typed
        settle();
        ((EditText) a.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) a.findViewById(R.id.et_last_name)).setText("Verma");
        ((CheckBox) a.findViewById(R.id.confirm_checkbox)).setChecked(true); // the PAN is the user's own
        a.findViewById(R.id.next_button).performClick();
        Intent next = null;
        // The same bounded poll: up to 50 rounds, about five seconds, ending once a start is
        // recorded.
        for (int i = 0; i < 50 && next == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next = shadowOf(a).getNextStartedActivity(); }

        assertEquals(BasicInformationActivityFastCashNew.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("account_data"));
        assertEquals(2, next.getStringArrayListExtra("loan_purpose").size());
    }

    @Test
    public void aVerifiedPanFillsTheHoldersNameIntoTheNameFields() throws Exception {
        String token = StubServer.signIn("9876501024");
        // Saves the first and last name on the user record with a PUT, which the PAN reply is
        // expected to carry back.
        PaymentActivityTest.call(token, "PUT", "/api/v1/users", "{\"first_name\": \"Asha\", \"last_name\": \"Verma\"}");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(token);
        FastCashPanActivityNew a = Robolectric.buildActivity(FastCashPanActivityNew.class, new Intent()).setup().get();

        ((EditText) a.findViewById(R.id.et_pan)).setText("ABCPE1234F"); // the server answers with the holder's name, Asha Verma
        settle();

        assertEquals("ASHA", ((EditText) a.findViewById(R.id.et_first_name)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.et_middle_name)).getText().toString());
        // The names were saved in mixed case and are expected here in capitals, and no middle name
        // was saved, so that field stays empty.
        assertEquals("VERMA", ((EditText) a.findViewById(R.id.et_last_name)).getText().toString());
    }
}
