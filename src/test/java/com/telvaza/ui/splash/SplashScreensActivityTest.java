/*
 * Drives the splash screen against a cleared server and session to check where it sends each kind
 * of user and link. A first run goes to the signed-out home. A returning user gets a fresh token
 * and is sent to the permissions screen until the permissions are granted. A refunds link goes to
 * the refund list, and a payment link's path becomes the payment mode. A force upgrade in APK mode
 * opens the update screen.
 */
package com.telvaza.ui.splash;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.telvaza.AppUtils;
import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.refund.RefundListActivity;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.MyOrderActivityTest;
import com.telvaza.ui.RequiredPermissionsActivity;
import com.telvaza.ui.update.UpdateActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensActivityTest {

    @Before
    public void server() {
        // start, reset and clearSession run before every test, so a token or user left by one test
        // cannot change where the splash screen routes the next.
        StubServer.start();
        StubServer.reset();
        SessionManager.clearSession();
    }

    @Test
    public void firstRunOpensTheHomeSignedOut() throws Exception {
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreensActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default given is true, so this passes only when isSafetyNetEnabled is present and
        // false.
        assertFalse(next.getBooleanExtra("isSafetyNetEnabled", true));
        assertFalse(next.hasExtra("token"));
    }

    /** A returning user (signed in, past the language step): the token is refreshed, then the permissions gate the home. */
    @Test
    public void signedInUserRefreshesTheTokenAndNeedsThePermissionsForTheHome() throws Exception {
        Screens.signIn("9876543210");
        WelcomePreferences prefs = new WelcomePreferences(RuntimeEnvironment.getApplication());
        prefs.setLangAsked(true);
        // The sign-in token is kept so the test can show that the splash replaced it.
        String signInToken = prefs.getToken();
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreensActivity.class).setup().get());
        assertEquals(RequiredPermissionsActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(signInToken, prefs.getToken());

        // With these three permissions granted, a second splash run must reach the home with the
        // number in +91 form and the refreshed token.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        next = Screens.nextStarted(Robolectric.buildActivity(SplashScreensActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+919876543210", next.getStringExtra("mobile_number"));
        assertEquals(prefs.getToken(), next.getStringExtra("token"));
    }

    /** A signed-in user's refunds link opens the refund list with the user's refund (a denied order's), as a link. */
    @Test
    public void theRefundsLinkOpensTheUsersRefunds() throws Exception {
        Screens.signIn("9876500148");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setLangAsked(true);
        String order = MyOrderActivityTest.createTransaction("Steel bottle");
        call(RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", ""), "PUT",
                "/api/v1/transactions/txn-denied", "{\"reason\":\"Out of stock\"}");
        // An ACTION_VIEW link whose query is redirect=refunds must open the refund list with from
        // set to link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.lender.example/?redirect=refunds"));
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreensActivity.class, link).setup().get());
        assertEquals(RefundListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("link", next.getStringExtra("from"));
        // The refund list built from that intent must hold one item, a JSON string whose reference
        // is RF followed by the order id.
        ListView refunds = Robolectric.buildActivity(RefundListActivity.class, next).setup().get().findViewById(R.id.refund_listview);
        assertEquals(1, refunds.getAdapter().getCount());
        assertEquals("RF" + order, new JSONObject((String) refunds.getAdapter().getItem(0)).getString("refund_reference_number"));
    }

    @Test
    public void aPaymentLinkWithAPathSetsThePaymentMode() {
        // defaultMode is a static field, so it is reset to default first; otherwise an earlier
        // test's value could make this one pass.
        AppUtils.defaultMode = "default";
        Robolectric.buildActivity(SplashScreensActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.lender.example/snooze-payment"))).setup();
        // The link's path, without its leading slash, becomes the mode.
        assertEquals("snooze-payment", AppUtils.defaultMode);
    }

    @Test
    public void forceUpgradeOpensTheUpdateScreenInApkMode() {
        SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class).setup().get();
        // The update mode is set to APK before the dialog is shown, so the upgrade button takes
        // the APK route.
        splash.appPrefs.setAndroidUpdateModeValue("APK");
        splash.showForceUpgradeDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDlUpgradeUpgrade).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // Building the update screen from that intent checks that it sets up without throwing.
        Robolectric.buildActivity(UpdateActivity.class, next).setup();
    }
}
