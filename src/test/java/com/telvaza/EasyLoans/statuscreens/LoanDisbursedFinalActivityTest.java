/*
 * Sets up a disbursed loan on the stub server and checks the repayment dashboard. The user signs
 * in, and the test posts to the stub's test route for a loan of 10000 over three months. It then
 * opens the dashboard with the token, waits two seconds, checks the amount due and taps pay,
 * expecting the payment module's activity.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** The repayment dashboard the home opens after disbursal: it shows the amount due, and Pay starts the payment module's payment screen. */
@RunWith(RobolectricTestRunner.class)
public class LoanDisbursedFinalActivityTest {

    @Test
    public void payOpensThePaymentScreen() throws Exception {
        StubServer.start();
        Screens.signIn("9876500021");
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        // start is called again for the base address it returns; the query sets the amount and the
        // months.
        HttpURLConnection loan = (HttpURLConnection) new URL(StubServer.start() + "/__test__/group-loan?amount=10000&months=3").openConnection();
        loan.setRequestMethod("POST");
        // getResponseCode below sends the request, with the token as a bearer header so the loan
        // is made for this user.
        loan.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, loan.getResponseCode()); // a disbursed loan: 10000 + 2 % a month, in three instalments of 3533.33
        Intent intent = new Intent().putExtra("token", token).putExtra("fb_transaction_id", "FB1")
                .putExtra("DATA", "{\"offer_type\":\"bullet\"}");
        LoanDisbursedFinalActivity a = Robolectric.buildActivity(LoanDisbursedFinalActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        // 2 % of 10000 is 200 a month, 600 over three months, and 10600 / 3 = 3533.33, shown after
        // the rupee sign.
        assertEquals("₹3533.33", ((TextView) a.findViewById(R.id.disbursed_amount)).getText().toString()); // the next instalment
        a.findViewById(R.id.disbursed_amount_paybtn).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
    }
}
