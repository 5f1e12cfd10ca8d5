/*
 * Robolectric tests of HomeActivity, its tabs and the screens its buttons open, run against
 * StubServer with a real session token. The @Before step resets the server, signs in for a token,
 * saves a matching CurrentUser and the token, and grants coarse location with the network provider
 * enabled. Each test then seeds server state through send before opening the home. Replies arrive
 * asynchronously, so await polls a condition while draining the main looper, and clickAndAwait
 * reads a started intent only once one has been recorded.
 */
package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;

import com.telvaza.AppUtils;
import com.telvaza.EasyLoans.HomeActivityFastCash;
import com.telvaza.EasyLoans.pan.FastCashPanActivityNew;
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityWithInsurance;
import com.telvaza.EasyLoans.statuscreens.LoanDisbursedFinalActivity;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.newtransactionflow.activity.KYCDocument;
import com.telvaza.response.CurrentUser;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.upi_disbursal.SelectAddBankOption;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The native home against the stand-in server, signed in as the login leaves the session. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The same number is used for the server sign-in and in the saved user's JSON, so the session
     * and the server refer to one user.
     */
    private static final String MOBILE = "9876543210";
    private String token;

    @Before
    public void signIn() {
        StubServer.start();
        // Calling start and then reset leaves every test with an emptied server, even if the
        // server is already running.
        StubServer.reset();
        token = StubServer.signIn(MOBILE);
        Application app = RuntimeEnvironment.getApplication();
        // The saved user carries only an id, a first name and the mobile number. The token from
        // StubServer.signIn is stored in WelcomePreferences, and send uses that same token.
        SessionManager.saveUser(new Gson().fromJson("{\"ERROR_CODE\":\"0\",\"user_data\":{\"user_id\":\"7\",\"first_name\":\"Asha\","
                + "\"mobile_number\":\"" + MOBILE + "\"}}", CurrentUser.class));
        new WelcomePreferences(app).setToken(token);
        // The location permission and the enabled network provider are set up here, but no fix
        // exists until a test simulates one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** What the user's earlier screens sent the server (profile, a transaction, consent). */
    private void send(String method, String path, String json) throws Exception {
        // Delegates to PaymentActivityTest.call with this test's token, so each request acts as
        // the signed-in user.
        call(token, method, path, json);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks at most 200 times, 25 ms apart, which is about five seconds of wall time,
        // draining the main looper between checks. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the home; with the user status in, and no location fix yet, the home asks for location. */
    private static HomeActivity openHomeTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // getLatestDialog is non-null once any dialog has been shown, so this returns only after
        // the home has raised its prompt.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return home;
    }

    private static Intent clickAndAwait(HomeActivity home, int button) throws InterruptedException {
        home.findViewById(button).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity returns the very intent the wait saw.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeTabWithAnOngoingLoanOpensItAndItsPayButtonOpensPayment() throws Exception {
        // A profile with a PAN, a transaction of 12000 and a consent together lead next_button to
        // LoanDisbursedFinalActivity.
        send("PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"pan\":\"ABCDE1234F\"}");
        send("POST", "/merchantapi/v3/transactions/create", "{\"product_value\":\"12000\"}");
        send("PUT", "/api/v1/transactions/user-consent", "{}");
        HomeActivity home = openHomeTab();

        Intent loan = clickAndAwait(home, R.id.next_button);
        assertEquals(LoanDisbursedFinalActivity.class.getName(), loan.getComponent().getClassName());
        // The 12000 product value comes back as the loan amount, written as the double 12000.0 in
        // the DATA JSON.
        assertTrue(loan.getStringExtra("DATA").contains("\"loan_amount\":12000.0"));

        // The intent the home started is used to build the next screen, so that screen receives
        // exactly the extras the home passed.
        LoanDisbursedFinalActivity disbursed = Robolectric.buildActivity(LoanDisbursedFinalActivity.class, loan).setup().get();
        disbursed.findViewById(R.id.disbursed_amount_paybtn).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button passes on the same token the test signed in with.
        assertEquals(token, pay.getStringExtra("token"));
    }

    @Test
    public void applyWithAnUnverifiedPanOpensThePanStepWithTheLoanPurposes() throws Exception {
        // With only the profile saved and no transaction, next_button leads to the PAN step, whose
        // loan_purpose list includes Medical.
        send("PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"pan\":\"ABCDE1234F\"}");
        HomeActivity home = openHomeTab();

        Intent apply = clickAndAwait(home, R.id.next_button);
        assertEquals(FastCashPanActivityNew.class.getName(), apply.getComponent().getClassName());
        assertTrue(apply.getStringArrayListExtra("loan_purpose").contains("Medical"));
    }

    @Test
    public void continuesOfAFirstApplicationOpenTheDocumentStepAndTheOfferOfItsTransaction() throws Exception {
        send("PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"pan\":\"ABCDE1234F\"}");
        send("POST", "/merchantapi/v3/transactions/create", "{\"product_value\":\"8000\"}");
        HomeActivity home = openHomeTab();

        // No await is needed here: the test reads the started intent straight after the click and
        // uses it at once, so these continue buttons start their screens synchronously.
        home.findViewById(R.id.initiate_continue_button).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KYCDocument.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("fb_transaction_id").startsWith("FB"));

        home.findViewById(R.id.ca_continue_button).performClick();   // its offer, with a fee
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoanApprovedActivityWithInsurance offer = Robolectric.buildActivity(LoanApprovedActivityWithInsurance.class, next).setup().get();
        // The offer shows the 8000 product value formatted by AppUtils.formatCurrency, so the
        // amount passes unchanged from the transaction to the offer.
        assertEquals(AppUtils.formatCurrency(8000.0), ((TextView) offer.findViewById(R.id.loan_amount_main_tv)).getText().toString());
        Screens.nextStarted(offer);   // the disbursal types arrive (and the tap guard's second passes)
        offer.findViewById(R.id.no_bank_ll).performClick();
        assertEquals(SelectAddBankOption.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedAccountOrStatusRequestClosesTheLoader() throws Exception {
        // No send calls are made first, so the server holds only the sign-in.
        HomeActivity home = openHomeTab();
        StubServer.reset();   // the session has expired
        home.findViewById(R.id.next_button).performClick();
        // Exactly one toast is expected from the failed request, and the loader dialog must then
        // be hidden.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Location turned on in the settings dialog; the status request for the fix fails too.
        home.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(101, Activity.RESULT_OK, null);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(here);
        // A toast count of 2 shows that this second failure was reported on its own, apart from
        // the first.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabposOpensTheAccountTabWithTheProfileAndTabsSwitch() throws Exception {
        send("PUT", "/api/v1/users", "{\"first_name\":\"Asha\",\"last_name\":\"Rao\"}");
        // A tabpos of "1" starts the home on the account tab, which is checked through the
        // bottomNav field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tabpos", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(R.id.navigation_account, home.bottomNav.getSelectedItemId());
        // The first and last names saved by the PUT appear in name_tv joined by a space once the
        // profile arrives.
        await(() -> "Asha Rao".contentEquals(((TextView) home.findViewById(R.id.name_tv)).getText()));

        home.bottomNav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.telvaza.FastCashHomeFragment);
        // The observer count is taken after one switch to home. Switching away and back must leave
        // it unchanged, so a replaced home fragment keeps no lifecycle observer on the activity.
        int observers = ((LifecycleRegistry) home.getLifecycle()).getObserverCount();
        home.bottomNav.setSelectedItemId(R.id.navigation_account);
        home.bottomNav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(observers, ((LifecycleRegistry) home.getLifecycle()).getObserverCount());   // none left by the old home
    }

    @Test
    public void aRepeatStageFromTheBridgeOpensTheOldPanStepAndLeaves() {
        // HomeActivityFastCash is built directly with a repeat stage, old_flow set to true and
        // account data whose PAN status is PENDING. Its next_button then opens the PAN step, and
        // the activity finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivityFastCash.class)
                .putExtra("stage", "eligible_for_repeat").putExtra("old_flow", true)
                .putExtra("account_data", "{\"data\":{\"pan_verification_status\":\"PENDING\"}}");
        HomeActivityFastCash fastCash = Robolectric.buildActivity(HomeActivityFastCash.class, intent).setup().get();
        fastCash.findViewById(R.id.next_button).performClick();
        assertEquals(FastCashPanActivityNew.class.getName(), shadowOf(fastCash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fastCash.isFinishing());
    }
}
