package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kisshtpayment.ui.activity.PaymentActivity;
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

/** The repayment dashboard the home opens after disbursal: Pay starts the payment module's payment screen. */
@RunWith(RobolectricTestRunner.class)
public class LoanDisbursedFinalActivityTest {

    @Test
    public void payOpensThePaymentScreen() throws Exception {
        StubServer.start();
        Screens.signIn("9876500021");
        Intent intent = new Intent().putExtra("token", new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken()).putExtra("fb_transaction_id", "FB1")
                .putExtra("DATA", "{\"offer_type\":\"bullet\"}");
        LoanDisbursedFinalActivity a = Robolectric.buildActivity(LoanDisbursedFinalActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        a.findViewById(R.id.disbursed_amount_paybtn).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
    }
}
