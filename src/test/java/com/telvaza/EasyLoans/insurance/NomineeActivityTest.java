/*
 * Covers the nominee step. A user signed in through the screen helper opens the form with a bullet
 * offer in DATA, fills name, birthday, relationship and mobile, and submits. The test then polls
 * until the next screen starts, and checks that it is the transfer screen carrying the same offer.
 */
package com.telvaza.EasyLoans.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.telvaza.EasyLoans.statuscreens.TransferingMoneyActivity;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The nominee form before the money is sent: saved on the server, then the transfer starts with the offer. */
@RunWith(RobolectricTestRunner.class)
public class NomineeActivityTest {

    @Test
    public void aNomineeIsSavedAndTheTransferStarts() throws Exception {
        StubServer.start();
        // The token is read back from WelcomePreferences next, so this sign-in is relied on to
        // store it there.
        Screens.signIn("9876500023");
        Intent intent = new Intent().putExtra("token", new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken()).putExtra("fb_transaction_id", "FB1")
                .putExtra("DATA", "{\"offer_type\":\"bullet\"}");
        NomineeActivity a = Robolectric.buildActivity(NomineeActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_nominee_name)).setText("Ravi Verma");
        ((EditText) a.findViewById(R.id.et_nominee_bday)).setText("1985-01-01");
        ((Spinner) a.findViewById(R.id.spinner_relationship)).setSelection(1);
        ((EditText) a.findViewById(R.id.et_nominee_mobile)).setText("9876543210");
        a.findViewById(R.id.btn_submit).performClick();

        Intent next = null;
        // Waits at most about five seconds, 50 rounds of 100 ms, because the save is answered by
        // the stub server before the transfer opens.
        for (int i = 0; i < 50 && next == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next = shadowOf(a).getNextStartedActivity(); }
        assertEquals(TransferingMoneyActivity.class.getName(), next.getComponent().getClassName());
        // The offer must come through character for character, since this is plain string
        // equality.
        assertEquals("{\"offer_type\":\"bullet\"}", next.getStringExtra("DATA"));
    }
}
