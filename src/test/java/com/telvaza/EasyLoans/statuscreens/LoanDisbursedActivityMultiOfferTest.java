/*
 * Two summary screens after money is sent. The first opens the multi-offer screen, coming from the
 * transfer with a bullet offer, and checks the in-process header, the disbursed amount and that
 * next starts the home activity. The second opens the single-offer screen with a flat plan and
 * checks the tenure field.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.AppConstants;
import com.telvaza.AppUtils;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanDisbursedActivityMultiOfferTest {

    @Test
    public void showsTheSentOfferAndGoesHome() {
        String offer = "{\"offer_type\":\"bullet\",\"product_value\":50000,\"disbursement_amount\":49000,"
                + "\"processing_fee\":{\"pf_original_amt\":1000},\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000},"
                + "{\"emi_date\":\"2027-02-15\",\"emi_amount\":25000}]}";
        // fromKey set to transfer is what brings up the in-process header checked below.
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("token", "t").putExtra(AppConstants.fromKey, "transfer");
        LoanDisbursedActivityMultiOffer a = Robolectric.buildActivity(LoanDisbursedActivityMultiOffer.class, intent).setup().get();

        assertEquals(a.getString(R.string.disbursment_in_process), ((TextView) a.findViewById(R.id.header_tv)).getText().toString());
        // The expected text comes from the same AppUtils.formatCurrency, so the test fixes no
        // currency format; 49000 is the offer's disbursement_amount.
        assertEquals(AppUtils.formatCurrency(49000.0), ((TextView) a.findViewById(R.id.disbursal_amount_main_tv)).getText().toString());
        a.findViewById(R.id.next_button).performClick();
        assertEquals("com.telvaza.ui.HomeActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSingleOfferSummaryShowsTheTenureNotTheRepaymentDate() {
        String plan = "{\"product_value\":50000,\"disbursement_amount\":49000,\"processing_fee_original\":1000,\"interest_amount\":\"500\","
                + "\"igst\":180,\"first_emi_date\":\"2027-01-15\",\"tenure_display\":\"2 instalments\",\"total_payment_amount\":50500}";
        LoanDisbursedActivity a = Robolectric.buildActivity(LoanDisbursedActivity.class, new Intent().putExtra("DATA", plan)).setup().get();

        // The plan also has a first_emi_date, so this shows the field is filled from
        // tenure_display and not from that date.
        assertEquals("2 instalments", ((TextView) a.findViewById(R.id.tenure_tv)).getText().toString());
    }
}
