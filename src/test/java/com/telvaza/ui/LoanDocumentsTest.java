/*
 * Robolectric tests of the links on the first loan row. Each test starts from the state that
 * openTheLoanList builds: StubServer is started and reset, a user with one loan is signed in,
 * MyLoanActivity is started, and the group view of row 0 is built. The tests click a link on that
 * row. They then read the Intent the activity started, or the dialog it showed, and compare its
 * values with the static model lists LoanDetailListModel.users and EmiPaymentsListModel.emi, which
 * are read after the screen has loaded.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.model.EmiPaymentsListModel;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loan list's links: the details of a loan, and the documents, each fetched from the server and opened. */
@RunWith(RobolectricTestRunner.class)
public class LoanDocumentsTest {
    private MyLoanActivity activity;
    /**
     * The first group's collapsed row, inflated straight from the adapter, so its links can be
     * clicked without laying out the whole list.
     */
    private View row;

    @Before
    public void openTheLoanList() throws Exception {
        StubServer.start();
        // Reset runs after start, so the server exists before its data is cleared and the loan
        // made next is the only one listed.
        StubServer.reset();
        MyLoanActivityTest.signInWithALoan("9876500931");
        activity = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.loan_list_fragment);
        // The fragment creates its adapter only once the loan list has arrived, so the group view
        // cannot be built before waitFor sees it.
        waitFor(() -> list.loanListAdapter != null);
        // A null convertView makes the adapter inflate a new row, with the expandable list as its
        // parent.
        row = list.loanListAdapter.getGroupView(0, false, null, list.expandableListView);
    }

    @Test
    public void theWelcomeLetterLinkOpensTheLoansLetter() throws Exception {
        row.findViewById(R.id.tc_textview).performClick();
        // The Intent is only inspected; WebViewPdfActivity is never launched.
        Intent viewer = Screens.nextStarted(activity);
        String loanId = LoanDetailListModel.users.get(0).getLoan_id();
        assertEquals(WebViewPdfActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("welcome_letter", viewer.getStringExtra("pdf_type"));
        assertEquals(loanId, viewer.getStringExtra("id"));
        // Here start() is called for its return value, the server's base URL, so the link must
        // point at this server.
        assertTrue(viewer.getStringExtra("pdfsaveurl").startsWith(StubServer.start() + "/"));
        assertTrue(viewer.getStringExtra("pdfsaveurl").contains(loanId));
        // Fetching the URL checks that the server really serves the file; ISO-8859-1 maps each
        // byte to one char, so the PDF's text markers can be searched with String methods.
        String pdf = new String(new java.net.URL(viewer.getStringExtra("pdfsaveurl")).openStream().readAllBytes(), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("Welcome Letter") && pdf.contains(loanId));   // the link answers the loan's PDF
    }

    @Test
    public void anUnpaidEmisInvoiceLinkOpensThatEmisInvoice() throws Exception {
        row.findViewById(R.id.payment_textview).performClick();
        RecyclerView emis = ShadowDialog.getLatestDialog().findViewById(R.id.rvRecyclerView);
        // The dialog's RecyclerView has no size until it is measured and laid out in a 1000 by
        // 2000 box; without this it creates no child rows and getChildAt returns null.
        emis.measure(0, 0);
        emis.layout(0, 0, 1000, 2000);
        // Child 1 is paired with EmiPaymentsListModel.emi.get(1), which holds only while every row
        // fits in the laid-out height.
        emis.getChildAt(1).findViewById(R.id.lbl_download_invoice).performClick();
        Intent viewer = Screens.nextStarted(activity);
        String repaymentId = EmiPaymentsListModel.emi.get(1).getId();
        assertEquals("invoice", viewer.getStringExtra("pdf_type"));
        assertEquals(repaymentId, viewer.getStringExtra("repayment_id"));
        assertTrue(viewer.getStringExtra("pdfsaveurl").endsWith(repaymentId + ".pdf"));
    }

    @Test
    public void theDetailsLinkShowsTheLoansFigures() {
        row.findViewById(R.id.details_textview).performClick();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        LoanDetailListModel loan = LoanDetailListModel.users.get(0);
        assertEquals(loan.getLoan_id(), ((TextView) details.findViewById(R.id.lbl_loanaccount_no)).getText().toString());
        // The expected text is the loan amount parsed as a double, truncated to int, then
        // formatted by AppUtils.formatRupees; for example a loan_amount of "2000.0" becomes 2000
        // before formatting.
        assertEquals(AppUtils.formatRupees((int) Double.parseDouble(loan.getLoan_amount())),
                ((TextView) details.findViewById(R.id.lbl_principla_outstanding)).getText().toString());
        // The rate is checked against a fixed string, not a model field.
        assertEquals("2.00%", ((TextView) details.findViewById(R.id.lbl_intrestrate)).getText().toString());
    }
}
