/*
 * Lets a signed-in user replace their registered mobile number in two server calls. The first call
 * sends the new number and, on success, unlocks the OTP field. The second sends that OTP together
 * with the number and, on success, saves the number into the cached CurrentUser, returns RESULT_OK
 * and closes the screen. Both calls first check that the new number is valid and differs from the
 * current one read from the session. Server errors appear under the new-number field or as toasts,
 * and onResponse handles replies keyed by request code for the same two steps.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.telvaza.ApiCallHandler;
import com.telvaza.ApiClientFactory;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.ToastHelper;
import com.telvaza.ValidationUtils;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.NewBaseModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeMobileActivity extends Activity implements View.OnClickListener, ResponseListener {

    public TextView sendOtpView;
    public EditText oldMobileInput;
    public EditText mobileNumberInput;
    public Button changeMobileButton;
    public TextInputLayout newMobileLayout;
    public TextInputLayout oldMobileLayout;
    public EditText otpInput;
    public TextInputLayout otpLayout;
    public TextView dismissView;
    public TextView saveView;
    /**
     * Snapshot of the session user taken in setupViews. It only prefills the read-only old number;
     * the update paths fetch a fresh copy before saving.
     */
    public CurrentUser currentUser;

    private void setupViews() {

        oldMobileLayout = findViewById(R.id.txt_input_old_mobile_number);
        newMobileLayout = findViewById(R.id.txt_input_new_mobile_number);
        otpLayout = findViewById(R.id.txt_input_otp);

        currentUser = SessionManager.getCurrentUser();
        mobileNumberInput = findViewById(R.id.mobile_number);
        otpInput = findViewById(R.id.et_otp);
        // The OTP field stays disabled until the send-OTP call succeeds, so the user cannot type
        // an OTP before one has been requested.
        otpInput.setEnabled(false);
        otpInput.setClickable(false);
        oldMobileInput = findViewById(R.id.et_old_mobile_number);

        // Without a session user the old-number field stays empty, so the duplicate check then
        // compares the new number against an empty string.
        if (currentUser != null) {
            oldMobileInput.setText(currentUser.getUserData().getMobileNumber());
        }

        // Made unfocusable and unclickable so the current number can be read but not edited. It is
        // the reference value for the 'same number' check.
        oldMobileInput.setFocusable(false);
        oldMobileInput.setFocusableInTouchMode(false);
        oldMobileInput.setClickable(false);

        // The new-number field is not passed to this helper because its own watcher below both
        // clears the error and checks the format.
        clearErrorOnChange(oldMobileLayout, oldMobileInput);
        clearErrorOnChange(otpLayout, otpInput);



        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                newMobileLayout.setError("");
                newMobileLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                newMobileLayout.setError("");
                newMobileLayout.setErrorEnabled(false);
                // The format is checked only when exactly ten characters are typed: a first digit
                // of 6, 7, 8 or 9 clears the error, and any other first digit shows
                // mob_validate_msg. For example '5123456789' shows the error, while '9123456789'
                // or a nine-digit entry leaves the field clear.
                if (editable.length() == 10) {
                    if (editable.toString().startsWith("6") || editable.toString().startsWith("7") || editable.toString().startsWith("8") || editable.toString().startsWith("9")) {
                        newMobileLayout.setError("");
                        newMobileLayout.setErrorEnabled(false);
                    } else {
                        newMobileLayout.setError(getString(R.string.mob_validate_msg));
                        newMobileLayout.setErrorEnabled(true);
                    }
                } else {
                    newMobileLayout.setError("");
                    newMobileLayout.setErrorEnabled(false);
                }

            }
        });
        sendOtpView = findViewById(R.id.send_otp_textview);
        sendOtpView.setOnClickListener(this);
        dismissView = findViewById(R.id.dismiss_textview);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.closeKeyboard(ChangeMobileActivity.this);
                finish();
            }
        });

        saveView = findViewById(R.id.save_textview);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save label reuses the button's click path, so both reach updateMobileNumber
                // through onClick.
                changeMobileButton.performClick();
            }
        });
        changeMobileButton = findViewById(R.id.change_mobile_button);
        changeMobileButton.setOnClickListener(this);


    }

    /**
     * Attaches a watcher that clears the layout's error and turns its error display off on every
     * edit, so a stale message disappears as soon as the user types.
     */
    private void clearErrorOnChange(final TextInputLayout layout, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError("");
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the one returned by AppUtils.applyUserLocale before the
        // superclass stores it, so this activity resolves its resources through that context.
        Context newcontext = AppUtils.applyUserLocale(newBase);
        super.attachBaseContext(newcontext);


    }


    /**
     * Sends the OTP and the new number only once validateInputs passes. When a check fails, that
     * method has already set the field error, and no dialog or request is started.
     */
    public final void updateMobileNumber() {
        final String mobilaNnumber = mobileNumberInput.getText().toString();
        if (validateInputs()) {
            ApiRequestHelper.showMessageDialog(this, getString(R.string.updating_mobile));

            new ApiRequestHelper(this, this);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("otp", otpInput.getText().toString());
            map.put("mobile_number", mobilaNnumber);
            // The bearer token is written into a static field of AuthHeaderInterceptor, shared
            // across the process, before the service call is built.
            ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + new WelcomePreferences(this).getToken();
            ApiCallHandler.create2(this)
                    .setMessage(getString(R.string.updating_mobile))
                    .execute(ApiClientFactory.createShortTimeoutService().changeMobileNumber(map), new ApiCallHandler.ResponseCallback() {
                        @Override
                        public void onData(Object data) {
                            // onData routes to showErrorToast, which closes the progress dialog
                            // and shows the server message, or a generic error when there is none.
                            showErrorToast((NewBaseModel) data);
                        }

                        @Override
                        public void onRawResponse(Object rawResponse) {
                            handleUpdateResult((NewBaseModel) rawResponse);
                        }

                        @Override
                        public void onFailure2(Object rawResponse) {
                            ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                            if (rawResponse instanceof NewBaseModel) {
                                Toast.makeText(ChangeMobileActivity.this, (((NewBaseModel) rawResponse).getMessage()), Toast.LENGTH_SHORT).show();
                            }
                        }

                        public void showErrorToast(NewBaseModel data) {
                            ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                            if (data == null || TextUtils.isEmpty(data.getMessage())) {
                                Toast.makeText(ChangeMobileActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChangeMobileActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        public void handleUpdateResult(NewBaseModel data) {
                            // Success needs both the success flag and response code 0. If either
                            // one is missing, control falls to the error branch.
                            if (data.isSuccess() && data.getResponseCode() == 0) {
                                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                                // Any failure while updating the cached user is logged and
                                // ignored, so the screen still reports success and closes.
                                try {
                                    CurrentUser currentUser = SessionManager.getCurrentUser();
                                    if (currentUser != null) {
                                        currentUser.getUserData().setMobileNumber(mobileNumberInput.getText().toString());
                                        SessionManager.saveCurrentUser(currentUser);
                                    }
                                } catch (Exception e) {
                                    AppLogger2.error("Exception", "**", e);
                                }
                                // RESULT_OK tells the launching activity that the number changed,
                                // and is set before this one finishes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                                // A server message is shown under the new-number field and the
                                // field is made clickable again. With no message the user gets a
                                // generic toast instead.
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    newMobileLayout.setError(data.getMessage());
                                    newMobileLayout.setErrorEnabled(true);
                                    mobileNumberInput.setClickable(true);
                                    mobileNumberInput.setLongClickable(true);
                                } else {
                                    Toast.makeText(ChangeMobileActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, false);
        }

    }


    /**
     * Requests an OTP for the new number after the same validity and 'same number' checks that
     * validateInputs runs, without the OTP check. On success the OTP field is enabled and focused.
     * On a server error the message is shown under the new-number field.
     */
    public final void sendOtp() {
        String mobilaNnumber = mobileNumberInput.getText().toString();

        if (ValidationUtils.isValidMobileNumber(mobilaNnumber)) {
            if (mobilaNnumber.equals(oldMobileInput.getText().toString())) {
                newMobileLayout.setError(getResources().getString(R.string.mobile_already_registered));
                newMobileLayout.setErrorEnabled(true);
            } else {
                ApiRequestHelper.showMessageDialog(this, getString(R.string.sending_otp));

                new ApiRequestHelper(this, this);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("source_app", "KISSHT");
                map.put("mobile_number", mobilaNnumber);
                ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + new WelcomePreferences(this).getToken();
                ApiCallHandler.create2(this)
                        .setMessage(getString(R.string.updating_mobile))
                        .execute(ApiClientFactory.createShortTimeoutService().sendChangeMobileOtp(map), new ApiCallHandler.ResponseCallback() {
                            @Override
                            public void onData(Object data) {
                                showErrorToast((NewBaseModel) data);
                            }

                            @Override
                            public void onRawResponse(Object rawResponse) {
                                handleOtpResult((NewBaseModel) rawResponse);
                            }

                            @Override
                            public void onFailure2(Object rawResponse) {
                                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                                if (rawResponse instanceof NewBaseModel) {
                                    Toast.makeText(ChangeMobileActivity.this, (((NewBaseModel) rawResponse).getMessage()), Toast.LENGTH_SHORT).show();
                                }
                            }

                            public void showErrorToast(NewBaseModel data) {
                                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                                if (data == null || TextUtils.isEmpty(data.getMessage())) {
                                    Toast.makeText(ChangeMobileActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ChangeMobileActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            public void handleOtpResult(NewBaseModel data) {
                                // Only the success flag together with response code 0 unlocks the
                                // OTP field.
                                if (data.isSuccess() && data.getResponseCode() == 0) {
                                    ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);

                                    // Enabling the field, making it focusable and focusing it lets
                                    // the user type the OTP at once. The soft keyboard is also
                                    // allowed to open on that focus.
                                    otpInput.setEnabled(true);
                                    otpInput.setClickable(true);
                                    otpInput.setFocusableInTouchMode(true);
                                    otpInput.requestFocus();
                                    otpInput.setShowSoftInputOnFocus(true);
                                    Toast.makeText(ChangeMobileActivity.this, R.string.otp_has_been_sent, Toast.LENGTH_SHORT).show();
                                } else {
                                    ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                                    if (!TextUtils.isEmpty(data.getMessage())) {
                                        newMobileLayout.setError(data.getMessage());
                                        newMobileLayout.setErrorEnabled(true);
                                    } else {
                                        Toast.makeText(ChangeMobileActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, false);
            }
        } else {
            newMobileLayout.setError(getResources().getString(R.string.enter_valid_number));
            newMobileLayout.setErrorEnabled(true);
        }
    }

    @Override
    public void onError(VolleyError error) {

    }

    /**
     * Returns true only when the new number passes ValidationUtils, differs from the current one
     * and the OTP has at least six characters. Each failing check sets its own field's error and
     * stops there. For example, a valid new number with OTP '12345' fails on the OTP check.
     */
    public boolean validateInputs() {
        String mobilaNnumber = mobileNumberInput.getText().toString();
        if (ValidationUtils.isValidMobileNumber(mobilaNnumber)) {
            if (mobilaNnumber.equals(oldMobileInput.getText().toString())) {
                newMobileLayout.setError(getResources().getString(R.string.mobile_already_registered));
                newMobileLayout.setErrorEnabled(true);
                return false;
            } else {
                if (otpInput.getText().toString().isEmpty() || otpInput.getText().toString().length() < 6) {
                    otpLayout.setError(getResources().getString(R.string.enter_valid_otp));
                    otpLayout.setErrorEnabled(true);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            newMobileLayout.setError(getResources().getString(R.string.enter_valid_number));
            newMobileLayout.setErrorEnabled(true);
            return false;
        }
    }

    @Override
    public void onResponse(Object response, int requestCode) {

        if (Config.RequestEnum.SEND_OTP_CHANGE_MOBILE.getCode() == requestCode) {
            try {
                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                JSONObject res = new JSONObject(response.toString());
                AppLogger2.debug("SID chnage pwd rsponse ", " " + res);
                if (res.getString("response_code").equals("0")) {

                    Toast.makeText(ChangeMobileActivity.this, R.string.otp_has_been_sent, Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(res.getString("message"))) {
                        newMobileLayout.setError(res.getString("message"));
                        newMobileLayout.setErrorEnabled(true);
                    } else {
                        ToastHelper.NetworkToast.show(this, getString(R.string.some_error_occured));
                    }
                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }

        } else if (Config.RequestEnum.CHANGE_MOBILE.getCode() == requestCode) {
            try {
                ApiRequestHelper.dismissDialog(ChangeMobileActivity.this);
                JSONObject res = new JSONObject(response.toString());
                AppLogger2.debug("SID chnage mob rsponse ", " " + res);
                if (res.getString("response_code").equals("0")) {

                    // Unlike handleUpdateResult, this path shows a confirmation toast and finishes
                    // without setting a result code.
                    Toast.makeText(ChangeMobileActivity.this, R.string.mob_number_updated, Toast.LENGTH_SHORT).show();
                    try {
                        CurrentUser currentUser = SessionManager.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.getUserData().setMobileNumber(mobileNumberInput.getText().toString());
                            SessionManager.saveCurrentUser(currentUser);
                        }
                    } catch (Exception e) {
                        AppLogger2.error("Exception", "**", e);
                    }
                    ChangeMobileActivity.this.finish();
                } else {
                    if (!TextUtils.isEmpty(res.getString("message"))) {
                        newMobileLayout.setError(res.getString("message"));
                        newMobileLayout.setErrorEnabled(true);
                    } else {
                        ToastHelper.NetworkToast.show(this, getString(R.string.some_error_occured));
                    }

                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send-OTP label and the change button register this listener; the save label
        // forwards to the button.
        switch (v.getId()) {
            case R.id.send_otp_textview:
                sendOtp();
                break;
            case R.id.change_mobile_button:
                updateMobileNumber();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_phonenumber);
        Window window = getWindow();
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it in
        // the recent-apps view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setupViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from closing the keyboard is logged, so teardown always completes.
        try {
            AppUtils.closeKeyboard(this);
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }
}
