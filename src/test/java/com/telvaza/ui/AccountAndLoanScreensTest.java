package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.snackbar;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.LanguageAdapter;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.refund.RefundStatusActivity;
import com.telvaza.refund.RequestRefundActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The bank details form (new account, refund's saved accounts), the language choice, the loan list, the OTP resend, the terms page, the order status and the web screens of com.telvaza.ui. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndLoanScreensTest {

    /** The server's banks fill the picker; the form needs one picked, then saves the account and closes. */
    @Test
    public void savesANewBankAccountAtABankFromTheServersList() throws Exception {
        Screens.signIn("9876500141");
        BankDetailsActivity activity = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        Spinner banks = activity.findViewById(R.id.spKYCBankName);
        waitFor(() -> banks.getCount() > 1);
        ((EditText) activity.findViewById(R.id.etxtKYCBeneficiaryName)).setText("Asha Rao");
        ((EditText) activity.findViewById(R.id.etxtKYCAccountNumber)).setText("001122334455");
        ((EditText) activity.findViewById(R.id.etxtKYCAccountNumberConfirm)).setText("001122334455");
        ((Spinner) activity.findViewById(R.id.spKYCBankType)).setSelection(1);
        ((EditText) activity.findViewById(R.id.etxtKYCIFSCCode)).setText("HDFC0001234");

        activity.findViewById(R.id.btnBankProceed).performClick();
        assertEquals(activity.getString(R.string.text_select_bank_name), snackbar(activity.getWindow().getDecorView()));
        assertFalse(activity.isFinishing());

        banks.setSelection(1);
        activity.findViewById(R.id.btnBankProceed).performClick();
        waitFor(activity::isFinishing);
        assertEquals("HDFC Bank account 4455 saved", ShadowToast.getTextOfLatestToast());
    }

    /** A denied order's refund asked for by bank transfer (the user holding a saved account or none): the bank form it opens. */
    private static BankDetailsActivity refundBankForm(String mobile, boolean savedAccount) throws Exception {
        Screens.signIn(mobile);
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        String created = call(token, "POST", "/api/v1/transactions/vouchers/create", "{\"product_name\":\"FASTCASH\"}");
        call(token, "PUT", "/api/v1/transactions/txn-denied", "{}");
        if (savedAccount) {
            call(token, "POST", "/api/v1/transactions/users/bank-accounts",
                    "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\",\"bank_account_holder_name\":\"Asha Rao\"}");
        }
        Intent request = new Intent(RuntimeEnvironment.getApplication(), RequestRefundActivity.class)
                .putExtra("refund_reference_number", "RF" + created.replaceAll("(?s).*\"fbTransactionId\": \"([^\"]+)\".*", "$1"));
        RequestRefundActivity refund = Robolectric.buildActivity(RequestRefundActivity.class, request).setup().get();
        waitFor(() -> refund.userBankDetails != null);
        refund.findViewById(R.id.neft_payment_textview).performClick();
        refund.findViewById(R.id.get_refund_button).performClick();

        BankDetailsActivity form = Robolectric.buildActivity(BankDetailsActivity.class, shadowOf(refund).getNextStartedActivity()).setup().get();
        Spinner banks = form.findViewById(R.id.spKYCBankName);
        waitFor(() -> banks.getCount() > 1);
        return form;
    }

    /** Proceed on the refund's bank form: the refund's status shows it going by NEFT to that bank. */
    private static void proceedShowsANeftRefundTo(BankDetailsActivity form, String bank, String ifsc) throws Exception {
        form.findViewById(R.id.btnBankProceed).performClick();
        RefundStatusActivity status = Robolectric.buildActivity(RefundStatusActivity.class, Screens.nextStarted(form)).setup().get();
        assertEquals("INITIATED", ((TextView) status.findViewById(R.id.status_textview)).getText().toString());
        assertEquals("NEFT", ((TextView) status.findViewById(R.id.mode_textview)).getText().toString());
        assertEquals(bank, ((TextView) status.findViewById(R.id.bank_name_textview)).getText().toString());
        assertEquals(ifsc, ((TextView) status.findViewById(R.id.ifsc_textview)).getText().toString());
    }

    /** A refund by bank transfer offers the saved accounts on the bank form; a tap fills the form with one and locks it, and the refund goes to it. */
    @Test
    public void aRefundByTransferGoesToTheSavedAccountTapped() throws Exception {
        BankDetailsActivity form = refundBankForm("9876500146", true);
        Spinner banks = form.findViewById(R.id.spKYCBankName);
        LinearLayout saved = form.findViewById(R.id.bank_list_ll);
        assertEquals(1, saved.getChildCount());
        saved.getChildAt(0).findViewById(R.id.bank_detail_ll).performClick();
        assertEquals("Asha Rao", ((EditText) form.findViewById(R.id.etxtKYCBeneficiaryName)).getText().toString());
        assertEquals("HDFC Bank", banks.getSelectedItem().toString());
        assertFalse(form.findViewById(R.id.etxtKYCIFSCCode).isEnabled());
        proceedShowsANeftRefundTo(form, "HDFC Bank", "HDFC0001234");
    }

    /** A refund by bank transfer to a new account saves the account, then the refund goes to it. */
    @Test
    public void aRefundByTransferToANewAccountSavesItFirst() throws Exception {
        BankDetailsActivity form = refundBankForm("9876500147", false);
        ((EditText) form.findViewById(R.id.etxtKYCBeneficiaryName)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.etxtKYCAccountNumber)).setText("009988776655");
        ((EditText) form.findViewById(R.id.etxtKYCAccountNumberConfirm)).setText("009988776655");
        ((Spinner) form.findViewById(R.id.spKYCBankType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spKYCBankName)).setSelection(3);
        ((EditText) form.findViewById(R.id.etxtKYCIFSCCode)).setText("SBIN0001234");
        proceedShowsANeftRefundTo(form, "State Bank of India", "SBIN0001234");
    }

    /**
     * The languages handed in are listed with the saved one chosen; a tap chooses another, which is what the screen
     * sends on Continue (its PATCH can't go out through the JVM's HttpURLConnection, which refuses that method).
     */
    @Test
    public void listsTheLanguagesAndSendsTheChosenOne() {
        LanguageAdapter.Companion.setSelectedPosition(-1);
        LanguageAdapter.Companion.setSelectedLanguage("Hindi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationLanguagePrefActivity.class)
                .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("English", "Hindi")));
        CommunicationLanguagePrefActivity activity = Robolectric.buildActivity(CommunicationLanguagePrefActivity.class, intent).setup().get();
        RecyclerView languages = activity.findViewById(R.id.language_rv);
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 1000);
        assertTrue(((RadioButton) languages.getChildAt(1).findViewById(R.id.language_rb)).isChecked());

        languages.getChildAt(0).findViewById(R.id.language_rb).performClick();
        assertEquals("English", activity.buildPreferenceParams().get("language_preference"));
    }

    /** The user's disbursed loan is listed under active loans (none closed), and its pay button opens the payment screen. */
    @Test
    public void listsTheActiveLoanAndPaysItsEmi() throws Exception {
        Screens.signIn("9876500143");
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        call(token, "POST", "/merchantapi/v3/transactions/create", "{\"product_value\":\"12000\"}");
        call(token, "POST", "/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\"}");
        call(token, "POST", "/merchantapi/v3/ca_to_fa", "{}");

        LoanListActivity activity = Robolectric.buildActivity(LoanListActivity.class).setup().get();
        RecyclerView loans = activity.findViewById(R.id.loan_list_rv);
        waitFor(() -> loans.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tabs and buttons ignore taps in the first second
        activity.findViewById(R.id.tv_closed_loan).performClick();
        assertEquals("You do not have any closed loans", ((TextView) activity.findViewById(R.id.error_tv)).getText().toString());
        activity.findViewById(R.id.tv_active_loan).performClick();
        loans.measure(0, 0);
        loans.layout(0, 0, 1000, 2000);
        View row = loans.getChildAt(0);
        assertEquals(activity.getString(R.string.fast_cash), ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());

        row.findViewById(R.id.tv_pay_emi).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(token, payment.getStringExtra("token"));
    }

    /** The older sign-up's resend: a tap on the number, another number, an OTP to it, and that number's OTP signs in. */
    @Test
    public void resendsTheOtpToAnotherNumberAndItsOtpSignsIn() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("number", "9876500144").putExtra("userid", "");
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_SendOTP).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_submitOTP).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.et_number).performClick();
        ((EditText) activity.findViewById(R.id.reenter_your_number)).setText("9876500145");
        activity.findViewById(R.id.btn_resendPin).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_SubmitOTP).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_enter_your_otp)).setText(StubServer.otpFor("9876500145"));
        activity.findViewById(R.id.btn_SubmitOTP).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
    }

    /** The IT-act terms screen shows the terms page the server answers. */
    @Test
    public void showsTheTermsPageFromTheServer() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsConditionsItActActivity.class).putExtra("UserId", "7");
        TermsConditionsItActActivity activity = Robolectric.buildActivity(TermsConditionsItActActivity.class, intent).setup().get();
        WebView terms = activity.findViewById(R.id.wvTOSData);
        waitFor(() -> shadowOf(terms).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Terms and Conditions"));
    }

    /** The order status screen's button leaves it for a fresh home. */
    @Test
    public void orderStatusButtonOpensAFreshHome() {
        StubServer.start();
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        activity.findViewById(R.id.pay_btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    /** A status reply with an error code shows its message instead of decrypting missing data. */
    @Test
    public void orderStatusErrorShowsItsMessage() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("secret_key", "0123456789abcdef");
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        activity.new OrderStatusTask().onPostExecute("{\"ERROR_CODE\":\"1\",\"ERROR_MESSAGE\":\"Order not found\"}");
        assertEquals("Order not found", ShadowToast.getTextOfLatestToast());
    }

    /** A loan document opens in the document viewer under its title; the net-banking screen loads the page it is handed. */
    @Test
    public void webScreensLoadWhatTheirCallersHandThem() {
        Intent pdf = new Intent(RuntimeEnvironment.getApplication(), WebViewPdfActivity.class)
                .putExtra("pdfsaveurl", "https://docs.example/welcome.pdf").putExtra("title", "Welcome letter");
        WebViewPdfActivity viewer = Robolectric.buildActivity(WebViewPdfActivity.class, pdf).setup().get();
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://docs.example/welcome.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Welcome letter", viewer.getSupportActionBar().getTitle().toString());

        Intent bank = new Intent(RuntimeEnvironment.getApplication(), WebViewBankDetails.class).putExtra("url", "https://bank.example/login");
        WebViewBankDetails netBanking = Robolectric.buildActivity(WebViewBankDetails.class, bank).setup().get();
        assertEquals("https://bank.example/login", shadowOf((WebView) netBanking.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
