/*
 * Builds the insurance-details screen from an offer JSON and an insurance JSON passed as intent
 * extras. It then reads three labels back: the product value, the add-on title and the tenure
 * label with its footnote marks.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.AppUtils;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewDetailsInsuranceActivityTest {

    @Test
    public void aBulletOfferWithInsuranceShowsItsAmountsAndMovesTheFootnotesOneStar() {
        // A bullet offer with a product value of 50000 and two scheduled instalments; of these
        // fields only product_value is checked directly below.
        String offer = "{\"offer_type\":\"bullet\",\"product_value\":50000,\"processing_fee\":{\"pf_original_amt\":1000},"
                + "\"display_screen_data\":[],\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000},"
                + "{\"emi_date\":\"2029-01-15\",\"emi_amount\":25000}]}";
        // Only the first add-on's title is asserted; note1 is supplied but not read back.
        String insurance = "{\"addons\":[{\"title\":\"Health package\",\"note1\":\"Covers hospital stays\"}]}";
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("insurance_object", insurance);
        ViewDetailsInsuranceActivity a = Robolectric.buildActivity(ViewDetailsInsuranceActivity.class, intent).setup().get();

        // The expected text is produced by the same AppUtils.formatCurrency the screen is checked
        // against, so the assert does not depend on the currency format.
        assertEquals(AppUtils.formatCurrency(50000.0), ((TextView) a.findViewById(R.id.tv_product_value)).getText().toString());
        assertEquals("Health package", ((TextView) a.findViewById(R.id.tv_insurance_name)).getText().toString());
        // With an insurance add-on supplied, the tenure label carries three stars as its footnote
        // marker.
        assertEquals("Tenure***", ((TextView) a.findViewById(R.id.tv_tenure_label)).getText().toString());
    }
}
