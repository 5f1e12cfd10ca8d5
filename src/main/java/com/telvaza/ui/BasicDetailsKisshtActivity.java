/*
 * Collects first and last name, gender, date of birth, employment type and monthly salary, and
 * opens GettingOfferKisshtActivity once every field passes validation. onCreate inflates the
 * layout, bindViews looks up views and wires the submit button, and setupListeners attaches the
 * date picker and spinner handlers. validateForm raises errors, and text watchers or choosing a
 * spinner item other than position 0 clear them. A press-twice back rule guarded by
 * backPressedOnce exits the app.
 */
package com.telvaza.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.DateSetListener;
import com.telvaza.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class BasicDetailsKisshtActivity extends AppCompatActivity {

    public EditText firstNameEdit, lastNameEdit, dobEdit, salaryEdit;
    public Button submitButton;

    public TextInputLayout salaryLayout, dobLayout, firstNameLayout, lastNameLayout;

    public Spinner genderSpinner, empTypeSpinner;
    public TextView genderErrorView, empTypeErrorView;
    /**
     * Set by the first back press and cleared 4000 ms later. A second press while it is true
     * closes the activities.
     */
    public boolean backPressedOnce;

    public BasicDetailsKisshtActivity() {
        new JSONObject();
        backPressedOnce = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_details_kissht);

        // bindViews must run first, because setupListeners dereferences dobEdit and both spinners,
        // which stay null until bindViews assigns them.
        bindViews();
        setupListeners();
    }

    public final void bindViews() {
        firstNameLayout = findViewById(R.id.txt_input_firstname);
        lastNameLayout = findViewById(R.id.txt_input_lastname);
        dobLayout = findViewById(R.id.txt_input_dob);
        salaryLayout = findViewById(R.id.txt_input_monthly_salary);

        TextInputLayout fullNameLayout = findViewById(R.id.til_et_full_name);

        firstNameEdit = findViewById(R.id.et_first_name);
        lastNameEdit = findViewById(R.id.et_last_name);
        dobEdit = findViewById(R.id.et_date_of_birth);
        salaryEdit = findViewById(R.id.et_monthly_salary);
        EditText fullNameEdit = findViewById(R.id.et_fullname);

        // Each watcher clears its layout's error as soon as the user edits the matching field.
        clearErrorOnTextChange(firstNameLayout, firstNameEdit);
        clearErrorOnTextChange(lastNameLayout, lastNameEdit);
        clearErrorOnTextChange(dobLayout, dobEdit);
        clearErrorOnTextChange(salaryLayout, salaryEdit);

        genderSpinner = findViewById(R.id.gender_spinner);
        empTypeSpinner = findViewById(R.id.emp_type_spinner);
        genderErrorView = findViewById(R.id.gender_error);
        empTypeErrorView = findViewById(R.id.emp_type__error);

        submitButton = findViewById(R.id.submit_button_kissht);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully valid form moves on. finish() removes this screen, so pressing back
                // on the offer screen does not return here.
                if (isFormValid(BasicDetailsKisshtActivity.this)) {
                    Intent intent = new Intent(BasicDetailsKisshtActivity.this, GettingOfferKisshtActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Static wrapper that lets the anonymous click listener call validateForm on the given
     * activity.
     */
    public static boolean isFormValid(BasicDetailsKisshtActivity activity) {
        return activity.validateForm();
    }


    /**
     * Checks the fields top to bottom and stops at the first failure, so one tap shows at most one
     * error. For example, with an empty first name and no gender chosen, only the first-name error
     * appears. It returns true only when every check passes.
     */
    public final boolean validateForm() {

        if (firstNameEdit.getText().toString().isEmpty()) {
            firstNameLayout.setErrorEnabled(true);
            firstNameLayout.setError(getString(R.string.firstname_validate_msg));

        } else if (lastNameEdit.getText().toString().isEmpty()) {
            lastNameLayout.setErrorEnabled(true);
            lastNameLayout.setError(getString(R.string.lastname_validate_msg));

        } else if (genderSpinner.getSelectedItemPosition() == 0) {
            genderErrorView.setVisibility(View.VISIBLE);

        } else if (dobEdit.getText().toString().isEmpty()) {
            dobLayout.setErrorEnabled(true);
            dobLayout.setError("Please Enter Date of Birth");

        } else if (empTypeSpinner.getSelectedItemPosition() == 0) {
            empTypeErrorView.setVisibility(View.VISIBLE);

        } else if (salaryEdit.getText().toString().trim().isEmpty()) {
            salaryLayout.setErrorEnabled(true);
            salaryLayout.setError(getString(R.string.text_enter_monthly_income));

        } else {
            return true;
        }


        return false;
    }


    public final void setupListeners() {
        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The formatter and this click listener are handed to DateSetListener, which the
                // dialog calls with the picked date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        BasicDetailsKisshtActivity.this,
                        new DateSetListener(this, sdf),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

                // Only allow birth dates of applicants older than 18 years
                Calendar today = Calendar.getInstance();
                // The latest selectable day is eighteen years and one more day before today, so
                // the picker refuses any nearer date.
                today.add(Calendar.YEAR, -18);
                today.add(Calendar.DATE, -1);
                datePickerDialog.getDatePicker().setMaxDate(today.getTime().getTime());
                // Overrides the current-date start values passed to the constructor, so the picker
                // opens on a fixed preset day. The month argument is zero-based.
                datePickerDialog.getDatePicker().updateDate(1985, 0, 1);
                datePickerDialog.show();
            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hides the error once a real item is chosen. Picking position 0 again does not
                // bring it back; only validateForm shows it.
                if (position != 0) getGenderErrorView(BasicDetailsKisshtActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        empTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) getEmpTypeErrorView(BasicDetailsKisshtActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void clearErrorOnTextChange(final TextInputLayout layout, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Any edit, even deleting characters, empties the message and turns the error
                // state off.
                layout.setError("");
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within the 4000 ms window calls finishAffinity, which finishes this
        // activity and those below it in the task that share its affinity.
        if (backPressedOnce) {
            finishAffinity(); // Close the app
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.press_again, Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, here the main thread. It clears the
            // flag after 4000 ms, so a later single press only shows the toast again.
            new Handler().postDelayed(this::resetBackPressed, 4000);
        }
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    public static TextView getGenderErrorView(BasicDetailsKisshtActivity activity) {
        return activity.genderErrorView;
    }

    public static TextView getEmpTypeErrorView(BasicDetailsKisshtActivity activity) {
        return activity.empTypeErrorView;
    }

    public static EditText getDobEdit(BasicDetailsKisshtActivity activity) {
        return activity.dobEdit;
    }
}
