package com.telvaza.ui;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** Posts a JSON body to the stand-in server as the signed-in user; returns the answer. */
    public static String post(String path, String json) throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens a transaction for the signed-in user; returns its fb_transaction_id. */
    public static String createTransaction(String productName) throws Exception {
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
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, activity.orders.size());
        assertEquals("Steel bottle", ((MyOrderObj) activity.orders.get(0)).getMyorder_title());
    }
}
