// A stand-in for the Truecaller sign-in SDK (com.truecaller.android.sdk), which is not served.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile profile);

    void onFailureProfileShared(TrueError error);

    void onVerificationRequired(TrueError error);
}
