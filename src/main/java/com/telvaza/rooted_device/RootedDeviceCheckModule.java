/*
 * Gives React Native JavaScript three Promise-based device checks: whether ADB is on, whether
 * developer options are on, and a rooted verdict from RootDetector. The two settings checks read
 * Settings.Global through the stored context and reject on error, while the root check never
 * rejects.
 */
package com.telvaza.rooted_device;

import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.telvaza.RootDetector;

public class RootedDeviceCheckModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public RootedDeviceCheckModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RootedDeviceCheckModule";
    }

    @ReactMethod
    public void isAdbEnabled(Promise promise) {
        try {
            // A missing setting falls back to 0, so the promise resolves false; only the value 1
            // counts as enabled.
            int adbEnabled = Settings.Global.getInt(
                    reactContext.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0);
            promise.resolve(adbEnabled == 1);
        } catch (Exception e) {
            promise.reject("ADB_CHECK_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public void isDeviceRooted(Promise promise) {
        try {
            RootDetector rootDetector = new RootDetector(reactContext);
            promise.resolve(rootDetector.isRooted());
        } catch (Exception e) {
            // Any failure building or querying RootDetector reaches JavaScript as not rooted, so
            // callers get no error branch.
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void isDeveloperModeEnabled(Promise promise) {
        try {
            int devModeEnabled = Settings.Global.getInt(
                    reactContext.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            promise.resolve(devModeEnabled == 1);
        } catch (Exception e) {
            promise.reject("DEV_MODE_ERROR", e.getMessage());
        }
    }
}
