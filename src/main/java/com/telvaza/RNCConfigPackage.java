/*
 * Registers with React Native exactly one native module, an RNCConfigModule built on the given
 * context, and no view managers.
 */
package com.telvaza;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lugg.RNCConfig.RNCConfigModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNCConfigPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        NativeModule[] items = {new RNCConfigModule(reactContext)};
        // Arrays.asList returns a fixed-size list backed by the array, so adding modules to the
        // result throws UnsupportedOperationException.
        return Arrays.asList(items);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
