/*
 * Robolectric test of the order list, plus two helpers other tests use to act on StubServer as the
 * signed-in user. post reads the token stored in the KisshtAuth preferences and sends it through
 * PaymentActivityTest.call. createTransaction posts a voucher for a product and returns the id
 * from the server's answer.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.model.MyOrderObj;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** Posts a JSON body to the stand-in server as the signed-in user; returns the answer. */
    public static String post(String path, String json) throws Exception {
        // getString falls back to an empty string when no token is stored, and the request is
        // still sent.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", "");
        return call(token, "POST", path, json);
    }

    /** Opens a transaction for the signed-in user; returns its fb_transaction_id. */
    public static String createTransaction(String productName) throws Exception {
        // The id is read from data.transaction.fbTransactionId; getJSONObject and getString throw
        // JSONException if any level is missing.
        return new JSONObject(post("/api/v1/transactions/vouchers/create", "{\"product_name\":\"" + productName + "\"}"))
                .getJSONObject("data").getJSONObject("transaction").getString("fbTransactionId");
    }

    /** The order list shows the user's transaction from the server, one row per order. */
    @Test
    public void listsTheUsersOrders() throws Exception {
        Screens.signIn("9876500061");
        createTransaction("Steel bottle");

        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMyOrderList);
        // Same polling as in MyLoanActivityTest: up to 200 rounds of 100 ms looper time plus 20 ms
        // of real sleep, until the adapter is set.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // activity.orders is the screen's own list; one transaction was made, so it holds one
        // order, titled with the product name.
        assertEquals(1, activity.orders.size());
        assertEquals("Steel bottle", ((MyOrderObj) activity.orders.get(0)).getMyorder_title());
    }
}
