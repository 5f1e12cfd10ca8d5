/*
 * Calls the bridge object a bill page's web view uses, on a plain activity, and checks the intents
 * it starts. initiatePayment opens PaymentActivity with the order details and the category given
 * at construction, then finishes the page. unload returns to MainActivity with "comeFromNative"
 * set to "Yes".
 */
package com.telvaza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {

    @Test
    public void theBillPageStartsThePaymentAndLeavesForTheHome() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebAppInterface android = new WebAppInterface(page, "Electricity");
        android.initiatePayment("BILL1", "biller@upi", "750.0", "http://127.0.0.1/done", "May bill");
        Intent payment = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The five extras are joined with spaces into one string, so a single assertion shows any
        // mismatch. "from" is expected to be "setu", and the category comes from the constructor,
        // not from this call.
        assertEquals("setu BILL1 750.0 Electricity http://127.0.0.1/done", payment.getStringExtra("from") + " " + payment.getStringExtra("orderId")
                + " " + payment.getStringExtra("amount") + " " + payment.getStringExtra("category") + " " + payment.getStringExtra("callback"));
        assertTrue(page.isFinishing());

        // getNextStartedActivity already consumed the payment intent, so the next one read is the
        // start made by unload.
        android.unload();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
    }
}
