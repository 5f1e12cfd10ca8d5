/*
 * Robolectric tests of PaymentActivity opened for an offer: each case passes a from tag and a
 * Gson-parsed offer under offer_details or campaign_details, then checks the amount on that
 * offer's screen and the amount the activity will charge. showsAndPrices waits, through
 * PaymentActivityTest.waitFor, for the payment mode view before reading the charged amount, and an
 * offer whose data lacks its section must close the screen.
 */
package com.app.kisshtpayment;

import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.app.kisshtpayment.model.CollectionCampaignResponse;
import com.app.kisshtpayment.model.LoanRestructureDetailsModel;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.google.gson.Gson;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offer screens that PaymentRestructureActivity, MoratoriumVsSnooze and the home's cards open. */
@RunWith(RobolectricTestRunner.class)
public class OfferPaymentTest {

    /**
     * Starts StubServer and signs in to get the token extra; login_data is an empty JSON object.
     */
    private static PaymentActivity open(String from, String key, Parcelable offer) {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("login_data", "{}").putExtra("token", StubServer.signIn("9876543210"))
                .putExtra("from", from).putExtra(key, offer);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private static void showsAndPrices(String from, String key, Parcelable offer, int amountId, String amount) {
        PaymentActivity activity = open(from, key, offer);
        assertEquals(amount, ((TextView) activity.findViewById(amountId)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.payment_add_upi_card) != null);
        // substring(2) drops the rupee sign and its space, so "₹ 1234.50" gives 1234.5 to compare
        // with getMAmount.
        assertEquals(Double.valueOf(amount.substring(2)), activity.getMAmount());
    }

    /**
     * Both models are handed to open, which takes a Parcelable.
     */
    private static CollectionCampaignResponse campaign(String json) {
        return new Gson().fromJson(json, CollectionCampaignResponse.class);
    }

    private static LoanRestructureDetailsModel restructure(String json) {
        return new Gson().fromJson(json, LoanRestructureDetailsModel.class);
    }

    @Test
    public void offerScreensShowTheirAmountAndItsPaymentModes() {
        // Only the snooze screen shows two decimals; the others show amounts such as "800.0", and
        // each case expects its own format.
        showsAndPrices("snooze", "offer_details", campaign("{\"data\":{\"snooze_details\":{\"total_amount\":1234.5,\"loan_reference_number\":\"LN1\"}}}"),
                R.id.snooze_total_outstanding_amount, "₹ 1234.50");
        // The waiver screen shows after_waive_off_total_payment, not the percentage.
        showsAndPrices("waiver", "offer_details", campaign("{\"data\":{\"dues_waiver\":{\"after_waive_off_total_payment\":800.0,\"dues_waiver_percentage\":50}}}"),
                R.id.dues_waiver_total_outstanding_amount, "₹ 800.0");
        showsAndPrices("restructure", "campaign_details", restructure("{\"data\":{\"restructure_loan\":{\"payment_amount\":600.0,\"is_koino\":false}}}"),
                R.id.restructure_total_outstanding_amount, "₹ 600.0");
        showsAndPrices("emi_holiday", "campaign_details", restructure("{\"data\":{\"emi_holiday_loan\":{\"payment_amount\":450.0}}}"),
                R.id.restructure_total_outstanding_amount, "₹ 450.0");
        showsAndPrices("moratorium", "campaign_details", restructure("{\"data\":{\"moratorium\":{\"payment_amount\":300.0}}}"),
                R.id.moratorium_total_outstanding_amount, "₹ 300.0");
    }

    @Test
    public void anOfferWithoutItsDataClosesTheScreen() {
        // An empty data object lacks the snooze_details or moratorium section, and the screen
        // finishes straight away.
        assertTrue(open("snooze", "offer_details", campaign("{\"data\":{}}")).isFinishing());
        assertTrue(open("moratorium", "campaign_details", restructure("{\"data\":{}}")).isFinishing());
    }
}
