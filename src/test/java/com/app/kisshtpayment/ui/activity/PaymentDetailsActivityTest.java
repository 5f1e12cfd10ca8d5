/*
 * Robolectric tests open the payment details screen from a fixed JSON payload and check the
 * amounts it shows as the membership is added and removed, then follow the benefits link into the
 * insurance screen. The open helper clears the selection flag held on PaymentActivity's companion
 * before every launch, because that flag is static and would otherwise carry one test's choice
 * into the next. The first two tests pass an empty token and never start the stub server, so their
 * totals come only from DATA and the amount extra. The third signs in so the insurance screen can
 * load its content.
 */
package com.app.kisshtpayment.ui.activity;

import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The payment breakdown with the Priority Shield membership, and the insurance benefits it leads to. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsActivityTest {
    /**
     * One loan with one pending repayment of 1000.0 and one pending due of 50.0, which the screen
     * shows as the amount and late fee rows; the 1050.0 passed as the amount extra is their sum.
     * The membership block's pm_amount 99.0 and insurance_amount 20.0 are what adding the
     * membership puts on top.
     */
    private static final String DATA = "{\"loans\":[{\"repayments\":[{\"pending_amount\":1000.0}],\"dues\":[{\"pending_amount\":50.0}]}],"
            + "\"priority_membership\":{\"pm_amount\":99.0,\"additional_percent_display\":20.0,\"insurance_amount\":20.0,\"insurance_enabled\":true}}";

    private PaymentDetailsActivity open(String token) {
        PaymentActivity.Companion.setPmfSelected(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDetailsActivity.class)
                .putExtra("data", DATA).putExtra("amount", 1050.0).putExtra("token", token);
        // setup() runs the activity through create, start and resume, so its views exist and can
        // be clicked when it is returned.
        return Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addingPriorityShieldAddsItsFeeAndCoverToTheTotal() {
        PaymentDetailsActivity activity = open("");
        assertEquals("₹1000.0", text(activity, R.id.amount_tv));
        assertEquals("₹50.0", text(activity, R.id.late_fees_tv));
        assertEquals("₹1050.0", text(activity, R.id.total_tv));

        activity.findViewById(R.id.add_tv).performClick();
        // 1050.0 + 99.0 + 20.0 = 1169.0, so both the fee and the cover have been added, not the
        // fee alone.
        assertEquals("₹1169.0", text(activity, R.id.total_tv));
        assertTrue(PaymentActivity.Companion.isPmfSelected());
    }

    /** Removing asks first: the activity's remove only opens the sheet, and the sheet's remove takes the fee off. */
    @Test
    public void removingPriorityShieldAsksFirstAndTheSheetsRemoveTakesTheFeeOff() {
        PaymentDetailsActivity activity = open("");
        activity.findViewById(R.id.add_tv).performClick();
        activity.findViewById(R.id.remove_tv).performClick();
        assertEquals("₹1169.0", text(activity, R.id.total_tv));
        // A second tap on the activity's remove still leaves 1169.0, so tapping there again does
        // not take the fee off either.
        activity.findViewById(R.id.remove_tv).performClick();
        assertEquals("₹1169.0", text(activity, R.id.total_tv));

        // getLatestDialog returns the most recently shown dialog, the confirmation sheet. Its
        // remove_tv shares the id with the activity's own button, so the lookup must go through
        // the dialog and not the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_tv).performClick();
        assertEquals("₹1050.0", text(activity, R.id.total_tv));
        assertFalse(PaymentActivity.Companion.isPmfSelected());
    }

    @Test
    public void knowMoreOpensTheCoversBenefitsFromTheServer() {
        StubServer.start();
        // Unlike the other tests, this one signs in and passes the stub server's session token as
        // the screen's token.
        PaymentDetailsActivity activity = open(StubServer.signIn("9876500932"));
        activity.findViewById(R.id.view_benifits_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.insurance_know_more_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceActivity.class.getName(), next.getComponent().getClassName());

        InsuranceActivity insurance = Robolectric.buildActivity(InsuranceActivity.class, next).setup().get();
        // The benefits arrive asynchronously, so waitFor keeps polling until the list's adapter is
        // set before the titles are read.
        waitFor(() -> ((RecyclerView) insurance.findViewById(R.id.body_rv)).getAdapter() != null);
        assertEquals("Terms", text(insurance, R.id.header_title_tv));
        assertEquals("Health cover", text(insurance, R.id.body_title_tv));
    }
}
