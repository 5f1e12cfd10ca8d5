/*
 * Writes caught errors, with their stack traces, to the Android error log under one fixed tag.
 */
package ai.welraro.android.sdk.internal;

import android.util.Log;

/**
 * Reports the SDK's caught errors.
 */
public class AnalyticUtils {

    private static final String TAG = "WelraroSdk";

    public static void logException(Throwable throwable) {
        // String.valueOf lets a throwable without a message still log.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
