package com.telvaza.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {

    /** Accepting the loan terms records them on the server and opens the IT Act consent with the same transaction. */
    @Test
    public void acceptingTheTermsOpensTheItActConsent() throws Exception {
        Screens.signIn("9876500071");
        String fb = MyOrderActivityTest.createTransaction("Phone");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsConditionsActivity.class)
                .putExtra("UserId", "1").putExtra("FbTxnId", fb).putExtra("OrderId", "ORD1").putExtra("LoanAmount", "15000");
        TermsConditionsActivity activity = Robolectric.buildActivity(TermsConditionsActivity.class, intent).setup().get();
        assertEquals("15000", ((TextView) activity.findViewById(R.id.txtTOSLoanAmount)).getText().toString());

        activity.findViewById(R.id.btnTOSAccept).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals(TermsConditionsItActActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fb, next.getStringExtra("FbTxnId"));
        // the terms screen closes, so the consent's answer goes to the screen that opened it
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    }
}
