/*
 * Robolectric tests of the loan list screen against StubServer. signInWithALoan, also used by
 * LoanDocumentsTest, uses the signed-in user's token to drive the loan steps on the server so that
 * a loan exists before MyLoanActivity starts. The tests wait for the list fragment's adapter, then
 * read its rows and the static LoanDetailListModel.users list. The later tests pause and resume
 * the same ActivityController to make the screen load again after the server's state has changed.
 * The payment test takes the Intent from Pay EMI into PaymentActivity and marks its UPI
 * transaction paid on the server.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.PaymentActivityTest;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyLoanActivityTest {

    /** Signs this user in with one disbursed loan of 2000 over two EMIs of 1040, made through the loan steps on the server. */
    static void signInWithALoan(String mobile) throws Exception {
        Screens.signIn(mobile);
        // The token is read back from WelcomePreferences after Screens.signIn, so the server calls
        // below act for the same user the screens will load.
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        // The four calls run in the order the loan steps take: a FASTCASH voucher, an amount of
        // 2000 over a tenure of 2, a bank account, then ca_to_fa.
        call(token, "POST", "/api/v1/transactions/vouchers/create", "{\"product_name\":\"FASTCASH\"}");
        call(token, "PUT", "/api/v1/transactions", "{\"product_value\":2000,\"tenure\":2}");
        call(token, "POST", "/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\"}");
        call(token, "POST", "/merchantapi/v3/ca_to_fa", "{}");
    }

    /** The loan list shows the user's disbursed loan, with its EMI schedule, from the server. */
    @Test
    public void listsTheUsersLoanWithItsSchedule() throws Exception {
        signInWithALoan("9876500091");

        MyLoanActivity activity = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.telvaza.R.id.loan_list_fragment);
        // Polls up to 200 times. Each round advances the main looper's clock by 100 ms and sleeps
        // 20 ms of real time, so work off the main thread can finish; that allows about 20 s of
        // looper time.
        for (int i = 0; i < 200 && list.loanListAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One loan was made, so the list has one group.
        assertEquals(1, list.loanListAdapter.getGroupCount());
        assertEquals("FASTCASH", LoanDetailListModel.users.get(0).getProductName());
    }

    /** A refresh that finds no loans shows the empty state; once a loan is made, the next refresh shows the list again. */
    @Test
    public void aLoanMadeAfterAnEmptyListIsShownOnTheNextRefresh() throws Exception {
        Screens.signIn("9876500095");
        ActivityController<MyLoanActivity> screen = Robolectric.buildActivity(MyLoanActivity.class).setup();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.loan_list_fragment);
        waitFor(() -> list.loanListAdapter != null);
        // With no loans the fragment still creates its adapter, but it hides the expandable list.
        assertEquals(View.GONE, list.expandableListView.getVisibility());
        // Using the same mobile makes the loan for the user the screen already shows.
        signInWithALoan("9876500095");
        // Pausing and resuming the same controller makes the existing list reload, rather than
        // building a new activity.
        screen.pause().resume();
        waitFor(() -> list.loanListAdapter.getGroupCount() == 1);
        assertEquals(View.VISIBLE, list.expandableListView.getVisibility());
    }

    /** Pay EMI lists the EMIs with what is pending on each due one and opens the payment screen with the overdue EMIs; once that
     *  payment is paid, the list's dues are lower and the closed loan offers its NOC. */
    @Test
    public void payEmiPaysTheDueAndTheListShowsTheLowerDues() throws Exception {
        signInWithALoan("9876500092");
        // The test endpoint ages the loan by the days query parameter before the screen loads, so
        // the dues shown are overdue ones.
        call(new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken(), "POST", "/__test__/loan-age?days=65", "{}");   // both EMIs overdue
        // Google Pay is installed before the payment screen is built, so tapGooglePay can find it
        // there.
        PaymentActivityTest.installGooglePay();
        ActivityController<MyLoanActivity> screen = Robolectric.buildActivity(MyLoanActivity.class).setup();
        MyLoanActivity activity = screen.get();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.loan_list_fragment);
        waitFor(() -> list.loanListAdapter != null);
        list.loanListAdapter.getGroupView(0, false, null, list.expandableListView).findViewById(R.id.payment_textview).performClick();
        RecyclerView emis = ShadowDialog.getLatestDialog().findViewById(R.id.rvRecyclerView);
        // Measured and laid out as in LoanDocumentsTest, so the dialog's rows exist.
        emis.measure(0, 0);
        emis.layout(0, 0, 1000, 2000);
        // Row 1 is the second EMI; its pending dues are one EMI of 1040, shown as a double.
        assertEquals("1040.0", ((TextView) emis.getChildAt(1).findViewById(R.id.lbl_dues_amount)).getText().toString());
        emis.getChildAt(0).findViewById(R.id.lbl_pay).performClick();
        // getNextStartedActivity returns the Intent without launching it, so the test builds
        // PaymentActivity from it itself.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitFor(() -> payment.findViewById(R.id.payment_upi_apps_card) != null);
        // The overdue total is both EMIs together: 2 × 1040 = 2080, shown with two decimals.
        assertEquals("₹ 2080.00", ((TextView) payment.findViewById(R.id.payment_loan_total_outstanding_amount)).getText().toString());
        // The label is three string resources joined by single spaces, so the test reads them from
        // the same resources.
        assertEquals(payment.getString(R.string.txt_total) + " " + payment.getString(R.string.overdue) + " " + payment.getString(R.string.txt_amount),
                ((TextView) payment.findViewById(R.id.payment_loan_total_outstanding_radio_btn)).getText().toString());
        Intent upi = PaymentActivityTest.tapGooglePay(payment);
        // The UPI Intent's data URI carries the payment reference in its tr query parameter; once
        // that reference is marked paid, the server reports the payment as paid.
        StubServer.markPaid(Uri.parse(upi.getDataString()).getQueryParameter("tr"));

        screen.pause().resume(); // back from the payment, the list is loaded again
        // Waiting on the static model's pending dues, rather than a fixed delay, makes sure the
        // reloaded list has arrived.
        waitFor(() -> "0.0".equals(LoanDetailListModel.users.get(0).getPending_dues()));
        // The total still to pay is also kept in WelcomePreferences, and it falls to 0.0 with the
        // dues.
        assertEquals("0.0", new WelcomePreferences(activity).getPaymentTotalAmount());
        // The row is rebuilt from the adapter, so it reflects the reloaded, closed loan.
        assertEquals(View.VISIBLE, list.loanListAdapter.getGroupView(0, false, null, list.expandableListView)
                .findViewById(R.id.download_noc_textview).getVisibility());
    }
}
