package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherLoanScreensTest {

    /** Pending until the cycle builds: the loan details tell how to use the gift card, and the down payment screen carries its title. */
    @Test
    public void loanDetailsShowHowToUseTheCardAndTheDownPaymentScreenItsTitle() {
        VoucherViewLoanDetailsActivity details = Robolectric.buildActivity(VoucherViewLoanDetailsActivity.class).setup().get();
        assertEquals(details.getString(R.string.how_to_use_gift_card), ((TextView) details.findViewById(R.id.howToUseTV)).getText().toString());

        VoucherMakeDownPaymentActivity downPayment = Robolectric.buildActivity(VoucherMakeDownPaymentActivity.class).setup().get();
        assertEquals("Make Downpayment", String.valueOf(((Toolbar) downPayment.findViewById(R.id.toolbar)).getTitle()));
    }
}
