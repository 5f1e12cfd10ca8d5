/*
 * Builds each collection-offer screen from an intent, then checks what it shows and which screen
 * it starts next. The JSON in SNOOZE, parsed by offers() and wrapped by with(), feeds the list,
 * snooze and choice screens without a server. The moratorium test instead creates loans on
 * StubServer with newLoan, pays offers through payOffer and payThroughGooglePay, and reads the
 * listed loans back to check their new schedules. Those server-backed steps need the started
 * server and a signed-in token stored in WelcomePreferences.
 */
package com.telvaza.ui.paymentRestructuring;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.model.CollectionCampaignResponse;
import com.app.kisshtpayment.model.LoanRestructureDetailsModel;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.google.gson.Gson;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.newtransactionflow.NewTransactionFlowTest;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.MoratoriumVsSnooze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collection offers that MediatorActivity opens: the offer list, the snooze offer, the restructure breakdown and the two choice screens. */
@RunWith(RobolectricTestRunner.class)
public class CollectionOffersTest {

    /**
     * One offer for loan LN1, eligible for settlement and for moratorium. Snooze details: a total
     * of 250.0, a 30-day extension, and a single repayment with an old and a new scheduled date.
     */
    static final String SNOOZE = "{\"data\":{\"offers\":[{\"loan_reference_number\":\"LN1\",\"eligible_for_settlement\":1,"
            + "\"eligible_for_moratorium\":1}],\"snooze_details\":{\"total_amount\":250.0,\"snooze_extended_by\":30,"
            + "\"new_emi_date\":\"2027-01-14\",\"repayments\":[{\"month\":1,\"scheduled_payment_date\":\"2026-12-15\","
            + "\"new_scheduled_payment_date\":\"2027-01-14\"}]}}}";

    /**
     * Every screen here gets its data as one Parcelable extra under the given key, plus the token
     * T.
     */
    static Intent with(Class<?> screen, String key, android.os.Parcelable value) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra(key, value).putExtra("token", "T");
    }

    /**
     * Parsed afresh on each call, so each test gets its own response objects.
     */
    static CollectionCampaignResponse offers() {
        return new Gson().fromJson(SNOOZE, CollectionCampaignResponse.class);
    }

    @Test
    public void theOfferListNumbersTheEligibleOptionsAndOpensTheChosenOne() {
        MultiOffersActivity activity = Robolectric.buildActivity(MultiOffersActivity.class,
                with(MultiOffersActivity.class, "offer_details", offers())).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1000 by 2000, so its cards exist as
        // children before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View card = list.getChildAt(0);
        // The offer carries no flexi eligibility, so that option is hidden, and the two eligible
        // options are numbered in order: settlement 1, moratorium 2.
        assertEquals(View.GONE, card.findViewById(R.id.lay_flexi).getVisibility());
        assertEquals("1", ((TextView) card.findViewById(R.id.txt_number_settlement)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.txt_number_morato)).getText().toString());

        // Tapping the moratorium option must start the restructure screen with offerType
        // moratorium and the offer's loan reference LN1.
        card.findViewById(R.id.lay_moratorium).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentRestructureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("moratorium", next.getStringExtra("offerType"));
        assertEquals("LN1", next.getStringExtra("loanID"));
    }

    /** A campaign whose data has no offers list shows an empty list. */
    @Test
    public void aCampaignWithoutAnOffersListShowsNoCards() {
        // A null offers list must give zero cards rather than a failure.
        MultiOffersActivity activity = Robolectric.buildActivity(MultiOffersActivity.class, with(MultiOffersActivity.class,
                "offer_details", new Gson().fromJson("{\"data\":{\"offers\":null}}", CollectionCampaignResponse.class))).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(0, list.getChildCount());
    }

    /** The moratorium chosen from the offers is fetched for its loan, shown, and paid at its own terms: paid, it moves every EMI a
     *  month on and repays none; a restructure paid next replaces them with its own schedule, whose EMI and months the loan then
     *  shows. An EMI holiday paid on another loan skips its next EMI: a month longer, the EMIs as they were. */
    @Test
    public void anOfferChosenByTypeIsFetchedForItsLoanAndPaidAtItsTerms() throws Exception {
        // Fresh server state, a UPI app for the payment screen, and a server token stored in
        // preferences come first; the app sign-in and the direct server sign-in use the same
        // number.
        StubServer.start();
        StubServer.reset();
        com.app.kisshtpayment.PaymentActivityTest.installGooglePay();
        Screens.signIn("9876543210");
        String token = StubServer.signIn("9876543210");
        new WelcomePreferences(org.robolectric.RuntimeEnvironment.getApplication()).setToken(token);
        // newLoan creates a three-month loan of 3100 and returns its reference.
        String loan = newLoan(token, 3100);

        PaymentRestructureActivity activity = Robolectric.buildActivity(PaymentRestructureActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaymentRestructureActivity.class)
                        .putExtra("offerType", "moratorium").putExtra("loanID", loan)).setup().get();
        TextView number = activity.findViewById(R.id.txt_loan_number);
        // The loan is fetched after setup, so the test polls until the loan number field ends with
        // the reference.
        waitFor(() -> number.getText().toString().endsWith(loan));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_current_loan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_moratorium).getVisibility());

        activity.findViewById(R.id.payment_new_pay_btn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("moratorium", pay.getStringExtra("from"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The payment screen must show the moratorium amount as ₹, a space, and one decimal place.
        assertEquals("₹ 62.0", ((TextView) payment.findViewById(com.app.kisshtpayment.R.id.moratorium_total_outstanding_amount)).getText().toString());
        payThroughGooglePay(payment);
        LoanDetailListModel listed = NewTransactionFlowTest.listedLoan();
        // The listed loan is read back from the server after payment; its next EMI date must be
        // today plus 60 days.
        assertEquals(java.time.LocalDate.now().plusDays(60).toString(), listed.getNext_emi_date());
        assertEquals(3, listed.getEmiArray().length());
        assertEquals("NOT_PAID", listed.getEmiArray().getJSONObject(0).getString("paid_status"));

        payOffer("restructure", loan);
        listed = NewTransactionFlowTest.listedLoan();
        // The restructure replaces the three-month schedule, so the loan reports 6 months and must
        // list at least six EMIs, or getJSONObject throws in the loop.
        assertEquals("6", listed.getInstalment_no_months());
        // The six scheduled amounts are summed as doubles, so the comparison allows 0.001 for
        // rounding.
        double total = 0;
        for (int i = 0; i < 6; i++) total += listed.getEmiArray().getJSONObject(i).getDouble("scheduled_payment_amount");
        assertEquals(3472.0, total, 0.001);   // 3100 over 6 months at 2 % a month: 5 x 578.67 and a last EMI of 578.65
        assertEquals("578.67", listed.getInstalment_amount());

        // A second loan of 3000 takes the EMI holiday. listedLoan's return value is not used here;
        // the holiday loan is then read from LoanDetailListModel.users at index 1.
        payOffer("emi_holiday", newLoan(token, 3000));
        NewTransactionFlowTest.listedLoan();
        LoanDetailListModel holiday = LoanDetailListModel.users.get(1);
        assertEquals(java.time.LocalDate.now().plusDays(60).toString(), holiday.getNext_emi_date());
        assertEquals(3, holiday.getEmiArray().length());
        // The tenure must read 4, against the 3 months the loan was made with, and the instalment
        // amount is compared as the string 1060.0.
        assertEquals("4", holiday.getInstalment_no_months());
        assertEquals("1060.0", holiday.getInstalment_amount());
    }

    /** A loan of this value over three months, made through the loan steps on the server; its reference. */
    static String newLoan(String token, int value) throws Exception {
        // The three calls walk the server's loan steps in order: create, set the value with a
        // three-month tenure, then record the user's consent.
        call(token, "POST", "/api/v1/transaction/koino/create", "{}");
        call(token, "PUT", "/api/v1/transactions", "{\"product_value\":" + value + ",\"tenure\":3}");
        call(token, "PUT", "/api/v1/transactions/user-consent", "{}");
        // start is called here for its base URL; the loans list is read with the same bearer
        // token.
        java.net.HttpURLConnection loans = (java.net.HttpURLConnection) new java.net.URL(StubServer.start() + "/api/v1/loans").openConnection();
        loans.setRequestProperty("Authorization", "Bearer " + token);
        org.json.JSONArray list = new org.json.JSONObject(new String(loans.getInputStream().readAllBytes())).getJSONObject("data").getJSONArray("loans");
        // The last entry of data.loans is returned, so this relies on the server listing the
        // newest loan last.
        return list.getJSONObject(list.length() - 1).getString("loan_reference_number");
    }

    /** The offer of this type on the loan, opened, and its fee paid through the payment screen it opens. */
    static void payOffer(String type, String loan) {
        // The intent has the same shape as the one the moratorium test builds; only the offer type
        // varies.
        PaymentRestructureActivity offer = Robolectric.buildActivity(PaymentRestructureActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaymentRestructureActivity.class)
                        .putExtra("offerType", type).putExtra("loanID", loan)).setup().get();
        // The offer is fetched after setup, so the pay button is pressed only once the loan number
        // has appeared.
        waitFor(() -> ((TextView) offer.findViewById(R.id.txt_loan_number)).getText().toString().endsWith(loan));
        offer.findViewById(R.id.payment_new_pay_btn).performClick();
        // The payment screen is built from the intent the offer screen started.
        payThroughGooglePay(Robolectric.buildActivity(PaymentActivity.class, shadowOf(offer).getNextStartedActivity()).setup().get());
    }

    static void payThroughGooglePay(PaymentActivity payment) {
        // Waits until the payment screen's UPI apps card exists before tapping an app.
        waitFor(() -> payment.findViewById(com.app.kisshtpayment.R.id.payment_upi_apps_card) != null);
        // tapGooglePay returns the UPI intent it started; its tr query parameter is the
        // transaction reference the server is then told is paid.
        StubServer.markPaid(android.net.Uri.parse(com.app.kisshtpayment.PaymentActivityTest.tapGooglePay(payment).getDataString()).getQueryParameter("tr"));
    }

    @Test
    public void theSnoozeOfferShowsItsNewDatesAndPaysThroughThePaymentScreen() throws Exception {
        Screens.signIn("9876543210");
        PaymentRestructureActivity activity = Robolectric.buildActivity(PaymentRestructureActivity.class,
                with(PaymentRestructureActivity.class, "offer_details", offers())).setup().get();
        // The card title must be the snooze payment string, and the list must hold the single
        // repayment from SNOOZE.
        assertEquals(activity.getString(R.string.snooze_payment), ((TextView) activity.findViewById(R.id.txt_offer_card_title)).getText().toString());
        RecyclerView repayments = activity.findViewById(R.id.repayment_rv);
        assertEquals(1, repayments.getAdapter().getItemCount());

        // Paying must open the payment screen with from set to snooze.
        activity.findViewById(R.id.payment_new_pay_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("snooze", next.getStringExtra("from"));
    }

    /** With no overdue loan the server offers nothing; the moratorium choice then opens the payment screen. */
    @Test
    public void theMoratoriumChoiceWithoutOffersOpensThePaymentScreen() throws Exception {
        Screens.signIn("9876500094");
        // The campaign details are fetched straight from the server for a user with no overdue
        // loan, and the parsed response is passed to the screen as it is.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.start() + "/api/v1/users/collection-campaign-details").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + new WelcomePreferences(org.robolectric.RuntimeEnvironment.getApplication()).getToken());
        CollectionCampaignResponse none = new Gson().fromJson(new String(c.getInputStream().readAllBytes()), CollectionCampaignResponse.class);
        MoratoriumVsSnooze activity = Robolectric.buildActivity(MoratoriumVsSnooze.class,
                with(MoratoriumVsSnooze.class, "offer_details", none)).setup().get();
        // The moratorium button must still open the payment screen when the response carries no
        // offers.
        activity.findViewById(R.id.activate_moratorium_btn).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRestructureBreakdownListsTheRevisedSchedule() {
        LoanRestructureDetailsModel details = new Gson().fromJson("{\"data\":{\"restructure_loan\":{\"dues_waiver_percentage\":0.0,"
                + "\"total_repayment_amount\":1200.0,\"emi_schedule\":[{\"due_date\":\"2027-01-14\",\"amount\":600.0},"
                + "{\"due_date\":\"2027-02-14\",\"amount\":600.0}]}}}", LoanRestructureDetailsModel.class);
        RestructureDetailActivity activity = Robolectric.buildActivity(RestructureDetailActivity.class,
                with(RestructureDetailActivity.class, "campaign_details", details)).setup().get();
        // The total is the rupee icon followed by 1200.0, the parsed double's text.
        assertEquals(activity.getString(R.string.rupees_icon) + "1200.0",
                ((TextView) activity.findViewById(R.id.tv_total_repayment_amount)).getText().toString());
        // A dues_waiver_percentage of 0.0 must leave the waiver line hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_waiver_percentage).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_emi_schedule)).getAdapter().getItemCount());
    }

    @Test
    public void theSnoozeChoicePaysTheDuesOrOpensTheSnoozeOffer() throws Exception {
        Screens.signIn("9876543210");
        SnoozeIntermediateActivity activity = Robolectric.buildActivity(SnoozeIntermediateActivity.class,
                with(SnoozeIntermediateActivity.class, "offer_details", offers())).setup().get();
        // The message must show snooze_extended_by, 30, as days.
        assertTrue(((TextView) activity.findViewById(R.id.tv_snooze_message)).getText().toString().contains("30 days"));
        // Paying the outstanding amount must open the payment screen with from set to home.
        activity.findViewById(R.id.btn_pay_outstanding).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("home", pay.getStringExtra("from"));
        activity.findViewById(R.id.btn_extend_repayment).performClick();
        // getNextStartedActivity removes each intent it returns, so this reads the intent started
        // by the second click.
        assertEquals(PaymentRestructureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moratoriumVsSnoozeShowsTheExtensionsAndSnoozesThroughThePaymentScreen() {
        MoratoriumVsSnooze activity = Robolectric.buildActivity(MoratoriumVsSnooze.class,
                with(MoratoriumVsSnooze.class, "offer_details", offers())).setup().get();
        // The 30-day extension from SNOOZE is shown in parentheses.
        assertEquals("(Extend due date by 30 days)", ((TextView) activity.findViewById(R.id.snooze_extend_text)).getText().toString());
        activity.findViewById(R.id.activate_snooze_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("snooze", next.getStringExtra("from"));
    }
}
