/*
 * Lets a user link a bank account: a form takes the holder name, the account number entered twice,
 * a bank picked from a server list or typed in, an account type and an IFSC code. Saved accounts
 * passed in the launching intent are drawn as tappable rows that fill and lock the form. initView
 * wires the views and reads the extras, populateBankList draws the saved accounts, and
 * requestBankList fetches the bank names that fill the parallel bankNames and bankIds arrays. The
 * Proceed click picks a path from the requestType extra, and answers to the ApiRequestHelper
 * requests, which get this activity as their listener, are routed by request code in onResponse;
 * in the Refund flow a successful save is followed by updateRefund, whose answer opens the refund
 * status screen.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.R;
import com.telvaza.ValidationUtils;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.AppConstants;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.views.FloatLabeledEditText;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.telvaza.refund.RefundStatusActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListener, so every ApiRequestHelper built here reports back to
 * onResponse and onError on this instance, and the handlers read the form fields and the shared
 * accounts, bankNames and bankIds state directly.
 */
public class BankDetailsActivity extends ParentActionBarActivity implements ResponseListener {
    public Context context;
    public CurrentUser currentUser;
    public EditText beneficiaryNameInput;
    public EditText accountNumberInput;
    public EditText accountNumberConfirmInput;
    public EditText bankNameInput;
    public EditText ifscInput;
    public FloatLabeledEditText branchNameInput;
    public CheckBox bankNameCheckBox;
    public CheckBox aadhaarLinkCheckBox;
    public TextInputLayout beneficiaryNameLayout;
    public TextInputLayout accountNumberLayout;
    public TextInputLayout accountNumberConfirmLayout;
    public TextInputLayout bankNameLayout;
    public TextInputLayout ifscLayout;
    public LinearLayout bankNameSpinnerLayout;
    public Spinner accountTypeSpinner;
    public Spinner bankSpinner;
    public ArrayAdapter bankAdapter;
    public ArrayAdapter accountTypeAdapter;
    /**
     * Spinner labels; index i here lines up with bankIds[i], and both arrays are replaced together
     * by handleBankListResponse once the server list arrives, with slot 0 holding the placeholder.
     */
    public String[] bankNames = new String[1];
    public Button proceedButton;
    public Button netBankingButton;
    public Toolbar toolbar2;
    public ActionBar actionBar2;
    public ApiRequestHelper apiRequest;
    /**
     * Mirrors the Aadhaar-link checkbox through its change listener and is sent as "1" or "0" by
     * both postBankAccount and buildBankRequestParams.
     */
    public boolean aadhaarLinked = false;
    /**
     * Matched case-insensitively against a saved account's bank_account_type, and the matching
     * index j is used directly as the account type spinner position.
     */
    public final String[] accountTypes = new String[]{"select", "SAVINGS", "CURRENT", "OVERDRAFT", "OTHERS"};
    /**
     * Set from the AppConstants.fromKey extra; the empty default sends the Proceed click and
     * submitBankDetails to their final else branch, the plain ADD_BANK_DETAIL request.
     */
    public String requestType = "";
    /**
     * Saved accounts from the userBankDetailsKey extra; tapping a row adds or flips an isSelected
     * flag on these objects, and the Proceed click looks for the first object with that flag set
     * to true.
     */
    public JSONArray accounts = new JSONArray();
    public LinearLayout bankListLayout;
    public TextView selectTextView;
    public LayoutInflater inflater;
    public String[] bankIds=new String[1];
    /**
     * Server id of the bank chosen in the spinner; "0" matches bankIds[0], the id paired with the
     * placeholder entry, and it is overwritten from bankIds whenever the spinner is read on a
     * submit path.
     */
    public String selectedBankId="0";
    /**
     * Filled from the refundJsonObject extra and read only by updateRefund for the refund
     * reference number; it stays null when the extra is absent or cannot be parsed.
     */
    public JSONObject refundJsonObject;
    public TextView orTextView;


    /**
     * Must run after setContentView, since every findViewById here depends on the layout; the
     * extras are read before populateBankList because that method draws from accounts.
     */
    private void initView() {
        context = this;
        currentUser = SessionManager.getCurrentUser();
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        this.toolbar2 = toolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.link_bank_details);
            setSupportActionBar(this.toolbar2);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.actionBar2 = getSupportActionBar();
        AppUtils.styleToolbarTitle(this, this.toolbar2);
        this.bankNameSpinnerLayout = findViewById(R.id.llspKYCBankName);
        bankListLayout = findViewById(R.id.bank_list_ll);
        this.bankSpinner = findViewById(R.id.spKYCBankName);
        this.accountTypeSpinner = findViewById(R.id.spKYCBankType);
        this.beneficiaryNameLayout = findViewById(R.id.txtiplKYCBeneficiaryName);
        this.accountNumberLayout = findViewById(R.id.txtiplKYCAccountNumber);
        this.accountNumberConfirmLayout = findViewById(R.id.txtiplKYCAccountNumberConfirm);
        this.bankNameLayout = findViewById(R.id.txtiplKYCBankName);
        this.ifscLayout = findViewById(R.id.txtiplKYCIFSCCode);
        this.beneficiaryNameInput = findViewById(R.id.etxtKYCBeneficiaryName);
        this.accountNumberInput = findViewById(R.id.etxtKYCAccountNumber);
        this.accountNumberConfirmInput = findViewById(R.id.etxtKYCAccountNumberConfirm);
        this.bankNameInput = findViewById(R.id.etxtKYCBankName);
        this.ifscInput = findViewById(R.id.etxtKYCIFSCCode);
        this.branchNameInput = findViewById(R.id.etxtKYCBranchName);
        selectTextView = findViewById(R.id.select_textview);
        orTextView = findViewById(R.id.or_textview);
        this.bankNameCheckBox = findViewById(R.id.chkKYCBankName);
        this.aadhaarLinkCheckBox = findViewById(R.id.chkBankLinkAadhaar);
        this.proceedButton = findViewById(R.id.btnBankProceed);
        netBankingButton = findViewById(R.id.btnNetBanking);
        // Placeholder shown until the bank list response arrives; validateInputs treats a selected
        // item equal to this exact text as no bank chosen.
        this.bankNames[0] = "Select Bank";
        // The spinner itself is given a separate adapter from createBankAdapter over the same
        // array, so bankAdapter is not what the spinner displays.
        this.bankAdapter = new ArrayAdapter(this, R.layout.cust_spinner_display, this.bankNames);
        this.bankAdapter.setDropDownViewResource(R.layout.cust_spinner);
        this.bankSpinner.setAdapter(createBankAdapter(this.bankNames));
        // Account type entries come from the array resource; validateInputs and
        // validateAccountType treat the item equal to hint_abd_bank_type as no type chosen.
        this.accountTypeAdapter = ArrayAdapter.createFromResource(this, R.array.array_bank_account_type, R.layout.cust_spinner_display);
        this.accountTypeAdapter.setDropDownViewResource(R.layout.cust_spinner);
        this.accountTypeSpinner.setAdapter(this.accountTypeAdapter);
        netBankingButton.setVisibility(View.GONE);
        // Block the copy/paste action mode on both account number fields
        accountNumberInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            // Returning false stops the selection action mode from starting, so long-pressing text
            // in this field brings up no cut, copy or paste menu.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        accountNumberConfirmInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            // Same callback as on the first account number field, so text cannot be copied from
            // one field and pasted into the other through the selection menu.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        // Whenever the first account number field gains focus the confirmation is wiped, so after
        // any edit the user must type the number again and the equality check in validateInputs
        // compares fresh input.
        this.accountNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountNumberConfirmInput.setText("");
                }
            }
        });
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The fromKey extra decides which submit path the Proceed button and submitBankDetails
            // take: "Refund", AppConstants.actionKey, or anything else.
            if (bundle.containsKey(AppConstants.fromKey)) {
                this.requestType = bundle.getString(AppConstants.fromKey);
            }
            // A parse failure is only logged, leaving refundJsonObject null; updateRefund then
            // fails inside its own try block and sends no refund request.
            if (bundle.containsKey("refundJsonObject")){
                try {
                    this.refundJsonObject= new JSONObject(bundle.getString("refundJsonObject"));
                }catch (Exception e){
                    AppLogger2.e("Exception", "**", e);
                }
            }
            // If the extra cannot be parsed as a JSON array, accounts stays the empty array, so
            // populateBankList draws no saved-account rows.
            if (bundle.containsKey(AppConstants.userBankDetailsKey)) {
                try {
                    this.accounts = new JSONArray(bundle.getString(AppConstants.userBankDetailsKey));
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        }
        // Checked means the bank is typed into bankNameInput and the spinner row is hidden;
        // unchecked shows the spinner and hides the typed field, and every submit path reads the
        // bank name from whichever of the two is active.
        this.bankNameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (bankNameCheckBox.isChecked()) {
                        bankNameLayout.setVisibility(View.VISIBLE);
                        bankNameSpinnerLayout.setVisibility(View.GONE);
                        return;
                    }
                    bankNameSpinnerLayout.setVisibility(View.VISIBLE);
                    bankNameLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });
        this.aadhaarLinkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    aadhaarLinked = aadhaarLinkCheckBox.isChecked();
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        });

        // Network availability is checked first; with no connection only a snackbar appears and
        // nothing is validated or sent.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!AppUtils.isNetworkConnected(context)) {
                    Snackbar.make(v, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG).show();
                } else if (requestType.equalsIgnoreCase("Refund")) {
                    boolean isSelected = false;
                    String accountId = "";
                    JSONObject bankDetailsJsonObject = new JSONObject();
                    try {
                        int indx = 0;
                        // A JSONException from a malformed entry is caught below and leaves
                        // isSelected false, so the click falls through to submitBankDetails with
                        // the full form validation.
                        while (indx < accounts.length()) {
                            bankDetailsJsonObject = accounts.getJSONObject(indx);
                            if (bankDetailsJsonObject.has("isSelected") && bankDetailsJsonObject.getBoolean("isSelected")) {
                                isSelected = true;
                                accountId = bankDetailsJsonObject.getString("id");
                                break;
                            }
                            indx++;
                        }
                    } catch (Exception e) {
                        AppLogger2.e("Exception", "**", e);
                    }
                    if (isSelected) {
                        if (validateAccountType(v)) {
                            try {
                                // Passes the saved account's id as existingAccountId, which makes
                                // postBankAccount add the existing_user_bank_details field to the
                                // request.
                                postBankAccount(accountNumberInput.getText().toString().trim(), beneficiaryNameInput.getText().toString().trim(), bankDetailsJsonObject.getString("bank_name"), ifscInput.getText().toString().trim(), accountId, bankDetailsJsonObject.getString(AppConstants.bankIdKey));
                            } catch (JSONException e) {
                                AppLogger2.e("Exception", "**", e);
                            }
                        }
                    } else {
                        // No saved account is selected, so the form is treated as a new account:
                        // submitBankDetails validates every field and, in the Refund flow, posts
                        // with no existing account id.
                        submitBankDetails(v);
                    }
                } else if (requestType.equalsIgnoreCase(AppConstants.actionKey)) {
                    // actionKey flow: the bank name and selectedBankId are read from the form
                    // before the saved-account search, so a selected saved account is posted with
                    // the bank name shown in the form but the bank_id of its saved record.
                    boolean isSelected = false;
                    String accountId = "";
                    String bankName = "";

                    JSONObject bankDetailsJsonObject = new JSONObject();
                    if (!bankNameCheckBox.isChecked()) {
                        bankName = bankSpinner.getSelectedItem().toString();
                        // bankIds is indexed by spinner position; for example, with the list
                        // "Select Bank", "A", "B" and the spinner on "B", position 2 gives
                        // bankIds[2], the id parsed for B.
                        selectedBankId=bankIds[bankSpinner.getSelectedItemPosition()];
                    } else {
                        bankName = bankNameInput.getText().toString().trim();
                    }
                    try {
                        int indx = 0;
                        // Breaks on the first account flagged isSelected true; the row click
                        // handlers set the flag on one account at a time, so at most one match is
                        // expected.
                        while (true) {
                            if (indx >= accounts.length()) {
                                break;
                            }
                            JSONObject accountJson = accounts.getJSONObject(indx);
                            if (accountJson.has("isSelected") && accountJson.getBoolean("isSelected")) {
                                isSelected = true;
                                accountId = accountJson.getString("id");
                                bankDetailsJsonObject = accountJson;
                                break;
                            }
                            indx++;
                        }
                    } catch (Exception e) {
                        AppLogger2.e("Exception", "**", e);
                    }
                    // With a saved account selected, the values are posted straight away; this
                    // branch makes no call to validateInputs or validateAccountType.
                    if (isSelected) {
                        try {
                            postBankAccount(accountNumberInput.getText().toString().trim(), beneficiaryNameInput.getText().toString().trim(), bankName, ifscInput.getText().toString().trim(), accountId, bankDetailsJsonObject.getString(AppConstants.bankIdKey));
                        } catch (JSONException e) {
                            AppLogger2.e("Exception", "**", e);
                        }
                    } else if (validateInputs(v)) {
                        postBankAccount(accountNumberInput.getText().toString().trim(), beneficiaryNameInput.getText().toString().trim(), bankName, ifscInput.getText().toString().trim(), null, selectedBankId);
                    }
                } else {
                    submitBankDetails(v);
                }
            }
        });
        // Saved-account rows are drawn from the intent data first, and the bank list request
        // follows; the spinner is refilled later, when that request's answer arrives.
        populateBankList();
        requestBankList();

        netBankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetBanking();
            }
        });
    }

    /**
     * The request carries no parameters; its answer comes back to onResponse under
     * LIST_BANK_DETAIL's code and is parsed by handleBankListResponse.
     */
    private void requestBankList() {
        apiRequest = new ApiRequestHelper((Activity) context, this);
        apiRequest.sendRequest(Config.RequestEnum.LIST_BANK_DETAIL.getUrl(), null, Config.RequestEnum.LIST_BANK_DETAIL.getCode());
    }
    /**
     * Rebuilds every saved-account row from accounts on each call, after removing the old rows,
     * and is called again after each selection so the row backgrounds match the isSelected flags;
     * an empty accounts array leaves the list and labels untouched.
     */
    private void  populateBankList(){

        if(accounts.length()>0) {
            bankListLayout.removeAllViews();
            selectTextView.setVisibility(View.VISIBLE);
            orTextView.setVisibility(View.VISIBLE);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < accounts.length(); i++) {
                try {
                    // Inflated with no parent, so the layout parameters are supplied when the row
                    // is added to bankListLayout further down.
                    View bankDetailsView = inflater.inflate(R.layout.layout_bank_details, null);
                    final JSONObject bankJson = accounts.getJSONObject(i);
                    final BankDetailsViewHolder holder=new BankDetailsViewHolder();
                    holder.accountNumberView = bankDetailsView.findViewById(R.id.account_number_textview);
                    holder.ifscView = bankDetailsView.findViewById(R.id.ifsc_textview);
                    holder.bankNameView = bankDetailsView.findViewById(R.id.bank_name_textview);
                    holder.bankDetailLayout = bankDetailsView.findViewById(R.id.bank_detail_ll);
                    String accountNumber=bankJson.getString("bank_account_no");
                    // Replace the first six characters of the account number with x's
                    if(accountNumber!=null && accountNumber.length()>=6){
                        // For example, "1234567890" becomes "xxxxxx7890", and a number exactly six
                        // characters long becomes just "xxxxxx"; a shorter number is shown as it
                        // is.
                        String substr=accountNumber.substring(6);
                        accountNumber="xxxxxx"+substr;
                    }
                    holder.accountNumberView.setText("("+accountNumber+")");
                    holder.ifscView.setText(bankJson.getString("bank_branch_ifsc").toUpperCase());
                    holder.bankNameView.setText(bankJson.getString("bank_name"));
                    // The background is set only when the account already carries an isSelected
                    // flag, so rows that have never been tapped keep the default background from
                    // the row layout.
                    if(bankJson.has("isSelected")) {
                        if (bankJson.getBoolean("isSelected")) {
                            holder.bankDetailLayout.setBackground(getResources().getDrawable(R.drawable.bank_list_selected));
                        } else {
                            holder.bankDetailLayout.setBackground(getResources().getDrawable(R.drawable.bank_list_unselected));
                        }
                    }
                        // bankJson and holder are final copies for this row, so each listener
                        // toggles its own account object and its own row view.
                        holder.bankDetailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    if (bankJson.has("isSelected")) {
                                        AppLogger2.d("YES ","YES ");
                                        // Deselecting: the flag is set false and every form field
                                        // is cleared, reset to its first spinner entry and
                                        // re-enabled, so the user can type a new account.
                                        if (bankJson.getBoolean("isSelected")) {

                                            holder.bankDetailLayout.setBackground(getResources().getDrawable(R.drawable.bank_list_unselected));
                                            bankJson.put("isSelected", false);
                                            beneficiaryNameInput.setText("");
                                            accountNumberInput.setText("");
                                            accountNumberConfirmInput.setText("");
                                            bankSpinner.setSelection(0);
                                            bankNameCheckBox.setChecked(false);
                                            bankNameInput.setText("");
                                            accountTypeSpinner.setSelection(0);
                                            ifscInput.setText("");
                                            aadhaarLinkCheckBox.setChecked(false);
                                            // The form is re-enabled field by field because
                                            // selecting an account disabled these same fields; the
                                            // Aadhaar checkbox was not disabled, so it is only
                                            // unchecked.
                                            beneficiaryNameInput.setEnabled(true);
                                            accountNumberInput.setEnabled(true);
                                            accountNumberConfirmInput.setEnabled(true);
                                            bankSpinner.setEnabled(true);
                                            bankNameCheckBox.setEnabled(true);
                                            bankNameInput.setEnabled(true);
                                            accountTypeSpinner.setEnabled(true);
                                            ifscInput.setEnabled(true);

                                        } else {

                                            holder.bankDetailLayout.setBackground(getResources().getDrawable(R.drawable.bank_list_selected));
                                            bankJson.put("isSelected", true);
                                            // Walks every account, compares ids
                                            // case-insensitively, sets the tapped one to true and
                                            // all others to false, so a single account stays
                                            // selected; the form is filled only when the tapped
                                            // account's id is reached.
                                            for (int k = 0; k < accounts.length(); k++) {
                                                JSONObject obj = accounts.getJSONObject(k);
                                                if (obj.getString("id").equalsIgnoreCase(bankJson.getString("id"))) {
                                                    obj.put("isSelected",true);
                                                    beneficiaryNameInput.setText(bankJson.has("bank_account_holder_name") ? bankJson.getString("bank_account_holder_name") : "");
                                                    accountNumberInput.setText(bankJson.has("bank_account_no") ? bankJson.getString("bank_account_no") : "");
                                                    accountNumberConfirmInput.setText(bankJson.has("bank_account_no") ? bankJson.getString("bank_account_no") : "");

                                                    String bankName = bankJson.getString("bank_name");
                                                    // Finds the spinner position whose label equals the
                                                    // saved bank name, ignoring case; if no label
                                                    // matches, the spinner keeps its current position.
                                                    for (int i = 0; i < bankNames.length; i++) {
                                                        if (bankName.equalsIgnoreCase(bankNames[i])) {
                                                            bankSpinner.setSelection(i);
                                                            break;
                                                        }
                                                    }
                                                    // A saved bank name missing from the loaded list is
                                                    // shown in the typed field with the checkbox ticked;
                                                    // for example, a saved name "XYZ" that matches no
                                                    // spinner label leaves the spinner elsewhere, so the
                                                    // checkbox is ticked and "XYZ" is typed in.
                                                    if (!bankName.equalsIgnoreCase(bankSpinner.getSelectedItem().toString())) {
                                                        bankNameCheckBox.setChecked(true);
                                                        bankNameInput.setText(bankName);
                                                    } else {
                                                        bankNameCheckBox.setChecked(false);
                                                        bankNameInput.setText("");
                                                    }
                                                    Boolean isTypeSelected = false;
                                                    // A missing key or the literal string "null" is
                                                    // treated as no account type, which leaves the type
                                                    // spinner unchanged and enabled for the user.
                                                    String bankType = bankJson.has("bank_account_type") && bankJson.getString("bank_account_type") != null && !bankJson.getString("bank_account_type").equalsIgnoreCase("null")   ? bankJson.getString("bank_account_type") : "";
                                                    if (!bankType.isEmpty()) {
                                                        for (int j = 0; j < accountTypes.length; j++) {
                                                            if (bankType.equalsIgnoreCase(accountTypes[j])) {
                                                                accountTypeSpinner.setSelection(j);
                                                                isTypeSelected = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // The type spinner is locked only when the saved
                                                    // type matched an entry in accountTypes; otherwise
                                                    // the user still has to choose one before
                                                    // validateAccountType or validateInputs will pass.
                                                    if (isTypeSelected) {
                                                        accountTypeSpinner.setEnabled(false);
                                                    }
                                                    ifscInput.setText(bankJson.has("bank_branch_ifsc") ? bankJson.getString("bank_branch_ifsc").toUpperCase() : "");
                                                    // "1" means linked; getString throws a JSONException
                                                    // when the key is absent, and that is caught by the
                                                    // outer handler, leaving the rest of this fill-in
                                                    // undone.
                                                    aadhaarLinkCheckBox.setChecked(bankJson.getString(AppConstants.isAadharLinkedToBankKey) != null && bankJson.getString(AppConstants.isAadharLinkedToBankKey).equals("1") ? true : false);
                                                    // The prefilled account fields are locked so the
                                                    // posted values match the saved record; the deselect
                                                    // branch above unlocks them again.
                                                    beneficiaryNameInput.setEnabled(false);
                                                    beneficiaryNameInput.requestFocus();
                                                    accountNumberInput.setEnabled(false);
                                                    accountNumberConfirmInput.setEnabled(false);
                                                    bankSpinner.setEnabled(false);
                                                    bankNameInput.setEnabled(false);
                                                    bankNameCheckBox.setEnabled(false);
                                                    ifscInput.setEnabled(false);


                                                } else {
                                                    obj.put("isSelected", false);
                                                }
                                            }
                                            // Redraws every row from the updated flags, replacing
                                            // the row this listener belongs to, so only the newly
                                            // selected account shows the selected background.
                                            populateBankList();
                                        }
                                    } else {
                                        // First tap on a row whose account has no isSelected key
                                        // yet: handled exactly like selecting it in the branch
                                        // above.
                                        AppLogger2.d("NO ","NO");
                                        holder.bankDetailLayout.setBackground(getResources().getDrawable(R.drawable.bank_list_selected));
                                        bankJson.put("isSelected", true);
                                        // Same id walk as the select branch: the tapped account
                                        // becomes true, every other account is set false, and the
                                        // form is filled and locked from the tapped one.
                                        for (int k = 0; k < accounts.length(); k++) {
                                            JSONObject obj = accounts.getJSONObject(k);
                                            if (obj.getString("id").equalsIgnoreCase(bankJson.getString("id"))) {
                                                obj.put("isSelected",true);
                                                beneficiaryNameInput.setText(bankJson.has("bank_account_holder_name") ? bankJson.getString("bank_account_holder_name") : "");
                                                accountNumberInput.setText(bankJson.has("bank_account_no") ? bankJson.getString("bank_account_no") : "");
                                                accountNumberConfirmInput.setText(bankJson.has("bank_account_no") ? bankJson.getString("bank_account_no") : "");

                                                String bankName = bankJson.getString("bank_name");
                                                for (int i = 0; i < bankNames.length; i++) {
                                                    if (bankName.equalsIgnoreCase(bankNames[i])) {
                                                        bankSpinner.setSelection(i);
                                                        break;
                                                    }
                                                }


                                                if (!bankName.equalsIgnoreCase(bankSpinner.getSelectedItem().toString())) {
                                                    bankNameCheckBox.setChecked(true);
                                                    bankNameInput.setText(bankName);
                                                } else {
                                                    bankNameCheckBox.setChecked(false);
                                                    bankNameInput.setText("");
                                                }
                                                Boolean isTypeSelected = false;
                                                String bankType = bankJson.has("bank_account_type") && bankJson.getString("bank_account_type") != null && !bankJson.getString("bank_account_type").equalsIgnoreCase("null")   ? bankJson.getString("bank_account_type") : "";
                                                if (!bankType.isEmpty()) {
                                                    for (int j = 0; j < accountTypes.length; j++) {
                                                        if (bankType.equalsIgnoreCase(accountTypes[j])) {
                                                            accountTypeSpinner.setSelection(j);
                                                            isTypeSelected = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (isTypeSelected) {
                                                    accountTypeSpinner.setEnabled(false);
                                                }
                                                ifscInput.setText(bankJson.has("bank_branch_ifsc") ? bankJson.getString("bank_branch_ifsc").toUpperCase() : "");
                                                aadhaarLinkCheckBox.setChecked(bankJson.getString(AppConstants.isAadharLinkedToBankKey) != null && bankJson.getString(AppConstants.isAadharLinkedToBankKey).equals("1") ? true : false);
                                                beneficiaryNameInput.setEnabled(false);
                                                beneficiaryNameInput.requestFocus();
                                                accountNumberInput.setEnabled(false);
                                                accountNumberConfirmInput.setEnabled(false);
                                                bankSpinner.setEnabled(false);
                                                bankNameInput.setEnabled(false);
                                                bankNameCheckBox.setEnabled(false);
                                                ifscInput.setEnabled(false);


                                            } else {
                                                obj.put("isSelected", false);
                                            }
                                        }
                                        populateBankList();
                                    }
                                }catch (Exception e){
                                    AppLogger2.e("Exception", "**", e);
                                }
                            }
                        });


                     // FILL_PARENT is the older name of MATCH_PARENT, so each row spans the list
                     // width; the margins are given in pixels, not dp.
                     LinearLayout.LayoutParams bankDetailsLayoutParams = new LinearLayout.LayoutParams (
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    bankDetailsLayoutParams.setMargins(10, 10, 10, 0);
                    bankListLayout.addView(bankDetailsView, bankDetailsLayoutParams);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        }

    }
    /**
     * Plain holder for the four views of one saved-account row; a fresh one is made for each row,
     * and nothing reuses it across rows.
     */
    public static class BankDetailsViewHolder {
        public TextView accountNumberView;
        public TextView ifscView;
        public TextView bankNameView;
        public LinearLayout bankDetailLayout;
    }


    /**
     * Adapter over the activity's accounts array, one row per account; the inflater and activity
     * fields must be assigned before use, since getCount and getView read them directly.
     */
    public class BankDetailsAdapter  extends BaseAdapter {
        public LayoutInflater inflater;
        public BankDetailsActivity activity;

        @Override
        public int getCount() {
            // Reads the live array, so its count follows whatever accounts holds at the moment it
            // is called.
            return activity.accounts.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position and 0 for every id, so callers can't look an account
            // up through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no row views are
            // recycled.
            View bankDetailsView=inflater.inflate(R.layout.layout_bank_details,null);
            JSONObject bankJson;
            try {
                bankJson = activity.accounts.getJSONObject(position);
                BankDetailsViewHolder holder= new BankDetailsViewHolder() ;
                holder.accountNumberView = bankDetailsView.findViewById(R.id.account_number_textview);
                holder.ifscView = bankDetailsView.findViewById(R.id.ifsc_textview);
                holder.bankNameView = bankDetailsView.findViewById(R.id.bank_name_textview);
                holder.bankDetailLayout=bankDetailsView.findViewById(R.id.bank_detail_ll);
                // Shows the full account number; the rows drawn by populateBankList show the
                // masked form.
                holder.accountNumberView.setText(bankJson.getString("bank_account_no"));
                holder.ifscView.setText(bankJson.getString("bank_branch_ifsc").toUpperCase());
                holder.bankNameView.setText(bankJson.getString("bank_name"));
            }catch (Exception e){
                AppLogger2.e("Exception", "**", e);
            }
            return bankDetailsView;
        }
    }

    /**
     * Runs validateInputs first; the Refund and actionKey flows then post a new account through
     * postBankAccount with no existing id, and any other flow sends the ADD_BANK_DETAIL request
     * built by buildBankRequestParams.
     */
    public final void submitBankDetails(View v) {
        if (validateInputs(v)) {
            if (requestType.equalsIgnoreCase("Refund")) {
                AppLogger2.d("here ","1");
                String bankName="";
                if(!bankNameCheckBox.isChecked()){
                    bankName= bankSpinner.getSelectedItem().toString();
                    // Same bankIds lookup as in the click handler: the spinner position picks the
                    // server id parsed for that bank, and position 0 gives the placeholder's id.
                    selectedBankId = bankIds[bankSpinner.getSelectedItemPosition()];
                }else {
                    bankName = bankNameInput.getText().toString().trim();
                }
                postBankAccount(accountNumberInput.getText().toString().trim(), beneficiaryNameInput.getText().toString().trim(), bankName, ifscInput.getText().toString().trim(), null, selectedBankId);
            } else if (requestType.equalsIgnoreCase(AppConstants.actionKey)) {
                AppLogger2.d("here ","1");
                String bankName="";

                if(!bankNameCheckBox.isChecked()){
                    bankName = bankSpinner.getSelectedItem().toString();
                    selectedBankId = bankIds[bankSpinner.getSelectedItemPosition()];
                }else {
                    bankName = bankNameInput.getText().toString().trim();
                }
                postBankAccount(accountNumberInput.getText().toString().trim(), beneficiaryNameInput.getText().toString().trim(), bankName, ifscInput.getText().toString().trim(), null, selectedBankId);
            } else {
                AppLogger2.d("here ","3");
                // Both ADD_BANK_DETAIL and POST_BANK_DETAILS_NEW answers are routed by onResponse
                // to handleAddBankResponse, so every path here ends at the same result handling.
                this.apiRequest = new ApiRequestHelper((Activity) this.context, this);
                this.apiRequest.sendRequest(Config.RequestEnum.ADD_BANK_DETAIL.getUrl(), buildBankRequestParams(), Config.RequestEnum.ADD_BANK_DETAIL.getCode());
            }
        } else {
            // Validation failed, so any loading dialog is dismissed and nothing is sent.
            ApiRequestHelper.dismissDialog(this);
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, which gets its error shown
     * and focus; each check that passes clears its own error, so errors from an earlier attempt
     * disappear as fields are fixed.
     */
    private boolean validateInputs(View v) {
        if (this.beneficiaryNameInput.getText().toString().trim().isEmpty()) {
            this.beneficiaryNameLayout.setError(getResources().getString(R.string.text_account_holder_name));
            this.beneficiaryNameInput.requestFocus();
            return false;
        }
        this.beneficiaryNameLayout.setError(null);
        if (this.accountNumberInput.getText().toString().trim().isEmpty()) {
            this.accountNumberLayout.setError(getResources().getString(R.string.val_kyc_account_number));
            this.accountNumberInput.requestFocus();
            return false;
        }
        this.accountNumberLayout.setError(null);
        if (this.accountNumberConfirmInput.getText().toString().trim().isEmpty()) {
            this.accountNumberConfirmLayout.setError(getResources().getString(R.string.val_kyc_account_number_confirm));
            this.accountNumberConfirmInput.requestFocus();
            return false;
        }
        this.accountNumberConfirmLayout.setError(null);
        // Both numbers are trimmed and compared ignoring case, so for example "12AB" and "12ab "
        // count as equal.
        if (!this.accountNumberInput.getText().toString().trim().equalsIgnoreCase(this.accountNumberConfirmInput.getText().toString().trim())) {
            this.accountNumberConfirmLayout.setError(getResources().getString(R.string.text_confirm_account_number));
            this.accountNumberConfirmInput.requestFocus();
            return false;
        }
        this.accountNumberConfirmLayout.setError(null);
        // With the spinner in use, the only check is that the placeholder is not selected; with
        // the typed field in use, the text must not be empty.
        if (!this.bankNameCheckBox.isChecked()) {
            if (this.bankSpinner.getSelectedItem().toString().equals("Select Bank")) {
                Snackbar.make(v, getResources().getString(R.string.text_select_bank_name), Snackbar.LENGTH_LONG).show();
                return false;
            }
        } else if (this.bankNameInput.getText().toString().trim().isEmpty()) {
            this.bankNameLayout.setError(getResources().getString(R.string.val_kyc_bank_name));
            this.bankNameInput.requestFocus();
            return false;
        } else {
            this.bankNameLayout.setError(null);
        }
        if (this.accountTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.hint_abd_bank_type))) {
            Snackbar.make(v, getResources().getString(R.string.val_abd_bank_type), Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!this.ifscInput.getText().toString().trim().isEmpty() && ValidationUtils.isValidIfsc(this.ifscInput.getText().toString())) {
            this.ifscLayout.setError(null);
            return true;
        } else {
            this.ifscLayout.setError(getResources().getString(R.string.text_valid_ifsc_code));
            this.ifscInput.requestFocus();
            return false;
        }
    }

    /**
     * Form fields for the ADD_BANK_DETAIL request: the IFSC is sent upper-cased, the MICR code
     * empty, and the Aadhaar flag as "1" or "0"; unlike postBankAccount, no transaction id, bank
     * id or existing account id is included.
     */
    public final Map buildBankRequestParams() {
        HashMap bankDetailRequestParams = new HashMap();
        bankDetailRequestParams.put("user_id", this.currentUser.getUserData().getUserId());
        bankDetailRequestParams.put("bank_account_holder_name", this.beneficiaryNameInput.getText().toString().trim());
        bankDetailRequestParams.put("bank_account_no", this.accountNumberInput.getText().toString().trim());
        if (!this.bankNameCheckBox.isChecked()) {
            bankDetailRequestParams.put("bank_name", this.bankSpinner.getSelectedItem().toString());
        } else {
            bankDetailRequestParams.put("bank_name", this.bankNameInput.getText().toString().trim());
        }
        bankDetailRequestParams.put("bank_branch_ifsc", this.ifscInput.getText().toString().trim().toUpperCase());
        bankDetailRequestParams.put("bank_micr_code", "");
        bankDetailRequestParams.put("is_aadhar_no_linked_to_bank_details", this.aadhaarLinked ? "1" : "0");
        return bankDetailRequestParams;
    }

    /**
     * Only the account type is checked, for the Refund flow's saved-account path where the other
     * fields come from the saved record; a snackbar is shown when no type has been chosen.
     */
    public final boolean validateAccountType(View v) {
        if (!this.accountTypeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.hint_abd_bank_type))) {
            return true;
        }
        Snackbar.make(v, getResources().getString(R.string.val_abd_bank_type), Snackbar.LENGTH_LONG).show();
        return false;
    }

    /**
     * The layout must be set before initView, because initView looks up every view by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        initView();
    }

    /**
     * Shows the loading dialog and sends the account as a form request under
     * POST_BANK_DETAILS_NEW's code; existing_user_bank_details is added only when a saved account
     * is being reused, and the answer is handled by handleAddBankResponse.
     */
    public final void postBankAccount(String accountNumber, String accountHolderName, String bankName, String ifscCode, String existingAccountId, String bankId) {
        try {
            ApiRequestHelper.showLoadingDialog(this);
            ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
            Map map = new HashMap();
            map.put("user_id", this.currentUser.getUserData().getUserId());
            map.put("bank_account_no", accountNumber);
            map.put("bank_account_holder_name", accountHolderName);
            map.put("bank_name", bankName);
            map.put("bank_branch_ifsc", ifscCode.toUpperCase());
            map.put("bank_micr_code", "");
            // AppUtils.transactionId is read as it stands when this request is built and sent as
            // fb_transaction_id.
            map.put("fb_transaction_id", AppUtils.transactionId);
            map.put("is_aadhar_no_linked_to_bank_details", this.aadhaarLinked ? "1" : "0");
            if (existingAccountId != null) {
                map.put("existing_user_bank_details", existingAccountId);
            }
            map.put("bank_id",bankId);

            apiRequest.sendFormRequest(Config.RequestEnum.POST_BANK_DETAILS_NEW.getUrl(), map, Config.RequestEnum.POST_BANK_DETAILS_NEW.getCode());
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Dismisses the loading dialog before parsing; an ERROR_CODE of "0" shows the server's
     * description or a default message, then either starts the refund update in the Refund flow or
     * closes the screen.
     */
    private void handleAddBankResponse(String response) {
        try {
            ApiRequestHelper.dismissDialog(context);
            JSONObject bankDetailJsonResponse = new JSONObject(response);
            if (bankDetailJsonResponse.getString("ERROR_CODE").equals("0")) {
                try {
                    Toast.makeText(context, bankDetailJsonResponse.has("ERROR_DESCRIPTION") ? bankDetailJsonResponse.getString("ERROR_DESCRIPTION") : "Bank information successfully updated.", Toast.LENGTH_SHORT).show();
                    if (requestType.equalsIgnoreCase("Refund")) {
                        // In the Refund flow the activity stays open, because the refund update's
                        // answer is what opens the status screen and finishes it.
                        updateRefund();
                        return;
                    }
                    this.finish();
                    return;
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                    return;
                }
            }
            // On any other error code the server's description is shown; a response that is not
            // JSON, or has no ERROR_CODE, is only logged by the outer catch.
            Toast.makeText(this, bankDetailJsonResponse.getString("ERROR_DESCRIPTION") != null ? bankDetailJsonResponse.getString("ERROR_DESCRIPTION") : this.getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Asks for the refund by NEFT to the account the form holds, once it is saved; the answer opens the refund's status.
     */
    public final void updateRefund() {
        // Posts the refund reference, mode NEFT, the user id and the account number still in the
        // form, under POST_UPDATE_REFUND's code, which onResponse sends to handleRefundUpdate; a
        // null refundJsonObject is caught here and nothing is sent.
        try {
            ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
            Map map = new HashMap();
            map.put("refund_reference_number", refundJsonObject.getString("refund_reference_number"));
            map.put("refund_mode_requested", "NEFT");
            map.put("user_id", this.currentUser.getUserData().getUserId());
            map.put("bank_account_no", accountNumberInput.getText().toString().trim());
            apiRequest.postRequest(Config.RequestEnum.POST_UPDATE_REFUND.getUrl(), map, Config.RequestEnum.POST_UPDATE_REFUND.getCode());
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * This response uses a lowercase, integer error_code, unlike the "ERROR_CODE" string the bank
     * responses use; 0 passes the first entry of data.refund_details to RefundStatusActivity as a
     * string extra and closes this screen, and any other code shows the server's info text.
     */
    private void handleRefundUpdate(String response) {
        try {
            JSONObject refundJsonResponse = new JSONObject(response);
            if (refundJsonResponse.getInt("error_code") == 0) {
                startActivity(new Intent(this, RefundStatusActivity.class).putExtra("refundJsonObj", refundJsonResponse.getJSONObject("data").getJSONArray("refund_details").getJSONObject(0).toString()));
                finish();
            } else {
                Toast.makeText(this, refundJsonResponse.getString("info"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Failed requests only close the loading dialog, with no message shown, and the form stays as
     * it was.
     */
    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(this.context);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Bank list answers go to handleBankListResponse; the next branch covers codes other than
        // the two save requests, and the final else handles ADD_BANK_DETAIL and
        // POST_BANK_DETAILS_NEW alike through handleAddBankResponse.
        if (Config.RequestEnum.LIST_BANK_DETAIL.getCode() == requestCode) {
            if (response!=null && response.toString()!=null) {
                handleBankListResponse(response.toString());
            }
        }else if (Config.RequestEnum.ADD_BANK_DETAIL.getCode() != requestCode && Config.RequestEnum.POST_BANK_DETAILS_NEW.getCode() != requestCode) {
            // The answer to POST_PERFIOS_START carries the payload and signature that
            // handlePerfiosPayload hands to openPerfiosWebView; the answer to POST_PERFIOS_URL is
            // only logged.
            if (Config.RequestEnum.POST_PERFIOS_START.getCode() == requestCode) {
                try {
                    ApiRequestHelper.dismissDialog(this);
                    if (response!=null && response.toString()!=null){
                        handlePerfiosPayload(response.toString());
                    }
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            } else if (Config.RequestEnum.POST_PERFIOS_URL.getCode() == requestCode) {
                try {
                    ApiRequestHelper.dismissDialog(this);
                    if (response!=null && response.toString()!=null){
                        logPerfiosResponse(response.toString());
                    }
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            } else if (Config.RequestEnum.POST_UPDATE_REFUND.getCode() == requestCode) {
                // Unlike the other branches, this one has no null check before calling toString on
                // the response.
                handleRefundUpdate(response.toString());
            }
        } else if (response!=null && response.toString()!=null) {
            handleAddBankResponse(response.toString());
        }
    }

    /**
     * On an ERROR_CODE of "0", rebuilds bankNames and bankIds with a placeholder at index 0 and
     * one entry per bank after it, then attaches a fresh adapter to the spinner; an empty or
     * missing data array leaves both arrays as they were.
     */
    private void handleBankListResponse(String response) {
        try {
            JSONObject bankListJsonResponse = new JSONObject(response);
                if (bankListJsonResponse.getString("ERROR_CODE").equals("0")) {
                    try {
                        JSONArray bankArray = bankListJsonResponse.getJSONArray("data");
                        int size = 0;
                        if (bankArray != null) {
                            size = bankArray.length();
                        }
                        if (size > 0) {
                            // Both arrays get one extra slot for the placeholder; for example, two
                            // banks A with id "7" and B with no bank_id give bankNames ["label",
                            // "A", "B"] and bankIds ["0", "7", ""].
                            bankNames = new String[size + 1];
                            bankNames[0] = getResources().getString(R.string.label_kyc_select_bank);
                            bankIds=new String[bankArray.length()+1];
                            bankIds[0] = "0";
                            for (int i = 0; i < size; i++) {
                                JSONObject bankJa = (JSONObject) bankArray.get(i);
                                bankNames[i + 1] = bankJa.getString("bank_name");
                                // A missing bank_id, or the literal string "null", is stored as an
                                // empty string, so positions still line up with bankNames.
                                bankIds[i + 1] = (bankJa.has("bank_id") && bankJa.getString("bank_id")!=null && !bankJa.getString("bank_id").equalsIgnoreCase("null") ? bankJa.getString("bank_id") : "");
                            }
                        }
                        bankAdapter = new ArrayAdapter(this, R.layout.cust_spinner_display, bankNames);
                        bankAdapter.setDropDownViewResource(R.layout.cust_spinner);
                        bankSpinner.setAdapter(createBankAdapter(bankNames));
                        // Notifies the field adapter, which is not the adapter attached to the
                        // spinner; the spinner shows the data from the adapter set on the line
                        // above.
                        bankAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLogger2.e("Exception", "**", e);
                    }
                } else {
                    Toast.makeText(BankDetailsActivity.this, bankListJsonResponse.getString("ERROR_DESCRIPTION") != null ? bankListJsonResponse.getString("ERROR_DESCRIPTION") : BankDetailsActivity.this.getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

                }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Builds the spinner adapter over the array it is given, with the display and drop-down
     * layouts used elsewhere in this class.
     */
    private ArrayAdapter createBankAdapter(String[] bankNames) {
        ArrayAdapter bankAdapter=new ArrayAdapter(this,R.layout.cust_spinner_display,bankNames);
        bankAdapter.setDropDownViewResource(R.layout.cust_spinner);
        return bankAdapter;
    }

    /**
     * The response must contain both "payload" and "signature"; if either is missing, getString
     * throws, the error is only logged and no web view is opened.
     */
    public final void handlePerfiosPayload(String response) {
        try {
            JSONObject perfiosPayloadJsonResponse = new JSONObject(response);
            openPerfiosWebView(perfiosPayloadJsonResponse.getString("payload"),perfiosPayloadJsonResponse.getString("signature"));

        }catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }

    }

    /**
     * Only writes the response to the log; nothing on screen changes.
     */
    public final void logPerfiosResponse(String response) {
        AppLogger2.log("PERFIOS RESPOMSE IS  "," "+response);
    }

    /**
     * Defers to the default behaviour, which closes this activity, including when the web view has
     * replaced the form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initView, is handled the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the whole form with a new WebView, posts a form with destination and the user's
     * email from a background thread, and renders the returned HTML in the WebView with JavaScript
     * enabled; the payload and signature arguments are not added to this form.
     */
    public void openPerfiosWebView(String payload,String signature) {
            try {
                final WebView mWebView;
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost("https://203.0.113.10/app/api/v1/perfiosapihandler/perfios_login_process");
                post.addHeader("content-type", "application/x-www-form-urlencoded");
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("destination", "netbankingFetch"));
                nameValuePairs.add(new BasicNameValuePair("email", currentUser.getUserData().getEmail()));
                     try {
                        mWebView = new WebView(this);
                         // Remote debugging of web contents is turned on only when the installed
                         // app carries the debuggable flag.
                         WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);

                         // The client only logs page starts and finishes; links followed inside
                         // the page load in this same WebView.
                         mWebView.setWebViewClient(new WebViewClient(){

                             @Override
                             public void onPageFinished(WebView view, String url) {
                                 AppLogger2.log("PAGE FINISHED ",url);
                             }

                             @Override
                             public void onPageStarted(WebView view , String url, Bitmap favicon) {
                                 super.onPageStarted(view, url, favicon);
                                 AppLogger2.log("PAGE STARTED ",url);

                             }


                         });

                        // After this call the form views are no longer on screen, though the
                        // fields still refer to them; leaving the web view means going back out of
                        // the activity.
                        setContentView(mWebView);
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        // UrlEncodedFormEntity can throw for an unsupported encoding, which the
                        // surrounding catch logs before the request is ever sent.
                        post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                        // The page is fetched off the main thread, which may make no network call, and loaded on it.
                        new Thread(() -> {
                            try {
                                HttpResponse response = client.execute(post);
                                String responseAsString = new BasicResponseHandler().handleResponse(response);
                                // Loaded on the UI thread because the WebView was created there;
                                // the base URL is the endpoint that was posted to, so relative
                                // links in the returned HTML resolve against it.
                                runOnUiThread(() -> mWebView.loadDataWithBaseURL("https://203.0.113.10/app/api/v1/perfiosapihandler/perfios_login_process",responseAsString, "text/html", "utf-8", null));
                            } catch (Exception e) {
                                AppLogger2.e("Exception", "**", e);
                            }
                        }).start();
                    } catch (Exception e) {
                        AppLogger2.e("Exception", "**", e);
                    }
            }
            catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }

        /**
         * Starts WebViewBankDetails with a bare intent; the user is read from SessionManager
         * afresh here instead of from the currentUser field, and the map built below is not added
         * to the intent or sent by the helper.
         */
        public void openNetBanking(){
            CurrentUser currentUser = SessionManager.getCurrentUser();
            ApiRequestHelper apiRequest = new ApiRequestHelper(this,this);
            Map map = new HashMap();
            map.put("loanamount","22222");
            map.put("email", currentUser.getUserData().getEmail());
            map.put("destination","netbankingFetch");
            Intent intent = new Intent(this,WebViewBankDetails.class);
            startActivity(intent);
        }


}
