/*
 * Shows a one-button message dialog whose OK closes it; showMessageDialog forwards to showMessage.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A plain message dialog with an OK button. */
public class DialogHelper {

    public static void showMessage(Context context, String message, boolean cancelable) {
        // Skips the dialog when there is no context or its activity is finishing, since a dialog
        // cannot be shown over a closing window.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showMessageDialog(Context context, String message, boolean cancelable) {
        showMessage(context, message, cancelable);
    }
}
