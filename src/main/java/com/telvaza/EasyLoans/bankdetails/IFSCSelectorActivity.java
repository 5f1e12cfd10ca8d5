/*
 * Lets the user pick a bank and then one of its branches to get an IFSC code, which it returns as
 * the activity result. onCreate sets up the toolbar, views and listeners, then reads the auth
 * token and loads the unfiltered bank list. Typing in the bank field refetches banks. Picking a
 * bank fetches its first 100 branches, and typing in the branch field refetches branches for that
 * bank. Picking a branch stores and shows its IFSC, and Next returns it once bank id, branch and
 * IFSC are all set. The selected* fields, the adapters' static selectedPosition and the static
 * auth header are state that every fetch resets or overwrites.
 */
package com.telvaza.EasyLoans.bankdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.ApiCallHandler;
import com.telvaza.ApiClientFactory;
import com.telvaza.AppUtils;
import com.telvaza.BankListAdapter;
import com.telvaza.BranchListAdapter;
import com.telvaza.DialogHelper;
import com.telvaza.EasyLoans.model.BankNameModel;
import com.telvaza.EasyLoans.model.BranchNameModel;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ResponseListener lets Volley-style requests tagged IFSC_BANK_LIST or
 * IFSC_BRANCH_LIST deliver raw JSON to parseBankList and parseBranchList, alongside the
 * ApiCallHandler callbacks used by fetchBanks and fetchBranches.
 */
public class IFSCSelectorActivity extends AppCompatActivity implements ResponseListener {

    public Toolbar toolbar;
    public ActionBar actionBar;
    public RecyclerView bankRecyclerView;
    public BankListAdapter bankAdapter;
    /**
     * Both lists start empty and are replaced as a whole on each successful response, then handed
     * to the matching adapter.
     */
    public JSONArray bankList = new JSONArray();
    public JSONArray branchList = new JSONArray();
    public EditText bankNameEditText;
    public EditText branchNameEditText;
    public BranchListAdapter branchAdapter;
    public RecyclerView branchRecyclerView;
    public LinearLayoutManager bankLayoutManager;
    public LinearLayoutManager branchLayoutManager;
    public TextInputLayout bankNameLayout;
    public TextInputLayout branchNameLayout;
    public LinearLayout ifscLayout;
    public TextView ifscTextView;
    public TextView branchNameTextView;
    public Button nextButton;
    public TextInputLayout dummyLayout;
    /**
     * An empty string means nothing is selected; the Next handler tests selectedBankId,
     * selectedBankBranch and selectedIfsc this way, but not selectedBankName.
     */
    public String selectedBankId = "";
    public String selectedBankName = "";
    public String selectedBankBranch = "";
    public String selectedIfsc = "";
    /**
     * Text the user had typed before a selection replaced it; the focus listeners put it back into
     * the field so the search can be resumed.
     */
    public String bankSearchText = "";
    public String branchSearchText = "";
    /**
     * Replaced by the "token" intent extra when present, and sent as a Bearer header with every
     * fetch.
     */
    public String token = "YOUR_API_TOKEN";

    private void initViews() {
        dummyLayout = findViewById(R.id.txt_dummy);
        bankNameLayout = findViewById(R.id.txt_bank_name);
        bankNameEditText = findViewById(R.id.et_bank_name);
        bankNameEditText.setFocusable(false);
        bankNameEditText.setFocusableInTouchMode(true);
        bankRecyclerView = findViewById(R.id.bank_name_recycler_view);
        // The list's own size does not depend on its contents, so the RecyclerView can skip
        // re-measuring itself when adapter data changes.
        bankRecyclerView.setHasFixedSize(true);
        bankLayoutManager = new LinearLayoutManager(this);
        bankRecyclerView.setLayoutManager(bankLayoutManager);

        branchNameLayout = findViewById(R.id.txt_branch_name);
        branchNameEditText = findViewById(R.id.et_branch_name);
        branchNameEditText.setFocusable(false);
        branchNameEditText.setFocusableInTouchMode(true);
        branchRecyclerView = findViewById(R.id.branch_name_recycler_view);
        branchRecyclerView.setHasFixedSize(true);
        branchLayoutManager = new LinearLayoutManager(this);
        branchRecyclerView.setLayoutManager(branchLayoutManager);

        ifscLayout = findViewById(R.id.ifsc_ll);
        ifscTextView = findViewById(R.id.ifsc_tv);
        branchNameTextView = findViewById(R.id.branch_name_tv);
        nextButton = findViewById(R.id.next_button);
    }

    /**
     * The action bar is configured only when the layout has the toolbar; a missing resource is
     * logged rather than crashing the screen.
     */
    private void setupToolbar() {
        try {
            toolbar = findViewById(R.id.ve_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                setTitle("");
                // setSupportActionBar has just been called, so getSupportActionBar is expected to
                // return this toolbar's action bar here.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
                actionBar = getSupportActionBar();
            }
        } catch (Resources.NotFoundException e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * The token must be read before fetchBanks runs, because each fetch builds its Authorization
     * header from the token field.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }

        // Load the initial bank list with an empty search
        fetchBanks("");

    }

    /**
     * Clears the branch search text, the chosen branch, IFSC and bank name, and the bank list
     * highlight before requesting. As a result, a branch or IFSC from an earlier bank can never
     * pass the Next check; selectedBankId itself is left as it was.
     */
    public void fetchBanks(String bankSearchText) {
        branchSearchText="";
        BankListAdapter.selectedPosition=-1;
        selectedBankBranch="";
        selectedIfsc ="";
        selectedBankName = "";
        HashMap<String, String> jsonparams = new HashMap<>();
        jsonparams.put("bank_name", bankSearchText);
        jsonparams.put("is_imps_enabled", "true");
        // authToken is a static field shared by every request built through ApiClientFactory, so
        // it is set again right before each call.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + token;
        // Results reach the list only through onRawResponse and updateBankList; onData and
        // onFailure2 do nothing, so a failed request leaves the previous bank list on screen.
        ApiCallHandler.create2(IFSCSelectorActivity.this).setMessage(getString(R.string.loading)).execute(
                ApiClientFactory.createShortTimeoutService().getBanks(jsonparams), new ApiCallHandler.ResponseCallback<BankNameModel>() {
                    @Override
                    public void onData(BankNameModel data) {
                        onBankData(data);
                    }

                    @Override
                    public void onRawResponse(BankNameModel rawResponse) {
                        updateBankList(rawResponse);
                    }

                    @Override
                    public void onFailure2(BankNameModel body2) {

                    }
                }, false);
    }

    private void onBankData(BankNameModel bankNameModel) {
    }

    /**
     * The Gson round trip turns the model's data list into a JSON string that org.json can parse,
     * so the adapter receives a JSONArray. The adapter is created on the first success and updated
     * in place afterward; a response without success changes nothing.
     */
    private void updateBankList(BankNameModel bankNameModel) {
        try {
            if (bankNameModel.isSuccess()) {
                String arrayList = new Gson().toJson(bankNameModel.getData().getData(),
                        new TypeToken<ArrayList<JSONObject>>() {
                        }.getType());
                bankList = new JSONArray(arrayList);
                BankListAdapter.selectedPosition = -1;
                if (bankAdapter == null) {
                    bankAdapter = new BankListAdapter(bankList, IFSCSelectorActivity.this);
                    bankRecyclerView.setAdapter(bankAdapter);
                } else {
                    bankAdapter.updateData(bankList);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * start and limit are optional: empty strings leave them out of the request. onBankSelected
     * passes "0" and "100" to get the first 100 branches, while the branch search watcher passes
     * "" and "".
     */
    public void fetchBranches(String bankId, String branchSearchText, String start, String limit) {

        AppLogger2.debug("SEARCH TEXT BRANCH ", branchSearchText);
        selectedBankBranch = "";
        selectedIfsc = "";
        // Clearing the branch, IFSC and list highlight before each branch request keeps Next
        // disabled until a branch from the new results is chosen.
        BranchListAdapter.selectedPosition=-1;
        HashMap<String, String> jsonparams = new HashMap<>();
        jsonparams.put("bank_id", bankId);
        jsonparams.put("branch_name", branchSearchText);
        if (!start.isEmpty())
            jsonparams.put("start", start);
        if (!limit.isEmpty())
            jsonparams.put("limit", limit);
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + token;
        ApiCallHandler.create2(IFSCSelectorActivity.this).setMessage(getString(R.string.loading)).execute(ApiClientFactory.createShortTimeoutService().getBranches(jsonparams), new ApiCallHandler.ResponseCallback<BranchNameModel>() {
            @Override
            public void onData(BranchNameModel data) {
                onBranchData(data);
            }

            @Override
            public void onFailure2(BranchNameModel body2) {

            }

            @Override
            public void onRawResponse(BranchNameModel rawResponse) {
                updateBranchList(rawResponse);
            }
        }, false);
    }

    private void onBranchData(BranchNameModel data) {
    }

    /**
     * Same conversion as updateBankList. The branch list is also made visible, because
     * onBranchSelected hides it after a pick.
     */
    private void updateBranchList(BranchNameModel branchNameModel) {
        try {
            if (branchNameModel.isSuccess()) {
                String arrayList = new Gson().toJson(branchNameModel.getData().getBranchList(),
                        new TypeToken<ArrayList<JSONObject>>() {
                        }.getType());
                branchList = new JSONArray(arrayList);
                BranchListAdapter.selectedPosition = -1;
                if (branchAdapter == null) {
                    branchRecyclerView.setVisibility(View.VISIBLE);
                    branchAdapter = new BranchListAdapter(branchList, IFSCSelectorActivity.this);
                    branchRecyclerView.setAdapter(branchAdapter);
                } else {
                    branchRecyclerView.setVisibility(View.VISIBLE);
                    branchAdapter.updateData(branchList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context with the user's locale, so strings loaded by this activity, such as
     * the loading message, use that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }



    /**
     * The views must exist before setupListeners attaches to them. getIntentData runs last because
     * it starts the first fetch, which needs the token and the bank RecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifscselector);
        setupToolbar();
        initViews();
        setupListeners();
        getIntentData();
    }

    /**
     * Expects a body like {"success": true, "data": [...]}. Any parse error, including a missing
     * key, is logged and leaves the current list untouched.
     */
    public final void parseBankList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                bankList = jsonObject.getJSONArray("data");
                BankListAdapter.selectedPosition = -1;
                if (bankAdapter == null) {
                    bankAdapter = new BankListAdapter(bankList, this);
                    bankRecyclerView.setAdapter(bankAdapter);

                } else {
                    bankAdapter.updateData(bankList);

                }


            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Same as parseBankList but for branches, and it also makes the branch list visible again.
     */
    public final void parseBranchList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                branchList = jsonObject.getJSONArray("data");

                BranchListAdapter.selectedPosition = -1;
                if (branchAdapter == null) {
                    branchRecyclerView.setVisibility(View.VISIBLE);
                    branchAdapter = new BranchListAdapter(branchList, this);
                    branchRecyclerView.setAdapter(branchAdapter);
                } else {
                    branchRecyclerView.setVisibility(View.VISIBLE);
                    branchAdapter.updateData(branchList);
                }
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Focus moves to dummyLayout first, so the branch field no longer has focus when its text is
     * set below. Its watcher therefore does not start another branch search.
     */
    public void onBranchSelected(JSONObject data) {
        try {
            dummyLayout.requestFocus();
            AppUtils.closeKeyboard(IFSCSelectorActivity.this);
            // The typed query is saved before setText overwrites it, so focusing the field again
            // brings the query back.
            branchSearchText = branchNameEditText.getText().toString();
            if (data.has("bank_branch")) {
                selectedBankBranch = data.getString("bank_branch");
            }
            // When an entry has both keys, "branch" wins because it is read second.
            if (data.has("branch")) {
                selectedBankBranch = data.getString("branch");
            }
            // A missing "ifsc" key throws here, and the catch logs it. selectedIfsc stays as it
            // was, and the IFSC row is not shown.
            String ifsc = data.getString("ifsc");
            selectedIfsc = ifsc;
            ifscTextView.setText(ifsc);
            branchNameEditText.setFocusable(false);
            branchNameEditText.setFocusableInTouchMode(true);
            branchNameEditText.setText(selectedBankBranch);
            branchNameTextView.setText(selectedBankBranch);
            ifscLayout.setVisibility(View.VISIBLE);
            branchRecyclerView.setVisibility(View.GONE);
        } catch (JSONException e) {
            AppLogger2.error("Exception", "**", e);
        }

    }

    /**
     * Moves focus away from the bank field before putting the bank name into it, so the bank
     * watcher does not refetch. The branch area is then reset and the first 100 branches of the
     * new bank are requested.
     */
    public void onBankSelected(JSONObject data) {
        try {
            dummyLayout.requestFocus();
            AppUtils.closeKeyboard(IFSCSelectorActivity.this);
            bankSearchText = bankNameEditText.getText().toString();
            bankNameEditText.setFocusable(false);
            bankNameEditText.setFocusableInTouchMode(true);
            selectedBankId = data.getString("bank_id");
            selectedBankName = data.getString("bank_name");
            branchNameEditText.requestFocus();
            bankNameEditText.setText(selectedBankName);
            bankRecyclerView.setVisibility(View.GONE);
            //showing branch layout
            branchNameEditText.setVisibility(View.VISIBLE);
            branchNameLayout.setVisibility(View.VISIBLE);
            branchRecyclerView.setVisibility(View.VISIBLE);

            //hiding bottom layout
            ifscLayout.setVisibility(View.GONE);
            ifscTextView.setText("");
            branchNameTextView.setText("");

            branchNameEditText.setText("");
            fetchBranches(selectedBankId, "", "0", "100");
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Both text watchers only act when their field holds focus, which separates the user's typing
     * from the setText calls made by the selection and focus handlers.
     */
    public final void setupListeners() {
        bankNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (getCurrentFocus() == bankNameEditText) {
                    if (editable != null) {
                        // Searches when the text is blank, which lists all banks, or longer than
                        // two characters. So "ab" does nothing and "abc" fetches; the length test
                        // uses the untrimmed text, so "  a" also fetches.
                        if (editable.toString().trim().isEmpty() || editable.toString().length() > 2) {
                            bankRecyclerView.setVisibility(View.VISIBLE);
                            // A new bank search makes any earlier branch choice stale, so the
                            // branch field, branch list and IFSC row are hidden until a bank is
                            // picked again.
                            branchNameEditText.setVisibility(View.GONE);
                            branchNameLayout.setVisibility(View.GONE);
                            branchRecyclerView.setVisibility(View.GONE);
                            ifscLayout.setVisibility(View.GONE);
                            fetchBanks(editable.toString());
                        }
                    }
                }
            }
        });

        bankNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Regaining focus puts the saved search text back in place of the selected bank
                // name.
                if (view.getId() == R.id.et_bank_name) {
                    if (hasFocus) {
                        bankNameEditText.setText(bankSearchText);
                    }
                }

            }
        });

        branchNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view.getId() == R.id.et_branch_name) {
                    if (hasFocus) {
                        branchNameEditText.setText(branchSearchText);
                    }
                }

            }
        });

        branchNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (getCurrentFocus() == branchNameEditText) {
                    if (editable != null) {
                        // Same threshold as the bank field. Branch searches send no start or
                        // limit, so paging is left to the server.
                        if (editable.toString().trim().isEmpty() || editable.toString().length() > 2) {
                            branchRecyclerView.setVisibility(View.VISIBLE);
                            ifscLayout.setVisibility(View.GONE);
                            fetchBranches(selectedBankId, editable.toString(), "", "");
                        }
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger2.debug("selectedBankId", selectedBankId);
                AppLogger2.debug("selectedBankName", selectedBankName);
                AppLogger2.debug("selectedBankBranch", selectedBankBranch);
                AppLogger2.debug("selectedifsc", selectedIfsc);
                // equalsIgnoreCase("") serves as an emptiness test. Any of the three values still
                // empty shows a message and keeps the screen open.
                if (selectedBankId.equalsIgnoreCase("") || selectedBankBranch.equalsIgnoreCase("") || selectedIfsc.equalsIgnoreCase("")) {
                    DialogHelper.showMessage(IFSCSelectorActivity.this, "Please Select the Bank details", false);
                    return;
                }

                Intent returnIntent = new Intent();
                // Only the IFSC code goes back to the caller; the bank id, bank name and branch
                // stay in this activity.
                returnIntent.putExtra("IFSC", selectedIfsc);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * Only the loading dialog is dismissed on a network error; the lists and selections stay as
     * they were.
     */
    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(this);
    }

    /**
     * Request types other than the two IFSC codes only dismiss the dialog.
     */
    @Override
    public void onResponse(Object response, int requestType) {
        ApiRequestHelper.dismissDialog(this);
        if (Config.RequestEnum.IFSC_BANK_LIST.getCode() == requestType) {
            AppLogger2.debug("RESPONSE CREATE TR IS ", response.toString());
            parseBankList(response.toString());
        } else if (Config.RequestEnum.IFSC_BRANCH_LIST.getCode() == requestType) {
            AppLogger2.debug("RESPONSE CREATE TR IS ", response.toString());
            parseBranchList(response.toString());
        }
    }

    /**
     * Every menu item, including the Up arrow, closes the screen without calling setResult.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
