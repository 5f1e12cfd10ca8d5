/*
 * Drives the credit line's account screens under Robolectric against the stub server. Each test
 * first makes a spend of 250 with spend, under a mobile number that no other test here uses, so
 * every list below holds exactly that one spend. It then builds the list, statement, detail or
 * owed-amount activity and follows the intents each one starts. The screens answer asynchronously,
 * so waitFor advances the main looper's fake clock and sleeps, in turns, until a condition holds.
 * Expected amounts add the line's 1% fee: 250 plus 2.5 is 252.5.
 */
package com.telvaza.laterpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telvaza.ui.MyOrderActivityTest.post;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.PaymentActivityTest;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.app.kisshtpayment.ui.DetailsActivity;
import com.telvaza.AppConstants;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.data.utils.Status;
import com.telvaza.laterpay.activity.BillDetailsActivity;
import com.telvaza.laterpay.activity.BillHistoryActivity;
import com.telvaza.laterpay.activity.SpendDetailsActivity;
import com.telvaza.laterpay.activity.TransactionDetailActivity;
import com.telvaza.laterpay.activity.TransactionHistoryActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The credit line's account after a spend: its statements, its transactions and their detail, and what is owed. */
@RunWith(RobolectricTestRunner.class)
public class CreditLineAccountTest {

    /** Signs the user in, opens the line and sets its PIN, and pays 250 from it (what the scan-and-pay screens send); the spend's id. */
    private static String spend(String mobile) throws Exception {
        Screens.signIn(mobile);
        // The line is opened and its PIN set before the spend, because completing the spend sends
        // that PIN's hash as transaction_pin_hash.
        post("/api/v1/bnpl/lines/activate", "{}");
        post("/api/v1/users/android/pin/set", "{\"pin_hash\":\"h1234\",\"salt\":\"s1\"}");
        // The initiate answer nests the spend's id under data.transaction.fb_transaction_id; that
        // same id completes the spend and is what the detail screen is expected to show.
        String id = new JSONObject(post("/api/v1/bnpl/transactions/initiate", "{\"product_value\":250,\"sku_description\":\"Corner Shop\"}"))
                .getJSONObject("data").getJSONObject("transaction").getString("fb_transaction_id");
        // The hash matches the one just set, so the spend completes and is later listed as PAID.
        post("/api/v1/bnpl/transactions/complete", "{\"fb_transaction_id\":\"" + id + "\",\"transaction_pin_hash\":\"h1234\"}");
        return id;
    }

    /**
     * Each round moves the main looper 100 ms ahead, running posted and delayed work, then sleeps
     * 20 ms of real time so answers from other threads can be posted; it gives up after 200
     * rounds, which is 20 s of fake time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is tested once more after the loop, so a wait that ran out fails the test
        // here rather than at a later, less clear assertion.
        assertTrue(done.getAsBoolean());
    }

    /** A tap past the rows' guard against repeated taps (one a second, timed from the clock's start). */
    private static void tap(View view) {
        // Without this second the click could fall inside the guard's window and be dropped, and
        // no activity would be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Null means nothing has been posted yet; any status other than LOADING, an error included,
     * counts as an answer.
     */
    private static boolean answered(LiveData<? extends Resource<?>> state) {
        return state.getValue() != null && state.getValue().getStatus() != Status.LOADING;
    }

    /**
     * Both Pay now buttons are expected to open the same payment screen, with the "from" extra set
     * to "BNPL".
     */
    private static void assertOpensBnplPayment(Intent next) {
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BNPL", next.getStringExtra("from"));
    }

    /** The month of a spend is listed; picking it opens that statement with its period, its amount (the spend and its fee), its
     *  spends, and Pay now. */
    @Test
    public void pickedMonthOpensItsStatementWithItsSpends() throws Exception {
        spend("9000000171");
        BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
        RecyclerView months = history.findViewById(R.id.recycleView);
        // One row, since the only spend was made today and so falls in a single month.
        waitFor(() -> months.getChildCount() == 1);
        // The row's label is the current month in "MMMM yyyy" form: the full month name, a space,
        // then the four-digit year.
        String month = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("MMMM yyyy"));
        assertEquals(month, ((TextView) months.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        tap(months.getChildAt(0));
        Intent toDetails = Screens.nextStarted(history);
        assertEquals(BillDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        // Built from the started intent, so the statement receives the month that was picked.
        BillDetailsActivity bill = Robolectric.buildActivity(BillDetailsActivity.class, toDetails).setup().get();
        // The period begins on the first of this month, shown as "dd MMMM", so the day reads 01.
        assertEquals(LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd MMMM")),
                ((TextView) bill.findViewById(R.id.billPeriodStart)).getText().toString());
        // 250 plus its 1% fee of 2.5 gives 252.5; formatting it with the app's own helper keeps
        // the check independent of the currency format.
        assertEquals(AppUtils.formatCurrencyDecimals(252.5), ((TextView) bill.findViewById(R.id.statementAmount)).getText().toString());
        // The empty label is only settled once the spends request has answered, so the check waits
        // for that.
        waitFor(() -> answered(bill.transactionHistoryViewModel.getTransactionHistoryLiveData()));
        // GONE means the statement's list of spends was not empty.
        assertEquals(View.GONE, bill.findViewById(R.id.tvEmpty).getVisibility());
        bill.findViewById(R.id.payNowButton).performClick();
        assertOpensBnplPayment(shadowOf(bill).getNextStartedActivity());
    }

    /** The spend is listed as paid; tapping it opens its detail, loaded by its id. */
    @Test
    public void listedSpendOpensItsDetail() throws Exception {
        String id = spend("9000000172");
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rvTransactions);
        waitFor(() -> rows.getChildCount() == 1);
        // PAID because spend completed the transaction with the right PIN.
        assertEquals("PAID", ((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        tap(rows.getChildAt(0));
        Intent toDetail = shadowOf(history).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, toDetail).setup().get();
        TextView shownId = detail.findViewById(R.id.tvTransactionId);
        // The id appears only once the screen has loaded the spend by the id it was given, so this
        // wait also proves the lookup.
        waitFor(() -> id.equals(shownId.getText().toString()));
        assertEquals("Corner Shop", ((TextView) detail.findViewById(R.id.tvTransactionText1)).getText().toString());
        // The spend's own amount of 250, without its fee, printed as a double.
        assertEquals("250.0", ((TextView) detail.findViewById(R.id.tvTransactionAmount)).getText().toString());
    }

    /** Another user's spend is refused by the server, and the detail screen says so. */
    @Test
    public void anotherUsersSpendIsNotShown() throws Exception {
        String theirs = spend("9000000174");
        Screens.signIn("9000000175");
        // Opened directly with the other user's id, passed under FB_TRANSACTION_ID_KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class)
                .putExtra(AppConstants.FB_TRANSACTION_ID_KEY, theirs);
        Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup();
        // The refusal shows only as a toast, so the wait watches the latest toast's text.
        waitFor(() -> "Transaction not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What is owed is the spends plus their 1% fee; Pay now opens the payment screen with that as the line's used amount, which
     *  its View details lists as a row of its own, and paying it frees the line and leaves nothing owed. */
    @Test
    public void spendDetailsShowWhatIsOwedAndPayIt() throws Exception {
        spend("9000000173");
        SpendDetailsActivity owed = Robolectric.buildActivity(SpendDetailsActivity.class).setup().get();
        TextView payable = owed.findViewById(R.id.tvTotalPayableAmount);
        waitFor(() -> payable.getText().length() > 0);
        // endsWith is used because the text begins with a currency prefix; the message argument
        // reports the actual text if the check fails.
        assertTrue(payable.getText().toString(), payable.getText().toString().endsWith("252.5"));
        owed.findViewById(R.id.enterAmount).performClick();
        Intent pay = shadowOf(owed).getNextStartedActivity();
        assertOpensBnplPayment(pay);
        PaymentActivityTest.installGooglePay();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // findViewById returns null until the UPI apps card is in the layout, so this waits for
        // the screen's payment options to load.
        waitFor(() -> payment.findViewById(R.id.payment_upi_apps_card) != null);
        // The payment screen formats the same 252.5 with a space after the symbol and two
        // decimals.
        assertEquals("₹ 252.50", ((TextView) payment.findViewById(R.id.payment_loan_total_outstanding_amount)).getText().toString());
        payment.findViewById(R.id.payment_loan_view_outstanding_details).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.rv_loan_details);
        // A RecyclerView creates its rows only during layout, which the test runs by hand with a
        // fixed size; without it the child count is 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getChildCount());
        // The row's amount is shown with one decimal, unlike the two decimals of the total.
        assertEquals("₹ 252.5", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_amount_lable)).getText().toString());
        // tapGooglePay yields the intent sent to the UPI app; the "tr" parameter of its URI is the
        // payment's reference, which the stub server is then told is paid.
        StubServer.markPaid(Uri.parse(PaymentActivityTest.tapGooglePay(payment).getDataString()).getQueryParameter("tr"));
        // Rebuilt from the same intent, so the screen fetches the line again after the payment.
        PaymentActivity again = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("BNPL") != null);
        // The whole 5000 is available again once the used amount is paid.
        assertEquals(again.getString(R.string.available_limit) + "5000.0", ((TextView) again.getSupportFragmentManager()
                .findFragmentByTag("BNPL").requireView().findViewById(R.id.laterpay_fee_tv)).getText().toString());
        // A fresh owed screen loads the amount after the payment, which now ends in ₹0.0.
        TextView paid = Robolectric.buildActivity(SpendDetailsActivity.class).setup().get().findViewById(R.id.tvTotalPayableAmount);
        waitFor(() -> paid.getText().length() > 0);
        assertTrue(paid.getText().toString(), paid.getText().toString().endsWith("₹0.0"));
    }
}
