/*
 * Shows a loan offer's figures beside a terms page in a WebView and, when the user accepts, posts
 * the user and transaction ids to the terms endpoint. The launching intent supplies the ids, the
 * offer figures and the offers list, and initView copies them into fields that are shown on screen
 * and later forwarded unchanged. The server's reply returns through onResponse to
 * handleTermsResponse. It then does one of three things: opens TermsConditionsItActActivity with
 * the same extras, shows a toast and stays here, or ends on OrderStatusActivity with an error.
 * Back and the toolbar up arrow both ask for confirmation before abandoning to
 * OrderStatusActivity.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TermsConditionsActivity extends ParentActionBarActivity implements ResponseListener {

    Context context;

    Button acceptButton;
    TextView loanAmountView,interestRateView,tenureView,emiView,processingFeeView,downPaymentView,totalPaymentView;
    WebView webView;
    /**
     * Offer figures are kept as the strings received, so they are displayed and forwarded without
     * parsing or formatting.
     */
    String loanAmount,interestRate,tenureInMonths,emi,processingFee,downPayment,totalPayment;
    /**
     * These "0" values survive only when getIntent() returns null; when there is an intent, each
     * missing key is replaced by placeholder instead.
     */
    String userId = "0",
            fbTxnId = "0",
            userMerchantId = "0",
            orderId = "0",
        source = "";
    /**
     * Raw list taken from the "OffersData" serializable extra and passed on unchanged to the next
     * screen.
     */
    ArrayList offersData;
    /**
     * Filled from the server's ERROR_DESCRIPTION or from the abort message, then sent to
     * OrderStatusActivity.
     */
    String errorDescription = "";

    final String placeholder = "";

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Recreated on every accept tap; the activity itself is the listener that receives its
     * callbacks.
     */
    private ApiRequestHelper apiRequest;

    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * inflated layout.
     */
    private void initView(){
        // Kept as a field because the click listener and the response handlers use it after
        // initView returns.
        context = this;

        toolbar =  findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.text_term_and_condition));
            setSupportActionBar(toolbar);
            // Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        actionBar = getSupportActionBar();
        AppUtils.styleToolbarTitle(TermsConditionsActivity.this, toolbar);

        acceptButton = (Button) findViewById(R.id.btnTOSAccept);

        loanAmountView = (TextView) findViewById(R.id.txtTOSLoanAmount);
        interestRateView = (TextView) findViewById(R.id.txtTOSInterestRate);
        tenureView = (TextView) findViewById(R.id.txtTOSTenure);
        emiView = (TextView) findViewById(R.id.txtTOSEMI);
        processingFeeView = (TextView) findViewById(R.id.txtProcessingFee);
        downPaymentView = (TextView) findViewById(R.id.txtDownPayment);
        totalPaymentView = (TextView) findViewById(R.id.txtTotalPayment);

        webView = (WebView) findViewById(R.id.wvTOSData);
        // The terms page starts loading before the intent is read, so it does not depend on any
        // extra.
        loadTermsPage(Config.RequestEnum.GET_TERMS_AND_CONDITION.getUrl());

        if(getIntent() != null) {

            // Read apart from the Bundle strings below because it is a Serializable list.
            offersData = (ArrayList) getIntent().getSerializableExtra("OffersData");

            Bundle bundle = getIntent().getExtras();

            // Each key is tested with containsKey, so an absent key yields placeholder, while a
            // key present with a null value yields null.
            userId = bundle.containsKey("UserId") ? bundle.getString("UserId") : placeholder;
            fbTxnId = bundle.containsKey("FbTxnId") ? bundle.getString("FbTxnId") : placeholder;
            userMerchantId = bundle.containsKey("UserMrchtId") ? bundle.getString("UserMrchtId") : placeholder;
            orderId = bundle.containsKey("OrderId") ? bundle.getString("OrderId") : placeholder;

            loanAmount = bundle.containsKey("LoanAmount") ? bundle.getString("LoanAmount") : placeholder;
            interestRate = bundle.containsKey("InterestRate") ? bundle.getString("InterestRate") : placeholder;
            tenureInMonths = bundle.containsKey("TenureInMonths") ? bundle.getString("TenureInMonths") : placeholder;
            emi = bundle.containsKey("EMI") ? bundle.getString("EMI") : placeholder;
            processingFee = bundle.containsKey("ProcessingFee") ? bundle.getString("ProcessingFee") : placeholder;
            downPayment = bundle.containsKey("DownPayment") ? bundle.getString("DownPayment") : placeholder;
            totalPayment = bundle.containsKey("TotalPayment") ? bundle.getString("TotalPayment") : placeholder;

            source = bundle.containsKey("Source") ? bundle.getString("Source") : placeholder;

            // Views show exactly the strings received; an absent figure leaves its view showing
            // placeholder.
            loanAmountView.setText(loanAmount);
            interestRateView.setText(interestRate);
            tenureView.setText(tenureInMonths);
            emiView.setText(emi);
            processingFeeView.setText(processingFee);
            downPaymentView.setText(downPayment);
            totalPaymentView.setText(totalPayment);

        }

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is sent and the button stays enabled, so the
                // user can tap again once online.
                if(AppUtils.isNetworkConnected(context)){
                    // Block repeated taps until the request has answered
                    acceptButton.setEnabled(false);
                    requestTerms();
                }
                else {
                    Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Expects a JSON object with ERROR_CODE as a string: "0" continues to the next consent screen,
     * "20" shows a toast and keeps this screen open, and any other code ends the flow on
     * OrderStatusActivity. A body that is not JSON or lacks ERROR_CODE lands in the catch, which
     * dismisses the dialog and logs. For example, {"ERROR_CODE":"20","ERROR_DESCRIPTION":"Try
     * later"} shows "Try later" and leaves the button enabled for a retry.
     */
    public final void handleTermsResponse(String response){
        try{
            JSONObject jsonObj = new JSONObject(response);

            if(jsonObj.getString("ERROR_CODE").equals("0")){
                ApiRequestHelper.dismissDialog(context);
                // finish() only marks this activity to close; the next screen is still started
                // from it below.
                finish();
                Intent Dest = new Intent(context, TermsConditionsItActActivity.class);

                // The same keys read in initView are written here, so the next screen reads them
                // under identical names.
                Dest = Dest.putExtra("UserId", userId);
                Dest = Dest.putExtra("FbTxnId", fbTxnId);
                Dest = Dest.putExtra("UserMrchtId", userMerchantId);
                Dest = Dest.putExtra("OrderId", orderId);
                Dest = Dest.putExtra("OffersData", offersData);
                Dest = Dest.putExtra("Source",source);
                Dest = Dest.putExtra("LoanAmount", loanAmount);
                Dest = Dest.putExtra("InterestRate", interestRate);
                Dest = Dest.putExtra("TenureInMonths", tenureInMonths);
                Dest = Dest.putExtra("EMI", emi);
                Dest = Dest.putExtra("ProcessingFee", processingFee);
                Dest = Dest.putExtra("DownPayment", downPayment);
                Dest = Dest.putExtra("TotalPayment", totalPayment);
                // This screen has closed, so the consent's answer goes to the screen that opened it
                Dest.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(Dest);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(jsonObj.getString("ERROR_CODE").equals("20")){
                ApiRequestHelper.dismissDialog(context);
                String strMessage = jsonObj.getString("ERROR_DESCRIPTION")!=null
                        ?jsonObj.getString("ERROR_DESCRIPTION")
                        :getResources().getString(R.string.server_error);
                Toast.makeText(TermsConditionsActivity.this, strMessage, Toast.LENGTH_LONG).show();
            }
            else{
                errorDescription  = jsonObj.getString("ERROR_DESCRIPTION")!=null
                        ?jsonObj.getString("ERROR_DESCRIPTION")
                        :getResources().getString(R.string.server_error);

                // Logged before the error screen opens, using the ids taken from the intent.
                AnalyticsEvents.logViewItem(userId,fbTxnId, userMerchantId, orderId);

                Intent iTxnProcessing = new Intent(context, OrderStatusActivity.class);
                iTxnProcessing = iTxnProcessing.putExtra("ERROR_TITLE",getResources().getString(R.string.server_error_title));
                iTxnProcessing = iTxnProcessing.putExtra("ERROR_DESCRIPTION",errorDescription);
                startActivity(iTxnProcessing);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Called after startActivity so the slide animation plays as this screen closes.
                finish();
            }

        }
        catch (Exception ex){
            // When called from onResponse, the button is already enabled again, so a parse error
            // leaves the screen usable.
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.logError("Exception", "**", ex);
        }
    }

    /**
     * Shows a cancelable loading dialog, then posts the parameters; the reply arrives
     * asynchronously in onResponse or onError, matched by the POST_FASTLOAN_TOS code.
     */
    public final void requestTerms(){
        try {
            ApiRequestHelper.showCancelableLoadingDialog(context, true);
            // The cast requires context to be this Activity, which initView sets.
            apiRequest = new ApiRequestHelper((Activity) context, this);
            apiRequest.postRequest(Config.RequestEnum.POST_FASTLOAN_TOS.getUrl(), buildTermsParams(), Config.RequestEnum.POST_FASTLOAN_TOS.getCode());
        }
        catch (Exception e) {
            // If the request cannot be sent, no callback will come, so the dialog and the button
            // are restored here.
            AppLogger2.logError("Exception", "**", e);
            ApiRequestHelper.dismissDialog(context);
            acceptButton.setEnabled(true);
        }
    }

    /**
     * Sends only the three ids; the order id and the offer figures are not posted and are only
     * forwarded in the next intent.
     */
    public final Map buildTermsParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("fb_transaction_id",fbTxnId);
        params.put("user_merchant_data_id",userMerchantId);

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // A failed request restores the button so the user can accept again.
        ApiRequestHelper.dismissDialog(context);
        acceptButton.setEnabled(true);
        System.out.print(error);
    }

    @Override
    public void onResponse(Object response, int responseTime) {
        // The second argument is the request code, compared against each request's code to pick
        // the handler.
        if(Config.RequestEnum.POST_FASTLOAN_TOS.getCode() == responseTime) {
            if(response != null && response.toString()!=null) {
                // Re-enabled before parsing, so a "20" reply leaves the screen ready for another
                // tap.
                acceptButton.setEnabled(true);
                handleTermsResponse(response.toString());
            }
        }
        else if(Config.RequestEnum.POST_FASTLOAN_UPDATE_ORDER_STATUS.getCode() == responseTime) {
            // The dialog is closed before parsing, whatever handleOrderStatus then decides.
            ApiRequestHelper.dismissDialog(context);
            if(response != null && response.toString()!=null) {
                handleOrderStatus(response.toString());
            }
        }
    }

    /**
     * Acts only when the JSON has a true "status"; false leaves the screen as it is, and a missing
     * key or bad JSON is only logged.
     */
    private void handleOrderStatus(String result)
    {
        try{
            JSONObject jsonObj = new JSONObject(result);

            if(jsonObj.getBoolean("status")){
                finish();
                AnalyticsEvents.logViewItem(userId,fbTxnId, userMerchantId, orderId);

                Intent orderStatusViewIntent = new Intent(context, OrderStatusActivity.class);
                orderStatusViewIntent = orderStatusViewIntent.putExtra("ERROR_TITLE",getResources().getString(R.string.server_error_title));
                // errorDescription holds whatever the last error path stored, or its initial value
                // if none has run.
                orderStatusViewIntent = orderStatusViewIntent.putExtra("ERROR_DESCRIPTION",errorDescription);
                startActivity(orderStatusViewIntent);
            }
        }catch (Exception e)
        {
            AppLogger2.logError("Exception", "**", e);
        }
    }

    private void loadTermsPage(String url) {
        // Enabled before loadUrl so scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);

    }




    /**
     * super is not called, so Back alone never closes the screen; it can only leave through the
     * dialog's Yes.
     */
    @Override
    public void onBackPressed() {

        // Ask before abandoning the transaction
        new android.app.AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.label_transaction_title))
                .setPositiveButton(getResources().getString(R.string.label_transaction_yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {

                        // Overwrites any server description so the status screen reports a user
                        // abort.
                        errorDescription = getResources().getString(R.string.customer_abort_error);

                        Intent iTxnProcessing = new Intent(context, OrderStatusActivity.class);
                        iTxnProcessing = iTxnProcessing.putExtra("ERROR_TITLE",getResources().getString(R.string.server_error_title));
                        iTxnProcessing = iTxnProcessing.putExtra("ERROR_DESCRIPTION",errorDescription);
                        startActivity(iTxnProcessing);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.label_transaction_no), null)
                .show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing the up arrow through onBackPressed gives it the same confirmation dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no item falls through to the parent's handling.
        return true;
    }
}
