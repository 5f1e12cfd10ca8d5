/*
 * Checks the order of the reference form's validation. Submitting with no relation chosen shows a
 * toast asking for one. Once the father tab is picked, an empty family number puts an error on its
 * input layout instead.
 */
package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherReferenceActivityTest {

    /** Pending until the cycle builds: without a relation, then without the family member's number, nothing is sent. */
    @Test
    public void aMissingRelationOrAnEmptyReferenceIsRefused() {
        // The extras are fixed values; only the form's own checks are exercised here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherReferenceActivity.class)
                .putExtra("token", "t").putExtra("fb_transaction_id", "FB1").putExtra("transaction_id", "").putExtra("dob", "1990-01-01");
        VoucherReferenceActivity activity = Robolectric.buildActivity(VoucherReferenceActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_submit_references).performClick();
        assertEquals(activity.getString(R.string.lbl_ref_sel_rel), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tab_father).performClick();
        activity.findViewById(R.id.btn_submit_references).performClick();
        // String.valueOf turns a null error into "null", so a missing error fails the assertion
        // with a readable message rather than a NullPointerException.
        assertEquals(activity.getString(R.string.enter_family_ref_number),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_family_number)).getError()));
    }
}
