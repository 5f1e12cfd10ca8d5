/*
 * Robolectric tests of the new fast-cash application screens and of the MediatorActivity router.
 * Each test runs against StubServer and a signed-in user. The tests walk the flow by building each
 * activity from the intent the previous screen started, and they seed server state with direct
 * HTTP calls where a step is skipped. Helpers carry the shared pieces. route builds the router
 * from key/value extras and returns what it started. transaction builds the BUNDLE that the stage
 * screens continue from. openOrder creates an order and stores its token. listedLoan polls the
 * loan list until it fills, and text reads a TextView. Several tests assert only which activity
 * starts next and which extras it receives, so a change in extra keys or bundle layout shows up
 * here.
 */
package com.telvaza.newtransactionflow;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.telvaza.AppConstants;
import com.telvaza.BankAccountAdapter;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.AppUtils;
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity;
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity;
import com.telvaza.EasyLoans.statuscreens.LoanDisbursedActivity;
import com.telvaza.bridge.MediatorActivity;
import com.telvaza.data.utils.Status;
import com.telvaza.docupload.KYCDocuments;
import com.telvaza.docupload.KYCDocumentsTest;
import com.telvaza.model.AccountModel;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.newtransactionflow.activity.AddressActivity;
import com.telvaza.newtransactionflow.activity.BasicInformationActivity;
import com.telvaza.newtransactionflow.activity.EmploymentDetailsActivity;
import com.telvaza.newtransactionflow.activity.KYCDocument;
import com.telvaza.newtransactionflow.activity.LoanApprovedActivityFastCashNewTxnFlow;
import com.telvaza.newtransactionflow.activity.NormalLoanOfferActivityNew;
import com.telvaza.newtransactionflow.activity.PanActivity;
import com.telvaza.newtransactionflow.activity.ProgressActivityFastCashNTWF;
import com.telvaza.newtransactionflow.activity.TransferringMoneyActivityNew;
import com.telvaza.shop.ReferenceActivity;
import com.telvaza.testing.Screens;
import com.telvaza.ui.ExpandableLoanListViewFragment;
import com.telvaza.ui.MyLoanActivity;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.voucher.viewModel.KYCDocumentViewModel;
import com.telvaza.util.UtilKT;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The new fast-cash application and the native router, against the stand-in server. Pending until the screens build. */
@RunWith(RobolectricTestRunner.class)
public class NewTransactionFlowTest {
    /**
     * start returns the server's base URL, as the address read-back in the application test uses
     * it; reset follows so that each test begins from the server's initial state.
     */
    @Before
    public void signIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Every test here runs as this number; FastCashOfferScreensTest signs in its own numbers.
        Screens.signIn("9876543210");
    }

    /**
     * Extras are read as alternating key/value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1]; for example ("stage", "x", "token") reaches
     * i = 2 and reads index 3.
     */
    private static Intent route(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediatorActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        MediatorActivity mediator = Robolectric.buildActivity(MediatorActivity.class, intent).setup().get();
        // Returns null when the router started nothing.
        return shadowOf(mediator).getNextStartedActivity();
    }

    /** The stage screens' BUNDLE: the transaction they continue. */
    private static Bundle transaction() {
        // The stage screens read the fb transaction id under AppConstants.fbTransactionIdKey, the
        // transaction id under the upper-case key "TRANSACTION_ID", and the token under "token".
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.fbTransactionIdKey, "FB1");
        bundle.putString("TRANSACTION_ID", "42");
        bundle.putString("token", "T1");
        return bundle;
    }

    @Test
    public void routerOpensTheNewOfferCheckWithItsBundleAndTheOldKycFlat() {
        // The bank_details_pending stage of a fastcash product goes to the offer check, with the
        // ids nested in a BUNDLE extra.
        Intent progress = route("product_name", "fastcash", "stage", "bank_details_pending", "token", "T1",
                "fb_transaction_id", "FB1", "transaction_id", "42");
        assertEquals(ProgressActivityFastCashNTWF.class.getName(), progress.getComponent().getClassName());
        Bundle bundle = progress.getBundleExtra("BUNDLE");
        assertEquals("FB1", bundle.getString(AppConstants.fbTransactionIdKey));
        assertEquals("42", bundle.getString("TRANSACTION_ID"));

        // With txn_workflow "v1" the same product goes to the older KYCDocuments, and the id
        // arrives as a flat extra, not inside a bundle; the KYC test below omits txn_workflow and
        // gets KYCDocument instead.
        Intent kyc = route("product_name", "fastcash", "stage", "doc_upload_pending", "txn_workflow", "v1",
                "fb_transaction_id", "FB1", "transaction_id", "42");
        assertEquals(KYCDocuments.class.getName(), kyc.getComponent().getClassName());
        assertEquals("42", kyc.getStringExtra("TRANSACTION_ID"));
    }

    @Test
    public void stageRouterResumesAtTheReferenceStepWithItsBundle() {
        PanActivity pan = Robolectric.buildActivity(PanActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("TRANSACTION_ID", "42");
        // The PanActivity serves only as the context from which the next screen is started; the
        // bundle is passed on as BUNDLE.
        UtilKT.Companion.navigateToPendingScreen(pan, "reference_details_pending", bundle);
        Intent next = shadowOf(pan).getNextStartedActivity();
        assertEquals(ReferenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getBundleExtra("BUNDLE").getString("TRANSACTION_ID"));
    }

    @Test
    public void applicationRunsFromPanThroughBasicDetailsAddressAndEmploymentToReferences() throws Exception {
        Bundle bundle = transaction();
        // The purposes list fills the loan purpose spinner that the basic-details step chooses
        // from.
        bundle.putStringArrayList("loan_purpose", new java.util.ArrayList<>(java.util.Arrays.asList("Medical", "Travel")));
        PanActivity pan = Robolectric.buildActivity(PanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PanActivity.class).putExtra("BUNDLE", bundle)).setup().get();
        // The PAN is typed first and checked by the server before the names are entered.
        pan.binding.etPan.setText("ABCPE1234F");
        Screens.nextStarted(pan);   // the typed PAN is verified by the server
        pan.binding.etFirstName.setText("Asha");
        pan.binding.etLastName.setText("Rao");
        pan.binding.confirmCheckbox.setChecked(true);
        pan.binding.nextButton.performClick();
        Intent basic = Screens.nextStarted(pan);
        assertEquals(BasicInformationActivity.class.getName(), basic.getComponent().getClassName());
        Bundle next = basic.getBundleExtra("BUNDLE");
        assertEquals("42", next.getString("TRANSACTION_ID"));
        AccountModel account = next.getParcelable("account_data");
        // The first and last names are joined with a space and upper-cased into the account's full
        // name, and the PAN is carried over as typed.
        assertEquals("ASHA RAO", account.getData().getFullName());   // the PAN step types names in capitals
        assertEquals("ABCPE1234F", account.getData().getPan());

        BasicInformationActivity details = Robolectric.buildActivity(BasicInformationActivity.class, basic).setup().get();
        ((android.widget.EditText) details.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        details.findViewById(R.id.rb_female).performClick();
        ((android.widget.Spinner) details.findViewById(R.id.spinner_loan_purpose)).setSelection(1);
        ((android.widget.CheckBox) details.findViewById(R.id.cb_terms)).setChecked(true);
        ((android.widget.CheckBox) details.findViewById(R.id.cb_consent)).setChecked(true);
        details.findViewById(R.id.next_button).performClick();
        Intent address = Screens.nextStarted(details);   // birth date and gender saved, transaction created, eligible
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        // The converted date of birth is the value checked again on the references bundle at the
        // end.
        assertEquals("1990-01-01", address.getBundleExtra("BUNDLE").getString("dob"));

        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, address).setup().get();
        // Opens the new-address form; the fields below belong to it.
        form.findViewById(R.id.btn_add_new_address).performClick();
        ((android.widget.EditText) form.findViewById(R.id.et_room_number)).setText("12B");
        ((android.widget.EditText) form.findViewById(R.id.et_address_line1)).setText("MG Road, Shanti Nagar");
        ((android.widget.EditText) form.findViewById(R.id.et_landmark)).setText("City Park");
        ((android.widget.EditText) form.findViewById(R.id.et_pincode)).setText("560001");
        // Polls until the city and state text fills in for the typed pincode. There are at most
        // 100 rounds, each idling the main looper for 100 ms and sleeping 20 ms of real time, so
        // about 10 s of looper time and 2 s of wall time. If the text never fills in, the loop
        // ends without failing and the submit proceeds anyway.
        for (int i = 0; i < 100 && ((android.widget.TextView) form.findViewById(R.id.tv_city_state)).getText().length() == 0; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // the typed pincode's city arrives
            Thread.sleep(20);
        }
        ((android.widget.RadioGroup) form.findViewById(R.id.rg_residence_type)).getChildAt(0).performClick();
        ((android.widget.EditText) form.findViewById(R.id.residing_since_et)).setText("2015");
        // Submits only after the residence type and the residing-since year are set, since these
        // are checked on the saved address below.
        form.findViewById(R.id.btn_submit).performClick();
        Intent employment = Screens.nextStarted(form);   // pincode served, address saved and set on the transaction
        assertEquals(EmploymentDetailsActivity.class.getName(), employment.getComponent().getClassName());
        // Reads the saved addresses straight from the server with the session token as a Bearer
        // header, so the year is checked where it is stored, not on screen.
        java.net.URLConnection saved = new java.net.URL(StubServer.start() + "/api/v1/transactions/users/address").openConnection();
        saved.setRequestProperty("Authorization", "Bearer " + new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken());
        assertEquals("2015", new JSONObject(new String(saved.getInputStream().readAllBytes())).getJSONObject("data")
                .getJSONArray("addresses").getJSONObject(0).getString("residing_since"));   // kept with the address

        EmploymentDetailsActivity income = Robolectric.buildActivity(EmploymentDetailsActivity.class, employment).setup().get();
        // Choosing self-employed makes the nature-of-work and self-employed income fields the ones
        // that are read.
        income.findViewById(R.id.self_emp_ll).performClick();
        ((android.widget.EditText) income.findViewById(R.id.et_nature_work)).setText("Tailoring");
        ((android.widget.EditText) income.findViewById(R.id.et_gross_monthly_income_self)).setText("25000");
        income.findViewById(R.id.btn_submit).performClick();
        Intent references = Screens.nextStarted(income);
        assertEquals(ReferenceActivity.class.getName(), references.getComponent().getClassName());
        // The date of birth from basic details survives the address and employment steps
        // unchanged.
        assertEquals("1990-01-01", references.getBundleExtra("BUNDLE").getString("dob"));
    }

    /** A self-employed income too long for a number (eleven digits) is asked for again, and nothing is sent. */
    @Test
    public void anIncomeTooLongForANumberIsAskedForAgain() {
        // The screen starts straight from the transaction bundle, so the income check runs without
        // the earlier steps.
        EmploymentDetailsActivity income = Robolectric.buildActivity(EmploymentDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmploymentDetailsActivity.class).putExtra("BUNDLE", transaction())).setup().get();
        income.findViewById(R.id.self_emp_ll).performClick();
        ((android.widget.EditText) income.findViewById(R.id.et_nature_work)).setText("Tailoring");
        ((android.widget.EditText) income.findViewById(R.id.et_gross_monthly_income_self)).setText("25000000000");
        income.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter a valid Gross Monthy Salary",
                String.valueOf(((TextInputLayout) income.findViewById(R.id.til_gross_monthly_income_self)).getError()));
        // Nothing was started, so the submit stopped on the field error.
        assertEquals(null, shadowOf(income).getNextStartedActivity());
    }

    /**
     * The router resumes an application whose references are in at KYC: the Aadhaar's two sides and the selfie are
     * photographed and uploaded (each button then says so), and the eligibility check then names the next step, the offer check, with the
     * router's bundle. The bank account saved before applying is picked on the offer, and its transfer ends in a loan.
     */
    @Test
    public void kycFromTheRouterUploadsThePhotosAndOpensTheOfferCheck() throws Exception {
        // The order is opened first. Then profile, address, employment, references and a bank
        // account are written directly to the server, so the router sees an application whose only
        // open step is document upload.
        String token = openOrder("15000");
        String session = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        call(session, "PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"pan\":\"ABCPE1234F\"}");
        call(session, "POST", "/api/v1/transactions/users/address", "{\"pincode\":\"560001\",\"line_1\":\"MG Road\"}");
        call(session, "POST", "/api/v1/transactions/users/employment-detail", "{\"employment_type\":\"salaried\"}");
        call(session, "POST", "/api/v1/transactions/users/references", "[{\"contact_name\":\"Ravi\",\"contact_number\":\"9876500001\"}]");
        call(session, "POST", "/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"123456789012\",\"bank_branch_ifsc\":\"HDFC0000123\"}");
        // Without a txn_workflow extra the doc_upload_pending stage opens the newer KYCDocument,
        // unlike the v1 case in the router test.
        Intent kycIntent = route("product_name", "fastcash", "stage", "doc_upload_pending", "token", token,
                "fb_transaction_id", "FB1", "transaction_id", "42");
        KYCDocument kyc = Robolectric.buildActivity(KYCDocument.class, kycIntent).setup().get();
        // The test uses the screen's own view model instance, so the LiveData it polls is the one
        // the screen updates.
        KYCDocumentViewModel documents = new ViewModelProvider(kyc).get(KYCDocumentViewModel.class);
        // The customer's document list must load before any upload button is used.
        waitFor(() -> documents.getCustomerDocumentsLiveData().getValue().getStatus() == Status.SUCCESS);
        // Camera permission is granted before the buttons are tapped, since each tap leads to a
        // photo capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Front, back and selfie in turn: tap the button, supply a photo, then wait for the upload
        // result to report success.
        for (int button : new int[] {R.id.btn_adhar_front, R.id.btn_adhar_back, R.id.btn_selfie}) {
            kyc.findViewById(button).performClick();
            KYCDocumentsTest.takePhoto(kyc);
            waitFor(() -> documents.getUploadResultLiveData().getValue().getStatus() == Status.SUCCESS);
        }
        // An uploaded document's button is disabled, and its text reads "Uploaded", as the
        // back-side check shows.
        assertEquals(false, kyc.findViewById(R.id.btn_adhar_front).isEnabled());   // shown as uploaded
        assertEquals("Uploaded", text(kyc, R.id.btn_adhar_back));
        // After the third upload the screen moves on to the offer check, carrying the router's
        // transaction id and token in BUNDLE.
        Intent next = Screens.nextStarted(kyc);
        assertEquals(ProgressActivityFastCashNTWF.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getBundleExtra("BUNDLE").getString("TRANSACTION_ID"));
        assertEquals(token, next.getBundleExtra("BUNDLE").getString("token"));

        // The offer check is run, and the intent it starts is the offer screen.
        Intent offer = Screens.nextStarted(Robolectric.buildActivity(ProgressActivityFastCashNTWF.class, next).setup().get());
        LoanApprovedActivityFastCashNewTxnFlow screen = Robolectric.buildActivity(LoanApprovedActivityFastCashNewTxnFlow.class, offer).setup().get();
        Screens.nextStarted(screen);   // the disbursal types arrive (and the tap guard's second passes)
        screen.findViewById(R.id.no_bank_ll).performClick();
        // Each screen in the bank chain is built from the intent its predecessor started, since
        // Robolectric does not launch them by itself.
        SelectAddBankOption options = Robolectric.buildActivity(SelectAddBankOption.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        options.findViewById(R.id.layout_bank_option).performClick();
        BankDetailsFastCashActivity bank = Robolectric.buildActivity(BankDetailsFastCashActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        // Waits until the add-bank form is hidden, which happens once the account saved on the
        // server is listed instead.
        waitFor(() -> bank.findViewById(R.id.add_bank_data_scroll_view).getVisibility() == android.view.View.GONE);   // the saved account is listed, not the form
        // Position 0 selects the single seeded account; the selection is set on the adapter's
        // companion, not by tapping a row.
        BankAccountAdapter.Companion.setSelectedPosition(0);
        bank.findViewById(R.id.btn_submit).performClick();
        // The activity finishes after submit, and only then is its result intent read.
        waitFor(bank::isFinishing);
        // The result is delivered by hand under request code 100, since built activities are not
        // linked as caller and callee.
        screen.onActivityResult(100, android.app.Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        ((android.widget.CheckBox) screen.findViewById(R.id.tc_checkbox)).setChecked(true);
        screen.findViewById(R.id.next_button).performClick();
        // The transfer screen's next start is expected to be the disbursed screen.
        Intent disbursed = Screens.nextStarted(Robolectric.buildActivity(TransferringMoneyActivityNew.class, shadowOf(screen).getNextStartedActivity()).setup().get());
        assertEquals(LoanDisbursedActivity.class.getName(), disbursed.getComponent().getClassName());
        // The loan list then shows a loan of the full 15000 ordered.
        assertEquals(15000.0, Double.parseDouble(listedLoan().getLoan_amount()), 0.0);
    }

    /** From the router, an application of 15,000 is offered on the offer screen, and its transfer ends in a loan of it. */
    @Test
    public void routerOffersTheApplicationsAmountAndItsTransferEndsInADisbursedLoan() throws Exception {
        // The PAN is set on the profile before the order is opened; without it the offer check
        // refuses, as the refused-check test shows.
        call(new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken(), "PUT", "/api/v1/users",
                "{\"first_name\":\"Asha\",\"pan\":\"ABCPE1234F\"}");
        String token = openOrder("15000");
        // The acceptance_pending stage also goes through the offer check, which here proceeds to
        // the fast-cash offer screen.
        Intent progress = route("product_name", "fastcash", "stage", "acceptance_pending", "token", token,
                "fb_transaction_id", "FB1", "transaction_id", "42");
        Intent offer = Screens.nextStarted(Robolectric.buildActivity(ProgressActivityFastCashNTWF.class, progress).setup().get());
        assertEquals(LoanApprovedActivityFastCashNewTxnFlow.class.getName(), offer.getComponent().getClassName());
        assertEquals("42", offer.getStringExtra("transaction_id"));
        // DATA carries the offer plan that the screen's amounts are compared against.
        JSONObject plan = new JSONObject(offer.getStringExtra("DATA"));
        // The plan's two-entry emi_schedule matches the first and second instalments this screen
        // displays.
        assertEquals(2, plan.getJSONArray("emi_schedule").length());   // the two instalments this screen shows
        LoanApprovedActivityFastCashNewTxnFlow screen = Robolectric.buildActivity(LoanApprovedActivityFastCashNewTxnFlow.class, offer).setup().get();
        assertEquals(AppUtils.formatCurrency(15000.0), text(screen, R.id.loan_amount_main_tv));
        // The disbursal figure is the plan's disbursement_amount, not the ordered 15000.
        assertEquals(AppUtils.formatCurrency(plan.getDouble("disbursement_amount")), text(screen, R.id.disbursal_amount_main_tv));
        assertEquals(AppUtils.formatCurrency(plan.getJSONArray("emi_schedule").getJSONObject(1).getDouble("emi_amount")),
                text(screen, R.id.second_repayment_amount));

        // Without a bank account, next starts nothing.
        screen.findViewById(R.id.next_button).performClick();   // no bank yet: asks for one
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // the bank account the picker gives back (request 100)
        screen.onActivityResult(100, android.app.Activity.RESULT_OK,
                new Intent().putExtra("DATA", "{\"bank_account_no\":\"123456789012\",\"bank_name\":\"HDFC Bank\"}"));
        ((android.widget.CheckBox) screen.findViewById(R.id.tc_checkbox)).setChecked(true);
        // With a bank and accepted terms, the same tap starts the transfer.
        screen.findViewById(R.id.next_button).performClick();
        Intent transfer = shadowOf(screen).getNextStartedActivity();
        Intent disbursed = Screens.nextStarted(Robolectric.buildActivity(TransferringMoneyActivityNew.class, transfer).setup().get());
        assertEquals(LoanDisbursedActivity.class.getName(), disbursed.getComponent().getClassName());
        LoanDisbursedActivity summary = Robolectric.buildActivity(LoanDisbursedActivity.class, disbursed).setup().get();
        // The total is cast to int before formatRupees, so any fractional part is dropped; for
        // example 15600.75 would show as 15600.
        assertEquals(AppUtils.formatRupees((int) plan.getDouble("total_payment_amount")), text(summary, R.id.repayment_amount_main_tv));

        LoanDetailListModel loan = listedLoan();
        assertEquals(15000.0, Double.parseDouble(loan.getLoan_amount()), 0.0);
        // The listed loan's instalment equals the first entry of the emi_schedule.
        assertEquals(plan.getJSONArray("emi_schedule").getJSONObject(0).getDouble("emi_amount"),
                Double.parseDouble(loan.getInstalment_amount()), 0.0);
    }

    /** The offer check of an application the server refuses (no PAN yet) ends on the eligibility screen. */
    @Test
    public void aRefusedOfferCheckOpensTheEligibilityScreen() throws Exception {
        // The default user has no PAN on the server, so the offer check is refused.
        openOrder("15000");
        ProgressActivityFastCashNTWF progress = Robolectric.buildActivity(ProgressActivityFastCashNTWF.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgressActivityFastCashNTWF.class).putExtra("BUNDLE", transaction())).setup().get();
        assertEquals(EligibilityFailedActivity.class.getName(), Screens.nextStarted(progress).getComponent().getClassName());
    }

    /**
     * Reads a TextView's text as a String; other test classes use it too, since it is public.
     */
    public static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The signed-in user's first loan, as the loan list shows it once the server's list arrives. */
    public static LoanDetailListModel listedLoan() throws InterruptedException {
        // The loan list fragment loads the server's loans on its own after setup.
        MyLoanActivity loans = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) loans.getSupportFragmentManager()
                .findFragmentById(R.id.loan_list_fragment);
        // Polls until the fragment's adapter exists. There are at most 200 rounds of 100 ms looper
        // idling plus 20 ms of real sleep, about 20 s and 4 s. The loop ends silently if the
        // adapter never appears.
        for (int i = 0; i < 200 && list.loanListAdapter == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Reads the first entry of the static LoanDetailListModel.users list, which the loan list
        // is expected to have filled.
        return LoanDetailListModel.users.get(0);
    }

    @Test
    public void normalOfferOffersBankOrUpiOnceTheServerEnablesBoth() throws Exception {
        // The screen is opened directly with a minimal offer JSON, the order's token and the
        // transaction ids.
        String token = openOrder("15000");
        NormalLoanOfferActivityNew screen = Robolectric.buildActivity(NormalLoanOfferActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalLoanOfferActivityNew.class)
                        .putExtra("DATA", "{\"offer_type\":\"normal\",\"display_screen_data\":[]}").putExtra("token", token)
                        .putExtra("fb_transaction_id", "FB1").putExtra("transaction_id", "42")).setup().get();
        // The choose-account row is tapped only after the disbursal types arrive.
        Screens.nextStarted(screen);   // the disbursal types arrive
        screen.binding.llChooseBankAccount.performClick();
        Intent choice = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAddBankOption.class.getName(), choice.getComponent().getClassName());
        // The chooser gets the transaction id as a flat extra.
        assertEquals("42", choice.getStringExtra("transaction_id"));
    }

    /** The health package link of an insurance product without addons opens nothing, as the package page needs an address. */
    @Test
    public void theHealthPackageLinkOfAProductWithoutAddonsOpensNothing() throws Exception {
        NormalLoanOfferActivityNew screen = Robolectric.buildActivity(NormalLoanOfferActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalLoanOfferActivityNew.class)
                        .putExtra("DATA", "{\"offer_type\":\"normal\"}").putExtra("token", openOrder("15000"))
                        .putExtra("insurance_object", "{\"addon_data\":[]}")).setup().get();
        screen.binding.tvWhyHealthPackage.performClick();
        // The link tap starts no activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** Opens an order of this amount on the server and keeps its transaction token, as the basic-details step does. */
    static String openOrder(String amount) throws Exception {
        // Authorises the create call with the session token and returns the data.token field of
        // the response. A missing field throws JSONException, which fails the calling test.
        String token = new JSONObject(call(new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken(), "POST",
                "/merchantapi/v3/transactions/create", "{\"amount\":\"" + amount + "\"}")).getJSONObject("data").getString("token");
        // The token is stored as the transaction-workflow token before it is returned, so screens
        // that read the preference find this order.
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(token);
        return token;
    }

    @Test
    public void panStepRefusesABadPanAndBasicDetailsAnEmptyBirthDate() {
        // Both screens are built without a BUNDLE, since only field validation is exercised.
        PanActivity pan = Robolectric.buildActivity(PanActivity.class).setup().get();
        // "ABC12" is too short for a PAN, so the tap below must set the error on the PAN field.
        pan.binding.etPan.setText("ABC12");
        pan.binding.nextButton.performClick();
        assertEquals(pan.getString(R.string.text_enter_valid_pan_number),
                ((TextInputLayout) pan.findViewById(R.id.txt_input_pan)).getError().toString());

        BasicInformationActivity basic = Robolectric.buildActivity(BasicInformationActivity.class).setup().get();
        // the next button ignores a tap within a second of the clock's start (its double-tap guard)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The next button is pressed with the birth date left empty.
        basic.findViewById(R.id.next_button).performClick();
        assertEquals("Please enter Date of Birth",
                ((TextInputLayout) basic.findViewById(R.id.til_bday)).getError().toString());
    }
}
