/*
 * Robolectric tests for two alternative offer screens, each opened with an intent built the way
 * the offer check builds it. fromOfferCheck signs in, opens an order on the server for its
 * transaction token, and packs that token into the extras together with the offer JSON (with its
 * offer type filled in), an insurance addon and the two transaction ids. chooseBankAndAccept then
 * drives the steps both screens share: it waits for the payout options, taps the no-bank row,
 * answers the bank chooser with an account, ticks the terms and taps next. It returns the intent
 * for the transfer screen. Each test checks what its own screen shows, then checks that its extras
 * reach that transfer intent unchanged.
 */
package com.telvaza.newtransactionflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.newtransactionflow.activity.LoanApprovedActivityWithInsuranceNew;
import com.telvaza.newtransactionflow.activity.OfferActivityFastCashNew;
import com.telvaza.newtransactionflow.activity.TransferringMoneyActivityNew;
import com.telvaza.testing.Screens;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The offer check's two other offer screens (flexible offer, offer with a health package), opened with the extras
 * ProgressActivityFastCashNTWF hands them: the chosen payout account and the accepted terms lead on to the transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCashOfferScreensTest {

    /**
     * Format string for the offer JSON; its single %s takes the offer type. The disbursement of
     * 14700 is the product value of 15000 less the processing fee of 300, and the schedule holds
     * two instalments.
     */
    private static final String OFFER = "{\"offer_type\":\"%s\",\"product_value\":15000,\"disbursement_amount\":14700,"
            + "\"display_screen_data\":[],\"processing_fee\":{\"amount\":300,\"pf_original_amt\":300},"
            + "\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":7800},{\"emi_date\":\"2027-02-15\",\"emi_amount\":7500}]}";
    /**
     * The result the bank chooser hands back under DATA; the helper below checks that its bank
     * name appears on the offer screen.
     */
    private static final String BANK = "{\"bank_account_no\":\"123456789012\",\"bank_name\":\"HDFC Bank\"}";

    /** Signs in and opens an order as the basic-details step does; returns the intent the offer check sends. */
    private static Intent fromOfferCheck(Class<?> screen, String offerType, String mobile) throws Exception {
        // Signing in must come first, because openOrder reads the session token from
        // WelcomePreferences to authorise its create call.
        Screens.signIn(mobile);
        // openOrder also stores the returned token as the transaction-workflow token, so the
        // screen and the intent carry the same value.
        String token = NewTransactionFlowTest.openOrder("15000");
        // The transaction_id of "42" set here is what chooseBankAndAccept later expects to find on
        // the chooser's intent.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DATA", String.format(OFFER, offerType))
                .putExtra("insurance_object", "{\"addon_data\":[{\"heading\":\"Health package\",\"description\":\"Hospital cover\"}]}")
                .putExtra("token", token).putExtra("fb_transaction_id", "FB1").putExtra("transaction_id", "42");
    }

    /** Waits for the payout options, picks a bank account through the chooser, accepts the terms and goes on. */
    private static Intent chooseBankAndAccept(Activity offer) throws Exception {
        // The returned intent is discarded; the call only makes the no-bank tap below happen after
        // the screen's load has settled.
        Screens.nextStarted(offer);   // the disbursal types arrive (and the tap guard's second passes)
        offer.findViewById(R.id.no_bank_ll).performClick();
        // Robolectric removes the intent from its queue as it returns it, so the later
        // getNextStartedActivity sees only the transfer.
        Intent choice = shadowOf(offer).getNextStartedActivity();
        assertEquals(SelectAddBankOption.class.getName(), choice.getComponent().getClassName());
        assertEquals("42", choice.getStringExtra("transaction_id"));
        // Replies through the same intent that was started, so the screen receives it as the
        // answer to its own request, with BANK as DATA.
        shadowOf(offer).receiveResult(choice, Activity.RESULT_OK, new Intent().putExtra("DATA", BANK));
        // The bank name is shown only once the result has been handled, which proves the chooser's
        // answer was read.
        assertEquals("HDFC Bank", ((TextView) offer.findViewById(R.id.bank_name_tv)).getText().toString());
        ((CheckBox) offer.findViewById(R.id.tc_checkbox)).setChecked(true);
        // The terms box is ticked first, so this tap is expected to start the transfer rather than
        // stop on the checkbox.
        offer.findViewById(R.id.next_button).performClick();
        Intent transfer = shadowOf(offer).getNextStartedActivity();
        assertEquals(TransferringMoneyActivityNew.class.getName(), transfer.getComponent().getClassName());
        return transfer;
    }

    @Test
    public void flexibleOfferShowsTheAmountAndHandsItOnWithTheChosenBank() throws Exception {
        // The "flexible" offer type fills the %s in OFFER.
        Intent intent = fromOfferCheck(OfferActivityFastCashNew.class, "flexible", "9000001605");
        OfferActivityFastCashNew offer = Robolectric.buildActivity(OfferActivityFastCashNew.class, intent).setup().get();
        // The headline amount is the product value of 15000 passed through
        // AppUtils.formatCurrency, not the disbursement of 14700.
        assertEquals(AppUtils.formatCurrency(15000.0), offer.loanAmountText.getText().toString());
        Intent transfer = chooseBankAndAccept(offer);
        // The whole offer JSON and the token are handed on to the transfer exactly as received.
        assertEquals(intent.getStringExtra("DATA"), transfer.getStringExtra("DATA"));
        assertEquals(intent.getStringExtra("token"), transfer.getStringExtra("token"));
    }

    @Test
    public void healthPackageOfferShowsThePackageAndHandsItOnToTheTransfer() throws Exception {
        // This screen is fed the "bullet" offer type together with the same insurance extra.
        Intent intent = fromOfferCheck(LoanApprovedActivityWithInsuranceNew.class, "bullet", "9000001606");
        LoanApprovedActivityWithInsuranceNew offer =
                Robolectric.buildActivity(LoanApprovedActivityWithInsuranceNew.class, intent).setup().get();
        // The heading comes from the first entry of addon_data in the insurance_object extra.
        assertEquals("Health package", ((TextView) offer.findViewById(R.id.insureance_heading)).getText().toString());
        Intent transfer = chooseBankAndAccept(offer);
        // Both the insurance JSON and the fb_transaction_id of "FB1" are carried on to the
        // transfer.
        assertEquals(intent.getStringExtra("insurance_object"), transfer.getStringExtra("insurance_object"));
        assertEquals("FB1", transfer.getStringExtra("fb_transaction_id"));
    }
}
