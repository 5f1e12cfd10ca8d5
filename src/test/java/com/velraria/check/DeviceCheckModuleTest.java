/*
 * Calls the device check module's promise-based methods directly with a React application context,
 * and compares every answer the module gives, in call order. RecordingPromise records each answer
 * into one list. The tests cover the device score for several JSON inputs and GPS spoofer
 * detection, which reports an installed mock-location app only once developer settings are on.
 * They also cover factory-reset suspicion for an app installed a day ago.
 */
package com.velraria.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.telvaza.testing.RecordingPromise;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckModuleTest {

    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final DeviceCheckModule module = new DeviceCheckModule(context);
    /**
     * Answers pile up in call order. JUnit 4 builds a new test instance for each test method, so
     * every test starts with an empty list and a fresh module.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Promise promise = RecordingPromise.into(answers);

    @Test
    public void scoresTheDeviceFromItsChecks() {
        // Expected answers, in order: 91.67 for a rooted device at battery 50, and 88.46 once a
        // basic-integrity verdict is added. A string batterylevel gives -1.0, and input that is
        // not JSON gives the error code.
        module.calculateDeviceScore("{\"isroot\": true, \"batterylevel\": 50}", promise);
        module.calculateDeviceScore("{\"isroot\": true, \"playIntegrityData\": {\"deviceRecognitionVerdict\": \"MEETS_BASIC_INTEGRITY\"}}", promise);
        module.calculateDeviceScore("{\"batterylevel\": \"low\"}", promise);
        module.calculateDeviceScore("not json", promise);
        assertEquals(List.of(91.67, 88.46, -1.0, "ERROR_CALCULATING_SCORE"), answers);
    }

    @Test
    public void findsGpsSpoofersOnlyWithDeveloperMode() {
        PackageInfo spoofer = new PackageInfo();
        spoofer.packageName = "com.fake.gps";
        spoofer.applicationInfo = new ApplicationInfo();
        spoofer.applicationInfo.packageName = "com.fake.gps";
        // The installed app only requests mock-location permission. The first call, made before
        // developer settings are turned on, is expected to answer false.
        spoofer.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        shadowOf(context.getPackageManager()).installPackage(spoofer);
        module.isGpsSpoofers(promise);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        module.isGpsSpoofers(promise);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void anAppInstalledBeforeTheLastBootIsNoFactoryReset() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b4a60");
        // First install is set 86,400,000 ms, one day, before now. With an Android ID present,
        // this is expected to read as no factory reset.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 86400000L;
        module.checkFactoryResetSuspicion(promise);
        assertEquals(List.of(false), answers);
    }
}
