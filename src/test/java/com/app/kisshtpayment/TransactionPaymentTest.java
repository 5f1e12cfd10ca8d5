/*
 * Robolectric tests of the upfront payments on a purchase on credit. The setup creates a
 * transaction through PaymentActivityTest.call, keeps its fbTransactionId and merchantOrderId, and
 * sets a 3000 value over 3 months. open builds PaymentActivity for that transaction, with 60.0 as
 * the amount and a chosen "from". The tests check the voucher flow's amount and reference. They
 * also follow the retail flow from MediatorActivity through the due screen and
 * MakePaymentActivity, then to PaymentDoneActivity once the payment is marked paid.
 */
package com.app.kisshtpayment;

import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.kisshtpayment.ui.PaymentDoneActivity;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.bridge.MediatorActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.MakePaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Upfront payments of a purchase on credit: the retail down payment and the voucher's fee. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPaymentTest {
    private String token;
    /**
     * The transaction id from the create response; it is passed as fb_transaction_id and expected
     * back as the screen's reference and on MakePaymentActivity.
     */
    private String fb;
    /**
     * The merchant order id that MakePaymentActivity is expected to show.
     */
    private String order;

    private JSONObject call(String method, String path, String json) throws Exception {
        // Parses the reply as JSON; a status other than 200 has already failed the test inside the
        // shared call.
        return new JSONObject(PaymentActivityTest.call(token, method, path, json));
    }

    /** A 3000 purchase whose upfront part is its 60 processing fee. */
    @Before
    public void purchase() throws Exception {
        StubServer.start();
        StubServer.reset();
        token = StubServer.signIn("9876543210");
        // The create reply nests the transaction under data.transaction.
        JSONObject created = call("POST", "/api/v1/transaction/koino/create", "{}").getJSONObject("data").getJSONObject("transaction");
        fb = created.getString("fbTransactionId");
        order = created.getString("merchantOrderId");
        call("PUT", "/api/v1/transactions", "{\"product_value\":3000,\"tenure\":3}");
    }

    private PaymentActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("login_data", "{}").putExtra("token", token).putExtra("from", from)
                .putExtra("fb_transaction_id", fb).putExtra("amount", 60.0);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    @Test
    public void voucherFeeIsPricedForItsTransaction() {
        PaymentActivity activity = open("voucher_product");
        waitFor(() -> activity.findViewById(R.id.payment_add_upi_card) != null);
        assertEquals(Double.valueOf(60.0), activity.getMAmount());
        // For a voucher the reference is the transaction id itself, not a "PAY" payment reference.
        assertEquals(fb, activity.getMLoanRefNum());
    }

    /** The router hands a retail down payment to the module, which shows what is due and, through its link, the order's payment screen; once it is paid, the done screen. */
    @Test
    public void aDownPaymentIsShownDueThenPaidShowsTheDoneScreen() throws Exception {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), MediatorActivity.class).putExtra("product_name", "payments")
                .putExtra("from", "retail").putExtra("fb_transaction_id", fb).putExtra("token", token).putExtra("login_data", "{}");
        // MediatorActivity with product_name "payments" starts the next screen, and that intent is
        // used to build PaymentActivity.
        Intent opened = shadowOf(Robolectric.buildActivity(MediatorActivity.class, route).setup().get()).getNextStartedActivity();
        PaymentActivity due = Robolectric.buildActivity(PaymentActivity.class, opened).setup().get();
        TextView amount = due.findViewById(R.id.down_payment_amount_val);
        waitFor(() -> amount.isShown());
        assertEquals("₹60.0", amount.getText().toString());
        // While the down payment is unpaid, the screen stays open.
        assertFalse(due.isFinishing());
        Screens.signIn("9876543210");
        due.findViewById(R.id.down_payment_amount_details).performClick();
        // The amount details link starts MakePaymentActivity for the order.
        MakePaymentActivity pay = Robolectric.buildActivity(MakePaymentActivity.class, shadowOf(due).getNextStartedActivity()).setup().get();
        assertEquals(order, ((TextView) pay.findViewById(com.telvaza.R.id.merchant_order_id)).getText().toString());
        assertEquals(fb, ((TextView) pay.findViewById(com.telvaza.R.id.fb_transaction_id)).getText().toString());
        assertEquals("₹ 60.0", ((TextView) pay.findViewById(com.telvaza.R.id.processing_fee)).getText().toString());
        // The processing fee and the total are both 60.0, since the fee is the whole upfront part.
        assertEquals("₹ 60.0", ((TextView) pay.findViewById(com.telvaza.R.id.payment_total_amount)).getText().toString());

        // The payment is started on the transaction's own route, with UPI as the gateway, then
        // marked paid.
        String reference = call("POST", "/api/v1/transaction/" + fb + "/payments/initiate", "{\"gateway\":\"UPI\"}")
                .getJSONObject("data").getJSONObject("payment").getString("payment_reference_number");
        StubServer.markPaid(reference);
        PaymentActivity activity = open("retail");
        // A new retail screen opened for the paid transaction finishes by itself and starts
        // PaymentDoneActivity.
        waitFor(activity::isFinishing);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentDoneActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(PaymentDoneActivity.class, done).setup().get().getSupportActionBar() != null);
    }
}
