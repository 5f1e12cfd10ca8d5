/*
 * Checks the IT Act consent screen on its own. Built with the user id, loan amount, EMI and tenure
 * as string extras, it must show the amount and EMI unchanged. Its accept button must then set
 * RESULT_OK with tosAgree true in the result intent and finish.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsItActActivityTest {

    /** The loan figures the terms screen passes on are shown, and accepting returns tosAgree to it. */
    @Test
    public void showsTheLoanFiguresAndAcceptingReturnsTheAgreement() {
        // The server is started though the test makes no call of its own, so anything the screen
        // sends on setup or accept has somewhere to go.
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsConditionsItActActivity.class)
                .putExtra("UserId", "7").putExtra("LoanAmount", "12000").putExtra("EMI", "2100").putExtra("TenureInMonths", "6");
        TermsConditionsItActActivity activity = Robolectric.buildActivity(TermsConditionsItActActivity.class, intent).setup().get();
        assertEquals("12000", ((TextView) activity.findViewById(R.id.txtTOSLoanAmount)).getText().toString());
        assertEquals("2100", ((TextView) activity.findViewById(R.id.txtTOSEMI)).getText().toString());

        activity.findViewById(R.id.btnTOSAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getBooleanExtra defaults to false here, so the assertion passes only when tosAgree was
        // actually put as true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("tosAgree", false));
        assertTrue(activity.isFinishing());
    }
}
