/*
 * Two tests of the flexible offer screen. The first waits two seconds after setup, taps the
 * no-bank row, answers the started picker with a bank result, ticks the terms and taps next. It
 * expects the transfer screen with the offer string unchanged. The second opens an offer with an
 * initiation fee and checks, with no wait, that the fee row is visible and shows the amount.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The flexible offer: a bank from the picker and accepted terms send the money for the offer. */
@RunWith(RobolectricTestRunner.class)
public class OfferActivityFastCashTest {

    @Test
    public void aChosenBankAndAcceptedTermsStartTheTransfer() throws Exception {
        StubServer.start();
        String offer = "{\"offer_type\":\"flexible\",\"product_value\":50000,\"disbursement_amount\":49000,\"display_screen_data\":[],"
                + "\"processing_fee\":{\"pf_original_amt\":1000},\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000},"
                + "{\"emi_date\":\"2027-02-15\",\"emi_amount\":25000}]}";
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("token", StubServer.signIn("9876500029")).putExtra("fb_transaction_id", "FB1");
        OfferActivityFastCash a = Robolectric.buildActivity(OfferActivityFastCash.class, intent).setup().get();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        a.findViewById(R.id.no_bank_ll).performClick();
        // The picker intent is read and answered in one step; neither the picker's class nor the
        // shown bank name is checked here.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("DATA", "{\"bank_account_no\":\"123456789012\",\"bank_name\":\"HDFC Bank\",\"logo\":\"\"}"));
        ((CheckBox) a.findViewById(R.id.tc_checkbox)).setChecked(true);
        a.findViewById(R.id.next_button).performClick();

        // Read right after the click, so the start must happen inside the click handler.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransferingMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(offer, next.getStringExtra("DATA"));
    }

    @Test
    public void aPositiveInitiationFeeIsShown() throws Exception {
        StubServer.start();
        // The 48800 disbursed is 50000 less the 1000 fee and the 200 initiation amount.
        String offer = "{\"offer_type\":\"flexible\",\"product_value\":50000,\"disbursement_amount\":48800,"
                + "\"processing_fee\":{\"pf_original_amt\":1000,\"initiation_amt\":200},\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000},"
                + "{\"emi_date\":\"2027-02-15\",\"emi_amount\":25000}]}";
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("token", StubServer.signIn("9876508403")).putExtra("fb_transaction_id", "FB1");
        OfferActivityFastCash a = Robolectric.buildActivity(OfferActivityFastCash.class, intent).setup().get();

        // Checked straight after setup with no wait, so the row is filled from the intent's offer
        // while the screen is created.
        assertEquals(View.VISIBLE, a.findViewById(R.id.init_fee_ll).getVisibility()); // in the offer's details
        // contains rather than equals, so any currency formatting around 200 still passes.
        assertTrue(((TextView) a.findViewById(R.id.init_fee_tv)).getText().toString().contains("200"));
    }
}
