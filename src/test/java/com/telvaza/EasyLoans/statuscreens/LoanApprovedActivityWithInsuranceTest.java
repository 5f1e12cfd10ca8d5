/*
 * Checks that on the offer screen with the health package, tapping the package card opens the
 * package page with the URL from the insurance data. The offer carries a package amount in its
 * fee, the insurance extra has one add-on with a page URL, and the new-insurance flag is on. The
 * test waits two seconds before the tap.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvaza.EasyLoans.insurance.WhyHealthPackageActivity;
import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The offer with a health package: its card opens the package's page. */
@RunWith(RobolectricTestRunner.class)
public class LoanApprovedActivityWithInsuranceTest {

    @Test
    public void theHealthPackageCardOpensItsPage() throws Exception {
        StubServer.start();
        String offer = "{\"offer_type\":\"bullet\",\"product_value\":50000,\"display_screen_data\":[],"
                + "\"processing_fee\":{\"pf_original_amt\":1000,\"health_suraksha_package_amount\":499},"
                + "\"emi_schedule\":[{\"emi_date\":\"2027-01-15\",\"emi_amount\":26000},{\"emi_date\":\"2029-01-15\",\"emi_amount\":25000}]}";
        // The first add-on's url is the value expected to arrive as the page's URL extra, so the
        // card takes it from addon_data.
        String insurance = "{\"addon_data\":[{\"url\":\"http://127.0.0.1/why-health-package\",\"heading\":\"Health package\",\"description\":\"Hospital cover\"}]}";
        Intent intent = new Intent().putExtra("DATA", offer).putExtra("insurance_object", insurance)
                .putExtra("token", StubServer.signIn("9876500030")).putExtra("is_new_health_insurance_enabled", true);
        LoanApprovedActivityWithInsurance a = Robolectric.buildActivity(LoanApprovedActivityWithInsurance.class, intent).setup().get();
        // A fixed two seconds, 20 rounds of 100 ms, for the stub server's replies to be handled
        // before the card is tapped.
        for (int i = 0; i < 20; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        a.findViewById(R.id.insurance_cardview).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WhyHealthPackageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/why-health-package", page.getStringExtra("URL"));
    }
}
