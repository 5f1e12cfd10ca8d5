/*
 * Calls the device-check module's root and ADB checks on a plain Robolectric device. It calls them
 * again, together with the developer-mode check, after installing a Magisk package and turning
 * both global settings on, and collects every promise result in call order.
 */
package com.telvaza.rooted_device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class RootedDeviceCheckModuleTest {

    @Test
    public void answersRootAdbAndDeveloperMode() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        RootedDeviceCheckModule module = new RootedDeviceCheckModule(context);
        List<Object> answers = new ArrayList<>();
        // One recording promise is shared by all calls, so answers holds the results in the order
        // the calls were made.
        Promise promise = RecordingPromise.into(answers);
        module.isDeviceRooted(promise);
        module.isAdbEnabled(promise);
        // Once a package with this name is installed in the shadow package manager, the root check
        // is expected to answer true.
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(context.getPackageManager()).installPackage(magisk);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        module.isDeviceRooted(promise);
        module.isAdbEnabled(promise);
        module.isDeveloperModeEnabled(promise);
        // The first two false values are root and ADB before the changes. The three true values
        // are root, ADB and developer mode afterwards, and developer mode is checked only once.
        assertEquals(List.of(false, false, true, true, true), answers);
    }
}
