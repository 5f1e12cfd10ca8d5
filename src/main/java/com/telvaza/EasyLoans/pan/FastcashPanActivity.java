/*
 * Collects a PAN from the user, checks it with the server as it is typed, shows the holder's name,
 * and on confirmation links the PAN to the signed-in user before opening the basic-information
 * screen. Each edit runs onTextChanged, which checks the format locally and, unless a check is
 * already outstanding, sends a FAST_CASH_PAN_VERIFY request. onResponse routes each reply by
 * request code to a handler that updates panValid, panNsdlData and the error shown under the
 * field. The Next button needs a valid format, the confirm checkbox and panValid before
 * mapPanToUser sends the link request. A successful link reply saves the PAN in the session and
 * forwards the verified data.
 */
package com.telvaza.EasyLoans.pan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLog;
import com.telvaza.AppUtils;
import com.telvaza.DialogHelper;
import com.telvaza.EasyLoans.Basicinformation.BasicInformationActivityFastCash;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.ValidationUtils;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.HomeActivity;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class FastcashPanActivity extends AppCompatActivity implements ResponseListener {

    public Toolbar toolbar;
    public ActionBar actionBar;
    public WelcomePreferences sessionHelper;
    public EditText panInput;
    public CheckBox confirmCheckBox;
    public TextInputLayout panInputLayout;
    public Button nextButton;
    public ApiRequestHelper requestHelper;
    /**
     * Set true only by a successful verify or exists reply. Cleared on every text change and on
     * each failed reply, and it gates the Next button.
     */
    public boolean panValid = false;
    public String errorMessage = "";
    public LinearLayout detailsLayout;
    public TextView nameText, panText, panHint;
    /**
     * Holds the "pan_nsdl_data" object from the last successful verify reply. It is later sent on
     * to the next screen as a JSON string.
     */
    public JSONObject panNsdlData = null;
    /**
     * True while a FAST_CASH_PAN_VERIFY request is outstanding, so further keystrokes don't start
     * overlapping requests. Every reply path and onErrorResponse reset it.
     */
    public boolean verifying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastcash_pan);
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_pan_init", null);
        this.setupToolbar();
        this.initViews();
        // Must run after initViews, because it uses panInput, panInputLayout, confirmCheckBox and
        // sessionHelper. Prefilling a saved PAN there fires the text watcher and can start
        // verification at once.
        this.setupListeners();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the user's chosen locale so that getString resolves in that
        // language throughout the activity.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiRequestHelper.dismissDialog(this);
        // Clearing the flag lets the next edit retry verification after a network failure.
        // panValid keeps the false value that the triggering text change already gave it.
        verifying = false;
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // MTW_CHECK_PAN_VERIFY and FAST_CASH_PAN_VERIFY replies share handlePanVerifyResponse. A
        // reply with any other code is ignored, including the loading dialog.
        if (Config.RequestEnum.MTW_CHECK_PAN_EXISTS.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handlePanExistsResponse(response.toString());
            }
        } else if (Config.RequestEnum.MTW_CHECK_PAN_VERIFY.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handlePanVerifyResponse(response.toString());
            }
        } else if (Config.RequestEnum.FAST_CASH_PAN_VERIFY.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handlePanVerifyResponse(response.toString());
            }
        } else if (Config.RequestEnum.FAST_CASH_PAN_MAP_TO_USER.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handleMapToUserResponse(response.toString());
            }
        }
    }

    private void initViews() {
        this.sessionHelper = new WelcomePreferences(this);
        panInputLayout = findViewById(R.id.txt_input_pan);
        panInput = findViewById(R.id.et_pan);
        confirmCheckBox = findViewById(R.id.confirm_checkbox);
        nextButton = findViewById(R.id.next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: format errors go to the input layout, then the checkbox
                // prompt appears as a dialog. If the server has not yet marked the PAN valid, the
                // click does nothing visible.
                if (validateInput()) {
                    if (!confirmCheckBox.isChecked()) {
                        DialogHelper.showMessage(FastcashPanActivity.this, getString(R.string.text_confirm_to_pan), false);
                    } else {
                        if (panValid) {
                            mapPanToUser();
                        }
                    }
                }
            }
        });

        detailsLayout = findViewById(R.id.details_ll);
        // Stays hidden until a VALID verify reply reaches showPanDetails.
        detailsLayout.setVisibility(View.GONE);

        nameText = findViewById(R.id.name_tv);
        panText = findViewById(R.id.pan_tv);

        panInput.requestFocus();

        panHint = findViewById(R.id.pan_hint);
        // Html.fromHtml renders any markup in the string resource as styled text in the hint.
        panHint.setText(Html.fromHtml(getResources().getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so that any activity can use it. A missing service or window raises an exception that
     * is logged rather than thrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    private void setupToolbar() {
        try {
            this.toolbar = findViewById(R.id.ve_toolbar);
            if (this.toolbar != null) {
                setSupportActionBar(this.toolbar);
                // The up arrow enabled here is handled in onOptionsItemSelected, which treats it
                // as a back press.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, this.toolbar);
                this.actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException exception) {
            AppLog.e("Exception", "**", exception);
        }
    }

    /**
     * The URL is the endpoint base, then the trimmed PAN, then "/verify". The reply carries the
     * MTW_CHECK_PAN_VERIFY code and goes to handlePanVerifyResponse. This path does not set
     * verifying.
     */
    public final void verifyPanExists() {
        try {
            ApiRequestHelper.showLoadingDialog(this);
            requestHelper = new ApiRequestHelper(this, this);
            requestHelper.getWithToken(Config.RequestEnum.MTW_CHECK_PAN_VERIFY.getUrl() + panInput.getText().toString().trim() + "/verify", Config.RequestEnum.MTW_CHECK_PAN_VERIFY.getCode(), sessionHelper.getToken());
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    /**
     * Called from the text watcher. It sets verifying before showing the dialog, so any keystrokes
     * while the request is outstanding are skipped.
     */
    public final void verifyFastCashPan() {
        try {
            verifying = true;
            ApiRequestHelper.showLoadingDialog(this);
            requestHelper = new ApiRequestHelper(this, this);
            requestHelper.getWithToken(Config.RequestEnum.FAST_CASH_PAN_VERIFY.getUrl() + panInput.getText().toString().trim(), Config.RequestEnum.FAST_CASH_PAN_VERIFY.getCode(), sessionHelper.getToken());
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    public final void handlePanExistsResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // error_code must be present and equal to 0. A reply without the key counts as
            // failure, even though optInt would default to 0.
            if (object.has("error_code") && object.optInt("error_code") == 0) {
                panValid = true;
                // Success chains into the verify request, whose reply sets panNsdlData and shows
                // the holder details.
                verifyPanExists();
            } else {
                panValid = false;
                if (object.has("info")) {
                    // The server's "info" text is shown only when it is non-empty and not the
                    // literal "null". Otherwise the generic PAN message is used, and the other two
                    // handlers follow the same rule.
                    if (object.getString("info") != null && !object.getString("info").equals("null") && !object.getString("info").isEmpty()) {
                        errorMessage = object.getString("info");
                    } else {
                        errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                    }
                } else {
                    errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                }

                showError(errorMessage);
            }
        } catch (Exception exception) {
            AppLog.e("Exception", "**", exception);
        }
    }

    public final void handlePanVerifyResponse(String response) {
        try {
            ApiRequestHelper.dismissDialog(this);
            JSONObject object = new JSONObject(response);
            if (object.has("error_code") && object.optInt("error_code") == 0) {
                // getJSONObject throws if "data" or "pan_nsdl_data" is missing. The catch then
                // only clears verifying, so panValid stays false and no error is shown.
                panNsdlData = object.getJSONObject("data").getJSONObject("pan_nsdl_data");
                String panStatus = "";
                // An absent, empty or "null" pan_status leaves panStatus as "", which is neither
                // VALID nor NOT_FOUND and so counts as an invalid PAN.
                if (panNsdlData.has("pan_status") && (panNsdlData.getString("pan_status") != null && !panNsdlData.getString("pan_status").equals("null") && !panNsdlData.getString("pan_status").isEmpty())) {
                    panStatus = panNsdlData.getString("pan_status");
                }
                // Compared case-insensitively, so "valid" or "Valid" is also accepted.
                if (panStatus.equalsIgnoreCase("VALID")) {
                    panValid = true;
                    showPanDetails(panNsdlData);
                    verifying = false;
                } else if (panStatus.equalsIgnoreCase("NOT_FOUND")) {
                    panValid = false;
                    verifying = false;
                    // NOT_FOUND gets its own message, and unlike the other failures it leaves
                    // errorMessage unchanged.
                    showError(getString(R.string.text_enter_valid_pan));
                } else {
                    panValid = false;
                    verifying = false;
                    errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                    showError(getResources().getString(R.string.val_loan_elg_pan_no));
                }
            } else {
                panValid = false;
                verifying = false;

                if (object.has("info")) {
                    if (object.getString("info") != null && !object.getString("info").equals("null") && !object.getString("info").isEmpty()) {
                        errorMessage = object.getString("info");
                    } else {
                        errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                    }
                } else {
                    errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                }

                showError(errorMessage);
            }
        } catch (Exception exception) {
            AppLog.e("Exception", "**", exception);

            verifying = false;
        }
    }

    public final void handleMapToUserResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("error_code") && object.optInt("error_code") == 0) {
                // Passes on the panNsdlData kept from the verify reply that set panValid.
                navigateToBasicInfo(panNsdlData);
            } else {
                panValid = false;
                if (object.has("info")) {
                    if (object.getString("info") != null && !object.getString("info").equals("null") && !object.getString("info").isEmpty()) {
                        errorMessage = object.getString("info");
                    } else {
                        errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                    }
                } else {
                    errorMessage = getResources().getString(R.string.val_loan_elg_pan_no);
                }

                showError(errorMessage);
            }
        } catch (JSONException e) {
            AppLog.e("Exception", "**", e);
        }
    }

    public final void navigateToBasicInfo(JSONObject panNsdlData) {
        CurrentUser currentUser = SessionManager.getCurrentUser();
        currentUser.getUserData().setPan(panInput.getText().toString());
        SessionManager.saveCurrentUser(currentUser);
        // Runs before the completion event below, so that event is logged after the analytics user
        // data is cleared.
        AnalyticsEvents.clearUserData();

        AnalyticsEvents.logFirebaseAndFacebook(FastcashPanActivity.this, "fc_pan_complete", null);

        Intent intent = new Intent(this, BasicInformationActivityFastCash.class);
        intent.putExtra("PAN_NSDL", panNsdlData.toString());
        // The location extras are copied from the intent that launched this screen. They are null
        // if the caller did not supply them.
        intent.putExtra("current_latitude", getIntent().getStringExtra("current_latitude"));
        intent.putExtra("current_longitude", getIntent().getStringExtra("current_longitude"));
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    public final boolean validateInput() {
        // Checks run in order. An empty field shows the enter-PAN message, a 9-character entry
        // fails the length check, and 10 or more characters go to ValidationUtils.isValidPan.
        if (panInput.getText().toString().isEmpty()) {
            panInputLayout.setErrorEnabled(true);
            panInputLayout.setError(getString(R.string.text_enter_pan_number));
            return false;
        } else if (panInput.getText().toString().length() < 10) {
            panInputLayout.setErrorEnabled(true);
            panInputLayout.setError(getString(R.string.text_enter_valid_pan_number));
            return false;
        } else if (!ValidationUtils.isValidPan(panInput.getText().toString())) {
            panInputLayout.setErrorEnabled(true);
            panInputLayout.setError(getString(R.string.text_enter_valid_pan_number));
            return false;
        } else {
            return true;
        }
    }

    public final void mapPanToUser() {
        try {
            ApiRequestHelper.showDismissableDialog(this, false);
            requestHelper = new ApiRequestHelper(this, this);
            requestHelper.getWithToken(Config.RequestEnum.FAST_CASH_PAN_MAP_TO_USER.getUrl() + panInput.getText().toString().trim(), Config.RequestEnum.FAST_CASH_PAN_MAP_TO_USER.getCode(), sessionHelper.getToken());
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    public final void showError(String message) {
        try {
            panInputLayout.setErrorEnabled(true);
            panInputLayout.setError(message);
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    public final void setupListeners() {
        panInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error and panValid, so a verification of an earlier PAN
                // cannot satisfy Next for a changed one.
                panInputLayout.setError("");
                panInputLayout.setErrorEnabled(false);
                panValid = false;

                // A request starts only when the format passes and none is outstanding. Edits made
                // while a request is outstanding start no new request.
                if (ValidationUtils.isValidPan(panInput.getText().toString())) {
                    if (validateInput() && !verifying) {
                        verifyFastCashPan();
                    }
                } else if (count == 10) {
                    // A full PAN was inserted at once, e.g. pasted
                    if (validateInput() && !verifying) {
                        verifyFastCashPan();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        try {
            CurrentUser currentUser = SessionManager.getCurrentUser();
            // A PAN already saved in the session is reused unless it is empty or "null". setText
            // fires the watcher, which may start verification, and the confirm box is pre-ticked.
            if (currentUser.getUserData().getPan() != null && !currentUser.getUserData().getPan().isEmpty() && !currentUser.getUserData().getPan().equalsIgnoreCase("null")) {
                panInput.setText(currentUser.getUserData().getPan());
                hideKeyboard(this);
                confirmCheckBox.setChecked(true);
            } else {
                panInput.setText("");
                panInput.requestFocus();
            }
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    public final void showPanDetails(JSONObject object) {
        try {
            // getString throws if first_name or last_name is missing. The catch logs it and the
            // details panel keeps its previous visibility.
            String fullName = object.getString("first_name") + " " + object.getString("last_name");
            nameText.setText(fullName);
            panText.setText(panInput.getText().toString());

            detailsLayout.setVisibility(View.VISIBLE);

            // Clearing focus keeps the cursor out of the field while the verified details are
            // shown.
            panInput.clearFocus();
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, Home is started with CLEAR_TOP. An
        // existing Home instance in the task then comes to the front, and activities above it are
        // cleared.
        Intent intent = new Intent(FastcashPanActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
