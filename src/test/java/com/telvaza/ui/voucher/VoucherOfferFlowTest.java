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
import com.telvaza.voucher.VoucherActivity;
import com.telvaza.ui.voucher.model.VoucherBannerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The voucher flow from the income step on: income, KYC, the offer and its details, and the status screens. */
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
     * The offer's button opens the payment module on the activation fee (the UPI app is asked for 100.00); once the
     * module has verified it paid and the user taps the success sheet's Done, the module's answer goes back to the
     * offer, the user's consent approves the voucher and the home opens on its voucher tab.
     */
    @Test
    public void thePaidActivationFeeApprovesTheVoucherAndOpensTheVoucherTab() throws Exception {
        String fb = openVoucherTransaction("9000000305", "5000");
        PaymentActivityTest.installGooglePay();
        VoucherOfferActivity offer = Robolectric.buildActivity(VoucherOfferActivity.class,
                new Intent(app, VoucherOfferActivity.class).putExtra("fb_transaction_id", fb)).setup().get();
        waitUntil(() -> ((TextView) offer.findViewById(R.id.tvNoCostEmi)).length() > 0);
        offer.findViewById(R.id.buttonPayUpfront).performClick();
        Intent pay = Screens.nextStarted(offer);
        assertEquals("voucher_product", pay.getStringExtra("from"));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> payment.findViewById(com.app.kisshtpayment.R.id.payment_upi_apps_card) != null);
        Intent upi = PaymentActivityTest.tapGooglePay(payment);
        assertEquals("100.00", upi.getData().getQueryParameter("am"));
        StubServer.markPaid(upi.getData().getQueryParameter("tr"));
        shadowOf(payment).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI5"));
        PaymentActivityTest.waitFor(() -> !PaymentActivityTest.dialogText(com.app.kisshtpayment.R.id.alert_info_title).isEmpty());
        assertEquals(payment.getString(com.app.kisshtpayment.R.string.text_payment_success),
                PaymentActivityTest.dialogText(com.app.kisshtpayment.R.id.alert_info_title));
        ShadowDialog.getLatestDialog().findViewById(com.app.kisshtpayment.R.id.alert_info_done_btn).performClick();
        assertTrue(payment.isFinishing());

        shadowOf(offer).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent home = Screens.nextStarted(offer);
        while (home.getComponent() == null) home = Screens.nextStarted(offer);   // past the analytics events
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("showVoucherTab", false));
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

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
