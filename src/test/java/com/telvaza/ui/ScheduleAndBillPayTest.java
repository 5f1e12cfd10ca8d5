/*
 * Covers two screens against StubServer. The pickup schedule screen must show the fee and refuse a
 * submit with no date chosen. Once a date chip and a time chip are picked, it must finish with
 * RESULT_OK, and the server then accepts a reschedule for the same transaction id. The bill
 * payment web screen must load its short_url with a JavaScript bridge named Android, and must
 * claim a upi link that no installed app can open. The snackbar, polling and call helpers come
 * from the payment module's tests.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.clearSnackbar;
import static com.app.kisshtpayment.PaymentActivityTest.snackbar;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.ActionDetailsModel;
import com.telvaza.testing.StubServer;
import com.telvaza.util.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Booking the document pickup, and the bill-payment web page. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAndBillPayTest {

    @Test
    public void aPickupIsBookedForTheChosenDayAndSlot() throws Exception {
        // start brings the server up and reset clears its earlier state, so the sign-in below
        // begins from nothing.
        StubServer.start();
        StubServer.reset();
        String token = StubServer.signIn("9876543210");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(token);
        ActionDetailsModel.Data.EsignSuccessDetails esign = new ActionDetailsModel.Data.EsignSuccessDetails();
        // The e-sign details travel as one extra with only the scheduling status set; the fee 300
        // and the transaction id FB1 go in as separate extras.
        esign.getSchedulingDetails().setSchedulingStatus("PENDING");
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class).putExtra("eSignDetails", esign)
                        .putExtra("schedule_fees", 300).putExtra("fb_transaction_id", "FB1")).setup().get();
        // The status text must begin with the rupee icon followed by 300, the schedule_fees extra.
        assertTrue(((TextView) activity.findViewById(R.id.status_text)).getText().toString().startsWith(activity.getString(R.string.rupees_icon) + "300"));

        // Any snackbar left over is cleared first, so the text read after the submit is the one
        // that this submit raised.
        clearSnackbar(activity.getWindow().getDecorView());
        activity.findViewById(R.id.schedule_submit).performClick();
        assertEquals("Please select date", snackbar(activity.getWindow().getDecorView()));
        ((ChipGroup) activity.findViewById(R.id.date_chips)).getChildAt(0).performClick();
        ((ChipGroup) activity.findViewById(R.id.time_chips)).getChildAt(2).performClick();
        // With the first date chip and the third time chip chosen, the submit books the slot;
        // waitFor polls isFinishing because the booking does not complete within the click.
        activity.findViewById(R.id.schedule_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the appointment the screen booked can now be moved
        call(token, "POST", "/api/v1/schedules/FB1/reschedule", "{\"visit_date\":\"" + java.time.LocalDate.now().plusDays(2) + "\",\"visit_time\":\"09:00:00\"}");
    }

    @Test
    public void theBillPageOpensInTheWebViewWithTheAppBridge() {
        // start returns the server's base URL, so the page address is the server's /bbps/pay path.
        String url = StubServer.start() + "/bbps/pay";
        SetuPaymentWebActivity activity = Robolectric.buildActivity(SetuPaymentWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetuPaymentWebActivity.class).putExtra("short_url", url)
                        .putExtra("category", "electricity")).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // The web view must have loaded exactly the short_url extra and have a WebAppInterface
        // registered under the JavaScript name Android.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebAppInterface);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkNoInstalledAppHandlesKeepsTheBillPage() {
        // Built without extras, so this covers only the web view client, not a page load.
        SetuPaymentWebActivity activity = Robolectric.buildActivity(SetuPaymentWebActivity.class).setup().get();
        // checkActivities(true) makes startActivity throw for an intent that no registered
        // activity resolves, which is the case for this upi link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = activity.findViewById(R.id.web_view);
        // true means the client took the upi link itself instead of letting the web view load it,
        // and the test only passes if the failed launch did not throw out of the client.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?pa=shop@bank&am=10"));
    }
}
