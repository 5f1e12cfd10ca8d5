/*
 * Opens the offer-details screen with a FRANCHISEE-channel transaction, then checks the heading
 * and which of the two detail panels is visible.
 */
package com.telvaza.cafaoffers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.model.ActionDetailsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaFaOfferDetailsActivityTest {

    /** A franchisee transaction shows the instant-loan summary; any other channel the product loan. */
    @Test
    public void aFranchiseeTransactionShowsTheInstantLoan() {
        // Channel is the only field the asserts below depend on.
        ActionDetailsModel.Data.Transaction transaction = new ActionDetailsModel.Data.Transaction();
        transaction.setChannel("FRANCHISEE");
        transaction.setLoanAmount(25000.0);
        transaction.setTotalPayment(27000.0);
        // The transaction goes in as the data extra; the loan amount of 25000 and total payment of
        // 27000 are set but not asserted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaFaOfferDetailsActivity.class).putExtra("data", transaction);
        CaFaOfferDetailsActivity activity = Robolectric.buildActivity(CaFaOfferDetailsActivity.class, intent).setup().get();
        assertEquals("Great! Instant loan has been approved of", ((TextView) activity.findViewById(R.id.heading_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instant_loan_details).getVisibility());
        // The product-loan panel is hidden, so only the instant-loan summary shows.
        assertEquals(View.GONE, activity.findViewById(R.id.product_loan_details).getVisibility());
    }
}
