/*
 * Collects an applicant's basic details for a fast-cash loan, opens a transaction on the server
 * and passes everything on to the current-address screen. onCreate sets the layout, then styles
 * the toolbar, binds and prefills views from the session user, attaches listeners and finally
 * fills and locks the name fields from an optional PAN_NSDL extra. Pressing Next runs isFormValid,
 * disables the button and posts a create-transaction request; onResponse or onErrorResponse
 * dismisses the progress dialog and re-enables the button. A success response starts
 * CurrentAddressFastCashNew with the form values, the server token and the transaction IDs, then
 * finishes this screen.
 */
package com.telvaza.EasyLoans.Basicinformation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.EasyLoans.address.CurrentAddressFastCashNew;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.DialogHelper;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.AnalyticsEvents;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic Information Screen
 */
public class BasicInformationActivityFastCash extends AppCompatActivity implements ResponseListener {

    /**
     * Parsed PAN_NSDL extra; keeps an empty object when the extra is absent or its JSON fails to
     * parse.
     */
    public JSONObject panData = new JSONObject();
    public Toolbar toolbar;
    /**
     * Assigned only when the toolbar view exists, so it stays null otherwise.
     */
    public ActionBar actionBar;

    public TextInputLayout
            first_name_layout,
            last_name_layout,
            Bday_layout,
            Monthly_salary_layout,
            Full_name_layout;

    public EditText
            firstNameEt,
            lastNameEt,
            Bdayet,
            MonthlySalaryet,
            FullNameet;

    /**
     * Position 0 of both spinners is treated as "nothing chosen": isFormValid rejects it for
     * gender and the listeners hide errors only for other positions.
     */
    public Spinner
            genderSpinner,
            employmentTypeSpinner;

    public TextView
            genderErrorTv,
            employmentTypeErrorTv;

    public Button
            mNextButton;

    // Current user loaded when creating a transaction
    public CurrentUser currentUser;

    /**
     * Source of the advertising_id sent with the create-transaction request.
     */
    public WelcomePreferences advertisingIdProvider;

    private void setupToolbar() {
        // Only Resources.NotFoundException is caught here; other failures while styling the
        // toolbar propagate out of onCreate.
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger2.logError("Exception", "**", e);
        }
    }

    /**
     * Wraps the base context with the user's locale before the activity resolves any resources, so
     * layout strings follow the chosen language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information_fast_cash);

        advertisingIdProvider = new WelcomePreferences(this);

        // Views must be bound before setListeners and prefillFromPanData, which dereference the
        // EditText and Spinner fields.
        setupToolbar();
        bindViews();
        setListeners();
        prefillFromPanData();
    }

    /**
     * Looks up every view, wires error clearing and the Next button, then prefills date of birth,
     * gender, employment type and salary from the session user.
     */
    public final void bindViews() {
        first_name_layout = findViewById(R.id.txt_input_first_name);
        last_name_layout = findViewById(R.id.txt_input_last_name);
        Bday_layout = findViewById(R.id.txt_input_bday);
        Monthly_salary_layout = findViewById(R.id.txt_input_monthly_salary);
        Full_name_layout = findViewById(R.id.til_et_full_name);

        firstNameEt = findViewById(R.id.et_first_name);
        lastNameEt = findViewById(R.id.et_last_name);
        Bdayet = findViewById(R.id.et_bday);
        MonthlySalaryet = findViewById(R.id.et_monthly_salary);
        FullNameet = findViewById(R.id.et_full_name);

        // The full-name field has no error watcher attached, unlike the four fields wired here.
        clearErrorOnTextChange(first_name_layout, firstNameEt);
        clearErrorOnTextChange(last_name_layout, lastNameEt);
        clearErrorOnTextChange(Bday_layout, Bdayet);
        clearErrorOnTextChange(Monthly_salary_layout, MonthlySalaryet);

        genderSpinner = findViewById(R.id.gender_spinner);
        employmentTypeSpinner = findViewById(R.id.emp_type_spinner);

        genderErrorTv = findViewById(R.id.gender_error);
        employmentTypeErrorTv = findViewById(R.id.emp_type__error);

        mNextButton = findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a response or error arrives, which blocks
                // duplicate transaction requests from repeated taps.
                if(isFormValid()) {
                    mNextButton.setEnabled(false);
                    createTransaction();
                }
            }
        });

        // A local variable; the currentUser field is assigned only in createTransaction.
        CurrentUser currentUser = SessionManager.getCurrentUser();
        AppLogger2.logDebug("Current USER ", currentUser.toString());

        // Set Date of Birth
        if (currentUser.getUserData().getDob() != null) {
            try {
                if(!TextUtils.isEmpty(currentUser.getUserData().getDob())) {
                    // A "0000-00-00" date from the server is skipped so the field stays empty and
                    // isFormValid still demands a date.
                    if (!currentUser.getUserData().getDob().equalsIgnoreCase("0000-00-00")) {
                        Bdayet.setText(currentUser.getUserData().getDob());
                    }
                }
            } catch (Exception e) {
                AppLogger2.logError("Exception", "**", e);
            }
        }

        // Set Gender
        if (currentUser.getUserData().getGender() != null && !currentUser.getUserData().getGender().equals("null") && !currentUser.getUserData().getGender().isEmpty()) {
            // Comparison ignores case, so "male" or "Male" both select position 1; any other
            // non-empty value leaves the spinner unchanged.
            if (currentUser.getUserData().getGender().equalsIgnoreCase("MALE")) {
                genderSpinner.setSelection(1);
            } else if (currentUser.getUserData().getGender().equalsIgnoreCase("FEMALE")) {
                genderSpinner.setSelection(2);
            }
        }

        // Set Employment Type
        if (currentUser.getUserData().getEmploymentType() != null && !currentUser.getUserData().getEmploymentType().equalsIgnoreCase("null") && !currentUser.getUserData().getEmploymentType().isEmpty()) {
            // Maps salaried, self_employed and self_employed_professional to positions 1, 2 and 3;
            // an unrecognised non-empty value resets to position 0.
            if (currentUser.getUserData().getEmploymentType().equalsIgnoreCase("salaried")) {
                employmentTypeSpinner.setSelection(1);
            } else if (currentUser.getUserData().getEmploymentType().equalsIgnoreCase("self_employed")) {
                employmentTypeSpinner.setSelection(2);
            } else if (currentUser.getUserData().getEmploymentType().equalsIgnoreCase("self_employed_professional")) {
                employmentTypeSpinner.setSelection(3);
            }else {
                employmentTypeSpinner.setSelection(0);
            }
        }

        // A salary of "0" or the literal string "null" is treated as missing and leaves the field
        // empty.
        if (currentUser.getUserData().getGrossMonthlySalary() != null && !currentUser.getUserData().getGrossMonthlySalary().equals("null") && !currentUser.getUserData().getGrossMonthlySalary().equals("0")) {
            MonthlySalaryet.setText(currentUser.getUserData().getGrossMonthlySalary());
        }
    }

    public final void setListeners() {

        // Opens a date picker whose chosen date is written as yyyy-MM-dd; setting the text also
        // clears any date-of-birth error through the watcher from bindViews.
        Bdayet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(BasicInformationActivityFastCash.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datepicker, int selectedyear,
                                                  int selectedmonth, int selectedday) {
                                Calendar mycal = Calendar.getInstance();
                                // Calendar months are zero-based, so a picker choice of month 0,
                                // day 15 in 1990 is formatted as 1990-01-15.
                                mycal.set(selectedyear, selectedmonth, selectedday);
                                Bdayet.setText(df.format(mycal.getTime()));
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DATE));

                // The latest selectable date is one year and one day before today; for example, on
                // 2024-06-10 the maximum becomes 2023-06-09.
                Calendar cal2 = Calendar.getInstance();
                cal2.add(Calendar.YEAR, -1);
                cal2.add(Calendar.DATE, -1);

                datePicker.getDatePicker().setMaxDate(cal2.getTime().getTime());
                // Jumps the picker to 1 January 1985 (month 0 is January) instead of the current
                // date passed to the constructor.
                datePicker.getDatePicker().updateDate(1985, 0, 1);
                datePicker.show();

            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    genderErrorTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        employmentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    employmentTypeErrorTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only the create-transaction request code re-enables the button and is parsed; other codes
     * just dismiss the progress dialog.
     */
    @Override
    public void onResponse(Object response, int reqCode) {
        ApiRequestHelper.dismissDialog(BasicInformationActivityFastCash.this);
        if(Config.RequestEnum.MTW_CREATE_TRANSATION.getCode() == reqCode) {
            mNextButton.setEnabled(true);
            AppLogger2.logDebug("RESPONSE CREATE TR IS ", response.toString());
            handleTransactionResponse(response.toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Re-enabling the button lets the user retry after a network or server failure.
        mNextButton.setEnabled(true);
        ApiRequestHelper.dismissDialog(BasicInformationActivityFastCash.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow goes through the same exit dialog as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Back never returns to the previous screen; it shows an exit-app dialog instead.
     */
    @Override
    public void onBackPressed() {
        AppUtils.showExitAppDialog(BasicInformationActivityFastCash.this);
    }

    /**
     * Checks gender first, then date of birth, stopping at the first failure so only one error is
     * shown per tap; names, salary and employment type are not checked.
     */
    public final boolean isFormValid(){

        if(genderSpinner.getSelectedItemPosition() == 0){
            genderErrorTv.setVisibility(View.VISIBLE);
            return false;
        }

        if(Bdayet.getText().toString().isEmpty()){
            Bday_layout.setErrorEnabled(true);
            Bday_layout.setError("Please Enter Date of Birth");
            return false;
        }

        return true;
    }

    /**
     * Makes a volley request to create a transaction for the current user
     */
    public final void createTransaction() {
        // get current user data
        currentUser = SessionManager.getCurrentUser();
        // With no session user, nothing is sent and the Next button stays disabled, since it was
        // disabled before this call.
        if (currentUser != null) {

            // Showing progress dialog before making http request
            ApiRequestHelper.showDismissableDialog(BasicInformationActivityFastCash.this, Boolean.FALSE);

            // Prepare and make request
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(BasicInformationActivityFastCash.this, this);
            apiRequestHelper.postRawBody(Config.RequestEnum.MTW_CREATE_TRANSATION.getUrl(), buildTransactionParams().toString(), Config.RequestEnum.MTW_CREATE_TRANSATION.getCode());
        }
    }

    /**
     * Routes on error_code: 0 advances to the address screen, 21 shows the server's info message,
     * and anything else resets the analytics session and shows a generic toast.
     */
    public final void handleTransactionResponse(String responseString){
        try {
            String token ="";
            String transaction_id ="";
            String fb_transaction_id ="";

            JSONObject response = new JSONObject(responseString);

            // optInt returns 0 for a missing or non-numeric error_code, so such a response takes
            // the success path.
            if (response.optInt("error_code") == 0) {
                JSONObject data = response.optJSONObject("data");
                // If data or transaction is absent, the null dereference is caught by the outer
                // catch and only logged, leaving the user on this screen with the button enabled.
                fb_transaction_id = data.optJSONObject("transaction").optString("fb_transaction_id");
                transaction_id = data.optJSONObject("transaction").optString("transaction_id");
                AppLogger2.logDebug("Transaction id ", transaction_id);
                token = data.optString("token");

                // Collect basic form information
                String first_name_entered = firstNameEt.getText().toString();
                String last_name_entered = lastNameEt.getText().toString();
                // Passes the spinner's display text rather than its position, so the next screen
                // receives whatever label the gender adapter shows.
                String gender_selected = genderSpinner.getSelectedItem().toString();
                String Bday_selected = Bdayet.getText().toString();

                AnalyticsEvents.initAnalytics(this);
                AnalyticsEvents.logFirebaseAndFacebook(BasicInformationActivityFastCash.this, "fc_basicInfo_complete", null);

                // pass on values to next activity
                Intent intent = new Intent(BasicInformationActivityFastCash.this, CurrentAddressFastCashNew.class);
                intent.putExtra("firstName", first_name_entered);
                intent.putExtra("lastName", last_name_entered);
                intent.putExtra("gender", gender_selected);
                intent.putExtra("dob", Bday_selected);
                // Employment type and income are forwarded as empty strings, not the spinner or
                // salary field values.
                intent.putExtra("empType", "");
                intent.putExtra("income", "");
                intent.putExtra("token", token);
                intent.putExtra("fb_transaction_id", fb_transaction_id);
                intent.putExtra("transaction_id", transaction_id);
                // Location extras are copied through unchanged from the intent that started this
                // screen; they are null if it had none.
                intent.putExtra("current_latitude", getIntent().getStringExtra("current_latitude"));
                intent.putExtra("current_longitude", getIntent().getStringExtra("current_longitude"));

                startActivity(intent);
                // Finishing removes this screen from the back stack, so returning from the address
                // screen does not reopen it.
                finish();
            }
            else if (response.optInt("error_code") == 21) {
                // The info text appears both as a toast and as a dialog; a missing info key throws
                // and lands in the catch.
                Toast.makeText(BasicInformationActivityFastCash.this, response.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(BasicInformationActivityFastCash.this, response.getString("info"), true);
            }
            else {
                AnalyticsEvents.resetSession();
                Toast.makeText(BasicInformationActivityFastCash.this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            AppLogger2.logError("Exception", "**", e);
        }
    }

    /**
     * Clears the layout's error on any text change, including programmatic setText calls such as
     * the prefills in bindViews.
     */
    public final void clearErrorOnTextChange(final TextInputLayout layout, EditText edittext){
        edittext.addTextChangedListener(new TextWatcher() {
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

    /**
     * Builds the JSON body for the create-transaction POST; the merchant order id gets a fresh
     * random suffix on each call, so retries send different ids.
     */
    public final JSONObject buildTransactionParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("merchant_order_id", "FAST" + AppUtils.randomAlphanumeric(20));
            params.put("merchant_id", "YOUR_MERCHANT_ID");
            params.put("site_key", "YOUR_SITE_KEY");
            params.put("transaction_source", "USER_APP");
            params.put("advertising_id", advertisingIdProvider.getAdvertisingId());
        } catch (JSONException e) {
            AppLogger2.logError("Exception", "**", e);
            // Returns early with whatever keys were added before the failure, so VERSION_NAME is
            // then left out.
            return params;
        }
        try {
            params.put("VERSION_NAME", "2.6.1");
        } catch (Exception e) {
            AppLogger2.logError("Exception", "**", e);
        }
        return params;
    }

    /**
     * Runs after bindViews, so PAN names override the fields and are disabled to prevent editing.
     */
    public final void prefillFromPanData(){
        if(getIntent().hasExtra("PAN_NSDL")){
            try {
                panData = new JSONObject(getIntent().getStringExtra("PAN_NSDL"));

                // getString throws if a key is missing; a missing last_name leaves the first name
                // already set and locked while the last name stays editable.
                firstNameEt.setText(panData.getString("first_name"));
                firstNameEt.setEnabled(false);
                lastNameEt.setText(panData.getString("last_name"));
                lastNameEt.setEnabled(false);

            } catch (JSONException e) {
                AppLogger2.logError("Exception", "**", e);
            }
        }
    }
}
