package com.telvaza;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactNativeHost;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The packages are not asked for their modules here: the account picker module's Google client
 * leaves Play services' static state that breaks later tests' Google API clients.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReactPackageTest {

    @Test
    public void theHostListsTheAppsPackages() throws Exception {
        ApplicationLoader app = (ApplicationLoader) RuntimeEnvironment.getApplication();
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object reactPackage : (List<?>) getPackages.invoke(app.getReactNativeHost())) {
            names.add(reactPackage.getClass().getSimpleName());
        }
        assertEquals(List.of("MainReactPackage", "AppReactPackage", "RNCConfigPackage", "RNSafetyNetPackage", "PagerReactPackage"), names);
    }
}
