package com.telvaza.EasyLoans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvaza.EasyLoans.statuscreens.OfferActivityFastCash;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The eligibility check the home hands its offer to: a flexible offer opens the flexible offer screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ProgressActivityFastCashTest {

    @Test
    public void aFlexibleOfferFromTheHomeOpensTheOfferScreen() throws Exception {
        String home = "{\"error_code\":0,\"data\":{\"offer_data\":[{\"offer_type\":\"flexible\",\"product_value\":50000,"
                + "\"processing_fee\":{\"pf_original_amt\":1000}}]}}";
        Intent intent = new Intent().putExtra("token", "t").putExtra("fb_transaction_id", "FB1")
                .putExtra("is_from_home", true).putExtra("data", home);
        ProgressActivityFastCash a = Robolectric.buildActivity(ProgressActivityFastCash.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OfferActivityFastCash.class.getName(), next.getComponent().getClassName());
        assertEquals("flexible", new JSONObject(next.getStringExtra("DATA")).getString("offer_type"));
        assertEquals("FB1", next.getStringExtra("fb_transaction_id"));
    }
}
