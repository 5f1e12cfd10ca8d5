/*
 * Drives the screens between sign-in and the home: the login hand-over, the two permission screens
 * and the language picker. Each screen is checked by the intent it starts next. A StubServer is
 * started and reset, and the session cleared, before every test, so each one signs in afresh
 * through Screens.signIn. Permission grants and results are fed in through Robolectric shadows and
 * direct onRequestPermissionsResult calls.
 */
package com.telvaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.ui.LanguageActivity;
import com.telvaza.ui.PermissionBeforeHomeActivity;
import com.telvaza.ui.RequiredPermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * The three permissions both permission screens must request, in this order; assertArrayEquals
     * compares the order too.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE};

    /**
     * Runs before each test: starting the server, resetting it and clearing the session keeps one
     * test's sign-in out of the next.
     */
    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
        SessionManager.clearSession();
    }

    @Test
    public void loginHandOverStoresTheSessionThenAsksForPermissions() throws Exception {
        // Screens.signIn returns the intent the hand-over starts, which must be the permission
        // page.
        Intent next = Screens.signIn("9876543210");
        assertEquals(PermissionBeforeHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", SessionManager.getCurrentUser().getUserData().getMobileNumber());
        // The token written to the KisshtAuth preferences under UserToken must equal the one
        // WelcomePreferences returns, so both stores agree after the hand-over.
        assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).getString("UserToken", ""),
                new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void permissionPageAsksForTheMissingOnesThenOpensTheHome() throws Exception {
        Screens.signIn("9876543210");
        PermissionBeforeHomeActivity page = Robolectric.buildActivity(PermissionBeforeHomeActivity.class).setup().get();
        // With none of the permissions granted yet, the first click only requests them.
        page.allowButton.performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(page).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The button is enabled again before the second click; with all three now granted, that
        // click opens the home and passes the signed-in number with a +91 prefix.
        page.allowButton.setEnabled(true);
        page.allowButton.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+919876543210", next.getStringExtra("mobile_number"));
    }

    @Test
    public void permissionPageSaysAllAreNeededWhenTheyAreDeniedButMayBeAskedAgain() throws Exception {
        Screens.signIn("9876543210");
        PermissionBeforeHomeActivity page = Robolectric.buildActivity(PermissionBeforeHomeActivity.class).setup().get();
        page.allowButton.performClick();
        for (String permission : PERMISSIONS) {
            // Marking each permission as one the system may ask for again selects the
            // denied-but-askable branch, whose message is checked below.
            shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Request code 1 with all three denied, delivered straight to the page.
        page.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("All Permissions are required to proceed with the app, Kindly grant all permissions.",
                ((TextView) page.findViewById(R.id.permission_status_text)).getText().toString());
    }

    @Test
    public void requiredPermissionsOpensTheHomeOnceAllAreGranted() throws Exception {
        Screens.signIn("9876543210");
        RequiredPermissionsActivity screen = Robolectric.buildActivity(RequiredPermissionsActivity.class).setup().get();
        // The screen's continue button, reached through its binding, requests the three
        // permissions.
        screen.getBinding().continueButton.performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The grants are set on the application first, so the screen sees them as held when the
        // granted result arrives.
        screen.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Yes", next.getStringExtra("comeFromNative"));
    }

    @Test
    public void requiredPermissionsMovesOnOnceWhenTheScreenResumesAfterTheGrant() {
        // No sign-in here. This test only checks that a pause and resume after a granted result do
        // not start the home a second time.
        ActivityController<RequiredPermissionsActivity> screen = Robolectric.buildActivity(RequiredPermissionsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screen.get().onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        screen.pause().resume();
        // The first started intent is taken off the queue and discarded; the assert then requires
        // that nothing else was started.
        shadowOf(screen.get()).getNextStartedActivity();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void languageChoiceIsStoredAndASignedOutUserGoesHomeWithTheExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("isReferFromMerchant", true);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // With no language ticked, proceed starts nothing.
        screen.proceedButton.performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.engCheckBox.setChecked(true);
        screen.proceedButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra given to the language screen is passed on to the home, and the preference
        // recording that the language was asked is set.
        assertTrue(next.getBooleanExtra("isReferFromMerchant", false));
        assertTrue(new WelcomePreferences(RuntimeEnvironment.getApplication()).isLangAsked());
    }
}
