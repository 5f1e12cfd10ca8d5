/*
 * Keeps the user on this screen until coarse location, SMS reading and phone state are all
 * granted, then hands off to MainActivity. onCreate marks the welcome screen as seen and wires the
 * allow button, which either navigates at once or asks for the missing permissions with request
 * code 1. onResume rechecks the grants each time the activity comes back to the foreground,
 * re-enabling the button while any are missing and navigating when none are. A denial for which
 * the system no longer shows a rationale sends the user to RequiredPermissionsActivity; otherwise
 * the status text asks again.
 */
package com.telvaza.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.MainActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.util.UtilKT;

import java.util.ArrayList;
import java.util.List;

public class PermissionBeforeHomeActivity extends ParentActionBarActivity {

    public WelcomePreferences authSession;
    /**
     * Armed by the first back press and cleared by a delayed task 4000 ms later, so only a second
     * press inside that window leaves the screen.
     */
    public boolean backPressedOnce = false;
    public Button allowButton;
    public TextView statusText;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before the framework reads it, so resources on this screen
        // resolve in the locale the user chose.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }


    @Override
    public void onBackPressed() {
        try {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(PermissionBeforeHomeActivity.this, R.string.press_again, Toast.LENGTH_SHORT).show();
            // The handler binds to the calling thread's looper, here the main thread. Example: a
            // press at 0 s shows the toast, a press at 3 s exits, but a press at 5 s only shows
            // the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 4000);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authSession = new WelcomePreferences(PermissionBeforeHomeActivity.this);
        // Lets the layout draw behind the status bar while keeping insets stable.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_welcome_new);


        allowButton = findViewById(R.id.button_allow_access);
        statusText = findViewById(R.id.permission_status_text);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAllPermissions()) {
                    navigateToMainScreen();
                } else {
                    AnalyticsEvents.logFirebaseAndFacebook(PermissionBeforeHomeActivity.this, "permission_init", null);
                    // The button stays dimmed and disabled while the system dialog is up, so taps
                    // cannot stack requests; onResume turns it back on if anything is still
                    // missing.
                    allowButton.setEnabled(false);
                    allowButton.setAlpha(0.5f);
                    requestMissingPermissions();
                }
            }
        });


        AnalyticsEvents.logFirebaseAndFacebook(PermissionBeforeHomeActivity.this, "permission_page_display", null);


        // initSession builds its own WelcomePreferences instead of using the field set above.
        initSession();

        TextView descriptionPrivacyTv = findViewById(R.id.description_privacy_tv);
        UtilKT.Companion.showPrivacyPolicyHeader(descriptionPrivacyTv, this);

        setUpToolbar("Mandatory Permissions");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as consumed, and the up arrow goes through onBackPressed, so it
        // also needs two presses within the window.
        return true;
    }


    /**
     * Collects each permission that is not granted and returns true only when that list is empty.
     */
    private boolean checkAllPermissions() {
        int SMSPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int LocationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int phoneStatePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        List<String> temp = new ArrayList<String>();
        if (LocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }


        if (SMSPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.READ_SMS);
        }

        if (phoneStatePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (temp.isEmpty()) {
            return true;
        }
        return false;

    }

    /**
     * Runs the same check as checkAllPermissions but launches the system request for whatever is
     * missing. Returns false when a request was started and true when nothing was missing.
     */
    public final boolean requestMissingPermissions() {
        int SMSPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int LocationPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int phoneStatePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        List<String> temp = new ArrayList<String>();
        if (LocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }


        if (SMSPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.READ_SMS);
        }

        if (phoneStatePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            temp.add(Manifest.permission.READ_PHONE_STATE);
        }

        String[] permissions;
        if (temp.size() > 0) {
            permissions = new String[temp.size()];
            permissions = temp.toArray(permissions);


            // Code 1 is the only case onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this,
                    permissions,
                    1);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        switch (requestCode) {
            case 1:
                int permissionNumber = 0;
                int grantCount = 0;
                // permissions and grantResults are parallel arrays, so permissionNumber indexes
                // both. The logged number is the position in this request, not a fixed id: if only
                // SMS and phone state were missing, SMS is 0.
                for (String permission : permissions) {
                    if (grantResults[permissionNumber] == PackageManager.PERMISSION_DENIED) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("permission_number", permissionNumber);
                        AnalyticsEvents.logFirebaseAndFacebook(PermissionBeforeHomeActivity.this, "permissions_rejected", bundle);
                        // After a denial, a false rationale flag means the dialog can no longer be
                        // shown, so the user is moved to the screen that explains the permissions,
                        // and this activity finishes.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            openRequiredPermissionsScreen();
                        } else {
                            try {
                                // A denial that can still be asked again only updates the message;
                                // onResume re-enables the button for another try.
                                statusText.setText("All Permissions are required to proceed with the app, Kindly grant all permissions.");
                            } catch (Exception e) {
                                AppLogger2.e("Exception", "**", e);
                            }
                        }
                    } else if (grantResults[permissionNumber] == PackageManager.PERMISSION_GRANTED) {
                        AppLogger2.d("Count bfr ", "" + grantCount);
                        grantCount++;
                        AppLogger2.d("Count after ", "" + grantCount);
                    }

                    permissionNumber++;
                }

                break;

        }
    }

    public void openRequiredPermissionsScreen() {
        Intent intent = new Intent(PermissionBeforeHomeActivity.this, RequiredPermissionsActivity.class);
        // Clears any instance of RequiredPermissionsActivity already on the task above its
        // existing copy, so it is not stacked twice.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void navigateToMainScreen() {
        // Without a session nothing is started, yet the activity still finishes below.
        if (SessionManager.getSession() != null) {
            AnalyticsEvents.trackHomeLaunch();
            Intent intent = new Intent(PermissionBeforeHomeActivity.this, MainActivity.class);
            intent.putExtra("token", authSession.getToken());
            // The stored number is sent with a "+91" prefix in front of it.
            intent.putExtra("mobile_number", "+91" + SessionManager.getSession().getUserData().getMobileNumber());
            intent.putExtra("email", SessionManager.getSession().getUserData().getEmail());
            intent.putExtra("first_name", SessionManager.getSession().getUserData().getFirstName());
            intent.putExtra("last_name", SessionManager.getSession().getUserData().getLastName());
            intent.putExtra("user_reference_number", SessionManager.getSession().getUserData().getUserReferenceNumber());
            intent.putExtra("user_id", SessionManager.getSession().getUserData().getUserId());
            intent.putExtra("deep_link_source", AppUtils.defaultMode);
            startActivity(intent);

        }
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {


            // This check also runs when the permission dialog closes and the activity resumes, so
            // granting everything there or in system settings leads straight to
            // navigateToMainScreen.
            if (!checkAllPermissions()) {
                allowButton.setEnabled(true);
                allowButton.setAlpha(1f);
            } else {
                allowButton.setEnabled(false);
                allowButton.setAlpha(0.5f);
                navigateToMainScreen();
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public final void initSession() {
        try {
            // This local variable hides the field; the welcome-seen flag is written through a
            // separate preferences instance.
            WelcomePreferences authSession = new WelcomePreferences(PermissionBeforeHomeActivity.this);
            AnalyticsEvents.trackPermissionPageInit();
            authSession.setWelcomeSeen(true);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }
}
