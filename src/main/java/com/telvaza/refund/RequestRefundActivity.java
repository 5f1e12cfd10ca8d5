/*
 * Lets a user choose how a refund, identified by the "refund_reference_number" extra, is paid out:
 * either by the original payment mode or by NEFT to a bank account. onCreate binds the views and
 * immediately posts a details fetch. onResponse routes each reply by request code, and
 * handleRefundDetails stores the refund and bank JSON in fields and shows the amount. The mode
 * rows toggle the originalSelected and neftSelected flags that the refund button reads: NEFT hands
 * the stored JSON to BankDetailsActivity, and anything else posts an update whose successful reply
 * opens RefundStatusActivity.
 */
package com.telvaza.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.InfoDialog;
import com.telvaza.R;
import com.telvaza.RefundDetails;
import com.telvaza.ResponseListener;
import com.telvaza.ActivityEvent;
import com.telvaza.UserSession;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.BankDetailsActivity;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.ParentActionBarActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestRefundActivity extends ParentActionBarActivity implements View.OnClickListener, ResponseListener {

    public Toolbar toolbar;
    public LinearLayout originalModeLayout, neftModeLayout;
    /**
     * fromSource starts as "" so onBackPressed can call equalsIgnoreCase when no "from" extra was
     * passed; refundReferenceNumber stays null when its extra is absent.
     */
    public String refundReferenceNumber, fromSource = "";
    public TextView originalPaymentTextView, neftPaymentTextView, originalInfoTextView, neftInfoTextView, refundButton, refundAmountTextView;
    public InfoDialog dialog;
    public ArrayList<String> infoStrings;
    public ImageView originalModeTick, neftTick;
    /**
     * The original mode starts selected. Switching one mode on clears the other flag, so at most
     * one flag is true, but tapping the selected mode again clears it and leaves both false.
     */
    public boolean originalSelected = true, neftSelected = false;
    public RefundDetails refundModel;
    /**
     * refundDetails starts as an empty array and is replaced by each successful reply.
     * userBankDetails and refundDetailsObject stay null until handleRefundDetails succeeds, which
     * the refund button checks before opening the bank screen.
     */
    public JSONArray refundDetails = new JSONArray();
    public JSONArray userBankDetails;
    public JSONObject refundDetailsObject;

    /**
     * Lets the parent handle the event first, then hides the progress indicator for any event
     * forwarded here.
     */
    @Override
    public void onActivityEvent(com.telvaza.ActivityEvent activityEvent) {
        super.onActivityEvent(activityEvent);
        try {
            ApiRequestHelper.hideProgress(this);
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * The reply arrives later in onResponse under the POST_FETCH_REFUND_DETAILS code, which hides
     * the progress shown here. Called from initViews, and again from the refund button when NEFT
     * is chosen before the details have loaded.
     */
    public void fetchRefundDetails() {
        try {
            ApiRequestHelper.showProgress(this);
            ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("refund_reference_number", refundReferenceNumber);
            apiRequest.postRequest(Config.RequestEnum.POST_FETCH_REFUND_DETAILS.getUrl(), params, Config.RequestEnum.POST_FETCH_REFUND_DETAILS.getCode());
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_refund);
        setupToolbar();
        initViews();

    }

    /**
     * The extras are read first because the fetch at the end sends refundReferenceNumber.
     */
    public final void initViews() {
        if (getIntent() != null && getIntent().hasExtra("refund_reference_number")) {
            refundReferenceNumber = getIntent().getStringExtra("refund_reference_number");
        }
        if (getIntent() != null && getIntent().hasExtra("from")) {
            fromSource = getIntent().getStringExtra("from");
        }
        originalModeLayout = (LinearLayout) findViewById(R.id.oignal_mode_payment);
        originalModeLayout.setOnClickListener(this);
        neftModeLayout = (LinearLayout) findViewById(R.id.neft_mode_payment);
        neftModeLayout.setOnClickListener(this);
        originalPaymentTextView = (TextView) findViewById(R.id.orignal_payment_textview);
        originalPaymentTextView.setOnClickListener(this);
        neftPaymentTextView = (TextView) findViewById(R.id.neft_payment_textview);
        neftPaymentTextView.setOnClickListener(this);
        originalInfoTextView = (TextView) findViewById(R.id.og_info_textview);
        originalInfoTextView.setOnClickListener(this);
        neftInfoTextView = (TextView) findViewById(R.id.neft_info_textview);
        neftInfoTextView.setOnClickListener(this);
        refundButton = (TextView) findViewById(R.id.get_refund_button);
        refundButton.setOnClickListener(this);
        refundAmountTextView = (TextView) findViewById(R.id.refund_amount_textview);
        originalModeTick = (ImageView) findViewById(R.id.og_paymeny_tick_imageview);
        neftTick = (ImageView) findViewById(R.id.neft_tick_imageview);
        // The fetch comes last because its reply writes refundAmountTextView, which must already
        // be bound.
        fetchRefundDetails();

    }


    public final void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                toolbar.setTitle(getResources().getString(R.string.txtrefund));
                setSupportActionBar(toolbar);
                // The up arrow's press reaches onOptionsItemSelected as android.R.id.home, which
                // routes it through onBackPressed.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                AppUtils.styleToolbarTitle(this, toolbar);
            }
            getSupportActionBar();
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * Only an error_code of 0 changes state. Any other code leaves the fields and the amount text
     * as they were, and an exception is only logged.
     */
    public final void handleRefundDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.getInt("error_code");
            if (errorCode == 0) {
                JSONObject innerDataObject = jsonObject.getJSONObject("data");
                refundDetails = innerDataObject.getJSONArray("refund_details");
                userBankDetails = innerDataObject.getJSONArray("user_bank_details");
                // refundDetails and userBankDetails are already replaced when this runs, so an
                // empty refund_details array throws here with those two updated but
                // refundDetailsObject and refundModel unchanged.
                refundDetailsObject = refundDetails.getJSONObject(0);
                refundModel = new Gson().fromJson(refundDetailsObject.toString(), RefundDetails.class);
                // A refund amount of 150 shows as "₹ 150/-", with the value concatenated as text.
                refundAmountTextView.setText("\u20B9 " + refundModel.getRefundAmount() + "/-");
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * On error_code 0, the first refund_details entry goes as a JSON string under "refundJsonObj"
     * to RefundStatusActivity, and this screen finishes. On any other code, the server's "info"
     * text is shown and the screen stays open. The local refundDetailsObject hides the field, so
     * the fetched object is left as it was.
     */
    public final void handleRefundUpdate(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.getInt("error_code");
            if (errorCode == 0) {
                JSONObject innerDataObject = jsonObject.getJSONObject("data");
                refundDetails = innerDataObject.getJSONArray("refund_details");
                JSONObject refundDetailsObject = refundDetails.getJSONObject(0);
                RefundDetails refundModel = new Gson().fromJson(refundDetailsObject.toString(), RefundDetails.class);
                Toast.makeText(RequestRefundActivity.this, "Your refund request will be processed shortly", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RequestRefundActivity.this, RefundStatusActivity.class);
                intent.putExtra("refundJsonObj", refundDetailsObject.toString());
                startActivity(intent);
                finish();
            } else {
                String info = jsonObject.getString("info");
                AppUtils.showMessage(RequestRefundActivity.this, info, false);
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }


    /**
     * Sends the reference number, the current user's id and the fixed mode
     * ORIGINAL_MODE_OF_PAYMENT; the reply returns under the POST_UPDATE_REFUND code.
     */
    public final void updateRefund() {
        try {
            CurrentUser currentUser = UserSession.getCurrentUser();
            ApiRequestHelper.showProgress(this);
            ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("refund_reference_number", refundReferenceNumber);
            params.put("refund_mode_requested", "ORIGINAL_MODE_OF_PAYMENT");
            params.put("user_id", currentUser.getUserData().getUserId());
            apiRequest.postRequest(Config.RequestEnum.POST_UPDATE_REFUND.getUrl(), params, Config.RequestEnum.POST_UPDATE_REFUND.getCode());
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }

    }

    /**
     * Progress is hidden before dispatch, so it closes for both known codes and for any other
     * request id.
     */
    @Override
    public void onResponse(Object response, int requestId) {
        super.onResponse(response, requestId);
        try {
            ApiRequestHelper.hideProgress(this);
            if (Config.RequestEnum.POST_FETCH_REFUND_DETAILS.getCode() == requestId) {
                handleRefundDetails(response.toString());
            } else if (Config.RequestEnum.POST_UPDATE_REFUND.getCode() == requestId) {
                handleRefundUpdate(response.toString());
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }


    /**
     * A "from" value of "link", in any letter case, starts HomeActivity with flags that clear the
     * current task, so this screen goes with it. Any other value just finishes.
     */
    @Override
    public void onBackPressed() {
        if (fromSource.equalsIgnoreCase("link")) {
            Intent home = new Intent(RequestRefundActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        } else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neft_payment_textview: {
                // Tapping the already selected NEFT row only deselects it and leaves the original
                // row unselected too.
                if (neftSelected) {
                    neftSelected = false;
                    neftModeLayout.setBackgroundResource(R.drawable.border_refund_unselected);
                    neftTick.setVisibility(View.GONE);
                    neftPaymentTextView.setTextColor(getResources().getColor(R.color.grey_very_dark));
                } else {
                    // Selecting NEFT turns the original mode off and restyles both rows, so only
                    // the NEFT row shows the tick and the selected background.
                    neftSelected = true;
                    originalSelected = false;
                    neftModeLayout.setBackgroundResource(R.drawable.bank_list_selected);
                    originalModeLayout.setBackgroundResource(R.drawable.border_refund_unselected);
                    neftTick.setVisibility(View.VISIBLE);
                    originalModeTick.setVisibility(View.GONE);
                    neftPaymentTextView.setTextColor(getResources().getColor(R.color.white));
                    originalPaymentTextView.setTextColor(getResources().getColor(R.color.grey_very_dark));
                }

            }
            break;
            case R.id.orignal_payment_textview: {
                // Same toggle as NEFT above, mirrored: a second tap leaves neither mode selected.
                if (originalSelected) {
                    originalSelected = false;
                    originalModeLayout.setBackgroundResource(R.drawable.border_refund_unselected);
                    originalModeTick.setVisibility(View.GONE);
                    originalPaymentTextView.setTextColor(getResources().getColor(R.color.grey_very_dark));
                } else {
                    // Selecting the original mode clears NEFT and swaps the tick, background and
                    // text colour between the two rows.
                    originalSelected = true;
                    neftSelected = false;
                    originalModeLayout.setBackgroundResource(R.drawable.bank_list_selected);
                    originalModeTick.setVisibility(View.VISIBLE);
                    neftModeLayout.setBackgroundResource(R.drawable.border_refund_unselected);
                    neftTick.setVisibility(View.GONE);
                    originalPaymentTextView.setTextColor(getResources().getColor(R.color.white));
                    neftPaymentTextView.setTextColor(getResources().getColor(R.color.grey_very_dark));
                }

            }
            break;
            case R.id.og_info_textview: {
                // A fresh list and dialog are built on every tap, and the full-screen flag is set
                // on the dialog window before show.
                infoStrings = new ArrayList<>();
                infoStrings.add("Refunded through the orignal mode of payment");
                infoStrings.add("Nothing else required from you");
                infoStrings.add("Takes 2-7 working days");
                dialog = new InfoDialog(RequestRefundActivity.this, infoStrings);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
            }

            break;
            case R.id.neft_info_textview:
                infoStrings = new ArrayList<>();
                infoStrings.add("Refunded to your bank account");
                infoStrings.add("You need to provide bank account details");
                infoStrings.add("Takes 1-2 working days");
                dialog = new InfoDialog(RequestRefundActivity.this, infoStrings);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.show();
                break;
            // NEFT passes the refund and bank details on to BankDetailsActivity as JSON strings,
            // both filled by handleRefundDetails. Otherwise the update is sent and the reply
            // decides whether the toast is shown and the screen finishes.
            case R.id.get_refund_button: {
                if (neftSelected) {
                    // A NEFT tap before a successful fetch only requests the details again; the
                    // bank screen opens on a later tap, once they have loaded.
                    if (refundDetailsObject == null || userBankDetails == null) {
                        fetchRefundDetails();
                        break;
                    }
                    Intent intent = new Intent(RequestRefundActivity.this, BankDetailsActivity.class);
                    intent.putExtra("from", "Refund");
                    intent.putExtra("refundJsonObject", refundDetailsObject.toString());
                    intent.putExtra("user_bank_details", userBankDetails.toString());
                    startActivity(intent);
                    finish();
                } else {
                    // Also reached when neither flag is set, since only neftSelected is tested.
                    updateRefund();
                }

            }
            break;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the up press as handled; other items go to the parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
