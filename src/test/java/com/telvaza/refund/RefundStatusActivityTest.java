/*
 * Exercises the refund screens. Two tests create a transaction for a fresh user and deny it
 * through the API, so the refund referenced as RF followed by the order id can be requested, then
 * open the refund request screen. One of them follows the started intent to the status screen, and
 * the other checks that a second request is refused. A third test uses no sign-in and goes from a
 * NEFT row in the refunds list to a status screen showing the bank details.
 */
package com.telvaza.refund;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.ui.MyOrderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RefundStatusActivityTest {

    /**
     * Reads a TextView's text by id as a String. It throws ClassCastException if the view is not a
     * TextView and NullPointerException if no view has that id.
     */
    private static String text(RefundStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A denied order's refund, asked for through the original mode, opens its status as the server updated it. */
    @Test
    public void aRequestedRefundShowsItsStatus() throws Exception {
        Screens.signIn("9876500081");
        String order = MyOrderActivityTest.createTransaction("Steel bottle");
        // The bearer token is read back from the KisshtAuth preferences, with an empty string as
        // the fallback when none is stored.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", "");
        // Denies the transaction with a reason, so the refund requested next belongs to a denied
        // order.
        call(token, "PUT", "/api/v1/transactions/txn-denied", "{\"reason\":\"Out of stock\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestRefundActivity.class)
                .putExtra("refund_reference_number", "RF" + order);
        RequestRefundActivity request = Robolectric.buildActivity(RequestRefundActivity.class, intent).setup().get();
        // Waits until the request screen has loaded its refund model, for up to 200 rounds of 100
        // ms looper time plus a 20 ms sleep. The button is pressed only after that.
        for (int i = 0; i < 200 && request.refundModel == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        request.findViewById(R.id.get_refund_button).performClick();
        Intent next = Screens.nextStarted(request);
        RefundStatusActivity status = Robolectric.buildActivity(RefundStatusActivity.class, next).setup().get();
        // The status screen shows the INITIATED status and the original-mode refund, and for this
        // mode the bank row stays GONE.
        assertEquals("INITIATED", text(status, R.id.status_textview));
        assertEquals("ORIGINAL_MODE_OF_PAYMENT", text(status, R.id.mode_textview));
        assertEquals(View.GONE, status.findViewById(R.id.bank_name_ll).getVisibility());
    }

    /** A refund asked for again is refused by the server: the screen stays and says so, with no success note. */
    @Test
    public void aRefundAskedForAgainIsRefusedAndTheScreenStays() throws Exception {
        Screens.signIn("9876500082");
        String order = MyOrderActivityTest.createTransaction("Steel bottle");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", "");
        call(token, "PUT", "/api/v1/transactions/txn-denied", "{\"reason\":\"Out of stock\"}");
        // A first refund request is made directly through the API with ORIGINAL_MODE_OF_PAYMENT,
        // so the button press below is a repeat.
        call(token, "POST", "/app/api/v1/update_refund",
                "{\"refund_reference_number\":\"RF" + order + "\",\"refund_mode_requested\":\"ORIGINAL_MODE_OF_PAYMENT\"}");

        RequestRefundActivity request = Robolectric.buildActivity(RequestRefundActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RequestRefundActivity.class).putExtra("refund_reference_number", "RF" + order)).setup().get();
        waitFor(() -> request.refundModel != null);
        request.findViewById(R.id.get_refund_button).performClick();
        // Waits until either a dialog appears or the activity begins to finish. The assertions
        // then require the screen not to be finishing and no toast text to exist, so only the
        // dialog outcome passes.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || request.isFinishing());
        assertFalse(request.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** From the refunds list, a refund paid by NEFT shows the bank account it goes to. */
    @Test
    public void aNeftRefundShowsItsBankAccount() {
        // There is no from extra and no sign-in, so the list is built only from the JSON. Its one
        // row has refund_mode neft along with a bank name, an account number and an IFSC code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundListActivity.class)
                .putExtra("refundDetailsJsonArray", "[{\"refund_reference_number\":\"RF2\",\"amount\":\"250\",\"status\":\"INITIATED\","
                        + "\"date\":\"2026-12-01\",\"refund_amount\":\"250\",\"refund_mode\":\"neft\",\"bank_name\":\"State Bank\","
                        + "\"account_number\":\"001234567890\",\"ifsc_code\":\"SBIN0001234\"}]");
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.refund_listview);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.view_textview).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The started intent must exist, because the status screen is built from it.
        assertNotNull(next);
        RefundStatusActivity status = Robolectric.buildActivity(RefundStatusActivity.class, next).setup().get();
        // For a NEFT refund the bank section is VISIBLE and carries the bank name and IFSC code
        // from the list row.
        assertEquals(View.VISIBLE, status.findViewById(R.id.bank_name_ll).getVisibility());
        assertEquals("State Bank", text(status, R.id.bank_name_textview));
        assertEquals("SBIN0001234", text(status, R.id.ifsc_textview));
    }
}
