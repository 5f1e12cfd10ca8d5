/*
 * Drives the merchant checkout screens under Robolectric against the Python server that StubServer
 * runs, checking each screen's next intent and what the server stored. Before each test, server()
 * resets the server and signs a fixed number in, so records from one test do not reach the next.
 * runToAddress walks the PAN and basic details screens, and submitNewAddress fills the address
 * form. The tests chain screens by building each activity from the intent the previous one
 * started, found with Screens.nextStarted, which turns the main looper until the network answers.
 * The call helper talks to the server directly with a bearer token, to seed orders or read back
 * the account.
 */
package com.telvaza.transactionflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.transactionflow.request_models.SkuModel;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The merchant checkout: PAN, basic details and order, address, income; a declined order ends on the order status. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

    /**
     * Every test signs this one number in, and the reset in server() clears what the previous test
     * stored under it.
     */
    private static final String MOBILE = "9876543210";

    @Before
    public void server() throws Exception {
        StubServer.start();
        // The reset must come before signIn; the other order would forget the session and login
        // data just stored.
        StubServer.reset();
        Screens.signIn(MOBILE);
    }

    /** The merchant's extras, as its checkout hands them to the PAN screen. */
    private static Intent merchantOrder(Class<?> screen) {
        // The SkuModel fields are passed as strings by position; the price also goes separately as
        // the int extra Product_Price, 15000.
        SkuModel sku = new SkuModel("SKU1", "Phone", "Mobiles", "Acme", "1", "15000", "");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Product_Price", 15000)
                .putExtra("skumodel", sku).putExtra("merchant_id", "M1").putExtra("sitekey", "site")
                .putExtra("secret_key", "secret").putExtra("site_ref_no", "SR1")
                .putExtra("merchant_ref_no", "MR1").putExtra("orderId", "ORDER1");
    }

    /**
     * Sends one request straight to the server with the given bearer token and parses the whole
     * reply body as a JSON object.
     */
    private static JSONObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        // An empty body writes nothing; with HttpURLConnection, opening an output stream on a GET
        // turns it into a POST.
        if (!body.isEmpty()) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an error status, so a failing server call fails the test here
        // rather than returning a body.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns the intent that basic details starts after submit: the address form for an eligible
     * user, or the order status screen for a refused one.
     */
    private static Intent runToAddress() throws Exception {
        PanActivityTransactionWorkFlow pan = Robolectric.buildActivity(PanActivityTransactionWorkFlow.class,
                merchantOrder(PanActivityTransactionWorkFlow.class)).setup().get();
        // The return of nextStarted is dropped: it only turns the looper until an activity starts
        // or 20 s of looper time pass, so the work the PAN entry set off runs before the names are
        // typed.
        pan.binding.etPan.setText("ABCPE1234F");
        Screens.nextStarted(pan);
        pan.binding.etFirstName.setText("Asha");
        pan.binding.etLastName.setText("Rao");
        pan.binding.confirmCheckbox.setChecked(true);
        pan.binding.nextButton.performClick();
        Intent basic = Screens.nextStarted(pan);
        // The order id from the merchant extras must reach basic details unchanged.
        assertEquals(BasicDetailsActivityTransactionWorkFlow.class.getName(), basic.getComponent().getClassName());
        assertEquals("ORDER1", basic.getStringExtra("orderId"));

        BasicDetailsActivityTransactionWorkFlow details =
                Robolectric.buildActivity(BasicDetailsActivityTransactionWorkFlow.class, basic).setup().get();
        ((android.widget.EditText) details.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        // Clicks rather than setChecked, so the views' click listeners run as they would for a
        // user.
        details.findViewById(R.id.female_radio).performClick();
        details.findViewById(R.id.terms_check_box).performClick();
        details.findViewById(R.id.submit_button).performClick();
        // Null if basic details starts nothing within 20 s of looper time.
        return Screens.nextStarted(details);
    }

    /**
     * Returns the form without waiting, so callers can either read its field errors or wait for
     * its next screen.
     */
    private static CurrentAddressActivityTransactionWorkFlow submitNewAddress(Intent address, String pincode) {
        CurrentAddressActivityTransactionWorkFlow form =
                Robolectric.buildActivity(CurrentAddressActivityTransactionWorkFlow.class, address).setup().get();
        form.binding.btnAddNewAddress.performClick();
        form.binding.etRoomNumber.setText("12");
        form.binding.etAddressLine1.setText("MG Road");
        form.binding.etLandmark.setText("Park");
        form.binding.etPincode.setText(pincode);
        // Picks the first option of the residence type group by clicking it.
        form.binding.rgResidenceType.getChildAt(0).performClick();
        form.binding.residingSinceEt.setText("1 to 3 years");
        form.binding.btnSubmit.performClick();
        return form;
    }

    /**
     * The order runs to the KYC screen, which asks for the camera; once it is allowed, the screen shows the documents
     * the user has on file (the Aadhaar front here, no selfie).
     */
    @Test
    public void merchantOrderRunsFromPanThroughBasicDetailsAddressAndIncomeToKyc() throws Exception {
        Intent address = runToAddress();
        assertEquals(CurrentAddressActivityTransactionWorkFlow.class.getName(), address.getComponent().getClassName());
        // The first and last name typed on the PAN screen are stored joined by a space: Asha and
        // Rao give Asha Rao.
        JSONObject account = call("GET", "/api/v1/users/account", new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken(), "");
        assertEquals("Asha Rao", account.getJSONObject("data").getString("full_name"));

        // 560001 has six digits and is accepted, unlike the four-digit 5600 refused in
        // invalidPanAndPincodeAreRefused.
        CurrentAddressActivityTransactionWorkFlow form = submitNewAddress(address, "560001");
        Intent income = Screens.nextStarted(form);
        assertEquals(IncomeDetailsActivityTransactionWorkFlowNew.class.getName(), income.getComponent().getClassName());

        IncomeDetailsActivityTransactionWorkFlowNew incomeForm =
                Robolectric.buildActivity(IncomeDetailsActivityTransactionWorkFlowNew.class, income).setup().get();
        // Self-employed is chosen before its income fields are filled; the account check below
        // expects employment_type self_employed.
        incomeForm.findViewById(R.id.self_emp_ll).performClick();
        ((android.widget.EditText) incomeForm.findViewById(R.id.et_nature_work)).setText("Tailoring");
        ((android.widget.EditText) incomeForm.findViewById(R.id.et_gross_monthly_income_self)).setText("25000");
        incomeForm.findViewById(R.id.btn_submit).performClick();
        Intent kyc = Screens.nextStarted(incomeForm);
        assertEquals(KYCActivityTWF.class.getName(), kyc.getComponent().getClassName());
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        account = call("GET", "/api/v1/users/account", token, "");
        assertEquals("self_employed", account.getJSONObject("data").getString("employment_type"));

        // A front document with document type id 1 and three bytes of JPEG-typed content is
        // uploaded directly, so the KYC screen finds one document on file.
        RequestBody front = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("document_type_id", "1")
                .addFormDataPart("file", "front.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build();
        new OkHttpClient().newCall(new Request.Builder().url(StubServer.start() + "/api/v1/documents/upload-document")
                .header("Authorization", "Bearer " + token).post(front).build()).execute().close();
        KYCActivityTWF documents = Robolectric.buildActivity(KYCActivityTWF.class, kyc).setup().get();
        // The KYC screen opens with a permission dialog, and its enable button makes the camera
        // request that is read back next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enable_permission).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(documents).getLastRequestedPermission();
        // The grant is recorded on the application before the result is delivered, so a permission
        // check inside the handler also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        documents.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Turns the looper in 100 ms steps, at most 200 times, until Glide has set a request on
        // the doc image view, that is until a document has been loaded into it.
        for (int i = 0; i < 200 && new DrawableImageViewTarget(documents.binding.doc).getRequest() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(new DrawableImageViewTarget(documents.binding.doc).getRequest());
        // Only the document on file is shown: the not-valid item view gets no image request, and
        // the progress bar is gone once loading ends.
        assertNull(new DrawableImageViewTarget(documents.binding.docKycNotValidItem).getRequest());
        assertEquals(View.GONE, documents.binding.pb.getVisibility());
    }

    @Test
    public void ineligibleAnswerShowsTheDeclineReasonOnTheOrderStatus() throws Exception {
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        for (int i = 0; i < 3; i++) {   // three running loans make the server refuse the next order
            // Each create answers the transaction token in data.token; the consent PUT is sent
            // with that transaction token, not the user's token.
            String txn = call("POST", "/merchantapi/v3/transactions/create", token, "{\"amount\":\"1000\"}")
                    .getJSONObject("data").getString("token");
            call("PUT", "/api/v1/transactions/user-consent", txn, "{}");
        }
        // With three loans running, basic details leads to the order status screen instead of the
        // address form.
        Intent status = runToAddress();
        assertEquals(OrderStatusTransactionWorkFlow.class.getName(), status.getComponent().getClassName());
        OrderStatusTransactionWorkFlow screen =
                Robolectric.buildActivity(OrderStatusTransactionWorkFlow.class, status).setup().get();
        assertEquals("You have a loan running", screen.binding.txtSubtext.getText().toString());
        // The refused status also shows the secondary button.
        assertEquals(View.VISIBLE, screen.binding.primaryButtonSecondary.getVisibility());
    }

    @Test
    public void olderPanEntryForwardsOnlyAValidPanToBasicDetails() {
        // The older PAN entry gets only a first name, which it forwards to basic details together
        // with the PAN.
        PanDetailsActivityTransactionFlow entry = Robolectric.buildActivity(PanDetailsActivityTransactionFlow.class,
                new Intent(RuntimeEnvironment.getApplication(), PanDetailsActivityTransactionFlow.class)
                        .putExtra("first_name", "Asha")).setup().get();
        // ABCDE1234F is refused and ABCPE1234F accepted; the two differ only in the fourth letter.
        entry.binding.pan.setText("ABCDE1234F");
        entry.findViewById(R.id.next_button).performClick();
        assertEquals(View.VISIBLE, entry.binding.panError.getVisibility());
        // The refusal is immediate: the error shows and nothing starts, without turning the
        // looper.
        assertNull(shadowOf(entry).getNextStartedActivity());
        entry.binding.pan.setText("ABCPE1234F");
        entry.findViewById(R.id.next_button).performClick();
        Intent basic = shadowOf(entry).getNextStartedActivity();
        assertEquals(BasicDetailsActivityTransactionWorkFlow.class.getName(), basic.getComponent().getClassName());
        assertEquals("ABCPE1234F", basic.getStringExtra("pan"));
        assertEquals("Asha", basic.getStringExtra("first_name"));
    }

    /** A PAN edited to another valid one while the submit button shows keeps the button. */
    @Test
    public void aPanEditedToAnotherValidOneKeepsTheSubmitButton() throws Exception {
        // Two valid PANs in a row, then 3 s of looper time (30 steps of 100 ms) so any lookup the
        // edits start has settled before the button's visibility is read.
        PanActivityTransactionWorkFlow pan = Robolectric.buildActivity(PanActivityTransactionWorkFlow.class,
                merchantOrder(PanActivityTransactionWorkFlow.class)).setup().get();
        pan.binding.etPan.setText("ABCPE1234F");
        // ABCPE1234G keeps the fourth letter P, so it passes the same check as the first PAN.
        pan.binding.etPan.setText("ABCPE1234G");
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, pan.binding.nextButton.getVisibility());
    }

    /** Basic details opened without the account, as the older PAN entry opens them, still send the date of birth and gender. */
    @Test
    public void basicDetailsWithoutTheAccountAreSent() throws Exception {
        // Built with no extras, so basic details gets no account data from its caller.
        PanDetailsActivityTransactionFlow entry = Robolectric.buildActivity(PanDetailsActivityTransactionFlow.class).setup().get();
        entry.binding.pan.setText("ABCPE1234F");
        entry.findViewById(R.id.next_button).performClick();
        BasicDetailsActivityTransactionWorkFlow details = Robolectric.buildActivity(BasicDetailsActivityTransactionWorkFlow.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) details.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        details.findViewById(R.id.female_radio).performClick();
        details.findViewById(R.id.terms_check_box).performClick();
        details.findViewById(R.id.submit_button).performClick();
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        JSONObject account = null;
        // Polls the account at most 100 times, turning the looper 100 ms before each read, until
        // dob is no longer empty.
        for (int i = 0; i < 100 && (account == null || account.getString("dob").isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            account = call("GET", "/api/v1/users/account", token, "").getJSONObject("data");
        }
        // The typed 01 Jan 1990 is stored as 1990-01-01, and the female radio as Female.
        assertEquals("1990-01-01", account.getString("dob"));
        assertEquals("Female", account.getString("gender"));
    }

    @Test
    public void documentChecklistSkipsToTheOrderStatusSuccess() {
        // Opened with no extras; skipping the checklist starts the order status, which then shows
        // its cash disbursed layout.
        OffersActivityTransactionWorkFlow checklist =
                Robolectric.buildActivity(OffersActivityTransactionWorkFlow.class).setup().get();
        checklist.binding.txtSkipFordNow.performClick();
        Intent status = shadowOf(checklist).getNextStartedActivity();
        OrderStatusTransactionWorkFlow screen =
                Robolectric.buildActivity(OrderStatusTransactionWorkFlow.class, status).setup().get();
        assertEquals(View.VISIBLE, screen.binding.cashDisbursedLinearLayout.getVisibility());
    }

    @Test
    public void invalidPanAndPincodeAreRefused() throws Exception {
        PanActivityTransactionWorkFlow pan = Robolectric.buildActivity(PanActivityTransactionWorkFlow.class,
                merchantOrder(PanActivityTransactionWorkFlow.class)).setup().get();
        // The error is set on the input layout as soon as the text changes, and the next button
        // then starts nothing.
        pan.binding.etPan.setText("ABCDE1234F");
        assertEquals(pan.getString(R.string.text_enter_valid_pan_number), pan.binding.txtInputPan.getError().toString());
        pan.binding.nextButton.performClick();
        assertNull(shadowOf(pan).getNextStartedActivity());

        // A new PAN screen is run through to reach a real address form for the pincode check.
        Intent address = runToAddress();
        CurrentAddressActivityTransactionWorkFlow form = submitNewAddress(address, "5600");
        // The four-digit pincode gets the pincode error and no next screen starts.
        assertEquals(form.getString(R.string.pincode_valid_err_msg), form.binding.tilPincode.getError().toString());
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
