/*
 * Tests the eligibility progress screen two ways. Launched from the home, it reads the reply JSON
 * in the data extra: error_code 0 with offer_data opens the offer screen with the first offer, and
 * a non-zero error_code finishes the screen. Launched after the documents, checkAfterDocuments
 * signs in, saves a profile and creates an application on the stub server, and the outcome then
 * depends on what was saved. A complete profile leads through loan approval and the money transfer
 * to a disbursed loan matching the offer, while a profile without a PAN ends on the eligibility
 * screen.
 */
package com.telvaza.EasyLoans;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.telvaza.newtransactionflow.NewTransactionFlowTest.listedLoan;
import static com.telvaza.newtransactionflow.NewTransactionFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity;
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityFastCashNew;
import com.telvaza.EasyLoans.statuscreens.LoanDisbursedActivityMultiOffer;
import com.telvaza.EasyLoans.statuscreens.OfferActivityFastCash;
import com.telvaza.EasyLoans.statuscreens.TransferingMoneyActivity;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.testing.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The eligibility check after the documents, and the one the home hands its offer to. */
@RunWith(RobolectricTestRunner.class)
public class ProgressActivityFastCashTest {

    @Test
    public void aFlexibleOfferFromTheHomeOpensTheOfferScreen() throws Exception {
        // error_code 0 marks the reply as usable, and offer_data holds a single flexible offer
        // whose product_value is 50000.
        String home = "{\"error_code\":0,\"data\":{\"offer_data\":[{\"offer_type\":\"flexible\",\"product_value\":50000,"
                + "\"processing_fee\":{\"pf_original_amt\":1000}}]}}";
        Intent intent = new Intent().putExtra("token", "t").putExtra("fb_transaction_id", "FB1")
                .putExtra("is_from_home", true).putExtra("data", home);
        ProgressActivityFastCash a = Robolectric.buildActivity(ProgressActivityFastCash.class, intent).setup().get();
        // idleFor advances the paused main looper three seconds, running everything posted within
        // that time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OfferActivityFastCash.class.getName(), next.getComponent().getClassName());
        // DATA carries the chosen offer as a JSON string, checked here by its offer_type.
        assertEquals("flexible", new JSONObject(next.getStringExtra("DATA")).getString("offer_type"));
        // The transaction id from the intent is passed through unchanged.
        assertEquals("FB1", next.getStringExtra("fb_transaction_id"));
    }

    @Test
    public void aHomeReplyWithoutItsSuccessFlagClosesTheProgressScreen() {
        // error_code 5 with a message and no data: the screen closes instead of starting another.
        Intent intent = new Intent().putExtra("token", "t").putExtra("fb_transaction_id", "FB1")
                .putExtra("is_from_home", true).putExtra("data", "{\"error_code\":5,\"message\":\"Try later\"}");
        ProgressActivityFastCash a = Robolectric.buildActivity(ProgressActivityFastCash.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(a.isFinishing());
    }

    /** Signs in a user with these profile details, opens an application and returns its check as the document step opens it. */
    private static Intent checkAfterDocuments(String mobile, String profile) throws Exception {
        Screens.signIn(mobile);
        // The session is read back from WelcomePreferences after Screens.signIn, and the profile
        // and application calls below are made with it.
        String session = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        call(session, "PUT", "/api/v1/users", profile);
        // Creating the application returns data holding the transaction, with its
        // fb_transaction_id, and a separate token. That token, not the session, goes into the
        // intent.
        JSONObject txn = new JSONObject(call(session, "POST", "/merchantapi/v3/create_transation", "{\"loan_purpose\":\"Medical\"}"))
                .getJSONObject("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressActivityFastCash.class)
                .putExtra("fb_transaction_id", txn.getJSONObject("transaction").getString("fb_transaction_id"))
                .putExtra("transaction_id", "").putExtra("token", txn.getString("token"));
        return intent;
    }

    /** A complete application (name, PAN, income, a UPI ID to be paid to) gets its offer, and the offer's transfer ends in a loan. */
    @Test
    public void aCompleteApplicationIsOfferedAndItsTransferEndsInADisbursedLoan() throws Exception {
        Intent check = checkAfterDocuments("9876500031", "{\"first_name\":\"Asha\",\"pan\":\"ABCPE1234F\"}");
        String session = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        // Income and a UPI ID are saved on the server before the screen is built, completing the
        // profile the test name describes.
        call(session, "POST", "/api/v1/transactions/users/employment-detail", "{\"employment_type\":\"salaried\",\"gross_monthly_salary\":\"12000\"}");
        call(session, "POST", "/api/v1/transactions/users/upi", "{\"vpa\":\"asha@okaxis\"}");
        // Screens.nextStarted returns the intent the built screen starts, here the approval
        // screen.
        Intent offer = Screens.nextStarted(Robolectric.buildActivity(ProgressActivityFastCash.class, check).setup().get());
        assertEquals(LoanApprovedActivityFastCashNew.class.getName(), offer.getComponent().getClassName());
        // The plan from DATA is kept so the screen and the final loan can be compared against it.
        JSONObject plan = new JSONObject(offer.getStringExtra("DATA"));
        LoanApprovedActivityFastCashNew screen = Robolectric.buildActivity(LoanApprovedActivityFastCashNew.class, offer).setup().get();
        // The main amount is the plan's product_value as AppUtils.formatCurrency renders it.
        assertEquals(AppUtils.formatCurrency(plan.getDouble("product_value")), text(screen, R.id.loan_amount_main_tv));

        // the UPI ID the picker gives back (request 100)
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("UPI_DATA",
                new com.google.gson.Gson().fromJson("{\"vpa\":\"asha@okaxis\"}", com.telvaza.model.UpiListResponse.Data.Vpa.class)));
        ((CheckBox) screen.findViewById(R.id.tc_checkbox)).setChecked(true);
        // With a UPI ID returned and the terms box ticked, next starts the transfer screen.
        screen.findViewById(R.id.next_button).performClick();
        Intent transfer = shadowOf(screen).getNextStartedActivity();
        Intent disbursed = Screens.nextStarted(Robolectric.buildActivity(TransferingMoneyActivity.class, transfer).setup().get());
        assertEquals(LoanDisbursedActivityMultiOffer.class.getName(), disbursed.getComponent().getClassName());

        LoanDetailListModel loan = listedLoan();
        // A delta of 0.0 means the loan amount, parsed from its string, must equal the plan's
        // product_value exactly.
        assertEquals(plan.getDouble("product_value"), Double.parseDouble(loan.getLoan_amount()), 0.0);
        // The loan's instalment must equal the emi_amount of the plan's first emi_schedule entry.
        assertEquals(plan.getJSONArray("emi_schedule").getJSONObject(0).getDouble("emi_amount"),
                Double.parseDouble(loan.getInstalment_amount()), 0.0);
    }

    /** An application the server refuses (no PAN yet) ends on the eligibility screen. */
    @Test
    public void aRefusedApplicationOpensTheEligibilityScreen() throws Exception {
        // The profile has a first name but no PAN, and no income or UPI calls are made.
        Intent check = checkAfterDocuments("9876500032", "{\"first_name\":\"Ravi\"}");
        ProgressActivityFastCash refused = Robolectric.buildActivity(ProgressActivityFastCash.class, check).setup().get();
        assertEquals(EligibilityFailedActivity.class.getName(), Screens.nextStarted(refused).getComponent().getClassName());
    }
}
