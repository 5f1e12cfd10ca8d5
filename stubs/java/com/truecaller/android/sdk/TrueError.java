// A stand-in for the Truecaller sign-in SDK (com.truecaller.android.sdk), which is not served.
package com.truecaller.android.sdk;

public class TrueError {
    /** The user declined to share a profile (the app then offers the phone-number hint picker). */
    public static final int ERROR_TYPE_USER_DENIED = 2;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
