/*
 * Robolectric test that the payment module's alias resolves to MakePaymentActivity, and that the
 * screen renders the JSON in its data extra. The pay button shows while the transaction's
 * payment_status is PENDING, and the no-payment layout shows once it is PAID.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakePaymentActivityTest {

    /**
     * Template for the data extra; its single %s is the payment_status, filled by String.format
     * for each case. The amounts are strings, so the screen shows 1,250.50 and 1000 exactly as
     * given, after a rupee sign and a space.
     */
    private static final String DATA = "{\"payment_amount\":\"1,250.50\",\"payment_request_reason\":\"DOWNPAYMENT_AND_PROCESSING_FEES\","
            + "\"transaction\":{\"payment_status\":\"%s\",\"down_payment_amount\":\"1000\",\"processing_fee\":\"250.50\",\"fb_transaction_id\":\"FB1\"}}";

    /** The payment module's component name opens this screen; it shows the down payment to pay, or no payment once it is paid. */
    @Test
    public void showsTheDownPaymentUnlessItIsPaid() throws Exception {
        Screens.signIn("9876500091");
        // The alias is looked up by component name in the package manager; its targetActivity must
        // be MakePaymentActivity, so starting the alias opens this screen.
        ActivityInfo alias = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.telvaza", "com.telvaza.action.MakePaymentActivity"), 0);
        assertEquals(MakePaymentActivity.class.getName(), alias.targetActivity);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakePaymentActivity.class).putExtra("data", String.format(DATA, "PENDING"));
        MakePaymentActivity activity = Robolectric.buildActivity(MakePaymentActivity.class, intent).setup().get();
        assertEquals("₹ 1,250.50", ((TextView) activity.findViewById(R.id.payment_total_amount)).getText().toString());
        assertEquals("₹ 1000", ((TextView) activity.findViewById(R.id.downpayment_amount)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nopayment).getVisibility());

        // The same Intent is reused: putExtra replaces the data extra, and a second activity is
        // built with PAID as the status.
        intent.putExtra("data", String.format(DATA, "PAID"));
        MakePaymentActivity paid = Robolectric.buildActivity(MakePaymentActivity.class, intent).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_nopayment).getVisibility());
    }
}
