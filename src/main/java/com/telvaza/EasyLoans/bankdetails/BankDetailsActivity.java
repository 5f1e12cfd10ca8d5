/*
 * Lets a user either pick one of their saved bank accounts or type in a new one, then posts the
 * choice to the server. onCreate builds the screen and initView wires every view, reads the intent
 * extras (mode key, prefill JSON, saved banks), draws the saved-bank rows and asks the server for
 * the list of banks. Server answers come back through onResponse, which routes them by request
 * code to the bank-list, IFSC-lookup or save handlers. Those handlers and the listeners share
 * state: the parallel bankNames/bankIds arrays, bankId and bankName, and the "isSelected" flags
 * inside userBankDetails. Proceed reads that state, and a save answer with ERROR_CODE "0" closes
 * the screen.
 */
package com.telvaza.EasyLoans.bankdetails;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.ValidationUtils;
import com.telvaza.response.CurrentUser;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseListener so each ApiRequestHelper created here reports back to onResponse or
 * onError on this activity; the fields are public and are mutated from listeners and response
 * handlers alike.
 */
public class BankDetailsActivity extends AppCompatActivity implements ResponseListener{

    public Spinner spBankName, spBankType;
    public Toolbar toolbar;
    public CurrentUser currentUser;
    /**
     * Name of the chosen bank, written by the spinner listener and by a matched IFSC lookup;
     * isValid rejects it when empty or "Select Bank" while the custom-name box is unchecked.
     */
    public String bankName = "";
    public LinearLayout llBankInfoParent, llBankInfo, llNewBankForm, llExistingBankForm, llspKYCBankName;
    public ArrayAdapter spinnerArrayAdapter, bankTypeAdapter;
    public RelativeLayout rvMain;
    public ApiRequestHelper apiRequest;
    public TextView txtBankInfo, txtBankInfoTtl, txtBankInfoDesc, tvEdit, tvSelectHere;
    /**
     * bankNames and bankIds are parallel: the same index names and identifies one bank, and index
     * 0 is a placeholder with id "0"; both are replaced together by handleBankListResponse, so a
     * spinner position indexes either array.
     */
    public String[] bankNames = new String[1];
    public String[] bankIds = new String[1];
    public LayoutInflater inflater;
    /**
     * Saved accounts parsed from the intent; row clicks in showSavedBanks set an "isSelected" flag
     * on these objects, and Proceed posts the first one whose flag is true.
     */
    public JSONArray userBankDetails = new JSONArray();
    public Button btnABDShuffle, btnABDProceed, btnNetBanking;
    public CheckBox chkKYCBankName, chkBankLinkAadhaar;
    public TextInputLayout txtiplKYCBankName, txtiplKYCIFSCCode, txtiplKYCBranchName,txtiplKYCAccountNumber, txtiplKYCAccountNumberConfirm, txtiplKYCBeneficiaryName;
    public EditText etxtKYCBankName,etxtKYCIFSCCode,etxtKYCBranchName,etxtKYCAccountNumber,etxtKYCAccountNumberConfirm,etxtKYCBeneficiaryName;
    public Context context;
    public ActionBar actionBar;
    public EditText accountNumberEditText, accountNameEditText, ifscEditText;
    public EditText bank_name_et;
    /**
     * Mirrors chkBankLinkAadhaar through its listener and is sent as "1" or "0" by
     * postBankDetails.
     */
    public boolean isBankLinkedWithAadhaar = false;
    public LinearLayout bank_info_selected_ll, bank_list_ll;
    /**
     * Mode value from the intent; the Proceed button does nothing unless it equals
     * AppConstants.fromActionValue, ignoring case.
     */
    public String existingBankDetailsKey = "";
    public String loginUserId = "";


    /**
     * Proceed indexes this array with spBankType's selected position, so the order of the
     * account-type resource array decides the value sent; for example position 2 sends "CURRENT".
     */
    public final String[] bank_type = {"select","SAVINGS","CURRENT","OVERDRAFT","OTHERS"};

    /**
     * The layout must be set before initToolbar and initView, because both look views up by id in
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_details_new);
        initToolbar();
        initView();
    }

    /**
     * The toolbar's up arrow (enabled in initToolbar) arrives as android.R.id.home and simply
     * closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the new-bank form in a fixed order (IFSC, bank name, branch, account type, account
     * number, confirmation, match, holder name) and stops at the first failure, focusing that
     * field; each passing check clears its own error so old messages disappear. The view is only
     * the Snackbar anchor.
     */
    public final boolean isValid(View v) {
        // Empty text fails first; otherwise the untrimmed text must pass
        // ValidationUtils.isValidIfsc.
        if(etxtKYCIFSCCode.getText().toString().trim().isEmpty()||
                !ValidationUtils.isValidIfsc(etxtKYCIFSCCode.getText().toString())){

            txtiplKYCIFSCCode.setError(getResources().getString(R.string.text_valid_ifsc_code));
            etxtKYCIFSCCode.requestFocus();
            return false;
        }else{
            txtiplKYCIFSCCode.setError(null);
        }

        // With the custom-name box checked the name comes from etxtKYCBankName, so only the
        // spinner choice is tested here and only when the box is unchecked.
        if(!chkKYCBankName.isChecked()){
            if(bankName.isEmpty()||bankName.equals("Select Bank")){
                Snackbar.make(v, getResources().getString(R.string.text_select_bank_name), Snackbar.LENGTH_LONG).show();
                return false;
            }
        }

        if(etxtKYCBranchName.getText().toString().trim().isEmpty()){
            txtiplKYCBranchName.setError(getResources().getString(R.string.text_enter_branch_name));
            etxtKYCBranchName.requestFocus();
            return false;
        }else{
            txtiplKYCBranchName.setError(null);
        }

        // The placeholder account type is recognised by comparing the spinner's shown text with
        // the hint string, not by position.
        if(spBankType.getSelectedItem().toString().equals(getResources().getString(R.string.hint_abd_bank_type))){
            Snackbar.make(v, getResources().getString(R.string.hint_abd_bank_type), Snackbar.LENGTH_LONG).show();
            return false;
        }

        if(etxtKYCAccountNumber.getText().toString().trim().isEmpty()){
            txtiplKYCAccountNumber.setError(getResources().getString(R.string.val_kyc_account_number));
            etxtKYCAccountNumber.requestFocus();
            return false;
        }else{
            txtiplKYCAccountNumber.setError(null);
        }

        if(etxtKYCAccountNumberConfirm.getText().toString().trim().isEmpty()){
            txtiplKYCAccountNumberConfirm.setError(getResources().getString(R.string.val_kyc_account_number_confirm));
            etxtKYCAccountNumberConfirm.requestFocus();
            return false;
        }else{
            txtiplKYCAccountNumberConfirm.setError(null);
        }

        // Both values are trimmed and compared ignoring case, so "12ab" and "12AB " count as the
        // same number.
        if(!etxtKYCAccountNumber.getText().toString().trim().equalsIgnoreCase(etxtKYCAccountNumberConfirm.getText().toString().trim())){
            txtiplKYCAccountNumberConfirm.setError(getResources().getString(R.string.text_confirm_account_number));
            etxtKYCAccountNumberConfirm.requestFocus();
            return false;
        }else{
            txtiplKYCAccountNumberConfirm.setError(null);
        }

        if(etxtKYCBeneficiaryName.getText().toString().trim().isEmpty()){
            txtiplKYCBeneficiaryName.setError(getResources().getString(R.string.text_account_holder_name));
            etxtKYCBeneficiaryName.requestFocus();
            return false;
        }else{
            txtiplKYCBeneficiaryName.setError(null);
        }

        return true;
    }

    /**
     * Appends the trimmed IFSC to the lookup URL and sends a GET; the answer comes back to
     * onResponse under MTW_GET_IFSC_INFO and is handled by handleIfscResponse. Any exception is
     * only logged.
     */
    public final void requestIfscInfo(){
        try {
            // A new helper is built for each lookup, bound to this activity as listener.
            apiRequest = new ApiRequestHelper(context, this);
            Config.RequestEnum requestType = Config.RequestEnum.MTW_GET_IFSC_INFO;
            String apiUrl = requestType.getUrl()+etxtKYCIFSCCode.getText().toString().trim();
            apiRequest.getConnection(apiUrl, requestType.getCode());
        }catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Sets the toolbar up as action bar with an up arrow only when the layout contains it; a
     * missing resource is logged rather than thrown.
     */
    private void initToolbar(){
        try{
            toolbar = (Toolbar) findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        }catch (Resources.NotFoundException e){
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Steps run in a needed order: find views, seed placeholder arrays, attach adapters, read
     * extras, attach listeners, then showSavedBanks and fetchBankList. Extras must be read before
     * showSavedBanks, because it picks the form to show from the length of userBankDetails.
     */
    private void initView(){

        // context is stored here so fetchBankList and the response handlers can use it; they must
        // not run before this line.
        context = this;
        currentUser = SessionManager.getCurrentUser();

        rvMain = (RelativeLayout) findViewById(R.id.main_rl);
        bank_info_selected_ll = (LinearLayout) findViewById(R.id.bank_info_selected_ll);
        llBankInfoParent = (LinearLayout) findViewById(R.id.llBankInfoParent);
        llBankInfo = (LinearLayout) findViewById(R.id.llBankInfo);
        llspKYCBankName = (LinearLayout) findViewById(R.id.llspKYCBankName);
        llExistingBankForm = (LinearLayout) findViewById(R.id.llExistingBankForm);
        bank_list_ll = (LinearLayout) findViewById(R.id.bank_list_ll);
        llNewBankForm = (LinearLayout) findViewById(R.id.llBankForm);
        spBankName = (Spinner) findViewById(R.id.spKYCBankName);
        spBankType = (Spinner) findViewById(R.id.spKYCBankType);
        txtiplKYCIFSCCode = (TextInputLayout) findViewById(R.id.txtiplKYCIFSCCode);
        txtiplKYCBankName = (TextInputLayout) findViewById(R.id.txtiplKYCBankName);
        txtiplKYCBranchName = (TextInputLayout) findViewById(R.id.txtiplKYCBranchName);
        txtiplKYCAccountNumber = (TextInputLayout) findViewById(R.id.txtiplKYCAccountNumber);
        txtiplKYCAccountNumberConfirm = (TextInputLayout) findViewById(R.id.txtiplKYCAccountNumberConfirm);
        txtiplKYCBeneficiaryName = (TextInputLayout) findViewById(R.id.txtiplKYCBeneficiaryName);
        etxtKYCIFSCCode = (EditText) findViewById(R.id.etxtKYCIFSCCode);
        etxtKYCBankName = (EditText) findViewById(R.id.etxtKYCBankName);
        etxtKYCBranchName = (EditText) findViewById(R.id.etxtKYCBranchName);
        etxtKYCAccountNumber = (EditText) findViewById(R.id.etxtKYCAccountNumber);
        etxtKYCAccountNumberConfirm = (EditText) findViewById(R.id.etxtKYCAccountNumberConfirm);
        etxtKYCBeneficiaryName = (EditText) findViewById(R.id.etxtKYCBeneficiaryName);
        chkKYCBankName = (CheckBox) findViewById(R.id.chkKYCBankName);
        chkBankLinkAadhaar = (CheckBox) findViewById(R.id.chkBankLinkAadhaar);
        btnABDShuffle = (Button) findViewById(R.id.btnABDShuffle);
        btnABDProceed = (Button) findViewById(R.id.btnABDProceed);
        btnNetBanking = (Button) findViewById(R.id.btnNetBanking);

        bank_name_et = (EditText) findViewById(R.id.bank_name_tv);
        accountNumberEditText = (EditText) findViewById(R.id.account_number_tv);
        ifscEditText = (EditText) findViewById(R.id.ifsc_tv);
        accountNameEditText = (EditText) findViewById(R.id.bank_account_name);
        tvSelectHere = (TextView) findViewById(R.id.select_textview);
        tvEdit = (TextView) findViewById(R.id.edit_tv);
        txtBankInfoTtl = (TextView) findViewById(R.id.txtBankInfoTtl);
        txtBankInfoDesc = (TextView) findViewById(R.id.txtBankInfoDesc);
        txtBankInfo = (TextView) findViewById(R.id.txtBankInfo);

        // Gives the spinner one placeholder entry before the server list arrives, matching the
        // index-0 layout that handleBankListResponse builds.
        bankNames[0] = "Select Bank";
        bankIds[0] = "0";

        // The spinner itself is given a separate adapter from createBankAdapter over the same
        // array.
        spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.cust_spinner_display, bankNames);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.cust_spinner);
        spBankName.setAdapter(createBankAdapter(bankNames));

        // Account types come from a resource array; the chosen position later indexes bank_type.
        bankTypeAdapter = ArrayAdapter.createFromResource(this, R.array.array_bank_account_type, R.layout.cust_spinner_display);
        bankTypeAdapter.setDropDownViewResource(R.layout.cust_spinner);
        spBankType.setAdapter(bankTypeAdapter);

        btnNetBanking.setVisibility(View.GONE);

        // Each extra is optional. A saved-bank string that does not parse is logged and
        // userBankDetails stays empty, which later shows the new-bank form.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){

            if(bundle.containsKey(AppConstants.fromKey)){
                existingBankDetailsKey = bundle.getString(AppConstants.fromKey);
            }

            // The prefill may swap the whole form for the read-only summary panel, which tvEdit
            // reverses.
            if(bundle.containsKey("data")){
                String resStr = bundle.getString("data");
                prefillFromData(resStr);
            }

            if(bundle.containsKey("user_id")){
                 loginUserId = bundle.getString("user_id");
            }

            if(bundle.containsKey(AppConstants.userBankDetailsKey)){
                try {
                    userBankDetails = new JSONArray(bundle.getString(AppConstants.userBankDetailsKey));
                    AppLogger2.debug("BANK DETAILS IS ",userBankDetails.toString());
                } catch (Exception e) {
                    AppLogger2.error("Exception", "**", e);
                }
            }
        }

        // The lookup fires only when the trimmed text is exactly 11 characters long: 10 characters
        // clear the error and hide the bank info, an 11th valid character clears the error and
        // sends a request, and an 11th invalid one shows the IFSC error. Each later edit that
        // lands on 11 characters sends another request.
        etxtKYCIFSCCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if(s!=null&&s.toString().trim().length()==11){
                        if(ValidationUtils.isValidIfsc(s.toString().trim())){
                            setFieldError(txtiplKYCIFSCCode,"");
                            requestIfscInfo();
                        }else{
                            // Moves the cursor to the end so the user can keep correcting the code
                            // after the error appears.
                            etxtKYCIFSCCode.setSelection(etxtKYCIFSCCode.getText().length());
                            etxtKYCIFSCCode.requestFocus();
                            setFieldError(txtiplKYCIFSCCode,getResources().getString(R.string.text_valid_ifsc_code));
                            txtBankInfo.setVisibility(View.GONE);
                        }
                    }else{
                        setFieldError(txtiplKYCIFSCCode,"");
                        txtBankInfo.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
        });

        // Reads bankId and bankName from the same position of the parallel arrays, so the two stay
        // paired; setSelection calls in handleIfscResponse also lead here when they change the
        // position.
        spBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    bankId = bankIds[position];
                    bankName = spBankName.getSelectedItem().toString();
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Disable the copy/paste action mode on the account number fields
        etxtKYCAccountNumber.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            // Both prepare paths return false; with creation also refused below, no selection menu
            // is offered on this field.
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                try {
                    return false;
                } catch (Exception e) {
                }
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            // Returning false from creation makes the framework drop the action mode, so the user
            // has to type the number rather than paste it.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // The same blocking on the confirmation field means the number cannot be copied from one
        // field into the other, so the match check in isValid compares two typed values.
        etxtKYCAccountNumberConfirm.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                try {
                    return false;
                } catch (Exception e) {
                }
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // Any return to the first account field clears the confirmation, so a changed number
        // always has to be confirmed again.
        etxtKYCAccountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    etxtKYCAccountNumberConfirm.setText("");
                }
            }
        });

        // Brings back the full form that prefillFromData hid behind the summary panel.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvMain.setVisibility(View.VISIBLE);
                bank_info_selected_ll.setVisibility(View.GONE);
            }
        });

        // Tapping the title toggles the description between shown and hidden.
        txtBankInfoTtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtBankInfoDesc.setVisibility(txtBankInfoDesc.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
            }
        });

        // Swaps the spinner for a free-text bank name; Proceed and isValid use the same checkbox
        // to decide which source they read.
        chkKYCBankName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if(chkKYCBankName.isChecked()){
                        txtiplKYCBankName.setVisibility(View.VISIBLE);
                        llspKYCBankName.setVisibility(View.GONE);
                    }else{
                        llspKYCBankName.setVisibility(View.VISIBLE);
                        txtiplKYCBankName.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
        });

        // Also runs when row clicks in showSavedBanks call setChecked, so the flag follows the
        // saved account's linkage as well as manual taps.
        chkBankLinkAadhaar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    isBankLinkedWithAadhaar = chkBankLinkAadhaar.isChecked();
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
        });

        // The button's own label serves as the state: the add-new label means the saved list is
        // showing. A click swaps the two forms and the label; a label matching neither string does
        // nothing.
        btnABDShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(btnABDShuffle.getText().toString().equalsIgnoreCase(getResources().getString(R.string.lbl_abd_add_new_bank))){
                        llExistingBankForm.setVisibility(View.GONE);
                        llNewBankForm.setVisibility(View.VISIBLE);
                        btnABDShuffle.setText(getResources().getString(R.string.lbl_abd_select_existing_bank));
                        hideSoftKeyboard((Activity)BankDetailsActivity.this);
                    }else if(btnABDShuffle.getText().toString().equalsIgnoreCase(getResources().getString(R.string.lbl_abd_select_existing_bank))){
                        llExistingBankForm.setVisibility(View.VISIBLE);
                        llNewBankForm.setVisibility(View.GONE);
                        btnABDShuffle.setText(getResources().getString(R.string.lbl_abd_add_new_bank));
                        //auto open keyboard
                        showSoftKeyboard(etxtKYCIFSCCode);
                    }
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
        });

        // Needs a network connection and the fromActionValue mode. It looks for the first saved
        // bank flagged "isSelected", and the visible form then decides whether that saved bank or
        // the typed-in one is posted.
        btnABDProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppUtils.isNetworkConnected(context)) {

                        if (existingBankDetailsKey.equalsIgnoreCase(AppConstants.fromActionValue)) {
                            String bank_name;
                            JSONObject jsonObject = new JSONObject();
                            boolean isSelected = false;

                            // Spinner name when the custom-name box is unchecked, typed name
                            // otherwise.
                            bank_name = !chkKYCBankName.isChecked() ?bankName:  etxtKYCBankName.getText().toString().trim();

                            // jsonObject ends on the flagged row only when isSelected becomes
                            // true, which is why the post below is guarded by that flag; a bad row
                            // is logged and the search stops there.
                            try {
                                for (int i = 0; i < userBankDetails.length(); i++) {
                                    jsonObject = userBankDetails.getJSONObject(i);
                                    if (jsonObject.has("isSelected")) {
                                        if (jsonObject.getBoolean("isSelected")) {
                                            isSelected = true;
                                            break;
                                        }
                                    }
                                }
                            }catch(Exception e){
                                AppLogger2.error("Exception", "**", e);
                            }

                            // A saved bank is posted by its record id, so postBankDetails takes
                            // its short path, where the null bank id argument is never read.
                            if(llExistingBankForm.getVisibility() == View.VISIBLE){

                                if(isSelected) {
                                        postBankDetails(jsonObject.getString(AppConstants.bankAccountNumberKey),
                                                jsonObject.getString(AppConstants.bankAccountNameKey),
                                                jsonObject.getString(AppConstants.bankNameKey),
                                                jsonObject.getString(AppConstants.bankIfscCodeKey),
                                                jsonObject.getString(AppConstants.bankRecordIdKey), jsonObject.getString(AppConstants.bankAccountTypeKey), null);
                                    } else
                                        Snackbar.make(v, getResources().getString(R.string.val_saved_bank_details), Snackbar.LENGTH_LONG).show();
                            }else if(llNewBankForm.getVisibility() == View.VISIBLE) {

                                // A new bank goes through isValid first; the account type string
                                // comes from bank_type by spinner position, and bankId comes from
                                // the spinner or the IFSC lookup, whichever set it last.
                                if(isValid(v)) {
                                        postBankDetails(etxtKYCAccountNumber.getText().toString().trim(), etxtKYCBeneficiaryName.getText().toString().trim(), bank_name,
                                                etxtKYCIFSCCode.getText().toString().trim(), null, bank_type[spBankType.getSelectedItemPosition()],bankId);
                                }
                            }
                        }
                    } else {
                        Snackbar.make(v, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }
            }
        });


        // The bank list request is asynchronous, so the saved rows appear first and the spinner
        // entries are filled in when the answer arrives.
        showSavedBanks();
        fetchBankList();
    }

    /**
     * getCurrentFocus may return null when nothing has focus; the exception that follows is caught
     * and logged.
     */
    public static  void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }
    }


    /**
     * On a failed request the loading dialog is dismissed and nothing else is shown.
     */
    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(context);
    }

    /**
     * Bank id sent as "bank_id"; set by the spinner listener and by IFSC lookups, and cleared by
     * failed or NACH-disabled lookups.
     */
    public String bankId = "";

    /**
     * Routes each answer by request code; both save codes share handleSaveResponse, and any other
     * code is ignored.
     */
    @Override
    public void onResponse(Object response, int requestCode) {

        if (Config.RequestEnum.LIST_BANK_DETAIL.getCode() == requestCode) {
            if (response != null) {
                if (response.toString() != null) {
                    handleBankListResponse(response.toString());
                }
            }
        }else if(Config.RequestEnum.ADD_BANK_DETAIL.getCode() == requestCode||
                Config.RequestEnum.POST_BANK_DETAILS_NEW.getCode() == requestCode){
            if (response != null) {
                if (response.toString() != null) {
                    handleSaveResponse(response.toString());
                }
            }

        }else if (Config.RequestEnum.MTW_GET_IFSC_INFO.getCode() == requestCode) {
            if (response != null) {
                if (response.toString() != null) {
                    handleIfscResponse(response.toString());
                }
            }
        }

    }
    /**
     * Set by each successful IFSC lookup; false hides the bank info panel and clears bankId.
     */
    public boolean isNachEnabled = true;
    /**
     * MICR code from the latest successful lookup, or empty when the lookup gave none.
     */
    public String micrCode = "";
    /**
     * Handles three outcomes by the string "error_code": "0" fills bank and branch data, "20"
     * resets to manual entry, and any other value resets and shows a toast. Each field treats a
     * missing key, a null or the text "null" as absent.
     */
    public final void handleIfscResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("error_code")&&jsonObject.getString("error_code").equals("0")){
                chkBankLinkAadhaar.setVisibility(View.VISIBLE);
                String branchName = "";
                JSONObject resultJsonObj = jsonObject.getJSONObject("data");
                JSONObject ifscDataObj = resultJsonObj.getJSONObject("ifsc_data");
                String bestBankMatch = "";
                if (ifscDataObj.has("bank") && ifscDataObj.getString("bank")!=null && ! ifscDataObj.getString("bank").equalsIgnoreCase("null")) {
                    bestBankMatch =  ifscDataObj.getString("bank");
                }
                if (ifscDataObj.has("branch") && ifscDataObj.getString("branch")!=null && !ifscDataObj.getString("branch").equalsIgnoreCase("null")) {
                    branchName = ifscDataObj.getString("branch");
                }

                if(ifscDataObj.has("bank_id") && ifscDataObj.getString("bank_id")!=null && !ifscDataObj.getString("bank_id").equalsIgnoreCase("null")) {
                    bankId = ifscDataObj.getString("bank_id");
                }else{
                    bankId = "";
                }

                // optBoolean defaults to true, so a missing or unreadable flag counts as enabled
                // and only an explicit false disables it.
                if(ifscDataObj.has("is_nach_enabled") && !ifscDataObj.optBoolean("is_nach_enabled",true)){
                    isNachEnabled = false;
                }else{
                    isNachEnabled = true;
                }

                // With NACH disabled the lookup is treated as finding no bank, but the branch name
                // below is still filled in.
                if(!isNachEnabled){
                    /**
                     * Consider as no bank info is found
                     * **/
                    bankId = "";
                    llBankInfoParent.setVisibility(View.GONE);
                }else if(!bestBankMatch.isEmpty()&&!bankId.isEmpty()&&!branchName.isEmpty()) {
                    llBankInfoParent.setVisibility(View.VISIBLE);

                    for(int i=0;i<bankNames.length;i++){
                        if(bankId.equalsIgnoreCase(bankIds[i])){
                            try{
                                bankId = bankIds[i];
                                bankName = bankNames[i];
                                llBankInfo.setVisibility(View.GONE);
                                txtBankInfo.setText(bankName+(!branchName.isEmpty()?",\nBranch Name : "+branchName:""));
                                txtBankInfo.setVisibility(View.VISIBLE);
                                spBankName.setSelection(i);
                                break;
                            }catch (Exception e){
                                AppLogger2.error("Exception", "**", e);
                            }
                        }
                    }
                }else{
                    llBankInfoParent.setVisibility(View.VISIBLE);
                    txtBankInfo.setVisibility(View.GONE);
                    spBankName.setSelection(0);
                    llBankInfo.setVisibility(View.VISIBLE);
                }

                // The branch field is overwritten by every successful lookup, and cleared when the
                // lookup has no branch.
                if(!branchName.isEmpty()){
                    etxtKYCBranchName.setText(branchName);
                }else{
                    etxtKYCBranchName.setText("");
                }

                if(ifscDataObj.has("micr_code") && ifscDataObj.getString("micr_code")!=null&& !ifscDataObj.getString("micr_code").equalsIgnoreCase("null"))
                    micrCode = ifscDataObj.getString("micr_code");
                else
                    micrCode = "";

            }else if(jsonObject.has("error_code")&&jsonObject.getString("error_code").equals("20")){
                // Code "20" resets the form to manual entry just like the failure path below, but
                // without a toast.
                bankId = "";
                llBankInfoParent.setVisibility(View.VISIBLE);
                chkBankLinkAadhaar.setVisibility(View.VISIBLE);
                llBankInfo.setVisibility(View.VISIBLE);
                txtBankInfo.setVisibility(View.GONE);
                spBankName.setSelection(0);
                etxtKYCBranchName.setText("");
            }else{
                bankId = "";
                llBankInfoParent.setVisibility(View.VISIBLE);
                chkBankLinkAadhaar.setVisibility(View.VISIBLE);
                llBankInfo.setVisibility(View.VISIBLE);
                txtBankInfo.setVisibility(View.GONE);
                spBankName.setSelection(0);
                etxtKYCBranchName.setText("");

                // The server's "info" text is shown only when present, not null, not "null" and
                // not empty; otherwise the generic server error is shown.
                Toast.makeText(context,jsonObject.has("info")?
                        (jsonObject.getString("info") != null && !jsonObject.getString("info").equals("null") && !jsonObject.getString("info").isEmpty() ?
                        jsonObject.getString("info") : getResources().getString(R.string.server_error)) : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Builds a fresh spinner adapter over the given array with the same display and dropdown
     * layouts used throughout.
     */
    public final ArrayAdapter createBankAdapter(String[] bankNames) {
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.cust_spinner_display, bankNames);
        adapter.setDropDownViewResource(R.layout.cust_spinner);
        return adapter;
    }

    /**
     * The dialog is dismissed before parsing, so it closes even when the body is malformed.
     * ERROR_CODE "0" shows the description, or a default text, and closes the screen; a missing
     * ERROR_CODE key throws and is only logged.
     */
    public final void handleSaveResponse(String data) {
        try {
            ApiRequestHelper.dismissDialog(context);
            JSONObject responseObject = new JSONObject(data);

            if (responseObject.getString("ERROR_CODE").equals("0")) {
                try{
                    Toast.makeText(context,responseObject.has("ERROR_DESCRIPTION")?responseObject.getString("ERROR_DESCRIPTION"):"Bank information successfully updated.",Toast.LENGTH_SHORT).show();
                    finish();
                }catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }

            }else{
                Toast.makeText(this, responseObject.getString("ERROR_DESCRIPTION")!=null?responseObject.getString("ERROR_DESCRIPTION"):getResources().getString(R.string.server_error),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }



    /**
     * On success builds arrays one longer than the list, with the placeholder at 0. For example,
     * two banks A and B give names [label, A, B] and ids ["0", idA, idB], and a missing id becomes
     * "". An empty list keeps the current arrays but still rebuilds the adapter over them.
     */
    public final void handleBankListResponse(String data) {

        try {
            JSONObject responseObject = new JSONObject(data);

            if (responseObject.getString("ERROR_CODE").equals("0")) {

                try {
                    JSONArray data_array = responseObject.getJSONArray("data");
                    int data_len = data_array!=null?data_array.length():0;

                    if(data_len>0){
                        bankNames = new String[data_len+1];
                        bankIds = new String[data_len+1];

                        bankNames[0] = getResources().getString(R.string.label_kyc_select_bank);
                        bankIds[0] = "0";

                        for (int i = 0; i < data_len; i++) {
                            // A list item that is not a JSON object throws here, which aborts the
                            // whole rebuild and leaves the previous arrays.
                            JSONObject data_obj = (JSONObject) data_array.get(i);

                            bankNames[i + 1] = data_obj.getString("bank_name");
                            bankIds[i + 1] = data_obj.has("bank_id") && data_obj.getString("bank_id")!=null&&!data_obj.getString("bank_id").equalsIgnoreCase("null")?data_obj.getString("bank_id"):"";

                        }
                    }

                    spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.cust_spinner_display, bankNames);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.cust_spinner);
                    // The spinner gets a new adapter because bankNames now points to a new array
                    // that the old adapter does not hold.
                    spBankName.setAdapter(createBankAdapter(bankNames));

                    spinnerArrayAdapter.notifyDataSetChanged();
                } catch (Exception e){
                    AppLogger2.error("Exception", "**", e);
                }

            }else{
                Toast.makeText(this, responseObject.getString("ERROR_DESCRIPTION")!=null?responseObject.getString("ERROR_DESCRIPTION"):getResources().getString(R.string.server_error),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * POSTs with no body; the answer reaches handleBankListResponse. The cast means context must
     * already be set to this activity.
     */
    public final void fetchBankList(){
        apiRequest = new ApiRequestHelper((Activity) context, this);
        Config.RequestEnum requestType = Config.RequestEnum.LIST_BANK_DETAIL;
        apiRequest.postJsonRequest(requestType.getUrl(), null, requestType.getCode());
    }


    /**
     * Rebuilds every saved-bank row from scratch each time it is called, including after each
     * selection click. A non-empty list shows the saved form; an empty list shows the new-bank
     * form with the keyboard open on the IFSC field.
     */
    public final void showSavedBanks() {

        AppLogger2.debug("HERE ", "SETTING BANK DATA");

        if (userBankDetails.length() > 0) {

            // Clearing first matters because row clicks call this method again; without it the
            // rows would be added twice.
            bank_list_ll.removeAllViews();
            llExistingBankForm.setVisibility(View.VISIBLE);
            llNewBankForm.setVisibility(View.GONE);

            chkBankLinkAadhaar.setVisibility(View.VISIBLE);
            btnABDShuffle.setVisibility(View.VISIBLE);
            tvSelectHere.setVisibility(View.VISIBLE);

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < userBankDetails.length(); i++) {

                try {

                    // Inflated without a parent; the layout params are supplied later through
                    // addView.
                    View convertView = inflater.inflate(R.layout.layout_bank_list_fastcash_row, null);

                    final JSONObject bankDetail = userBankDetails.getJSONObject(i);

                    BankViewHolder viewHolder = new BankViewHolder();

                    viewHolder.accountNumberTv = (TextView) convertView.findViewById(R.id.account_number_tv);
                    viewHolder.ifscTv = (TextView) convertView.findViewById(R.id.ifsc_tv);
                    viewHolder.bankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
                    viewHolder.main_ll = (LinearLayout) convertView.findViewById(R.id.main_ll);
                    viewHolder.selected_iv = (ImageView) convertView.findViewById(R.id.selected_iv);

                    final BankViewHolder holder = viewHolder;

                    String accountNumber = bankDetail.getString(AppConstants.bankAccountNumberKey);

                    // Mask the first six characters of the account number
                    if (accountNumber != null && accountNumber.length() >= 6) {

                        // For example "123456789012" is shown as "xxxxxx789012"; numbers shorter
                        // than six characters are shown unmasked.
                        accountNumber = "xxxxxx" + accountNumber.substring(6);
                    }

                    holder.accountNumberTv.setText("(" + accountNumber + ")");
                    holder.ifscTv.setText(bankDetail.getString(AppConstants.bankIfscCodeKey).toUpperCase());
                    holder.bankNameTv.setText(bankDetail.getString(AppConstants.bankNameKey));

                    // Rows without the flag keep the row layout's own background.
                    if(bankDetail.has("isSelected")) {
                        if(bankDetail.getBoolean("isSelected")) {
                            holder.main_ll.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                            holder.selected_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.main_ll.setBackground(getResources().getDrawable(R.drawable.border_grey_background_white_fastcash));
                            holder.selected_iv.setVisibility(View.GONE);
                        }
                    }

                    // Tapping the selected row clears its flag and the Aadhaar box in place, with
                    // no rebuild. Tapping any other row, flagged or not, selects only the rows
                    // whose bank_record_id matches it and then rebuilds the list, so only one
                    // record id stays selected.
                    holder.main_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (bankDetail.has("isSelected")) {
                                    AppLogger2.debug("YES ", "YES ");
                                    if (bankDetail.getBoolean("isSelected")) {
                                        holder.main_ll.setBackground(getResources().getDrawable(R.drawable.border_grey_background_white_fastcash));
                                        holder.selected_iv.setVisibility(View.GONE);
                                        bankDetail.put("isSelected", false);
                                        chkBankLinkAadhaar.setChecked(false);
                                    } else {
                                        holder.main_ll.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                                        holder.selected_iv.setVisibility(View.VISIBLE);
                                        bankDetail.put("isSelected", true);
                                        for (int i = 0; i < userBankDetails.length(); i++) {
                                            JSONObject data = userBankDetails.getJSONObject(i);
                                            if (data.getString("bank_record_id").equalsIgnoreCase(bankDetail.getString("bank_record_id"))) {
                                                data.put("isSelected", true);
                                                // The Aadhaar box is checked only when the saved
                                                // linkage value is "1"; its listener then updates
                                                // isBankLinkedWithAadhaar.
                                                chkBankLinkAadhaar.setChecked(bankDetail.getString(AppConstants.isAadharLinkedToBankKey) != null && bankDetail.getString(AppConstants.isAadharLinkedToBankKey).equals("1") ? true : false);
                                            } else {
                                                data.put("isSelected", false);
                                            }
                                        }
                                        showSavedBanks();
                                    }
                                } else {
                                    AppLogger2.debug("NO ", "NO");
                                    holder.main_ll.setBackground(getResources().getDrawable(R.drawable.border_primary_backgound_white_fastcash));
                                    holder.selected_iv.setVisibility(View.VISIBLE);
                                    bankDetail.put("isSelected", true);
                                    for (int i = 0; i < userBankDetails.length(); i++) {
                                        JSONObject data = userBankDetails.getJSONObject(i);
                                        if (data.getString("bank_record_id").equalsIgnoreCase(bankDetail.getString("bank_record_id"))) {
                                            data.put("isSelected", true);
                                            chkBankLinkAadhaar.setChecked(bankDetail.getString(AppConstants.isAadharLinkedToBankKey) != null && bankDetail.getString(AppConstants.isAadharLinkedToBankKey).equals("1") ? true : false);
                                        } else {
                                            data.put("isSelected", false);
                                        }
                                    }
                                    showSavedBanks();
                                }
                            } catch (Exception e) {
                                AppLogger2.error("Exception", "**", e);
                            }
                        }
                    });

                    // Margins are raw pixels: 10 on the left, top and right, none below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 10, 0);
                    bank_list_ll.addView(convertView, params);
                } catch (Exception e) {
                    AppLogger2.error("Exception", "**", e);
                }
            }
        } else {
            llExistingBankForm.setVisibility(View.GONE);
            llNewBankForm.setVisibility(View.VISIBLE);
            btnABDShuffle.setVisibility(View.GONE);

            etxtKYCIFSCCode.requestFocus();
            showSoftKeyboard(etxtKYCIFSCCode);
            etxtKYCIFSCCode.performClick();
        }
    }

    /**
     * Holds one inflated row's views; a new holder is made per row and never reused.
     */
    public static class BankViewHolder {
        public TextView accountNumberTv;
        public TextView ifscTv;
        public TextView bankNameTv;
        public LinearLayout main_ll;
        public ImageView selected_iv;
    }

    /**
     * An empty string disables and clears the error, and any other text enables and shows it; a
     * null message throws inside and is logged.
     */
    public final void setFieldError(TextInputLayout field, String error) {
        try {
            if (error.equalsIgnoreCase("")) {
                field.setErrorEnabled(false);
                field.setError(null);
            } else {
                field.setErrorEnabled(true);
                field.setError(error);
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * The keyboard is requested only if the view actually takes focus, using the implicit show
     * flag.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A BaseAdapter over activity.userBankDetails; inflater and activity must be assigned before
     * any method is called. getItem returns null, getItemId returns 0, and rows show the full
     * account number read through literal keys.
     */
    public class BankDetailsAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public BankDetailsActivity activity;

        @Override
        public int getCount() {
            return activity.userBankDetails.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call; the passed-in view is not reused.
            View convertView = inflater.inflate(R.layout.layout_bank_list_fastcash_row, null);

            try {
                JSONObject bankDetail = activity.userBankDetails.getJSONObject(i);

                BankViewHolder viewHolder = new BankViewHolder();

                viewHolder.accountNumberTv = (TextView) convertView.findViewById(R.id.account_number_tv);
                viewHolder.ifscTv = (TextView) convertView.findViewById(R.id.ifsc_tv);
                viewHolder.bankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
                viewHolder.main_ll = (LinearLayout) convertView.findViewById(R.id.main_ll);
                viewHolder.selected_iv = (ImageView) convertView.findViewById(R.id.selected_iv);

                final BankViewHolder holder = viewHolder;

                holder.accountNumberTv.setText(bankDetail.getString("bank_account_no"));
                holder.ifscTv.setText(bankDetail.getString("bank_branch_ifsc").toUpperCase());
                holder.bankNameTv.setText(bankDetail.getString("bank_name"));

            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }

            return convertView;
        }
    }

    /**
     * When the additional info says "yes", ignoring case, it finds the saved bank whose record id
     * equals the existing-details value and fills the summary fields. The summary panel replaces
     * the form even if no record matched. Any missing key aborts the method, which is logged, and
     * the form stays visible.
     */
    public final void prefillFromData(String resStr) {

        try {

            AppLogger2.debug("DATA IS ", resStr);

            JSONObject resBody = new JSONObject(resStr);

            JSONArray savedBanks = resBody.getJSONArray(AppConstants.savedBanksKey);

            String isBankInfoPresent = resBody.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.isBankInfoPresentKey);

            if (isBankInfoPresent.equalsIgnoreCase("yes")) {

                String existingUserBankDetails = resBody.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.existingUserBankDetailsKey);

                for (int i = 0; i < savedBanks.length(); i++) {

                    JSONObject data = savedBanks.getJSONObject(i);

                    if (data.getString(AppConstants.bankRecordIdKey).equalsIgnoreCase(existingUserBankDetails)) {

                        bank_name_et.setText(data.getString(AppConstants.bankNameKey));
                        accountNumberEditText.setText(data.getString(AppConstants.bankAccountNumberKey));
                        ifscEditText.setText(data.getString(AppConstants.bankIfscCodeKey).toUpperCase());
                        accountNameEditText.setText(data.getString(AppConstants.bankAccountNameKey));
                        break;

                    }
                }

                rvMain.setVisibility(View.GONE);
                bank_info_selected_ll.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Shows the loading dialog, which handleSaveResponse or onError dismisses, then builds one of
     * two bodies. A non-null record id sends only that id; otherwise the full bank fields are
     * sent, and bankIdForApi must then be non-null. Both shapes add the Aadhaar flag, the session
     * user id and the transaction id.
     */
    public final void postBankDetails(String accountNumber, String beneficiaryName, String bankName, String ifscCode, String existingUserBankDetails,String bankTypeAcc,String bankIdForApi) {

        try {

            ApiRequestHelper.showLoadingDialog(this);

            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, this);

            HashMap<String, String> params = new HashMap<>();

            if (existingUserBankDetails != null) {

                params.put("existing_user_bank_details", existingUserBankDetails);

            } else {

                // The IFSC is upper-cased here, so lower-case input is sent in upper case.
                String branchIfsc = ifscCode;
                params.put("bank_branch_ifsc", branchIfsc.toUpperCase());
                params.put("bank_name", bankName);
                // An empty bankId, for example after a lookup that returned code "20" with no
                // later spinner change, leaves "bank_id" out of the body.
                if(!bankIdForApi.isEmpty())
                    params.put("bank_id", bankIdForApi);

                // The branch is read straight from the form field, not from a parameter.
                params.put("bank_branch", etxtKYCBranchName.getText().toString().trim());
                params.put("bank_account_type", bankTypeAcc);

                params.put("bank_account_no", accountNumber);
                params.put("bank_account_holder_name", beneficiaryName);
                params.put("bank_micr_code","");
            }

            params.put("is_aadhar_no_linked_to_bank_details", isBankLinkedWithAadhaar ? "1" : "0");

            // The user id comes from the session user, not from the "user_id" extra.
            params.put("user_id", SessionManager.getCurrentUser().getUserData().getUserId());
            params.put("fb_transaction_id", AppUtils.transactionId);

            // The reply comes back as POST_BANK_DETAILS_NEW and is handled by handleSaveResponse.
            Config.RequestEnum requestType = Config.RequestEnum.POST_BANK_DETAILS_NEW;
            apiRequestHelper.postJsonRequest(requestType.getUrl(), params, requestType.getCode());

        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }
}
