/*
 * Routes the app after a login whose JSON was saved earlier in shared preferences. onCreate reads
 * that JSON and sends the user to SplashScreensActivity if it is empty. Otherwise
 * handleLoginResponse checks ERROR_CODE, saves the separately stored token, builds a CurrentUser
 * with Gson and publishes it in SessionManager. It then registers the user with WebEngage and
 * calls navigateToMain. navigateToMain and registerWebEngageUser both read
 * SessionManager.getCurrentUser(), so setCurrentUser must run before either of them. Any exception
 * in handleLoginResponse, including one raised inside navigateToMain, ends at
 * SplashScreensActivity.
 */
package com.telvaza.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.MainActivity;
import androidx.core.content.ContextCompat;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.RegisterResponseNew;
import com.telvaza.ui.splash.SplashScreensActivity;
import com.telvaza.util.Config;
import com.google.gson.Gson;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginRegistrationActivity extends AppCompatActivity {

    public WelcomePreferences sessionManager;


    /**
     * Returns true only when both coarse location and READ_SMS are granted; the list only collects
     * the missing permissions and is not requested or returned.
     */
    private boolean hasRequiredPermissions() {
        int receiveSmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        List<String> permissionsRequired = new ArrayList<>();

        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsRequired.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (receiveSmsPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsRequired.add(Manifest.permission.READ_SMS);
        }

        if (permissionsRequired.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void navigateToMain(String userId) {

        // Only the MainActivity path carries user details; the permission screen is started with
        // no extras.
        if (hasRequiredPermissions()) {
            Intent activitylogin = new Intent(LoginRegistrationActivity.this, MainActivity.class);

            activitylogin.putExtra("token", sessionManager.getToken());
            activitylogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activitylogin.putExtra("userid", userId);
            // Each getter chain assumes a current user with user data. A null here throws, and
            // because this runs inside handleLoginResponse's try, the user ends up at the splash
            // screens. The mobile number is sent with "+91" prepended.
            activitylogin.putExtra("mobile_number", "+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
            activitylogin.putExtra("email", SessionManager.getCurrentUser().getUserData().getEmail());
            activitylogin.putExtra("first_name", SessionManager.getCurrentUser().getUserData().getFirstName());
            activitylogin.putExtra("last_name", SessionManager.getCurrentUser().getUserData().getLastName());
            activitylogin.putExtra("user_reference_number", SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
            activitylogin.putExtra("user_id",SessionManager.getCurrentUser().getUserData().getUserId());
            // Marks the launch source with AppUtils.defaultMode rather than a real deep link
            // value.
            activitylogin.putExtra("deep_link_source", AppUtils.defaultMode);
            startActivity(activitylogin);

            // Must follow startActivity so the slide animation applies to this transition.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        } else {
            Intent intent = new Intent(this, PermissionBeforeHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Success is an ERROR_CODE equal to the string "0"; any other code shows ERROR_DESCRIPTION.
     * Malformed JSON, a missing key or missing user data is caught and logged, and the user is
     * sent to the splash screens.
     */
    public final void handleLoginResponse(final String loginStr) {
        AppLogger2.log("Login Response Reced ", loginStr);


        try {
            JSONObject loginjson = new JSONObject(loginStr);
            // Success requires the exact string "0". For example, "00" or " 0" takes the error
            // branch and shows ERROR_DESCRIPTION; a missing ERROR_CODE throws into the catch.
            if (loginjson.getString("ERROR_CODE").contentEquals("0")) {

                // The token comes from its own preference key, not from loginStr. A value like
                // "token=abc" is stored as "abc", and an empty value leaves the saved token
                // untouched.
                String strToken = getSharedPreferences("KisshtAuth", MODE_PRIVATE).getString("UserToken", "");
                AppLogger2.log("REG Token is ", strToken);
                if (!TextUtils.isEmpty(strToken)) {
                    strToken = strToken.replace("token=", "");
                    sessionManager.setToken(strToken);
                    AppUtils.saveTokenExpiry(LoginRegistrationActivity.this, strToken);

                }
                // Replaces any earlier registration response with an empty one, so registration
                // data does not outlive the login.
                SessionManager.setRegisterResponse(new RegisterResponseNew());
                Gson gson = new Gson();
                // Gson maps the whole login JSON onto CurrentUser. If user data is missing,
                // getUserId() below throws and the catch sends the user to the splash screens.
                CurrentUser currentUser = gson.fromJson(loginStr, CurrentUser.class);
                SessionManager.setCurrentUser(currentUser);
                CurrentUser.UserData userData = currentUser.getUserData();
                // Placed after setCurrentUser because it reads the user from SessionManager.
                registerWebEngageUser();
                sessionManager.setFromLogin(true);


                // Clears any referral code left from an earlier flow before entering the app.
                sessionManager.setReferalCodeUsedValue("");
                navigateToMain(userData.getUserId());
            } else {
                Config.showToastSafely(loginjson.getString("ERROR_DESCRIPTION"));
            }
        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
            startActivity(new Intent(LoginRegistrationActivity.this, SplashScreensActivity.class));
            finish();
        }
    }

    public final void registerWebEngageUser() {
        try {
            User weUser = WebEngage.get().user();
            // Uses the user reference number as the identity. The pushed-to-WebEngage flag is set
            // right after login, so it stays true even if a profile setter below throws.
            weUser.login(SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
            new WelcomePreferences(this).setDataPushedToWebEngage(true);
            weUser.setPhoneNumber("+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
            weUser.setEmail(SessionManager.getCurrentUser().getUserData().getEmail());
            weUser.setFirstName(SessionManager.getCurrentUser().getUserData().getFirstName());
            weUser.setLastName(SessionManager.getCurrentUser().getUserData().getLastName());


        } catch (Exception e) {
            // Failures are only printed, so analytics problems never block the login flow.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new WelcomePreferences(this);
        // The stored login JSON is the only input; an empty string means no login has been saved.
        String strData = getSharedPreferences("KisshtAuth", MODE_PRIVATE).getString("login_data", "");
        AppLogger2.log("loginStr", strData);
        if (!TextUtils.isEmpty(strData)) {
            handleLoginResponse(strData);


        } else {
            Intent custLogin = new Intent(LoginRegistrationActivity.this, SplashScreensActivity.class);
            startActivity(custLogin);
            finish();

        }
    }
}
