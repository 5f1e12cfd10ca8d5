// A stand-in for the Truecaller sign-in SDK (com.truecaller.android.sdk), which is not served.
// Sign-in runs through the caller-id app when it is installed on the device: getUserProfile opens it,
// and onActivityResultObtained hands its answer to the callback. Nothing is verified unless that
// app answers with a profile, which on this machine only a test's own call can do.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TrueSDK {
    public static final int SHARE_PROFILE_REQUEST_CODE = 100;
    public static final String CALLER_ID_PACKAGE = "com.truecaller";
    public static final String EXTRA_PROFILE = "profile";

    private static TrueSDK instance;
    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TrueSDK.init was not called");
        return instance;
    }

    /** Usable only when the caller-id app is installed. */
    public boolean isUsable() {
        try {
            scope.context.getPackageManager().getPackageInfo(CALLER_ID_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getUserProfile(Activity activity) {
        Intent intent = new Intent().setPackage(CALLER_ID_PACKAGE).setAction(CALLER_ID_PACKAGE + ".SHARE_PROFILE");
        activity.startActivityForResult(intent, SHARE_PROFILE_REQUEST_CODE);
    }

    /** The caller-id app's answer: a profile on RESULT_OK, else the user declined. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        TrueProfile profile = data == null ? null : (TrueProfile) data.getSerializableExtra(EXTRA_PROFILE);
        if (resultCode == Activity.RESULT_OK && profile != null) {
            scope.callback.onSuccessProfileShared(profile);
        } else {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
        return true;
    }
}
