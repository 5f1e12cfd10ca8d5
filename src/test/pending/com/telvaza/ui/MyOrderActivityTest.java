package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.model.MyOrderObj;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** The order list shows the user's transaction from the server, one row per order. */
    @Test
    public void listsTheUsersOrders() throws Exception {
        Screens.signIn("9876500061");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", "");
        HttpURLConnection create = (HttpURLConnection) new URL(StubServer.start() + "/api/v1/transactions/vouchers/create").openConnection();
        create.setRequestMethod("POST");
        create.setDoOutput(true);
        create.setRequestProperty("Authorization", "Bearer " + token);
        create.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = create.getOutputStream()) {
            out.write("{\"product_name\":\"Steel bottle\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, create.getResponseCode());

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
