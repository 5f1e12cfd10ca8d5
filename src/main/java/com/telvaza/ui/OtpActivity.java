/*
 * Runs a signup phone check in steps: the user enters a ten-digit number and requests a one-time
 * code, then submits the code with an optional referral code, or re-enters a number to get a new
 * code. All three requests go through ApiRequestHelper with this activity as listener, and
 * onResponse routes each reply by request code to a handler that reads ERROR_CODE and switches
 * which layouts are visible. The shared field resendMode decides whether verification sends the
 * first or the re-entered number. A receiver registered in onCreate and removed in onDestroy fills
 * the code field from "sendOTP" broadcasts.
 */
package com.telvaza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.android.volley.VolleyError;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telvaza.R;
import com.telvaza.AppUtils;
import com.telvaza.UserSession;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.response.CurrentUser;
import com.telvaza.ResponseListener;
import com.telvaza.AppLogger;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class OtpActivity extends ParentActionBarActivity implements ResponseListener {
    public Context context;
    public MyOTPRequestReceiver otpReceiver;
    /**
     * mobileNumber comes from the send form and resendMobileNumber from the resend form;
     * initialNumber and userId come from the launching intent and may be null; resendMode is
     * non-null only after a successful resend.
     */
    public String mobileNumber, otp, referralCode, resendMode, initialNumber, resendMobileNumber,userId;
    public Button resendOtpButton, sendOtpButton, submitOtpButton;
    public EditText otpField, numberField, referralField, reenterNumberField;
    public LinearLayout sendLayout, submitLayout, resendLayout;
    public TextView numberText;
    public Toolbar toolbar;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        context = this;
        // Both extras are optional: a null "number" leaves the number field empty, and a null
        // "userid" is still sent as user_id on verification.
        final Intent intent = getIntent();
        initialNumber = intent.getStringExtra("number");
        userId = intent.getStringExtra("userid");
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            AppUtils.styleToolbarTitle(this, toolbar);
        }
        getSupportActionBar();
        bindViews();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the registration must
        // be undone in onDestroy or the receiver leaks.
        IntentFilter filter = new IntentFilter("sendOTP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        otpReceiver = new MyOTPRequestReceiver();
        registerReceiver(otpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // The screen starts with only the send form showing; the submit and resend forms appear
        // only through the clicks and responses below.
        submitLayout.setVisibility(View.GONE);
        resendLayout.setVisibility(View.GONE);
        // Tapping the shown number opens the resend form and hides code entry, so a wrong number
        // can be replaced without sending a code to it.
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpField.setVisibility(View.GONE);
                submitOtpButton.setVisibility(View.GONE);
                referralField.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }
        });
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before validation so stray outer spaces do not fail the
                // ten-digit check.
                mobileNumber = numberField.getText().toString().trim();
                if (validateNumber()) {
                    requestSendOtp();
                }

            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp = otpField.getText().toString().trim();
                referralCode = referralField.getText().toString().trim();
                // The code is already trimmed, so blank input shows a toast and sends nothing; an
                // empty referral code is allowed.
                if (otp.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    requestVerifyOtp();
                }
            }
        });
        resendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code entry stays hidden on each press and returns only when handleResendResponse
                // gets a success code.
                resendLayout.setVisibility(View.VISIBLE);
                otpField.setVisibility(View.GONE);
                submitOtpButton.setVisibility(View.GONE);
                resendMobileNumber = reenterNumberField.getText().toString().trim();
                if (validateResendNumber()) {
                    requestResendOtp();
                }
            }
        });

    }

    public final void bindViews() {
        sendLayout = (LinearLayout) findViewById(R.id.ll_sendotp);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submitOTP);
        resendLayout = (LinearLayout) findViewById(R.id.ll_reSendOTP);
        reenterNumberField = (EditText) findViewById(R.id.reenter_your_number);
        otpField = (EditText) findViewById(R.id.et_enter_your_otp);
        numberField = (EditText) findViewById(R.id.et_enter_you_number);
        numberText = (TextView) findViewById(R.id.et_number);
        referralField = (EditText) findViewById(R.id.et_signup_referral_code);
        resendOtpButton = (Button) findViewById(R.id.btn_resendPin);
        submitOtpButton = (Button) findViewById(R.id.btn_SubmitOTP);
        sendOtpButton = (Button) findViewById(R.id.btn_SendOTP);
        TextView tv_message = (TextView) findViewById(R.id.send_otp_tothis_number);
        if (initialNumber != null) {
            numberField.setText(initialNumber);
        }

    }

    /**
     * An empty number takes focus and fails. Otherwise it must be digits only and exactly ten
     * long: "9876543210" passes, while "98765 43210" and "+919876543210" fail. A non-empty invalid
     * number returns false without any message or focus change.
     */
    public final boolean validateNumber() {
        if (mobileNumber.trim().isEmpty()) {
            numberField.requestFocus();
            return false;
        } else {
            return mobileNumber.matches("[0-9]+") && mobileNumber.length() == 10;
        }
    }

    /**
     * Same rule as validateNumber, applied to the resend form's field.
     */
    public final boolean validateResendNumber() {
        if (resendMobileNumber.trim().isEmpty()) {
            reenterNumberField.requestFocus();
            return false;
        } else {
            return resendMobileNumber.matches("[0-9]+") && resendMobileNumber.length() == 10;
        }
    }

    /**
     * Shows a progress dialog, then posts the re-entered number; the reply reaches onResponse
     * tagged with RESEND_OTP's request code.
     */
    public final void requestResendOtp() {
        ApiRequestHelper.showProgress(context, getString(R.string.sending_otp));
        ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        params.put("otp_for", "signup");
        params.put("mobile_number", resendMobileNumber);
        Config.RequestEnum endpoint =  Config.RequestEnum.RESEND_OTP;
        apiRequest.makeRequest(endpoint.getUrl(), params, endpoint.getRequestCode());
    }

    /**
     * Shows a progress dialog, then posts the typed number; the reply reaches onResponse tagged
     * with SEND_OTP's request code.
     */
    public final void requestSendOtp() {
        ApiRequestHelper.showProgress(context, getString(R.string.sending_otp));
        ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        params.put("otp_for", "signup");
        params.put("mobile_number", mobileNumber);
        Config.RequestEnum endpoint =  Config.RequestEnum.SEND_OTP;
        apiRequest.makeRequest(endpoint.getUrl(), params, endpoint.getRequestCode());
    }

    /**
     * Unlike send and resend, no progress dialog is shown here, though onResponse and onError
     * still call hideProgress.
     */
    public final void requestVerifyOtp() {
        ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        params.put("otp_for", "signup");
        Config.logMessage("type value is:" +resendMode);
        // After a resend the OTP belongs to the re-entered number
        if (resendMode!= null) {
            params.put("mobile_number", resendMobileNumber);
        } else {
            params.put("mobile_number", mobileNumber);
        }
        // user_referral_code is always included, as an empty string when the user typed none.
        if (referralCode != null && !referralCode.isEmpty()) {
            params.put("user_referral_code", referralCode);
        } else {
            params.put("user_referral_code","");
        }
        params.put("otp", otp);
        params.put("user_id", userId);
        Config.RequestEnum endpoint =  Config.RequestEnum.VERIFY_OTP;
        apiRequest.makeRequest(endpoint.getUrl(), params, endpoint.getRequestCode());
    }

    /**
     * Every failed request ends here with a generic toast; it cannot tell which of the three
     * requests failed.
     */
    @Override
    public void onError(VolleyError event) {
        ApiRequestHelper.hideProgress(context);
        Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * The raw response is turned into a string and parsed as JSON by the matching handler; an
     * unknown request code only hides the progress dialog.
     */
    @Override
    public void onResponse(Object response, int requestId) {
        ApiRequestHelper.hideProgress(context);
        if (Config.RequestEnum.SEND_OTP.getRequestCode() == requestId) {
            handleSendResponse(response.toString());
        } else if (Config.RequestEnum.VERIFY_OTP.getRequestCode() == requestId) {
            handleVerifyResponse(response.toString());
        } else if (Config.RequestEnum.RESEND_OTP.getRequestCode() == requestId) {
            handleResendResponse(response.toString());
        }
    }

    /**
     * ERROR_DESCRIPTION is read before ERROR_CODE is checked, so a reply without it throws even on
     * success. The exception is caught and logged, and the screen stays unchanged. On code "0" it
     * also needs mobile_number, clears resendMode so verification uses mobileNumber, and swaps the
     * send form for the submit form.
     */
    public final void handleSendResponse(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String error_description = jsonObject.getString("ERROR_DESCRIPTION");
            if (jsonObject.getString("ERROR_CODE").contentEquals("0")) {
                String customerNumber = jsonObject.getString("mobile_number");
                resendMode = null;
                sendLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                referralField.setVisibility(View.VISIBLE);
                otpField.setVisibility(View.VISIBLE);
            } else {
                Config.showToastSafely(jsonObject.getString("ERROR_DESCRIPTION"));
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * On code "0" the whole reply is deserialized into CurrentUser, stored through UserSession,
     * and HomeActivity is started with the user id before this screen finishes. Code "26" shows
     * the message and returns to the send form. Any other code only shows the message. A parse
     * failure is logged with no feedback to the user.
     */
    public final void handleVerifyResponse(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String error_description = jsonObject.getString("ERROR_DESCRIPTION");
            if (jsonObject.getString("ERROR_CODE").contentEquals("0")) {
                CurrentUser user = new Gson().fromJson(jsonResponse, CurrentUser.class);
                UserSession.saveUser(user);
                Intent newIntent = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeActivity in
                // the task instead of stacking a second copy above them.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtra("userid", user.getUserData().getUserId());
                startActivity(newIntent);
                finish();
            } else if (jsonObject.getString("ERROR_CODE").contentEquals("26")) {
                Config.showToastSafely(jsonObject.getString("ERROR_DESCRIPTION"));
                sendLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                otpField.setVisibility(View.GONE);
                numberField.setVisibility(View.VISIBLE);

            } else {
                Config.showToastSafely(jsonObject.getString("ERROR_DESCRIPTION"));
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }

    }

    /**
     * On code "0" the resend and send forms are hidden and the submit form shows again with its
     * code field, submit button and referral field, which the resend click and number tap had
     * hidden. Other codes show ERROR_DESCRIPTION. JSON errors, including a missing mobile_number,
     * are logged and leave resendMode unset.
     */
    public final void handleResendResponse(String jsonResponse) {

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String error_description = jsonObject.getString("ERROR_DESCRIPTION");
            if (jsonObject.getString("ERROR_CODE").contentEquals("0")) {
                resendLayout.setVisibility(View.GONE);
                sendLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                otpField.setVisibility(View.VISIBLE);
                submitOtpButton.setVisibility(View.VISIBLE);
                referralField.setVisibility(View.VISIBLE);
                String customerNumber = jsonObject.getString("mobile_number");
                // Set after a successful resend and cleared by a successful send, so verifies in
                // between send resendMobileNumber instead of mobileNumber.
                resendMode = "resendOTP";

            } else {
                Config.showToastSafely(jsonObject.getString("ERROR_DESCRIPTION"));
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);


        }
    }


    /**
     * The inner class can reach the activity's views, so a "sendOTP" broadcast writes its
     * "myResponse" extra straight into the code field; the user still has to press submit.
     */
    public class MyOTPRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String value = intent.getStringExtra("myResponse");
            String message = intent.getStringExtra("myResponseMessage");

            otpField.setText(value);


        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, before the activity's own teardown.
        unregisterReceiver(otpReceiver);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so it closes this screen just
        // like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
