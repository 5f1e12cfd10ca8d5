/*
 * Builds the payment result screen with IS_PAYMENT_SUCCESS set to true and checks that it shows
 * the payment_success text; it then presses back and inspects the intent that starts.
 */
package com.telvaza.laterpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.laterpay.activity.PaymentSuccessFailCommonActivity;
import com.telvaza.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessFailCommonActivityTest {

    /** The result of a payment is told by the flag it is opened with; back leads home, with the task cleared. */
    @Test
    public void showsThePaymentResultAndBackLeadsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessFailCommonActivity.class)
                .putExtra("IS_PAYMENT_SUCCESS", true);
        PaymentSuccessFailCommonActivity result = Robolectric.buildActivity(PaymentSuccessFailCommonActivity.class, intent).setup().get();
        assertEquals(result.getString(R.string.payment_success), ((TextView) result.findViewById(R.id.tvPayResponse)).getText().toString());
        // onBackPressed is called directly, as the system back key would call it.
        result.onBackPressed();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking the flags leaves only the CLEAR_TASK bit, so the check holds whatever other
        // flags the home intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
