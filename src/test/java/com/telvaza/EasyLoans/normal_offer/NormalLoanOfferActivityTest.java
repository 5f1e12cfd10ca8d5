/*
 * Opens the normal offer screen with a fee, one instalment, an empty add-on list and a token. It
 * taps the bank button with no bank chosen and checks that the newest dialog's message is the
 * add-bank-details text.
 */
package com.telvaza.EasyLoans.normal_offer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The normal offer: going on before a payout bank is chosen asks for the bank first. */
@RunWith(RobolectricTestRunner.class)
public class NormalLoanOfferActivityTest {

    @Test
    public void goingOnWithoutABankAsksForIt() {
        String offer = "{\"offer_type\":\"normal\",\"processing_fee\":{\"amount\":1000},\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000}]}";
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("insurance_object", "{\"addons\":[]}").putExtra("token", "t");
        NormalLoanOfferActivity a = Robolectric.buildActivity(NormalLoanOfferActivity.class, intent).setup().get();

        // No bank has been picked, so this tap must raise the prompt instead of moving on.
        a.findViewById(R.id.button_add_bank_details).performClick();
        // android.R.id.message is the message view of a standard alert dialog, so the prompt is
        // expected to be built as one.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.add_bank_details), message.getText().toString());
    }
}
