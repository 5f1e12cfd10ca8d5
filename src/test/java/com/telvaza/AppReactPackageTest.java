package com.telvaza;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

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
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object reactPackage : (List<?>) getPackages.invoke(app.getReactNativeHost())) {
            if (reactPackage instanceof AppReactPackage || reactPackage instanceof RNSafetyNetPackage) {
                for (NativeModule module : ((ReactPackage) reactPackage).createNativeModules(new ReactApplicationContext(app))) {
                    names.add(module.getName());
                }
            }
        }
        assertEquals(List.of("CommonModule", "PaymentGatewayModule", "EventModule", "RootedDeviceCheckModule",
                "FileCheckModule", "DeviceCheck", "HintRequestPickerModule", "LocationProviderModule", "RNSafetyNet"), names);
    }
}
