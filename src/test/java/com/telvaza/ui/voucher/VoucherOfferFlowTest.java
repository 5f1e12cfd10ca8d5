package com.telvaza.ui.voucher;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.kisshtpayment.PaymentActivityTest;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity;
import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.docupload.KYCDocumentsTest;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.OrderJobsTest.ShadowCheckout;
import com.telvaza.voucher.VoucherActivity;
import com.telvaza.ui.voucher.model.VoucherBannerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The voucher flow: a first application from the home to the paid fee, the steps from income on (income, KYC, the offer and its details), and the status screens. */
@RunWith(RobolectricTestRunner.class)
public class VoucherOfferFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** KYC hands the user on to the offer: it names the lender in the fee note, asks for the activation fee with its pay button, and its details show the fee for the amount. */
    @Test
    public void theOfferNamesTheLenderAndItsDetailsShowTheFeeForTheAmount() throws Exception {
        String fb = openVoucherTransaction("9000000301", "5000");
        Intent intent = new Intent(app, VoucherOfferActivity.class).putExtra("fb_transaction_id", fb).putExtra("voucher_type", "amazon");
        VoucherOfferActivity offer = Robolectric.buildActivity(VoucherOfferActivity.class, intent).setup().get();
        TextView fees = offer.findViewById(R.id.tvNonRefundableFees);
        TextView feeSentence = offer.findViewById(R.id.tvNoCostEmi);
        waitUntil(() -> fees.length() > 0 && feeSentence.length() > 0);
        assertEquals(offer.getString(R.string.feesextra, "Example Finance Ltd"), fees.getText().toString());
        assertTrue(feeSentence.getText().toString().startsWith("You will need to pay ₹100 (Incl. GST) as a one time activation fee"));
        assertTrue(offer.findViewById(R.id.buttonPayUpfront).isShown());

        offer.findViewById(R.id.tvOfferProductName).performClick();
        Intent next = shadowOf(offer).getNextStartedActivity();
        VoucherOfferViewDetailsActivity details = Robolectric.buildActivity(VoucherOfferViewDetailsActivity.class, next).setup().get();
        TextView fee = details.findViewById(R.id.offerAmountTV);
        waitUntil(() -> fee.length() > 0);
        assertEquals("100.0", fee.getText().toString());
    }

    /**
     * A first application from the gift-card home (PAN, details, address, income, references, KYC) reaches the offer,
     * whose Pay upfront opens the payment module on the offer's fee (2 % of 5,000 plus twice the income); the UPI app
     * is asked for it, and once the module has verified it paid and the user taps Done, the module's answer goes back
     * to the offer, the user's consent approves the gift card and the home opens on its gift-card tab.
     */
    @Test
    public void aFirstApplicationPaysTheOffersFeeByUpiAppAndOpensTheVoucherTab() throws Exception {
        PaymentActivityTest.installGooglePay();
        VoucherOfferActivity offer = applyFromTheHome("9000000305", "ABCPE1234F", "12000", "580");
        Intent pay = next(offer);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> payment.findViewById(com.app.kisshtpayment.R.id.payment_upi_apps_card) != null);
        Intent upi = PaymentActivityTest.tapGooglePay(payment);
        assertEquals("580.00", upi.getData().getQueryParameter("am"));
        StubServer.markPaid(upi.getData().getQueryParameter("tr"));
        shadowOf(payment).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI5"));
        doneOpensTheVoucherTab(offer, pay, payment);
    }

    /** The second user's fee (2 % of 45,000) is paid by card: the card's button adds its 1 % fee and the gateway takes it. */
    @Test
    @Config(shadows = ShadowCheckout.class, instrumentedPackages = "com.razorpay")
    public void aFirstApplicationPaysTheOffersFeeByCard() throws Exception {
        ShadowCheckout.opened = null;
        VoucherOfferActivity offer = applyFromTheHome("9000000306", "BCDPF2345G", "20000", "900");
        Intent pay = next(offer);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("CARD") != null);
        View card = payment.getSupportFragmentManager().findFragmentByTag("CARD").requireView();
        card.findViewById(com.app.kisshtpayment.R.id.payment_razorpay_card_payment).performClick();
        TextView button = card.findViewById(com.app.kisshtpayment.R.id.razorpay_pay_now_btn);
        waitUntil(() -> button.getText().toString().contains("909"));
        assertEquals("Pay ₹909.00", button.getText().toString());
        button.performClick();
        waitUntil(() -> ShadowCheckout.opened != null);
        StubServer.markPaid(ShadowCheckout.opened.getString("order_id").substring("order_".length()));
        payment.onPaymentSuccess("pay_1");
        doneOpensTheVoucherTab(offer, pay, payment);
    }

    /** The module's success sheet: Done hands its answer to the offer, whose consent and approval open the home's gift-card tab. */
    private static void doneOpensTheVoucherTab(VoucherOfferActivity offer, Intent pay, PaymentActivity payment) throws Exception {
        PaymentActivityTest.waitFor(() -> !PaymentActivityTest.dialogText(com.app.kisshtpayment.R.id.alert_info_title).isEmpty());
        assertEquals(payment.getString(com.app.kisshtpayment.R.string.text_payment_success),
                PaymentActivityTest.dialogText(com.app.kisshtpayment.R.id.alert_info_title));
        ShadowDialog.getLatestDialog().findViewById(com.app.kisshtpayment.R.id.alert_info_done_btn).performClick();
        assertTrue(payment.isFinishing());

        shadowOf(offer).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent home = next(offer);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("showVoucherTab", false));
    }

    /**
     * Signs the user in and applies from the gift-card home through each step's screen, going on from the intent
     * each one starts; the offer shows the fee and its Pay upfront has been tapped.
     */
    private VoucherOfferActivity applyFromTheHome(String mobile, String pan, String income, String fee) throws Exception {
        Screens.signIn(mobile);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        VoucherActivity home = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.loader).getVisibility() != View.VISIBLE);
        home.findViewById(R.id.clCardGroup).performClick();

        VoucherPanActivity panStep = Robolectric.buildActivity(VoucherPanActivity.class, next(home)).setup().get();
        passPanStep(panStep, pan);

        VoucherBasicInformationActivity details = Robolectric.buildActivity(VoucherBasicInformationActivity.class, next(panStep)).setup().get();
        ((EditText) details.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        details.findViewById(R.id.rb_female).performClick();
        details.findViewById(R.id.cb_consent).performClick();
        details.findViewById(R.id.cb_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.findViewById(R.id.next_button).performClick();

        Intent toAddress = next(details);
        String fb = toAddress.getStringExtra("fb_transaction_id");
        assertTrue(fb.startsWith("FB"));
        VoucherAddressActivity address = Robolectric.buildActivity(VoucherAddressActivity.class, toAddress).setup().get();
        waitUntil(() -> address.findViewById(R.id.layout_add_new_address).getVisibility() == View.VISIBLE);
        ((EditText) address.findViewById(R.id.et_room_number)).setText("12A");
        ((EditText) address.findViewById(R.id.et_address_line1)).setText("100 Feet Road, Indiranagar");
        ((EditText) address.findViewById(R.id.et_landmark)).setText("Near the metro");
        ((EditText) address.findViewById(R.id.et_pincode)).setText("560038");
        ((RadioButton) ((RadioGroup) address.findViewById(R.id.rg_residence_type)).getChildAt(0)).setChecked(true);
        ((Spinner) address.findViewById(R.id.sp_residing_since)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        address.findViewById(R.id.btn_submit).performClick();

        VoucherEmploymentDetailsActivity work = Robolectric.buildActivity(VoucherEmploymentDetailsActivity.class, next(address)).setup().get();
        work.findViewById(R.id.salaried_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) work.findViewById(R.id.et_profession)).setText("Engineer");
        ((EditText) work.findViewById(R.id.et_gross_monthly_income)).setText(income);
        ((Spinner) work.findViewById(R.id.credit_mode_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        work.findViewById(R.id.btn_submit).performClick();

        VoucherReferenceActivity references = Robolectric.buildActivity(VoucherReferenceActivity.class, next(work)).setup().get();
        references.findViewById(R.id.tab_father).performClick();
        ((EditText) references.findViewById(R.id.et_family_number)).setText("9876543210");
        ((EditText) references.findViewById(R.id.et_family_name)).setText("Ravi");
        ((EditText) references.findViewById(R.id.et_friend_number)).setText("9876543211");
        ((EditText) references.findViewById(R.id.et_friend_name)).setText("Meena");
        ((EditText) references.findViewById(R.id.et_second_friend_number)).setText("9876543212");
        ((EditText) references.findViewById(R.id.et_second_friend_name)).setText("Kiran");
        references.findViewById(R.id.btn_submit_references).performClick();

        VoucherKYCDocuments kyc = Robolectric.buildActivity(VoucherKYCDocuments.class, next(references)).setup().get();
        photo(kyc, R.id.btn_adhar_front);
        waitUntil(() -> !kyc.findViewById(R.id.btn_adhar_front).isEnabled());
        photo(kyc, R.id.btn_adhar_back);
        waitUntil(() -> kyc.findViewById(R.id.selfie_layout).getVisibility() == View.VISIBLE);
        photo(kyc, R.id.btn_selfie);

        Intent toOffer = next(kyc);
        assertEquals(fb, toOffer.getStringExtra("fb_transaction_id"));
        VoucherOfferActivity offer = Robolectric.buildActivity(VoucherOfferActivity.class, toOffer).setup().get();
        TextView feeSentence = offer.findViewById(R.id.tvNoCostEmi);
        waitUntil(() -> feeSentence.length() > 0);
        assertTrue(feeSentence.getText().toString().startsWith("You will need to pay ₹" + fee + " (Incl. GST)"));
        offer.findViewById(R.id.buttonPayUpfront).performClick();
        return offer;
    }

    /** Opened before the account's data came, the details step saves the date of birth and gender and goes on to the address. */
    @Test
    public void withoutTheAccountsDataTheDetailsAreSavedAndTheAddressOpens() throws Exception {
        Screens.signIn("9000000307");
        VoucherBasicInformationActivity details = Robolectric.buildActivity(VoucherBasicInformationActivity.class).setup().get();
        ((EditText) details.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        details.findViewById(R.id.rb_male).performClick();
        details.findViewById(R.id.cb_consent).performClick();
        details.findViewById(R.id.cb_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.findViewById(R.id.next_button).performClick();
        assertEquals(VoucherAddressActivity.class.getName(), next(details).getComponent().getClassName());
    }

    /** The next screen this one opened (past the analytics events' intents). */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = Screens.nextStarted(activity);
        while (next != null && next.getComponent() == null) next = Screens.nextStarted(activity);
        assertTrue(next != null);
        return next;
    }

    /** The address step hands on a user without income, with the banner's settings: the repayment plan is saved, eligibility lets the voucher go on, and the optional references step opens with the same extras. */
    @Test
    public void noIncomeWithARepaymentPlanIsSavedAndReferencesOpen() throws Exception {
        String fb = openVoucherTransaction("9000000302", null);
        Intent intent = new Intent(app, VoucherEmploymentDetailsActivity.class).putExtra("fb_transaction_id", fb).putExtra("dob", "1990-01-01")
                .putExtra("config_data", new VoucherBannerResponse.Data.ConfigData("OPTIONAL", "MANDATORY"));
        VoucherEmploymentDetailsActivity income = Robolectric.buildActivity(VoucherEmploymentDetailsActivity.class, intent).setup().get();
        income.findViewById(R.id.not_emp_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RadioButton) income.findViewById(R.id.radio1)).setChecked(true);
        income.findViewById(R.id.btn_submit).performClick();

        Intent next = Screens.nextStarted(income);
        assertEquals(VoucherReferenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fb, next.getStringExtra("fb_transaction_id"));
    }

    /**
     * The voucher home takes a first-time user whose references are in to KYC, with the banner's settings (income
     * mandatory); there the Aadhaar photos and then the selfie are taken, and the documents' check opens the offer.
     */
    @Test
    public void theHomeTakesAUserWithReferencesThroughKycToTheOffer() throws Exception {
        Screens.signIn("9000000304");
        String token = StubServer.signIn("9000000304");
        call(token, "PUT", "/api/v1/users", "{\"first_name\": \"Asha\", \"pan\": \"ABCDE1234F\"}");
        String fb = openVoucherTransaction("9000000304", null);
        call(token, "POST", "/api/v1/transactions/users/references", "[{\"contact_name\": \"Ravi\", \"contact_number\": \"9876543210\"}]");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        VoucherActivity home = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.loader).getVisibility() != View.VISIBLE);
        home.findViewById(R.id.clCardGroup).performClick();

        Intent next = Screens.nextStarted(home);
        assertEquals(VoucherKYCDocuments.class.getName(), next.getComponent().getClassName());
        assertEquals(fb, next.getStringExtra("fb_transaction_id"));
        assertEquals("MANDATORY", next.<VoucherBannerResponse.Data.ConfigData>getParcelableExtra("config_data").getVOUCHEREMPLOYMENTENABLE());

        VoucherKYCDocuments kyc = Robolectric.buildActivity(VoucherKYCDocuments.class, next).setup().get();
        photo(kyc, R.id.btn_adhar_front);
        waitUntil(() -> !kyc.findViewById(R.id.btn_adhar_front).isEnabled());
        photo(kyc, R.id.btn_adhar_back);
        waitUntil(() -> kyc.findViewById(R.id.selfie_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.selfie_layout).getVisibility());
        photo(kyc, R.id.btn_selfie);
        Intent offer = Screens.nextStarted(kyc);
        assertEquals(VoucherOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(fb, offer.getStringExtra("fb_transaction_id"));
    }

    /** A salaried user must name a profession, and a monthly income under three digits is refused. */
    @Test
    public void aMissingProfessionOrATwoDigitIncomeIsRefused() {
        VoucherEmploymentDetailsActivity income = Robolectric.buildActivity(VoucherEmploymentDetailsActivity.class).setup().get();
        income.findViewById(R.id.salaried_ll).performClick();
        income.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Profession", String.valueOf(((TextInputLayout) income.findViewById(R.id.til_profession)).getError()));

        ((EditText) income.findViewById(R.id.et_profession)).setText("Engineer");
        ((EditText) income.findViewById(R.id.et_gross_monthly_income)).setText("99");
        income.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter a valid Gross Monthy Salary",
                String.valueOf(((TextInputLayout) income.findViewById(R.id.til_gross_monthly_income)).getError()));
        assertNull(shadowOf(income).getNextStartedActivity());
    }

    /** Without the Aadhaar front, the documents' check after the selfie refuses the offer: the technical error opens. */
    @Test
    public void aSelfieWithoutTheAadhaarFrontIsRefused() throws Exception {
        String fb = openVoucherTransaction("9000000303", null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        VoucherKYCDocuments kyc = Robolectric.buildActivity(VoucherKYCDocuments.class,
                new Intent(app, VoucherKYCDocuments.class).putExtra("fb_transaction_id", fb)).setup().get();
        photo(kyc, R.id.btn_adhar_back);
        waitUntil(() -> kyc.findViewById(R.id.selfie_layout).getVisibility() == View.VISIBLE);
        photo(kyc, R.id.btn_selfie);
        assertEquals(TechnicalErrorActivity.class.getName(), Screens.nextStarted(kyc).getComponent().getClassName());
    }

    /** Taps the button and answers the camera it started with a photo. */
    private static void photo(Activity kyc, int button) {
        kyc.findViewById(button).performClick();
        KYCDocumentsTest.takePhoto(kyc);
    }

    /** The two status screens say what happened: the details could not be verified; the transaction was cancelled. */
    @Test
    public void statusScreensShowTheirMessage() {
        Activity digi = Robolectric.buildActivity(DigiDataFaliureActivity.class).setup().get();
        assertEquals(digi.getString(R.string.digi_data_failure), shown(digi));
        Activity cancelled = Robolectric.buildActivity(TransactionCancelSuccessActivity.class).setup().get();
        assertEquals(cancelled.getString(R.string.transaction_cancel_success), shown(cancelled));
    }

    private static String shown(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /** Opens a voucher transaction of this user (for this amount, if given), as the basic details step does, and hands its token to the app. */
    private String openVoucherTransaction(String mobile, String amount) throws Exception {
        JsonObject data = JsonParser.parseString(call(StubServer.signIn(mobile), "POST", "/api/v1/transactions/vouchers/create", "{}"))
                .getAsJsonObject().getAsJsonObject("data");
        String token = data.get("token").getAsString();
        if (amount != null) {
            call(token, "PUT", "/api/v1/transactions", "{\"product_value\": " + amount + "}");
        }
        new WelcomePreferences(app).setTxnWorkflowTokenValue(token);
        return data.getAsJsonObject("transaction").get("fbTransactionId").getAsString();
    }

    /** Enters the PAN, waits for its check, gives the holder's names, consents and goes on. */
    static void passPanStep(VoucherPanActivity panStep, String pan) throws InterruptedException {
        ((EditText) panStep.findViewById(R.id.et_pan)).setText(pan);
        waitUntil(() -> panStep.findViewById(R.id.confirm_checkbox).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) panStep.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) panStep.findViewById(R.id.et_last_name)).setText("Rao");
        panStep.findViewById(R.id.confirm_checkbox).performClick();
        panStep.findViewById(R.id.next_button).performClick();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
