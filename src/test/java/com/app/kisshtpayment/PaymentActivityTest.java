/*
 * Robolectric tests of the payment screens against the HTTP server that StubServer runs. Each test
 * signs in, sets up server state through call, then opens PaymentActivity or a later screen with
 * the extras a given entry point sends. It checks the text shown and the intents started. Work
 * done in the background is settled by polling with waitFor or answered, which idle the main
 * looper between checks. The static helpers are public so that other test classes can use them.
 * installGooglePay runs before every test, so the UPI apps list has an entry to tap.
 */
package com.app.kisshtpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kisshtpayment.adapter.DuesDetailsAdapter;
import com.app.kisshtpayment.adapter.EMIDetailsAdapter;
import com.app.kisshtpayment.ui.DetailsActivity;
import com.app.kisshtpayment.ui.PaymentFailureActivity;
import com.app.kisshtpayment.ui.PaymentSuccessActivity;
import com.app.kisshtpayment.ui.UPIPaymentWaitingActivity;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.app.kisshtpayment.ui.activity.PaymentsWebViewActivity;
import com.app.kisshtpayment.util.ApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.OrderJobsTest.ShadowCheckout;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /**
     * Bearer token of the user signed in before each test; the screens get it as the "token" extra
     * and call sends it in the Authorization header.
     */
    private String token;

    @Before
    public void signIn() {
        StubServer.start();
        StubServer.reset();
        // Every test signs in this mobile number, which
        // bankTransferAndUpiHandleDetailsAreShownAndCopied expects to find inside the UPI handle.
        token = StubServer.signIn("9876543210");
        // Runs before every test, so Google Pay is in each test's package list and tapGooglePay
        // can tap the first row.
        installGooglePay();
    }

    /** Google Pay on the device, so that the payment screen offers it among the UPI apps. */
    public static void installGooglePay() {
        PackageInfo gpay = new PackageInfo();
        // foreclosurePaidThroughGooglePay expects this package name to be the target of the UPI
        // intent.
        gpay.packageName = "com.google.android.apps.nbu.paisa.user";
        // The ApplicationInfo gets the same package name as the PackageInfo, so both describe one
        // installed app.
        gpay.applicationInfo = new ApplicationInfo();
        gpay.applicationInfo.packageName = gpay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gpay);
    }

    /**
     * Polls up to 800 rounds. Each round first idles the main looper so posted callbacks run, then
     * checks the condition, then sleeps 25 ms so background threads can make progress. That gives
     * about 20 s of wall time before it fails with "timed out". A condition that is already true
     * returns after one idle, with no sleep. An interrupt turns into an AssertionError, so the
     * test fails instead of going on.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The text of the snackbar shown last, "" when none. */
    public static String snackbar(View view) {
        // a snackbar that an earlier test left shown is dismissed (animated) before the next one shows, which may take longer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the first 600 ms, it takes up to 30 more steps of 100 ms (3 s of looper time) and
        // stops as soon as some text appears. If nothing shows by then, the result is "".
        for (int i = 0; i < 30 && snackbarText(view).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return snackbarText(view);
    }

    /**
     * Takes away a snackbar that an earlier test left shown (its timeout went with that test): a snackbar queued behind
     * it is held only weakly until it shows, and a garbage collection in between loses it.
     */
    public static void clearSnackbar(View view) {
        // An empty snackbar is shown so that the leftover one is replaced. The first 600 ms let it
        // finish showing before the dismiss, and the second 600 ms let the dismiss run.
        Snackbar held = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);
        held.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        held.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Depth-first search of the view tree for Material's snackbar_text view. When more than one
     * matches, a match found later in child order replaces earlier ones, so the snackbar added
     * last wins. The result is "" when none is found.
     */
    private static String snackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) view).getText().toString();
        String text = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = snackbarText(((ViewGroup) view).getChildAt(i));
                if (!found.isEmpty()) text = found;
            }
        }
        return text;
    }

    /** A call to the stand-in server as the signed-in user. */
    public static String call(String token, String method, String path, String json) throws Exception {
        // StubServer.start() is called here for its return value, the base URL that the path is
        // appended to.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        // A body is written for every method, including PUT and POST with nothing to send, so
        // callers always pass JSON, "{}" at least.
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test here, so callers can parse the body without
        // checking it.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns "" when no dialog has been shown or the latest one has no view with that id, so
     * waitFor can poll on the text being non-empty.
     */
    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Opens the UPI apps card, taps Google Pay and returns the UPI intent the screen starts. */
    public static Intent tapGooglePay(PaymentActivity activity) {
        activity.findViewById(R.id.payment_upi_apps_card).performClick();
        RecyclerView apps = activity.findViewById(R.id.rv_upi_apps);
        // Robolectric does not run a layout pass by itself, so the list is measured and laid out
        // by hand to create its item views; otherwise getChildAt(0) has no row to click.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the row ignores taps in the first two seconds
        // The first row is Google Pay, the app installIed by installGooglePay.
        apps.getChildAt(0).performClick();
        // Drains the started-for-result queue until a "upi" intent is at its head. An empty head
        // keeps the loop waiting, and any other intent is popped. The UPI intent is left in place,
        // and the return line pops it.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next == null || "upi".equals(next.intent.getScheme())) return next != null;
            shadowOf(activity).getNextStartedActivityForResult(); // the analytics event
            return false;
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A 3000 loan over 3 months (nothing due yet), paid from the loan list's "pay" (from = home). */
    private PaymentActivity openHomeWithALoan() throws Exception {
        // The three calls create a transaction, set its value and tenure, and record consent, in
        // that order. The home screen then shows an outstanding total of 1060.00 for it.
        call(token, "POST", "/api/v1/transaction/koino/create", "{}");
        call(token, "PUT", "/api/v1/transactions", "{\"product_value\":3000,\"tenure\":3}");
        call(token, "PUT", "/api/v1/transactions/user-consent", "{}");
        return openHome();
    }

    private PaymentActivity openHome() {
        // No "amount" extra is passed, so the total shown is the one the screen loads for the
        // loan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("login_data", "{}").putExtra("token", token).putExtra("from", "home");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Returns only once the UPI apps card exists, so callers can click it at once.
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);
        return activity;
    }

    /** What a loan's foreclosure screen sends. */
    private Intent foreclosure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        // login_data carries the same mobile number the test signed in with.
        intent.putExtra("login_data", "{\"user_data\":{\"mobile_number\":\"9876543210\"}}");
        intent.putExtra("token", token);
        intent.putExtra("fb_transaction_id", "FB1");
        intent.putExtra("loanRefNo", "LN1");
        // Put as a double: the screen shows "₹2500.0", its UPI link carries "2500.00" and the card
        // price is 2525.00.
        intent.putExtra("amount", 2500.0);
        intent.putExtra("from", "foreclosure");
        return intent;
    }

    @Test
    public void foreclosurePaidThroughGooglePay() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        // The amount label is read straight after setup(), before any wait, so it is filled
        // without the server's reply.
        assertEquals("₹2500.0", ((TextView) activity.findViewById(R.id.foreclosure_amount_val)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);

        Intent upi = tapGooglePay(activity);
        Uri uri = upi.getData();
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.getPackage());
        assertEquals("upi", uri.getScheme());
        // The UPI "am" parameter has two decimals, while the label shows Double's own text with
        // one.
        assertEquals("2500.00", uri.getQueryParameter("am"));
        String reference = uri.getQueryParameter("tr");
        // The "tr" parameter is the payment reference that markPaid then takes.
        assertTrue(reference.startsWith("PAY"));

        // The reference is marked paid before the UPI app's result is delivered, and the success
        // dialog follows.
        StubServer.markPaid(reference);
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI1"));
        waitFor(() -> !dialogText(R.id.alert_info_title).isEmpty());
        assertEquals(activity.getString(R.string.text_payment_success), dialogText(R.id.alert_info_title));
        // Tapping Done in the success dialog finishes the payment screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_info_done_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeShowsPayableAndRefusesOtherAmountsOutOfRange() throws Exception {
        PaymentActivity activity = openHomeWithALoan();
        // For the 3000 loan over 3 months, the home label shows 1060.00, with a space after ₹,
        // unlike the foreclosure label.
        assertEquals("₹ 1060.00", ((TextView) activity.findViewById(R.id.payment_loan_total_outstanding_amount)).getText().toString());
        View decor = activity.getWindow().getDecorView();

        activity.findViewById(R.id.payment_loan_other_amount).performClick();
        activity.findViewById(R.id.payment_upi_apps_card).performClick();
        // Other amount was chosen but left empty, so tapping the UPI apps gives this snackbar
        // instead of the apps.
        assertEquals("Please enter other amount", snackbar(decor));

        ((TextView) activity.findViewById(R.id.edt_other_amt)).setText("5000");
        // 5000 is above the 1060.00 total; the error shows as soon as the text is set, with no tap
        // needed.
        assertEquals(activity.getString(R.string.exceed_payment_amt_error),
                ((TextView) activity.findViewById(R.id.payment_loan_other_amount_error)).getText().toString());
        // Neither refusal reached a UPI app: nothing was started for a result.
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
    }

    /** Opened with the amount to pay (a Double), the home's amount screen lets the user go back from the total to an amount of their own. */
    @Test
    public void otherAmountCanBeEnteredAfterTheTotalWasChosen() throws Exception {
        call(token, "POST", "/api/v1/transaction/koino/create", "{}");
        call(token, "PUT", "/api/v1/transactions", "{\"product_value\":3000,\"tenure\":3}");
        call(token, "PUT", "/api/v1/transactions/user-consent", "{}");
        // The same setup as openHomeWithALoan, but the amount is also passed as the Double 1060.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("login_data", "{}").putExtra("token", token).putExtra("from", "home").putExtra("amount", 1060.0);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);
        // Choosing the total first and other amount second must still reveal the entry field.
        activity.findViewById(R.id.payment_loan_total_outstanding_radio_btn).performClick();
        activity.findViewById(R.id.payment_loan_other_amount).performClick();
        assertTrue(activity.findViewById(R.id.edt_other_amt).isShown());
    }

    /** Lets the looper run until the payment module's calls have answered. */
    private static void answered() {
        // The client's call factory is cast to OkHttpClient to reach its dispatcher. A
        // running-call count of zero means no request is in flight. The extra idle then runs the
        // callbacks the finished calls posted to the main thread.
        Dispatcher calls = ((OkHttpClient) ApiClient.INSTANCE.getClient().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = ShadowCheckout.class, instrumentedPackages = "com.razorpay")
    public void otherAmountIsPaidInWholeRupeesByUpiIdAndByCard() throws Exception {
        // opened is static, so it is cleared; otherwise a value from an earlier test could satisfy
        // the wait below.
        ShadowCheckout.opened = null;
        // A UPI id saved beforehand is shown as saved, so the collect button can be used without
        // typing an id.
        call(token, "POST", "/api/v1/users/vpa", "{\"vpa\":\"ravi.k@okbank\"}");
        PaymentActivity activity = openHomeWithALoan();
        answered();
        View decor = activity.getWindow().getDecorView();
        // The CARD fragment is looked up only after the first calls have answered.
        View card = activity.getSupportFragmentManager().findFragmentByTag("CARD").requireView();
        TextView amount = activity.findViewById(R.id.edt_other_amt);
        activity.findViewById(R.id.payment_loan_other_amount).performClick();
        // 700.50 has paise. The UPI collect path and the card path each refuse it with the same
        // snackbar, and neither opens a checkout nor starts a screen.
        amount.setText("700.50");
        activity.findViewById(R.id.payment_add_upi_card).performClick(); // prices the new amount, shows the saved UPI id
        answered();
        activity.findViewById(R.id.upi_collect_pay_now_btn).performClick();
        assertEquals("Please enter valid other amount", snackbar(decor));
        card.findViewById(R.id.payment_razorpay_card_payment).performClick();
        card.findViewById(R.id.razorpay_pay_now_btn).performClick();
        assertEquals("Please enter valid other amount", snackbar(decor));
        assertEquals(null, ShadowCheckout.opened);
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());

        // 700 is a whole rupee amount, so the collect request goes through to the waiting screen.
        amount.setText("700");
        activity.findViewById(R.id.payment_add_upi_card).performClick();
        answered();
        activity.findViewById(R.id.upi_collect_pay_now_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent waiting = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UPIPaymentWaitingActivity.class.getName(), waiting.getComponent().getClassName());
        // "A payment is in process" while the collect request waits; it fails once the waiting screen's five minutes pass
        PaymentActivity again = openHome();
        answered();
        assertEquals(View.VISIBLE, again.findViewById(R.id.autodebit_note_ll).getVisibility());
        // The test route sets the pending payment's age to five minutes, so the next home screen
        // treats it as expired.
        call(token, "POST", "/__test__/payment-age?minutes=5&id=" + waiting.getStringExtra("payment_reference_number"), "{}");
        PaymentActivity expired = openHome();
        answered();
        assertEquals("₹ 1060.00", ((TextView) expired.findViewById(R.id.payment_loan_total_outstanding_amount)).getText().toString());
        assertEquals(View.GONE, expired.findViewById(R.id.autodebit_note_ll).getVisibility());
        // The card row prices the amount priced last: 700 plus its 1 % fee of 7.00 gives 707.00,
        // which the checkout gets as 70700 paise.
        card.findViewById(R.id.razorpay_pay_now_btn).performClick();
        waitFor(() -> ShadowCheckout.opened != null);
        assertEquals(70700, ShadowCheckout.opened.getInt("amount"));
    }

    @Test
    @Config(shadows = ShadowCheckout.class, instrumentedPackages = "com.razorpay")
    public void cardButtonShowsTheLastAmountsFeeAndOnlyTheCardGetsItsResult() throws Exception {
        // Cleared for the same reason as in the test above.
        ShadowCheckout.opened = null;
        PaymentActivity activity = openHomeWithALoan();
        answered();
        View card = activity.getSupportFragmentManager().findFragmentByTag("CARD").requireView();
        TextView pay = card.findViewById(R.id.razorpay_pay_now_btn);
        activity.findViewById(R.id.payment_loan_other_amount).performClick();
        ((TextView) activity.findViewById(R.id.edt_other_amt)).setText("500");
        card.findViewById(R.id.payment_razorpay_card_payment).performClick();
        answered();
        // 500 plus its 1 % fee of 5.00 gives 505.00.
        assertEquals("Pay ₹505.00", pay.getText().toString());
        // After switching to the total, the card row is closed and opened again to price 1060 plus
        // 10.60, which gives 1070.60.
        activity.findViewById(R.id.payment_loan_total_outstanding_radio_btn).performClick();
        card.findViewById(R.id.payment_razorpay_card_payment).performClick(); // closes the card row
        card.findViewById(R.id.payment_razorpay_card_payment).performClick();
        answered();
        assertEquals("Pay ₹1070.60", pay.getText().toString());

        pay.performClick();
        waitFor(() -> ShadowCheckout.opened != null);
        // The order id is "order_" followed by the payment reference, so the prefix is cut off
        // before markPaid.
        StubServer.markPaid(ShadowCheckout.opened.getString("order_id").substring("order_".length()));
        // Called directly, as the checkout would call it on success.
        activity.onPaymentSuccess("pay_1");
        waitFor(() -> !dialogText(R.id.alert_info_title).isEmpty());
        assertEquals(activity.getString(R.string.text_payment_success), dialogText(R.id.alert_info_title));
        // No snackbar comes with the success dialog.
        assertEquals("", snackbar(activity.getWindow().getDecorView()));
    }

    /** 1060 and its 1 % card fee make 1070.60, which the checkout gets as 107060 paise, not 107059.99999999999. */
    @Test
    @Config(shadows = ShadowCheckout.class, instrumentedPackages = "com.razorpay")
    public void cardCheckoutGetsTheTotalWithItsFeeInWholePaise() throws Exception {
        ShadowCheckout.opened = null;
        PaymentActivity activity = openHomeWithALoan();
        answered();
        View card = activity.getSupportFragmentManager().findFragmentByTag("CARD").requireView();
        // Nothing is chosen first, so the card row prices the default total of 1060.00.
        card.findViewById(R.id.payment_razorpay_card_payment).performClick();
        answered();
        card.findViewById(R.id.razorpay_pay_now_btn).performClick();
        waitFor(() -> ShadowCheckout.opened != null);
        assertEquals(107060L, ShadowCheckout.opened.getLong("amount"));
    }

    @Test
    public void upiIdIsCheckedSavedAndPaidThroughTheWaitingScreen() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        waitFor(() -> activity.findViewById(R.id.payment_add_upi_card) != null);
        // the saved ids' list clears the entry field when it comes, so it must come before anything is typed
        Dispatcher calls = ((OkHttpClient) ApiClient.INSTANCE.getClient().callFactory()).dispatcher();
        // The same wait as in answered: no call in flight, then one idle to run the calls'
        // callbacks.
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.payment_add_upi_card).performClick();
        activity.findViewById(R.id.add_vpa_l).performClick();
        TextView upiId = activity.findViewById(R.id.edt_enter_upi);
        TextView verify = activity.findViewById(R.id.payment_verify_entered_upi);
        // "ravi@1" is refused with a snackbar, and no verification is shown as passed.
        upiId.setText("ravi@1");
        verify.performClick();
        assertEquals("Please enter valid UPI Id", snackbar(activity.getWindow().getDecorView()));

        upiId.setText("ravi.k@okbank");
        verify.performClick();
        // Once the id is verified, the same button shows the "add" text; the next tap saves the id
        // and reveals saved_upi_l.
        waitFor(() -> verify.getText().toString().equals(activity.getString(R.string.add)));
        verify.performClick();
        waitFor(() -> activity.findViewById(R.id.saved_upi_l).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.upi_collect_pay_now_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent waiting = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UPIPaymentWaitingActivity.class.getName(), waiting.getComponent().getClassName());
        // The waiting screen gets the "UPIPayment" type and a reference starting with "PAY".
        assertEquals("UPIPayment", waiting.getStringExtra("Payment_Type"));
        assertTrue(waiting.getStringExtra("payment_reference_number").startsWith("PAY"));
    }

    @Test
    public void waitingScreenStaysWhilePendingAndShowsPaidOrCancelled() throws Exception {
        // The payment is started straight on the server, so only the waiting screen is under test
        // here.
        String reference = new JSONObject(call(token, "POST", "/api/v1/payments/initiate", "{\"actual_amount\":\"500\"}"))
                .getJSONObject("data").getJSONObject("payment").getString("payment_reference_number");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UPIPaymentWaitingActivity.class)
                .putExtra("token", token).putExtra("payment_reference_number", reference).putExtra("Payment_Type", "UPIPayment");
        UPIPaymentWaitingActivity waiting = Robolectric.buildActivity(UPIPaymentWaitingActivity.class, intent).setup().get();
        // Three steps of 1 s of looper time while the payment is pending. waitFor with a condition
        // that is always true only idles once more, and no screen may start.
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> true);
        }
        assertEquals(null, shadowOf(waiting).peekNextStartedActivity());

        StubServer.markPaid(reference);
        // After the payment is marked paid, 30 s of looper time lets the screen's scheduled work
        // run and start the success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        Intent success = shadowOf(waiting).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        PaymentSuccessActivity received = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        LottieAnimationView icon = received.findViewById(R.id.payment_success_icon);
        // The Lottie composition loads asynchronously, so the test waits for it before reading the
        // message, which is the first child of payment_success_l.
        waitFor(() -> icon.getComposition() != null);
        assertEquals(received.getString(R.string.text_payment_success_msg),
                ((TextView) ((ViewGroup) received.findViewById(R.id.payment_success_l)).getChildAt(0)).getText().toString());

        // A second waiting screen, built from the same intent, covers cancelling. Back shows a
        // dialog, and "yes" starts the failure screen with isCancelled set.
        UPIPaymentWaitingActivity cancelled = Robolectric.buildActivity(UPIPaymentWaitingActivity.class, intent).setup().get();
        cancelled.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_payment_yes).performClick();
        Intent failure = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(PaymentFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertTrue(failure.getBooleanExtra("isCancelled", false));
        PaymentFailureActivity screen = Robolectric.buildActivity(PaymentFailureActivity.class, failure).setup().get();
        assertEquals(screen.getString(R.string.payment_cancelled), ((TextView) screen.findViewById(R.id.payment_failed_title)).getText().toString());
    }

    @Test
    public void billPaidFromTheWebFlowReturnsToItsCallbackPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("login_data", "{}").putExtra("token", token).putExtra("from", "setu").putExtra("orderId", "BILL1")
                .putExtra("amount", "750.0").putExtra("category", "Electricity").putExtra("callback", "http://127.0.0.1/categories/done");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        assertEquals("Electricity Payment", ((TextView) activity.findViewById(R.id.bbps_payable_amount_lable)).getText().toString());
        assertEquals("₹750.0", ((TextView) activity.findViewById(R.id.bbps_amount)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);
        // For a bill, the reference field holds a payment reference starting with "PAY", not a
        // transaction id.
        assertTrue(activity.getMLoanRefNum().startsWith("PAY"));

        Intent upi = tapGooglePay(activity);
        // The reference is read from the UPI link's "tr" parameter.
        StubServer.markPaid(Uri.parse(upi.getDataString()).getQueryParameter("tr"));
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI2"));
        waitFor(activity::isFinishing);
        Intent page = shadowOf(activity).getNextStartedActivity();
        while (page.getComponent() == null || !page.getComponent().getClassName().equals(PaymentsWebViewActivity.class.getName())) {
            page = shadowOf(activity).getNextStartedActivity(); // the UPI app and the analytics event come first
        }
        // The callback URL reaches the web page screen as its "url" extra.
        assertEquals("http://127.0.0.1/categories/done", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outstandingDetailsSwitchBetweenEmisAndDues() throws Exception {
        PaymentActivity activity = openHomeWithALoan();
        // The details link starts DetailsActivity, which is then built from that intent.
        activity.findViewById(R.id.payment_loan_view_outstanding_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        DetailsActivity screen = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_loan_details);
        assertTrue(rows.getAdapter() instanceof EMIDetailsAdapter);
        // The dues tab swaps the list's adapter.
        screen.findViewById(R.id.txt_dues).performClick();
        assertTrue(rows.getAdapter() instanceof DuesDetailsAdapter);
        // Nothing is due yet on the new loan.
        assertEquals(1, rows.getAdapter().getItemCount()); // the "no dues" row
    }

    @Test
    public void billPageGoesHomeWhenItReachesTheCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentsWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/bills/status");
        PaymentsWebViewActivity page = Robolectric.buildActivity(PaymentsWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview_payment);
        assertEquals("http://127.0.0.1/bills/status", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the client's onPageStarted is called
        // directly with a categories URL. The page then starts the app's main screen with
        // comeFromNative "Yes" and finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/categories", null);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals("com.telvaza.MainActivity", home.getComponent().getClassName());
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOfflineUpiResultIsVerifiedLaterByWorkManager() throws Exception {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);
        Intent upi = tapGooglePay(activity);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device reads as offline when the UPI result arrives.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI3"));
        // The result is queued as WorkManager work tagged with the UPI transaction id "UPI3":
        // exactly one item, still ENQUEUED, not yet run.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosByTag("UPI3").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void bankTransferAndUpiHandleDetailsAreShownAndCopied() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        waitFor(() -> activity.findViewById(R.id.payment_bank_transfer_card) != null);
        activity.findViewById(R.id.payment_bank_transfer_card).performClick();
        // The bank transfer card lists four rows of bank details.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_bank_info)).getAdapter().getItemCount());

        // The UPI handle contains the mobile number 9876543210; tapping its row copies the exact
        // text to the clipboard.
        assertEquals("telvaza.9876543210@examplebank", ((TextView) activity.findViewById(R.id.upi_id)).getText().toString());
        activity.findViewById(R.id.upi_id_l).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("telvaza.9876543210@examplebank", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cardPaymentShowsTheSurchargeAndOpensTheGateway() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        // No shadow replaces the checkout here, so paying starts an intent for
        // com.razorpay.CheckoutActivity that the test can read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CARD") != null);
        View card = activity.getSupportFragmentManager().findFragmentByTag("CARD").requireView();
        card.findViewById(R.id.payment_razorpay_card_payment).performClick();
        TextView pay = card.findViewById(R.id.razorpay_pay_now_btn);
        // 2500 plus its 1 % fee of 25.00 gives 2525.00, shown after the pay text, a space and the
        // rupee sign.
        assertEquals(activity.getString(R.string.pay) + " " + activity.getString(R.string.rupees_icon) + "2525.00", pay.getText().toString());
        pay.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent gateway = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", gateway.getComponent().getClassName());
        // The checkout options carry 2525.00 as 252500 paise.
        assertTrue(gateway.getStringExtra("OPTIONS").contains("\"amount\":252500"));
    }

    @Test
    public void aUserWithACreditLineIsOfferedPayLaterWithTheAvailableLimit() throws Exception {
        // Activating a credit line makes the BNPL fragment appear, showing the limit "5000.0"
        // right after the label text with no space.
        call(token, "POST", "/api/v1/bnpl/lines/activate", "{}");
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BNPL") != null);
        View card = activity.getSupportFragmentManager().findFragmentByTag("BNPL").requireView();
        assertEquals(activity.getString(R.string.available_limit) + "5000.0",
                ((TextView) card.findViewById(R.id.laterpay_fee_tv)).getText().toString());
    }
}
