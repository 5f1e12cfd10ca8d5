/*
 * Checks the order of the purchase form's validation. With an amount of 0, the amount field gets
 * an error. After a valid 500, the missing product name is reported on its own field.
 */
package com.telvaza.voucher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric draw these views with the real Android graphics stack for
 * this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherActivityNewTest {

    /** Pending until the cycle builds: the purchase form asks for an amount above zero, then a product name, before any request. */
    @Test
    public void aZeroAmountThenAMissingProductNameIsRefused() {
        VoucherActivityNew activity = Robolectric.buildActivity(VoucherActivityNew.class).setup().get();
        ((EditText) activity.findViewById(R.id.amount_tv)).setText("0");
        activity.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please enter a valid amount", String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_amount)).getError()));

        ((EditText) activity.findViewById(R.id.amount_tv)).setText("500");
        // The amount is corrected before this click, so the error expected now comes from the next
        // check in order.
        activity.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please enter a Product name", String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_product_name)).getError()));
    }
}
