/*
 * Shows a modal spinner with a message and keeps at most one dialog per LoaderDialog object,
 * because show dismisses the previous one first. getInstance gives a lazily created shared object,
 * and create gives an independent one.
 */
package com.telvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** A loading dialog: a spinner with a message; one shared instance, or a new one from create(). */
public class LoaderDialog {
    private static LoaderDialog instance;
    private Dialog dialog;

    public static synchronized LoaderDialog getInstance() {
        if (instance == null) {
            instance = new LoaderDialog();
        }
        return instance;
    }

    public static LoaderDialog create() {
        return new LoaderDialog();
    }

    public void show(Context context, boolean cancelable) {
        show(context, context.getString(R.string.loading), cancelable);
    }

    public void show(Context context, String message, boolean cancelable) {
        // A finishing Activity gets no dialog; other contexts skip this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        // 24 dp in pixels, truncated: density 2.0 gives 48, 2.625 gives 63.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        // show() returns the displayed dialog, kept so dismiss can close it.
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so a later show starts fresh.
        dialog = null;
    }
}
