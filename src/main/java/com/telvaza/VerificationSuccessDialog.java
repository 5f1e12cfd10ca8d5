package com.telvaza;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that the email taken from their Google account is verified; OK goes to the main
 * screen. It shows as soon as it is created.
 */
public class VerificationSuccessDialog {

    public VerificationSuccessDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.email_verified)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> AppUtils.navigateToMain(activity))
                .show();
    }
}
