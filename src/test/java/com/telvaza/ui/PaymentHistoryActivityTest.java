/*
 * Robolectric test of PaymentHistoryActivity: a user with no payments sees the empty view, then
 * one row once a payment is initiated and marked paid on StubServer. The test signs in through
 * StubServer directly and stores the token in WelcomePreferences, from which the screen reads it.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {

    /**
     * Two separate activities are built, one before the payment and one after, so each loads the
     * server's state once.
     */
    @Test
    public void showsTheUsersPaidPaymentsOrTheEmptyView() throws Exception {
        StubServer.start();
        // Reset runs before the sign-in, so this mobile starts with no payments and the first
        // screen shows the empty view.
        StubServer.reset();
        String token = StubServer.signIn("9876543210");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(token);

        PaymentHistoryActivity empty = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        String reference = new JSONObject(call(token, "POST", "/api/v1/payments/initiate", "{\"payment_amount\":500}"))
                .getJSONObject("data").getJSONObject("payment").getString("payment_reference_number");
        StubServer.markPaid(reference);
        PaymentHistoryActivity activity = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_payment_history);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measured and laid out so the list creates its first row view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The first row shows the reference number of the one paid payment.
        assertEquals(reference, ((TextView) list.getChildAt(0).findViewById(R.id.tv_payment_reference)).getText().toString());
    }
}
