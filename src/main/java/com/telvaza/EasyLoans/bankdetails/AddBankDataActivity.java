/*
 * Lets the user either pick one of their bank accounts already stored on the server or enter a new
 * one, then posts that choice to the save endpoint and hands the verified result back to the
 * calling screen. initViews wires the widgets and fires two GET requests: the bank list for the
 * spinner and the user's saved accounts. Those replies, the IFSC lookup fired from the IFSC text
 * watcher and the save fired from the proceed button all arrive in onResponse, which routes them
 * by request code to a handle…Response method. Shared fields carry state between these steps:
 * bankDetailsId is "0" while a new account is being entered or no saved row is picked, bankNames
 * and bankIds are parallel arrays behind the bank spinner, and micrCode and bankId are filled by
 * the IFSC lookup and later read by saveBankDetails. A successful save with a verified name match,
 * or a verified result for request code 101, sets RESULT_OK with the bank data under the "DATA"
 * extra and finishes.
 */
package com.telvaza.EasyLoans.bankdetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityFastCashNew;
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityWithInsurance;
import com.telvaza.EasyLoans.statuscreens.OfferActivityFastCash;
import com.telvaza.ActivityEvent;
import com.telvaza.util.Config;
import com.telvaza.ApiKeys;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.Analytics;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.DialogHelper;
import com.telvaza.IfscValidator;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.UserSession;
import com.telvaza.model.DocumentListModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListener: every ApiRequestHelper created here is given this activity, so
 * all network replies come back to onResponse and onRequestFailed on this one object.
 */
public class AddBankDataActivity extends AppCompatActivity implements ResponseListener {
    private EditText ifscEditText, bankNameEditText, branchNameEditText;
    private EditText accountNumberEditText;
    private EditText confirmAccountEditText, accountHolderEditText;
    private SearchableSpinner bankSpinner;
    private Spinner bankTypeSpinner;
    private TextInputLayout ifscInputLayout, bankNameInputLayout, branchNameInputLayout;
    private TextInputLayout accountInputLayout, confirmAccountInputLayout, holderNameInputLayout;
    private CheckBox kycBankNameCheckBox, aadhaarLinkCheckBox;
    private Button shuffleButton, proceedButton, skipButton;
    private ApiRequestHelper apiClient;
    private TextView bankInfoTitle, bankInfoDesc, ifscSelectorText;
    private TextView bankInfoText, verifySuccessText, verifyFailureText;
    private LinearLayout bankListLayout, bankNameLayout, enachOptionsLayout, formLayout, detailsLayout;
    private LinearLayout verifyLoadingLayout, verifySuccessLayout, verifyFailureLayout, enachManualLayout, enachLayout, failureMsgLayout;
    private RelativeLayout mainLayout;

    /**
     * Mirrors aadhaarLinkCheckBox and is sent as is_aadhar_no_linked_to_bank_details in every save
     * body, for new and existing accounts alike.
     */
    private boolean aadhaarLinked = false;
    /**
     * Both enach flags are written only by handleEnachResponse, from data.enach_data of that
     * reply.
     */
    private boolean enachCompleted = false;
    private boolean enachEligible = false;

    private ArrayAdapter<String> bankAdapter;
    private ArrayAdapter<CharSequence> bankTypeAdapter;
    private Context context;
    private Toolbar toolbar;
    /**
     * Parallel arrays behind the bank spinner. Index 0 is the placeholder with id "0", and index
     * i+1 holds the i-th bank from the list reply, so bankIds[position] is the id of whatever
     * spinner row is selected. Both start with one slot so the spinner has its placeholder before
     * the list arrives.
     */
    private String[] bankNames = new String[1];
    private String[] bankIds = new String[1];
    private DocumentListModel documentListModel = new DocumentListModel();
    private LayoutInflater layoutInflater;

    /**
     * Indexed by bankTypeSpinner's selected position in saveBankDetails, so its order has to stay
     * aligned with the entries of R.array.array_bank_account_type. Position 1 sends SAVINGS,
     * position 3 sends OVERDRAFT, and position 0 would send the literal "select".
     */
    private final String[] accountTypes = {"select", "SAVINGS", "CURRENT", "OVERDRAFT", "OTHERS"};
    /**
     * bankDetailsId "0" means a new account, or no saved row picked; any other value is a saved
     * account id and makes saveBankDetails send only that id. micrCode comes from the IFSC lookup,
     * transactionId and token come from the launching intent, and bankId and bankName come from
     * the spinner or the IFSC lookup.
     */
    private String transactionId = "", micrCode = "", bankDetailsId = "0", bankId = "", bankName = "", token = "";

    @Override
    public void onCreate(Bundle bundle) {
        // Any exception during setup is logged and swallowed, so the screen can stay open with
        // only part of its views wired. initViews also starts the first network requests, so it
        // has to run after setContentView.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_add_bank_data);
            Analytics.logEvent(this, "fc_bankDetails_init", null);
            setupToolbar();
            initViews();
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Passes the base context through AppUtils.applyUserLocale. This hook runs before onCreate, so
     * every resource this activity reads later comes from the returned context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    /**
     * Installs the toolbar as the action bar with the up arrow enabled; the tap on that arrow is
     * handled in onOptionsItemSelected. A layout without ve_toolbar skips the setup, and only a
     * missing resource is caught here, so other exceptions reach the catch in onCreate.
     */
    private void setupToolbar() {
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.applyToolbarStyle(this, toolbar);
                getSupportActionBar();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger.logError("Exception", "**", e);
        }
    }


    /**
     * Looks up the views, configures adapters and input filters, reads the launch extras and
     * attaches the listeners, then starts the bank list and saved-account requests. The lookups
     * have to come first because the listeners and the reply handlers all use these fields.
     */
    private void initViews() {
        try {
            context = this;
            UserSession.getInstance();


            // Main layouts
            mainLayout = findViewById(R.id.main_rl);
            ifscSelectorText = findViewById(R.id.tv_ifsc_finder);
            formLayout = findViewById(R.id.llExistingBankForm);
            bankListLayout = findViewById(R.id.bank_list_ll);
            bankNameLayout = findViewById(R.id.llspKYCBankName);
            detailsLayout = findViewById(R.id.llBankForm);
            enachOptionsLayout = findViewById(R.id.llBankInfo);
            enachLayout = findViewById(R.id.llBankInfoParent);

            // Spinners and input layouts
            bankSpinner = findViewById(R.id.spKYCBankName);
            bankTypeSpinner = findViewById(R.id.spKYCBankType);
            ifscInputLayout = findViewById(R.id.txtIFSCCode);
            bankNameInputLayout = findViewById(R.id.txtiplKYCBankName);
            branchNameInputLayout = findViewById(R.id.txtiplKYCBranchName);
            accountInputLayout = findViewById(R.id.txtBankAccountNumber);
            confirmAccountInputLayout = findViewById(R.id.txtConfirmBankAccountNumber);
            holderNameInputLayout = findViewById(R.id.txtBankAccountHolderName);

            // Edit texts
            ifscEditText = findViewById(R.id.etxtIFSCCode);
            bankNameEditText = findViewById(R.id.etxtKYCBankName);
            branchNameEditText = findViewById(R.id.etxtKYCBranchName);
            accountNumberEditText = findViewById(R.id.etxtBankAccountNumber);
            confirmAccountEditText = findViewById(R.id.etxtConfirmBankAccountNumber);
            accountHolderEditText = findViewById(R.id.etxtBankAccountHolderName);

            // Text views
            bankInfoTitle = findViewById(R.id.txtBankInfoTtl);
            bankInfoDesc = findViewById(R.id.txtBankInfoDesc);
            bankInfoText = findViewById(R.id.txtBankInfo);

            // Checkboxes and buttons
            kycBankNameCheckBox = findViewById(R.id.chkKYCBankName);
            aadhaarLinkCheckBox = findViewById(R.id.chkBankLinkAadhaar);
            shuffleButton = findViewById(R.id.btnABDShuffle);
            proceedButton = findViewById(R.id.btnABDProceed);
            skipButton = findViewById(R.id.btnABSkip);

            // Initialize bank names array
            bankNames[0] = "Select Bank";
            bankIds[0] = "0";

            bankAdapter = new ArrayAdapter<>(this, R.layout.cust_spinner_display, bankNames);
            bankAdapter.setDropDownViewResource(R.layout.cust_spinner_item_checked);

            bankSpinner.setAdapter(createSpinnerAdapter(bankNames));
            bankSpinner.setTitle("Select Bank");
            bankSpinner.setPositiveButton("OK");

            // setFilters replaces any filters set in the layout. Holder names are forced to upper
            // case, and the IFSC field is capped at 11 characters, the length the text watcher
            // below waits for before validating.
            accountHolderEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            ifscEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new InputFilter.AllCaps()});

            // The account type entries come from a resource array. validateFormFromView treats the
            // hint_abd_bank_type text as "no type chosen", and saveBankDetails maps the position
            // through accountTypes.
            bankTypeAdapter = ArrayAdapter.createFromResource(this, R.array.array_bank_account_type, R.layout.cust_spinner_display);
            bankTypeAdapter.setDropDownViewResource(R.layout.cust_spinner);
            bankTypeSpinner.setAdapter(bankTypeAdapter);

            try {
                // token can stay null if the extra is absent; it is passed unchanged to every
                // request and to the IFSC selector. A missing fb_transaction_id becomes an empty
                // string in the save body.
                Bundle bundleExtras = getIntent().getExtras();
                if (bundleExtras != null) {


                    UserSession.getInstance().getUserData().getUserReferenceNumber();
                    transactionId = bundleExtras.containsKey("fb_transaction_id") ? bundleExtras.getString("fb_transaction_id") : "";

                    token = getIntent().getStringExtra("token");
                }
            } catch (Exception e) {
                AppLogger.logError("Exception", "**", e);
            }

            // Drives the IFSC lookup. At any length other than 11 trimmed characters it only
            // clears the error and hides bankInfoText. Exactly 11 characters that pass
            // IfscValidator fire fetchIfscInfo, and 11 that fail get the invalid-IFSC error. Text
            // written by the IFSC selector result also passes through here, so a picked code
            // triggers the lookup as well.
            ifscEditText.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    try {
                        if (editable == null || editable.toString().trim().length() != 11) {
                            ifscEditText.setEnabled(true);
                            setInputError(ifscInputLayout, "");
                            bankInfoText.setVisibility(View.GONE);
                        } else if (IfscValidator.isValid(editable.toString().trim())) {
                            setInputError(ifscInputLayout, "");
                            fetchIfscInfo();
                        } else {
                            ifscEditText.setEnabled(true);
                            // Puts the cursor back at the end and refocuses the field, so the user
                            // can correct the code right where the error is shown.
                            ifscEditText.setSelection(ifscEditText.getText().length());
                            ifscEditText.requestFocus();
                            setInputError(ifscInputLayout, getResources().getString(R.string.text_valid_ifsc_code));
                            bankInfoText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            // Keeps bankId and bankName in step with the spinner row. setSelection calls made by
            // handleIfscResponse can also land here and overwrite the values that handler set.
            bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        bankId = bankIds[position];
                        bankName = bankSpinner.getSelectedItem().toString();
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }

                @Override // android.widget.AdapterView.OnItemSelectedListener
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


            // Returning false from onCreateActionMode stops the text-selection action mode from
            // starting. The account number field therefore offers no copy, cut or paste menu, and
            // the confirmation has to be typed.
            accountNumberEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override // android.view.ActionMode.Callback
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public void onDestroyActionMode(ActionMode actionMode) {
                }
            });
            // Same callback for the confirmation field, so neither number can be pasted through
            // the selection menu.
            confirmAccountEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override // android.view.ActionMode.Callback
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    return false;
                }

                @Override // android.view.ActionMode.Callback
                public void onDestroyActionMode(ActionMode actionMode) {
                }
            });
            // Clearing the confirmation whenever the account number gains focus forces a fresh
            // confirmation after the number is revisited, so an earlier match can't carry over to
            // the equality check in validateFormFromView.
            accountNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        confirmAccountEditText.setText("");
                    }
                }
            });
            // Tapping the title shows or hides the description text.
            bankInfoTitle.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    bankInfoDesc.setVisibility(bankInfoDesc.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            });
            // Checked switches from the searchable spinner to free-text bank name entry.
            // validateFormFromView and saveBankDetails read the same checkbox to decide which of
            // the two holds the bank name.
            kycBankNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    try {
                        if (kycBankNameCheckBox.isChecked()) {
                            bankNameInputLayout.setVisibility(View.VISIBLE);
                            bankNameLayout.setVisibility(View.GONE);
                        } else {
                            bankNameLayout.setVisibility(View.VISIBLE);
                            bankNameInputLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }
            });
            // Also fires when a saved-account row calls setChecked, so aadhaarLinked follows that
            // row's is_verified flag as well as the user's own taps.
            aadhaarLinkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    try {
                        aadhaarLinked = aadhaarLinkCheckBox.isChecked();
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }
            });
            // The button's label serves as the mode flag. While it reads the add-new-bank text, a
            // tap shows the entry form, resets bankDetailsId to "0" and relabels the button. The
            // reverse tap shows the saved list again and reloads it from the server. A label
            // matching neither string does nothing.
            shuffleButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        if (shuffleButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.lbl_abd_add_new_bank))) {
                            bankDetailsId = "0";
                            formLayout.setVisibility(View.GONE);
                            detailsLayout.setVisibility(View.VISIBLE);
                            shuffleButton.setText(getResources().getString(R.string.lbl_abd_select_existing_bank));
                        } else if (shuffleButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.lbl_abd_select_existing_bank))) {
                            formLayout.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.GONE);
                            shuffleButton.setText(getResources().getString(R.string.lbl_abd_add_new_bank));
                            loadUserBanks();
                        }
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }
            });
            // Validation runs first. Only a valid form with a network connection reaches
            // saveBankDetails, whose reply is handled in handleSaveResponse; without a connection
            // a snackbar is shown and nothing is sent.
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (validateFormFromView(view)) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            saveBankDetails();
                        } else {
                            Snackbar.make(view, getResources().getString(R.string.nointernet_title), 0).show();
                        }
                    } else {
                        ApiRequestHelper.hideLoader(context);
                    }
                }
            });
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        proceedAfterEnach();
                    } catch (Exception e) {
                        AppLogger.logError("Exception", "**", e);
                    }
                }
            });


            // Two independent GET requests. If an IFSC reply is handled before the bank list has
            // loaded, handleIfscResponse finds no matching id in bankIds, so it fills the branch
            // but leaves the spinner unselected.
            loadBankList();
            loadUserBanks();
            // Opens IFSCSelectorActivity with request code 2001. Its "IFSC" extra is written into
            // ifscEditText in onActivityResult, which in turn starts the lookup through the text
            // watcher.
            ifscSelectorText.setOnClickListener(view -> {
                Intent intent = new Intent(AddBankDataActivity.this, IFSCSelectorActivity.class);
                intent.putExtra("token", token);
                startActivityForResult(intent, 2001);
            });

            TextView failur_msg_tv = (TextView) findViewById(R.id.failur_msg_tv);
            failureMsgLayout = (LinearLayout) findViewById(R.id.emi_fl);
            // The failure message block stays hidden only while each of the three static values
            // read from the status-screen classes is below 20; if any one of them reaches 20 it is
            // shown.
            if (LoanApprovedActivityFastCashNew.w0 < 20 && OfferActivityFastCash.m0 < 20 && LoanApprovedActivityWithInsurance.c0 < 20) {
                failureMsgLayout.setVisibility(View.GONE);
            } else {
                failureMsgLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Returns true only when the visible mode is complete. With the saved list showing, a picked
     * row (bankDetailsId other than "0") is enough. Otherwise the checks run in a fixed order and
     * stop at the first failure: IFSC, bank name, branch, account type, account number,
     * confirmation, match, holder name. Each failure gets an inline error with focus, or a
     * snackbar. Each passing step clears its own error so old messages disappear.
     */
    private boolean validateFormFromView(View formView) {
        try {
            if (formLayout.getVisibility() == View.VISIBLE) {
                if (bankDetailsId.equalsIgnoreCase("0")) {
                    DialogHelper.showMessage(this, getResources().getString(R.string.select_bank_account), false);
                    return false;
                }
                return true;
            }
            // An empty IFSC, or one failing IfscValidator, falls through to the error at the end
            // of the method.
            if (!ifscEditText.getText().toString().trim().isEmpty() && IfscValidator.isValid(ifscEditText.getText().toString())) {
                setInputError(ifscInputLayout, "");
                // With kycBankNameCheckBox checked, any non-blank typed name passes. Otherwise
                // bankName from the spinner must be non-empty and differ from the two hard-coded
                // placeholder texts.
                if (kycBankNameCheckBox.isChecked() ? !bankNameEditText.getText().toString().trim().isEmpty() : (!bankName.isEmpty() && !bankName.equals("Select Bank") && !bankName.trim().equalsIgnoreCase("बैंक चुनें"))) {
                    if (branchNameEditText.getText().toString().trim().isEmpty()) {
                        setInputError(branchNameInputLayout, getResources().getString(R.string.text_enter_branch_name));
                        branchNameEditText.requestFocus();
                        return false;
                    }
                    setInputError(branchNameInputLayout, "");
                    // The spinner still showing the hint_abd_bank_type text means no account type
                    // is chosen. That case is reported by snackbar rather than by an inline error.
                    if (bankTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.hint_abd_bank_type))) {
                        Snackbar.make(formView, getResources().getString(R.string.val_abd_bank_type), 0).show();
                        return false;
                    } else if (accountNumberEditText.getText().toString().trim().isEmpty() || accountNumberEditText.getText().toString().trim().length() < 5) {
                        setInputError(accountInputLayout, getResources().getString(R.string.val_abd_account_number));
                        accountNumberEditText.requestFocus();
                        return false;
                    } else {
                        setInputError(accountInputLayout, "");
                        if (confirmAccountEditText.getText().toString().trim().isEmpty() || confirmAccountEditText.getText().toString().trim().length() < 5) {
                            setInputError(confirmAccountInputLayout, getResources().getString(R.string.val_abd_account_number_confirm));
                            confirmAccountEditText.requestFocus();
                            return false;
                        }
                        setInputError(confirmAccountInputLayout, "");
                        // Both sides are trimmed and compared with equalsIgnoreCase, so letters in
                        // an account number match regardless of case.
                        if (!accountNumberEditText.getText().toString().trim().equalsIgnoreCase(confirmAccountEditText.getText().toString().trim())) {
                            setInputError(confirmAccountInputLayout, getResources().getString(R.string.text_confirm_account_number));
                            confirmAccountEditText.requestFocus();
                            return false;
                        }
                        setInputError(confirmAccountInputLayout, "");
                        if (accountHolderEditText.getText().toString().trim().isEmpty()) {
                            setInputError(holderNameInputLayout, getResources().getString(R.string.text_account_holder_name));
                            accountHolderEditText.requestFocus();
                            return false;
                        }
                        setInputError(holderNameInputLayout, "");
                        // Names shorter than four characters after trimming are rejected: "ABC"
                        // fails and "ABCD" passes.
                        if (accountHolderEditText.getText().toString().trim().length() < 4) {
                            setInputError(holderNameInputLayout, getResources().getString(R.string.valid_account_holder_name));
                            accountHolderEditText.requestFocus();
                            return false;
                        }
                        setInputError(holderNameInputLayout, "");
                        return true;
                    }
                }
                // Reached when the bank name check fails, whether the name was typed or picked
                // from the spinner.
                Snackbar.make(formView, getResources().getString(R.string.text_select_bank_name), 0).show();
                return false;
            }
            // Reached for an empty or invalid IFSC, which puts the error on the IFSC field and
            // moves focus there.
            setInputError(ifscInputLayout, getResources().getString(R.string.text_valid_ifsc_code));
            ifscEditText.requestFocus();
            return false;
        } catch (Exception e) {
            // Any exception counts as invalid, so an error during checking never lets a save
            // through.
            AppLogger.logError("Exception", "**", e);
            return false;
        }
    }

    /**
     * Every failed request, whatever its code, only hides the shared loader; no message is shown
     * and no field is reset.
     */
    @Override
    public void onRequestFailed(ActivityEvent activityEvent) {
        ApiRequestHelper.hideLoader(context);
    }

    /**
     * Builds the save body from the current mode. An existing account sends only its id, the
     * transaction id and the linked flag. A new account (bankDetailsId "0") adds the account type,
     * upper-cased IFSC, bank name, branch, number, holder name, micrCode from the last IFSC
     * lookup, and bank_id when one is known. The reply goes through onResponse to
     * handleSaveResponse.
     */
    private void saveBankDetails() {
        try {
            apiClient = new ApiRequestHelper(context, this);
            // The loader shown here is hidden in onResponse for MTW_SAVE_BANK_DETAIL, or in
            // onRequestFailed.
            ApiRequestHelper.showLoader(this, Boolean.FALSE);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_bank_details_id", bankDetailsId);
            jSONObject.put("fb_transaction_id", transactionId);

            jSONObject.put("is_aadhar_no_linked_to_bank_details", aadhaarLinked);

            if (bankDetailsId.equalsIgnoreCase("0")) {
                jSONObject.put("bank_account_type", accountTypes[bankTypeSpinner.getSelectedItemPosition()]);
            }

            if (bankDetailsId.equalsIgnoreCase("0")) {
                jSONObject.put("bank_branch_ifsc", ifscEditText.getText().toString().trim().toUpperCase());
                // Takes the bank name from the same source validation checked: the spinner's label
                // when the checkbox is clear, the typed text when it is checked.
                if (!kycBankNameCheckBox.isChecked()) {
                    jSONObject.put("bank_name", bankName);
                } else {
                    jSONObject.put("bank_name", bankNameEditText.getText().toString().trim());
                }

                // An empty bankId, left by a failed IFSC lookup or by a list entry without an id,
                // leaves bank_id out of the body instead of sending an empty value.
                if (!bankId.isEmpty()) {
                    jSONObject.put("bank_id", bankId);
                }
                jSONObject.put("bank_branch", branchNameEditText.getText().toString().trim());
                jSONObject.put("bank_account_no", accountNumberEditText.getText().toString().trim());
                jSONObject.put("bank_account_holder_name", accountHolderEditText.getText().toString().trim());
                jSONObject.put("bank_micr_code", micrCode);
            }

            Config.RequestEnum endpoint = Config.RequestEnum.MTW_SAVE_BANK_DETAIL;
            // The request code sent here is what onResponse matches to pick handleSaveResponse;
            // the token from the launch intent goes along with the request.
            apiClient.post(endpoint.getUrl() + "save_bank_details", jSONObject.toString(), endpoint.getCode(), token);

        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Fetches the bank list for the spinner without showing a loader, which is why onResponse
     * hides none for this code. The reply fills bankNames and bankIds in handleBankListResponse.
     */
    private void loadBankList() {
        try {
            // Each request builds a new ApiRequestHelper and overwrites apiClient; replies still
            // reach this activity because it is passed as the listener.
            apiClient = new ApiRequestHelper(context, this);


            Config.RequestEnum endpoint = Config.RequestEnum.MTW_LIST_BANK;
            apiClient.get(endpoint.getUrl() + "?is_imps_enabled=true", endpoint.getCode(), token);

        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Shows the loader and requests the user's saved accounts; onResponse hides the loader for
     * this code before handleUserBankListResponse renders the rows. Runs at start-up and whenever
     * the shuffle button switches back to the saved list.
     */
    private void loadUserBanks() {
        try {
            apiClient = new ApiRequestHelper(context, this);
            ApiRequestHelper.showLoader(context);
            Config.RequestEnum endpoint = Config.RequestEnum.MTW_LIST_USER_BANK;
            apiClient.get(endpoint.getUrl() + "banks?is_imps_enabled=true", endpoint.getCode(), token);
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Appends the trimmed IFSC directly to the lookup path, so a code typed as ABCD0123456
     * requests the endpoint URL followed by ABCD0123456?is_imps_enabled=true. No loader is shown,
     * and the reply goes to handleIfscResponse.
     */
    private void fetchIfscInfo() {
        try {
            apiClient = new ApiRequestHelper(context, this);



            Config.RequestEnum endpoint = Config.RequestEnum.MTW_GET_IFSC_INFO;
            apiClient.get(endpoint.getUrl() + ifscEditText.getText().toString().trim() + "?is_imps_enabled=true", endpoint.getCode(), token);
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * On error_code "0", rebuilds both arrays with one extra slot for the placeholder. A 3-bank
     * reply gives arrays of length 4, with the banks at indices 1 to 3. An empty bank array keeps
     * the old arrays, but the spinner adapter is rebuilt either way.
     */
    private void handleBankListResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.getString("error_code").equals("0")) {
                JSONArray bankArray = json.getJSONObject("data").getJSONArray("bank");
                if (bankArray != null && bankArray.length() > 0) {

                    bankNames = new String[bankArray.length() + 1];
                    // adding first element
                    bankNames[0] = getResources().getString(R.string.label_kyc_select_bank);

                    bankIds = new String[bankArray.length() + 1];
                    bankIds[0] = "0";


                    for (int i = 0; i < bankArray.length(); i++) {
                        JSONObject bank = (JSONObject) bankArray.get(i);

                        // parsing bank name
                        bankNames[i + 1] = bank.getString("bank_name");
                        // parsing bank id
                        bankIds[i + 1] = (bank.has("id") && bank.getString("id") != null && !bank.getString("id").equalsIgnoreCase("null")) ? bank.getString("id") : "";
                    }
                }

                // Update spinner
                bankAdapter = new ArrayAdapter<>(this, R.layout.cust_spinner_display, bankNames);
                bankAdapter.setDropDownViewResource(R.layout.cust_spinner_item_checked);
                bankSpinner.setAdapter(createSpinnerAdapter(bankNames));
                bankAdapter.notifyDataSetChanged();
            } else {
                // Uses the server's info text when it is present and neither "null" nor empty,
                // otherwise the generic server_error string; the other handlers build their
                // messages by the same rule.
                String errorMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Builds the adapter the bank spinner actually uses, with the display layout for the closed
     * spinner and the checked-item layout for its dropdown rows.
     */
    private ArrayAdapter<String> createSpinnerAdapter(String[] items) {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.cust_spinner_display, items);
        adapter.setDropDownViewResource(R.layout.cust_spinner_item_checked);
        return adapter;
    }

    /**
     * On success passes data.banks to populateBankList, which chooses between showing the saved
     * list and the entry form. A reply without a banks array throws and is only logged, leaving
     * the views as they were.
     */
    private void handleUserBankListResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.getString("error_code").equals("0")) {
                JSONObject data = json.getJSONObject("data");
                populateBankList(data.getJSONArray("banks"));
            } else {
                String errorMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Interprets the lookup by error_code. "0" fills the branch and micrCode and tries to select
     * the bank in the spinner. "900" treats the code as invalid. "20" and any other code clear
     * bankId, the branch and the spinner choice and show enachOptionsLayout; only the last case
     * also shows a toast.
     */
    private void handleIfscResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.getString("error_code").equals("0")) {
                JSONObject data = json.getJSONObject("data").getJSONObject("ifsc_data");
                // A missing key and the literal text "null" are both treated as an empty value for
                // bank, branch and bank_id.
                String bankNameResponse = (data.has("bank") && data.getString("bank") != null && !data.getString("bank").equalsIgnoreCase("null")) ? data.getString("bank") : "";
                String branchNameResponse = (data.has("branch") && data.getString("branch") != null && !data.getString("branch").equalsIgnoreCase("null")) ? data.getString("branch") : "";
                bankId = (data.has("bank_id") && data.getString("bank_id") != null && !data.getString("bank_id").equalsIgnoreCase("null")) ? data.getString("bank_id") : "";
                boolean isNachEnabledResponse = data.optBoolean("is_nach_enabled", true);
                // If bank, bank_id or branch is empty the reply can't be matched to a spinner row,
                // so the spinner goes back to the placeholder and the bank summary is hidden.
                if (bankNameResponse.isEmpty() || bankId.isEmpty() || branchNameResponse.isEmpty()) {
                    enachLayout.setVisibility(View.VISIBLE);
                    bankInfoText.setVisibility(View.GONE);
                    bankSpinner.setSelection(0);
                    enachOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    enachLayout.setVisibility(View.VISIBLE);
                    // Linear search of bankIds for the returned bank_id. On a match bankName takes
                    // the spinner's own label, the summary reads like "<bank>,\nBranch Name :
                    // <branch>", and the spinner moves to that row. With no match, bankName and
                    // the spinner keep their previous values while bankId holds the reply's id.
                    for (int i = 0; i < bankNames.length; i++) {
                        if (bankId.equalsIgnoreCase(bankIds[i])) {
                            try {
                                bankId = bankIds[i];
                                bankName = bankNames[i];

                                enachOptionsLayout.setVisibility(View.GONE);
                                bankInfoText.setText(bankName + (!branchNameResponse.isEmpty() ? ",\nBranch Name : " + branchNameResponse : ""));
                                bankInfoText.setVisibility(View.VISIBLE);
                                bankSpinner.setSelection(i);
                                break;
                            } catch (Exception e) {
                                AppLogger.logError("Exception", "**", e);
                            }
                        }
                    }
                }

                // In this success path the branch field always follows the lookup, so a reply
                // without a branch clears any text typed earlier.
                if (!branchNameResponse.isEmpty()) {
                    branchNameEditText.setText(branchNameResponse);
                } else {
                    branchNameEditText.setText("");
                }


                // micrCode is read only by saveBankDetails. The non-success paths below leave it
                // unchanged, so it keeps the value from the last successful lookup.
                micrCode = (data.has("micr_code") && data.getString("micr_code") != null && !data.getString("micr_code").equalsIgnoreCase("null")) ? data.getString("micr_code") : "";
            }

            else if (json.has("error_code") && json.getString("error_code").equals("20")) {
                // Code "20" clears the bank match and hides aadhaarLinkCheckBox, without showing a
                // toast.
                bankId = "";
                enachLayout.setVisibility(View.VISIBLE);
                aadhaarLinkCheckBox.setVisibility(View.GONE);
                enachOptionsLayout.setVisibility(View.VISIBLE);
                bankInfoText.setVisibility(View.GONE);

                bankSpinner.setSelection(0);
                branchNameEditText.setText("");

            }
            else if (json.has("error_code") && json.getString("error_code").equals("900")) {
                // Code "900" is handled like a failed format check: the IFSC field gets the
                // invalid-code error and focus, and enachLayout is hidden instead of shown.
                bankId = "";
                enachLayout.setVisibility(View.GONE);
                ifscEditText.setEnabled(true);
                ifscEditText.setSelection(ifscEditText.getText().length());
                ifscEditText.requestFocus();
                setInputError(ifscInputLayout, getResources().getString(R.string.text_valid_ifsc_code));
                bankInfoText.setVisibility(View.GONE);
            }

            else {
                // Any other code resets the same fields as code "20" and also shows the server's
                // message.
                bankId = "";
                enachLayout.setVisibility(View.VISIBLE);
                aadhaarLinkCheckBox.setVisibility(View.GONE);
                enachOptionsLayout.setVisibility(View.VISIBLE);
                bankInfoText.setVisibility(View.GONE);

                bankSpinner.setSelection(0);
                branchNameEditText.setText("");



                String errorMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error);

                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }


    /**
     * Reads the two enach flags from data.enach_data, where a missing key counts as false. Only an
     * eligible account whose enach is not completed shows enachManualLayout; every other
     * combination calls proceedAfterEnach.
     */
    private void handleEnachResponse(String response) {


        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.getString("error_code").equals("0")) {
                JSONObject enachData = json.getJSONObject("data").getJSONObject("enach_data");

                enachCompleted = enachData.has("is_enach_completed") && enachData.optBoolean("is_enach_completed", false);
                enachEligible = enachData.has("is_enach_eligible") && enachData.optBoolean("is_enach_eligible", false);

                if (enachEligible && !enachCompleted) {
                    verifySuccessLayout.setVisibility(View.GONE);
                    verifyFailureLayout.setVisibility(View.GONE);
                    enachManualLayout.setVisibility(View.VISIBLE);
                } else {
                    proceedAfterEnach();
                }

            } else {
                String errorMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    private void proceedAfterEnach() {

    }

    /**
     * Resolves a save reply. On success bankDetailsId takes bank_data_id, and is_imps_verified
     * then decides the path. SUCCESS with verified_name_match true returns the bank data to the
     * caller and finishes. SUCCESS without a name match shows a mismatch dialog and keeps the
     * form. Any other status shows cannot_verify_bank and clears the entry form. A non-zero
     * error_code only shows the server's message.
     */
    private void handleSaveResponse(String response) {
        try {
            JSONObject rootJson = new JSONObject(response);
            // When the entry form was in use, bankDetailsId goes back to "0" first, so after a
            // reply that isn't a success the next save is still built as a new account.
            if (formLayout.getVisibility() != View.VISIBLE) {
                bankDetailsId = "0";
            }
            Analytics.endSession();
            if (rootJson.has("error_code") && rootJson.getString("error_code").equals("0")) {
                JSONObject bankData = rootJson.getJSONObject("data").getJSONObject("user_bank_details");
                // A missing bank_data_id, or one whose text is "null", becomes "0".
                bankDetailsId = (bankData.has("bank_data_id") && bankData.getString("bank_data_id") != null && !bankData.getString("bank_data_id").equalsIgnoreCase("null")) ? bankData.getString("bank_data_id") : "0";
                try {
                    // FAILED and any other text that isn't SUCCESS lead to the same dialog and
                    // reset; a missing is_imps_verified key throws instead and is only logged by
                    // the catch below.
                    if (bankData.getString("is_imps_verified") == null || !bankData.getString("is_imps_verified").equalsIgnoreCase("SUCCESS")) {
                        if (bankData.getString("is_imps_verified") == null || !bankData.getString("is_imps_verified").equalsIgnoreCase("FAILED")) {
                            try {
                                DialogHelper.showMessage(this, getResources().getString(R.string.cannot_verify_bank), false);
                                // Only entry-form mode resets the id here; with the saved list
                                // showing, the id taken from the reply is kept.
                                if (formLayout.getVisibility() != View.VISIBLE) {
                                    bankDetailsId = "0";
                                }
                                // Clears the entry form's text fields and resets both spinners.
                                // Clearing the IFSC text also runs its text watcher, which hides
                                // the bank summary.
                                bankTypeSpinner.setSelection(0);
                                ifscEditText.setText("");
                                bankNameEditText.setText("");
                                branchNameEditText.setText("");
                                accountHolderEditText.setText("");
                                accountNumberEditText.setText("");
                                confirmAccountEditText.setText("");
                                bankSpinner.setSelection(0);
                            } catch (Exception e) {
                                AppLogger.logError("Exception", "**", e);
                            }
                        } else {
                            try {
                                DialogHelper.showMessage(this, getResources().getString(R.string.cannot_verify_bank), false);
                                if (formLayout.getVisibility() != View.VISIBLE) {
                                    bankDetailsId = "0";
                                }
                                bankTypeSpinner.setSelection(0);
                                ifscEditText.setText("");
                                bankNameEditText.setText("");
                                branchNameEditText.setText("");
                                accountHolderEditText.setText("");
                                accountNumberEditText.setText("");
                                confirmAccountEditText.setText("");
                                bankSpinner.setSelection(0);
                            } catch (Exception e2) {
                                AppLogger.logError("Exception", "**", e2);
                            }
                        }
                    } else if (bankData.getBoolean("verified_name_match")) {
                        Analytics.sendPendingEvents();
                        Analytics.logEvent(this, "fc_bankDetails_complete", null);
                        // The caller receives the user_bank_details object, serialized as a JSON
                        // string, under the "DATA" extra.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("DATA", bankData.toString());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        DialogHelper.showMessage(this, getResources().getString(R.string.acc_holder_not_match), false);
                    }
                } catch (Exception e3) {
                    AppLogger.logError("Exception", "**", e3);
                }
            } else {
                String errorMessage = rootJson.has("info") ? (rootJson.getString("info") != null && !rootJson.getString("info").equals("null") && !rootJson.getString("info").isEmpty() ? rootJson.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error);
                DialogHelper.showMessage(this, errorMessage, false);
            }
        } catch (Exception e4) {
            AppLogger.logError("Exception", "**", e4);
        }
    }


    /**
     * Replaces the loading view with either the success view or the failure view. The server's
     * info text is shown when usable, with desc_abdp_av or desc_abdp_anv as the fallback.
     */
    private void handleVerifyResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code") && json.getString("error_code").equals("0")) {
                verifyLoadingLayout.setVisibility(View.GONE);

                String successMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.desc_abdp_av)) : getResources().getString(R.string.desc_abdp_av);
                verifySuccessText.setText(successMessage);
                verifySuccessLayout.setVisibility(View.VISIBLE);
            } else {
                verifyLoadingLayout.setVisibility(View.GONE);

                String errorMessage = json.has("info") ? (json.getString("info") != null && !json.getString("info").equals("null") && !json.getString("info").isEmpty() ? json.getString("info") : getResources().getString(R.string.desc_abdp_anv)) : getResources().getString(R.string.desc_abdp_anv);
                verifyFailureText.setText(errorMessage);
                verifyFailureLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Renders the saved accounts as tappable rows. An empty or null array switches to the
     * new-account form, hides the shuffle button and opens the keyboard on the IFSC field;
     * otherwise the saved list is shown and rebuilt. Selection state lives in an "isSelected" key
     * written into the JSON objects themselves, so calling this method again with the same array
     * redraws the highlight.
     */
    private void populateBankList(JSONArray banks) {
        try {
            if (banks == null || banks.length() <= 0) {
                formLayout.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                shuffleButton.setVisibility(View.GONE);


                ifscEditText.setFocusable(true);
                showSoftKeyboard(ifscEditText);
            } else {
                // Clearing first matters because row taps call this method again with the same
                // array; without it each tap would append another copy of the list.
                bankListLayout.removeAllViews();
                formLayout.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.GONE);
                shuffleButton.setVisibility(View.VISIBLE);

                layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int i = 0; i < banks.length(); i++) {
                    try {
                        View rowView = layoutInflater.inflate(R.layout.layout_bank_list_fastcash_row, null);
                        JSONObject bank = banks.getJSONObject(i);
                        BankDetailsActivity.BankRowHolder holder = new BankDetailsActivity.BankRowHolder();
                        holder.accountNoText = rowView.findViewById(R.id.account_no_tv);
                        holder.ifscText = rowView.findViewById(R.id.IFSC_tv);
                        holder.bankNameText = rowView.findViewById(R.id.bank_name_tv);
                        holder.rowLayout = rowView.findViewById(R.id.bank_name_row_ll);
                        holder.checkIcon = rowView.findViewById(R.id.select_icon);
                        // Only the first six characters are replaced: "123456789012" shows as
                        // "(xxxxxx789012)", a number of exactly six characters shows as
                        // "(xxxxxx)", and shorter numbers appear unmasked.
                        String accountNo = bank.getString("bank_account_no");
                        // mask the first six characters of the account number
                        if (accountNo != null && accountNo.length() >= 6) {
                            accountNo = "xxxxxx" + accountNo.substring(6);
                        }
                        holder.accountNoText.setText("(" + accountNo + ")");
                        holder.ifscText.setText(bank.getString("bank_branch_ifsc").toUpperCase());
                        holder.bankNameText.setText(bank.getString(ApiKeys.BANK_NAME));
                        // Only entries carrying the key get an explicit selected or unselected
                        // style; others keep the background and icon state from the row layout.
                        if (bank.has("isSelected")) {
                            if (bank.getBoolean("isSelected")) {
                                holder.rowLayout.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                                holder.checkIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.rowLayout.setBackground(getResources().getDrawable(R.drawable.border_grey_background_white_fastcash));
                                holder.checkIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Tapping a selected row deselects it in place and resets bankDetailsId to
                        // "0" and the linked checkbox. Tapping any other row marks it selected and
                        // every entry with a different id unselected, copies its id into
                        // bankDetailsId and its is_verified flag into the checkbox, and redraws
                        // the whole list. Example: rows A, B, C with A selected; tapping C leaves
                        // A and B false and C true.
                        holder.rowLayout.setOnClickListener(new View.OnClickListener() {

                            @Override // android.view.View.OnClickListener
                            public void onClick(View view) {
                                try {
                                    // A row whose isSelected is false and a row without the key go
                                    // through the same selection steps; they differ only in the
                                    // debug log line.
                                    if (bank.has("isSelected")) {
                                        AppLogger.logDebug("YES ", "YES ");
                                        if (bank.optBoolean("isSelected", false)) {
                                            holder.rowLayout.setBackground(getResources().getDrawable(R.drawable.border_grey_background_white_fastcash));
                                            holder.checkIcon.setVisibility(View.INVISIBLE);
                                            bank.put("isSelected", false);
                                            bankDetailsId = "0";
                                            aadhaarLinkCheckBox.setChecked(false);
                                        } else {
                                            holder.rowLayout.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                                            holder.checkIcon.setVisibility(View.VISIBLE);
                                            bank.put("isSelected", true);
                                            for (int j = 0; j < banks.length(); j++) {
                                                JSONObject innerBank = banks.getJSONObject(j);
                                                if (innerBank.getString("id").equalsIgnoreCase(bank.getString("id"))) {
                                                    innerBank.put("isSelected", true);
                                                    // An id whose text is "null" falls back to "0",
                                                    // which validation then treats as no row picked.
                                                    bankDetailsId = (bank.has("id") && bank.getString("id") != null && !bank.getString("id").equalsIgnoreCase("null")) ? bank.getString("id") : "0";
                                                    aadhaarLinkCheckBox.setChecked(bank.has("is_verified") && bank.optBoolean("is_verified", false));
                                                } else {
                                                    innerBank.put("isSelected", false);
                                                }
                                            }
                                            populateBankList(banks);
                                        }
                                    } else {
                                        AppLogger.logDebug("NO ", "NO");
                                        holder.rowLayout.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                                        holder.checkIcon.setVisibility(View.VISIBLE);
                                        bank.put("isSelected", true);
                                        for (int j2 = 0; j2 < banks.length(); j2++) {
                                            JSONObject innerBank2 = banks.getJSONObject(j2);
                                            if (innerBank2.getString("id").equalsIgnoreCase(bank.getString("id"))) {
                                                innerBank2.put("isSelected", true);
                                                bankDetailsId = (bank.has("id") && bank.getString("id") != null && !bank.getString("id").equalsIgnoreCase("null")) ? bank.getString("id") : "0";
                                                aadhaarLinkCheckBox.setChecked(bank.has("is_verified") && bank.optBoolean("is_verified", false));
                                            } else {
                                                innerBank2.put("isSelected", false);
                                            }
                                        }
                                        populateBankList(banks);
                                    }
                                } catch (Exception e) {
                                    AppLogger.logError("Exception", "**", e);
                                }
                            }
                        });
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the
                        // list's width. The 10-pixel margins on the left, top and right separate
                        // the rows.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.setMargins(10, 10, 10, 0);
                        bankListLayout.addView(rowView, params);
                    } catch (Exception e2) {
                        AppLogger.logError("Exception", "**", e2);
                    }
                }
            }
            // mainLayout is made visible in both cases, after the choice between the list and the
            // form has been applied.
            mainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e3) {
            AppLogger.logError("Exception", "**", e3);
        }
    }


    /**
     * An empty message disables the error slot and clears its text; any other message enables it
     * and shows the text. Validation relies on this to clear each field's error as its step
     * passes.
     */
    private void setInputError(TextInputLayout layout, String message) {
        try {
            if (message.equalsIgnoreCase("")) {
                layout.setErrorEnabled(false);
                layout.setError(null);
            } else {
                layout.setErrorEnabled(true);
                layout.setError(message);
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Adds no items of its own; returning true still lets the options menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED and
     * no bank data.
     */
    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes each reply by the request code it was sent with. Loaders are hidden for the
     * saved-account, save, verify and enach codes; the bank list and IFSC requests started none. A
     * null response is skipped, the document-list reply is only logged, and any exception in a
     * handler is logged here.
     */
    @Override // com.telvaza.ResponseListener
    public <T> void onResponse(T response, int requestType) {
        try {
            if (Config.RequestEnum.MTW_LIST_BANK.getCode() == requestType) {
                if (response != null && response.toString() != null) {
                    handleBankListResponse(response.toString());
                }
            } else if (Config.RequestEnum.MTW_LIST_USER_BANK.getCode() == requestType) {

                ApiRequestHelper.hideLoader(context);

                if (response != null && response.toString() != null) {
                    handleUserBankListResponse(response.toString());
                }
            } else if (Config.RequestEnum.MTW_GET_IFSC_INFO.getCode() == requestType) {
                if (response != null && response.toString() != null) {
                    handleIfscResponse(response.toString());
                }
            } else if (Config.RequestEnum.MTW_SAVE_BANK_DETAIL.getCode() == requestType) {

                ApiRequestHelper.hideLoader(context);

                if (response != null && response.toString() != null) {
                    handleSaveResponse(response.toString());
                }
            } else if (Config.RequestEnum.MTW_VERIFY_BANK_DETAIL.getCode() == requestType) {

                ApiRequestHelper.hideLoader(context);

                if (response != null && response.toString() != null) {
                    handleVerifyResponse(response.toString());
                }
            } else if (Config.RequestEnum.MTW_ENACH_INFO.getCode() == requestType) {

                ApiRequestHelper.hideLoader(context);

                if (response != null && response.toString() != null) {
                    handleEnachResponse(response.toString());
                }
            } else if (Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode() == requestType) {
                Config.logMessage("alex new  response is" + response.toString());
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Handles two returns: request 101 carries a verification outcome and request 2001 is the IFSC
     * selector. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                data.getStringExtra("DATA");
                String jsonObjectBankDetails = data.getStringExtra("jsonObjectBankDetails");

                // For 101 the completion event is logged even when isVerified is false. Only a
                // verified result is forwarded, as "DATA" taken from the jsonObjectBankDetails
                // extra; an unverified one shows bank_verification_failed and keeps this screen
                // open.
                boolean isVerified = data.getBooleanExtra("isVerified", false);

                Analytics.logEvent(AddBankDataActivity.this, "fc_bankDetails_complete", null);

                if (isVerified) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DATA", jsonObjectBankDetails);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    DialogHelper.showMessage(AddBankDataActivity.this, getResources().getString(R.string.bank_verification_failed), true);
                }

            } catch (Exception e) {
                AppLogger.logError("Exception", "**", e);
            }
        }

        else if (requestCode == 2001 && resultCode == RESULT_OK) {
            try {
                // Setting the text runs the IFSC text watcher, so a valid 11-character pick fires
                // fetchIfscInfo right away; a null extra leaves the field empty.
                String selectedIfsc = data.getStringExtra("IFSC");
                ifscEditText.setText(selectedIfsc);

            } catch (Exception e) {
                AppLogger.logError("Exception", "**", e);
            }
        }
    }

    /**
     * The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT marks it as an
     * implicit request to the input method.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
