/*
 * Shows a contact screen built with data binding and gives its layout an ActionHandler that can
 * close the screen or start a pre-filled email. The email path builds an ACTION_SEND intent with
 * fixed recipients, subject and greeting, and lets the user pick a mail app through a chooser.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.telvaza.ActivityCommunicationBinding;
import com.telvaza.R;

public class CommunicationActivity extends AppCompatActivity {
    public ActivityCommunicationBinding binding;

    /**
     * Pins the font scale to 1.0 regardless of the system setting.
     */
    @Override
    public void attachBaseContext(Context base) {
        Configuration override = new Configuration(base.getResources().getConfiguration());
        override.fontScale = 1.0f;
        // Android refuses an override configuration once the activity's resources have been read,
        // so it is applied here before super.attachBaseContext. Copying the current configuration
        // keeps every other setting unchanged.
        applyOverrideConfiguration(override);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons, which suit a light status-bar background.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        binding = ActivityCommunicationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hands the handler to the binding so the layout's binding expressions can call
        // closeScreen and sendEmail.
        binding.setActionHandler(new ActionHandler(this));
    }

    public  class ActionHandler {
        public Context context;

        public ActionHandler(Context context) {
            this.context = context;
        }

        public void closeScreen() {
            // Finishes only when the handler was given an Activity; with any other context the
            // call does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        public void sendEmail() {
            String[] TO = {"info@lender.example"};
            String[] CC = {"info@lender.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
            String Subject = "Request for Loan-Related Documents in Preferred Language";
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            String Body = "Greeting From our side,\n" +
                    "Hope you are Doing Well,\n\n" +
                    "Dear Support Team,";
            emailIntent.putExtra(Intent.EXTRA_TEXT, Body);

            try {
                // The chooser lets the user pick a mail app. If no app can handle the intent, the
                // exception is caught and the screen stays open.
                context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                new StringBuilder().append("").append(ex);
            }
        }
    }
}
