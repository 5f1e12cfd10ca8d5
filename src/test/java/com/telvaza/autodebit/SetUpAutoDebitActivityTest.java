/*
 * Runs the auto-debit setup screen against StubServer. The first test creates a bank account on
 * the server through PaymentActivityTest.call and hands its reference to the screen. It then picks
 * net banking, marks the resulting NACH reference paid, rebuilds the screen from saved state and
 * delivers the bank page's result, expecting an approved mandate. The second test passes a
 * reference the server does not hold and expects a refusal toast with the screen still open. In
 * both, the account's eligibility flags decide which method buttons show.
 */
package com.telvaza.autodebit;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.telvaza.EasyLoans.model.SaveBankModel;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.OrderJobsTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetUpAutoDebitActivityTest {

    /**
     * The bank step hands it the saved account; the one method the screen offers creates a mandate and opens the bank's page
     * for it; back from the page (the screen recreated from its saved state meanwhile), the bank's confirmation approves
     * the mandate and the screen returns it approved.
     */
    @Test
    public void theOfferedMethodOpensTheMandatePageAndTheBanksConfirmationApprovesIt() throws Exception {
        Screens.signIn("9876500031");
        // Screens.signIn sets up the app's session; StubServer.signIn returns a token, which is
        // stored as the transaction-workflow token.
        String token = StubServer.signIn("9876500031");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(token);
        // The server creates the account and returns its reference under data.bank_account; this
        // reference is the one put on the account handed to the screen.
        String reference = new JSONObject(call(token, "POST", "/api/v1/transactions/users/bank-accounts",
                "{\"bank_account_no\":\"123456789012\",\"bank_branch_ifsc\":\"HDFC0001234\"}"))
                .getJSONObject("data").getJSONObject("bank_account").getString("user_bank_reference_number");
        SaveBankModel.DataBean.BankAccountBean account = new SaveBankModel.DataBean.BankAccountBean();
        account.setUserBankReferenceNumber(reference);
        account.setBankName("HDFC Bank");
        account.setEnachType("optional");
        account.setNetBankingEligible("YES");
        account.setDebitCardEligible("NO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUpAutoDebitActivity.class).putExtra("data", account);
        ActivityController<SetUpAutoDebitActivity> controller = Robolectric.buildActivity(SetUpAutoDebitActivity.class, intent).setup();
        SetUpAutoDebitActivity activity = controller.get();
        // With debit card NO and net banking YES, only the net banking method shows; skip is
        // visible for this optional e-NACH account.
        assertEquals(View.GONE, activity.findViewById(R.id.debitcard_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.netbanking_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip_tv).getVisibility());

        activity.findViewById(R.id.netbanking_tv).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals("com.telvaza.ui.enach.KAutoDebitWebviewActivity", next.getComponent().getClassName());
        // The web page is started with the mandate reference created on the server, which begins
        // with NACH.
        assertTrue(next.getStringExtra("nach_ref_no").startsWith("NACH"));

        // The reference is marked paid before the result arrives, so the confirmation that follows
        // finds the mandate paid.
        StubServer.markPaid(next.getStringExtra("nach_ref_no"));
        Bundle saved = new Bundle();   // the system ends the app while the bank's page is open
        controller.saveInstanceState(saved);
        // The rebuilt instance gets the original intent plus the saved bundle and must still know
        // the pending mandate.
        activity = Robolectric.buildActivity(SetUpAutoDebitActivity.class, intent).setup(saved).get();
        // The started intent is also passed back as the result data.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, next);
        // The approval does not finish the screen at once, so the test waits until it is finishing
        // before reading the result.
        OrderJobsTest.waitUntil(activity::isFinishing);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isNachApproved", false));
    }

    /** An account the server does not hold gets the server's refusal as a message, and the screen stays. */
    @Test
    public void anUnknownAccountIsRefused() throws Exception {
        Screens.signIn("9876500035");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(StubServer.signIn("9876500035"));
        SaveBankModel.DataBean.BankAccountBean account = new SaveBankModel.DataBean.BankAccountBean();
        // A reference the server never issued.
        account.setUserBankReferenceNumber("BK0");
        // Only debit card is eligible, so net banking stays hidden.
        account.setDebitCardEligible("YES");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUpAutoDebitActivity.class).putExtra("data", account);
        SetUpAutoDebitActivity activity = Robolectric.buildActivity(SetUpAutoDebitActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.netbanking_tv).getVisibility());
        activity.findViewById(R.id.debitcard_tv).performClick();
        // Polls for up to 200 rounds, each running the main looper for 100 ms and sleeping 20 ms
        // so replies from other threads can be posted.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("Bank account not found", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open for another try.
        assertEquals(false, activity.isFinishing());
    }
}
