/*
 * Lists the native modules the app's React Native host exposes from AppReactPackage and
 * RNSafetyNetPackage, and checks their names and order. The host's package list is reached by
 * reflection because getPackages is not public. Each matching package builds its modules against a
 * fresh ReactApplicationContext on the test application, and the module names are gathered in the
 * order the packages and modules come.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppReactPackageTest {

    @Test
    public void theHostListsTheAppsModules() throws Exception {
        ApplicationLoader app = (ApplicationLoader) RuntimeEnvironment.getApplication();
        // Play services reads the app's version meta-data once a process; the account picker's Google
        // client would have it read later, from this test's app, when another test runs.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        // setAccessible lets the invoke below call the non-public method, and invoking it on the
        // app's host runs the host's own override.
        getPackages.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object reactPackage : (List<?>) getPackages.invoke(app.getReactNativeHost())) {
            // Packages of any other type are skipped, so their modules never appear in the list.
            if (reactPackage instanceof AppReactPackage || reactPackage instanceof RNSafetyNetPackage) {
                for (NativeModule module : ((ReactPackage) reactPackage).createNativeModules(new ReactApplicationContext(app))) {
                    names.add(module.getName());
                }
            }
        }
        // List equality compares order too, so reordering the modules inside a package fails here
        // just as adding or dropping one does.
        assertEquals(List.of("CommonModule", "PaymentGatewayModule", "EventModule", "RootedDeviceCheckModule",
                "FileCheckModule", "DeviceCheck", "HintRequestPickerModule", "LocationProviderModule", "RNSafetyNet"), names);
    }
}
