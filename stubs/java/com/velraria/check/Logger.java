// A stand-in for the device-check SDK's logger, which is not served: it writes
// the SDK's info and detection lines to the Android log.
package com.velraria.check;

import android.util.Log;

public class Logger {
    private static final String TAG = "DeviceCheck";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDetection(String message) {
        Log.w(TAG, message);
    }
}
