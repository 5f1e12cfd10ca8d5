/*
 * Runs the auto-debit status screen through the net-banking mandate. A signed-in user's
 * transaction gets a bank account on the server, and the status screen fetches and shows it. Its
 * net-banking button starts the mandate web screen, and that screen's result is handed back by
 * hand. The server marks the mandate paid before the redirect reaches the web client. After a
 * pause and resume, the status screen must finish with RESULT_OK and BANK_DATA.
 */
package com.telvaza.ui.enach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.MyOrderActivityTest;
import com.telvaza.ui.OrderJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KAutoDebitStatusActivityTest {

    /**
     * The mandate screen shows the transaction's bank (account number masked) and a pending e-mandate; net banking opens
     * the bank's page, whose redirect ends it, and once the bank confirmed the mandate the screen returns it approved.
     */
    @Test
    public void aConfirmedEmandateCompletesTheScreen() throws Exception {
        Screens.signIn("9876500081");
        String fb = MyOrderActivityTest.createTransaction("Phone");
        // The 12-digit account number posted here is later shown as xxxxxx334455: six x's, then
        // its last six digits.
        MyOrderActivityTest.post("/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KAutoDebitStatusActivity.class).putExtra("fb_transaction_id", fb);
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later on.
        ActivityController<KAutoDebitStatusActivity> screen = Robolectric.buildActivity(KAutoDebitStatusActivity.class, intent).setup();
        KAutoDebitStatusActivity activity = screen.get();
        TextView bank = activity.findViewById(R.id.txtADSBank);
        // The bank details arrive after setup, so the test waits for the bank field to fill before
        // reading it.
        OrderJobsTest.waitUntil(() -> bank.getText().length() > 0);
        assertEquals("HDFC Bank", bank.getText().toString());
        assertEquals("xxxxxx334455", ((TextView) activity.findViewById(R.id.txtADSBankNo)).getText().toString());
        assertEquals(activity.getString(R.string.lbl_ad_status_pending_title), ((TextView) activity.findViewById(R.id.txtenachTitle)).getText().toString());

        activity.findViewById(R.id.btnADSEnachNet).performClick();
        Intent page = Screens.nextStarted(activity);
        KAutoDebitWebviewActivity web = Robolectric.buildActivity(KAutoDebitWebviewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        String redirect = page.getStringExtra("redirect_url");
        // The mandate is marked paid on the server before the redirect reaches the web view
        // client, so the confirmation is already in place when the status screen checks again.
        StubServer.markPaid(redirect.split("/")[2]);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect));
        // Robolectric does not pass one activity's result to another by itself, so the web
        // screen's result code and intent are delivered to the status screen by hand, together
        // with the intent that started it.
        shadowOf(activity).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Pausing and resuming runs onPause and onResume on the status screen, the point at which
        // it must notice the confirmed mandate.
        screen.pause().resume();
        OrderJobsTest.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("BANK_DATA"));
    }
}
