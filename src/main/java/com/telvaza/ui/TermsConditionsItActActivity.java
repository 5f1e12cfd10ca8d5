/*
 * Second consent step: shows the same offer figures as the first terms screen, fetches terms HTML
 * using the "token" extra and renders it in the WebView, then reports acceptance as an activity
 * result. onCreate reads the token, builds the views in initView, and only then calls
 * requestTermsData. That order matters because the request uses the context field and its reply
 * writes into webView, both set by initView. The reply reaches handleTermsData through onResponse.
 * Accepting sets RESULT_OK with tosAgree true, while Back finishes without setting any result.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsConditionsItActActivity extends ParentActionBarActivity implements ResponseListener {

    Context context;

    Button acceptButton;
    TextView loanAmountView,interestRateView,tenureView,emiView,processingFeeView,downPaymentView,totalPaymentView;
    WebView webView;
    String loanAmount,interestRate,tenureInMonths,emi,processingFee,downPayment,totalPayment;

    /**
     * Initial values for the id fields below; the intent branch in initView replaces them with its
     * own literals, not with these constants.
     */
    private final String defaultUserId = "0",
            defaultFbTxnId = "0",
            defaultUserMerchantId = "0",
            defaultOrderId = "",
            defaultSource = "",
            defaultLoanAmount = "0";
    String userId = defaultUserId,
            fbTxnId = defaultFbTxnId,
            userMerchantId = defaultUserMerchantId,
            orderId = "0",
            source = "";
    /**
     * Stays at its initial value when the intent has no "token" extra, and is sent as-is with the
     * terms request.
     */
    String token = "";


    ArrayList offersData;

    private Toolbar toolbar;
    private ActionBar actionBar;


    private ApiRequestHelper apiRequest;

    private void initView(){

        // One try covers all setup, so an exception stops the remaining setup at the step that
        // threw and is only logged.
        try {
            context = this;
            toolbar =  findViewById(R.id.toolbar_actionbar);

            if (toolbar != null) {
                toolbar.setTitle(getResources().getString(R.string.title_terms_conditions_it_act));
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // Styled only inside the null check, so a layout without the toolbar skips it.
                AppUtils.styleToolbarTitle(TermsConditionsItActActivity.this, toolbar);
            }

            actionBar = getSupportActionBar();

            acceptButton = (Button) findViewById(R.id.btnTOSAccept);

            loanAmountView = (TextView) findViewById(R.id.txtTOSLoanAmount);
            interestRateView = (TextView) findViewById(R.id.txtTOSInterestRate);
            tenureView = (TextView) findViewById(R.id.txtTOSTenure);
            emiView = (TextView) findViewById(R.id.txtTOSEMI);
            processingFeeView = (TextView) findViewById(R.id.txtProcessingFee);
            downPaymentView = (TextView) findViewById(R.id.txtDownPayment);
            totalPaymentView = (TextView) findViewById(R.id.txtTotalPayment);

            webView = (WebView) findViewById(R.id.wvTOSData);

            // Only prepares the WebView; its content is loaded later by handleTermsData from the
            // server reply.
            enableWebViewScripts(Config.RequestEnum.GET_TERMS_AND_CONDITION.getUrl());

            if(getIntent() != null) {

                offersData = (ArrayList) getIntent().getSerializableExtra("OffersData");

                Bundle bundle = getIntent().getExtras();

                // Missing keys become the literal in each ternary rather than the default
                // constants above.
                userId = bundle.containsKey("UserId") ? bundle.getString("UserId") : "";
                fbTxnId = bundle.containsKey("FbTxnId") ? bundle.getString("FbTxnId") : "";
                userMerchantId = bundle.containsKey("UserMrchtId") ? bundle.getString("UserMrchtId") : "";
                orderId = bundle.containsKey("OrderId") ? bundle.getString("OrderId") : "";

                loanAmount = bundle.containsKey("LoanAmount") ? bundle.getString("LoanAmount") : "";
                interestRate = bundle.containsKey("InterestRate") ? bundle.getString("InterestRate") : "";
                tenureInMonths = bundle.containsKey("TenureInMonths") ? bundle.getString("TenureInMonths") : "";
                emi = bundle.containsKey("EMI") ? bundle.getString("EMI") : "";
                processingFee = bundle.containsKey("ProcessingFee") ? bundle.getString("ProcessingFee") : "";
                downPayment = bundle.containsKey("DownPayment") ? bundle.getString("DownPayment") : "";
                totalPayment = bundle.containsKey("TotalPayment") ? bundle.getString("TotalPayment") : "";

                source = bundle.containsKey("Source") ? bundle.getString("Source") : "";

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
                    // Report the acceptance back to the calling screen
                    Intent resultIntent = new Intent();
                    // Acceptance travels as the boolean "tosAgree" extra on a RESULT_OK result;
                    // when started with FLAG_ACTIVITY_FORWARD_RESULT, as the first terms screen
                    // does, the result goes to the activity that started that first screen.
                    resultIntent.putExtra("tosAgree", true);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            });
        }catch (Exception e)
        {
            AppLogger2.logError("Exception", "**", e);
        }
    }


    /**
     * Shows a loading dialog and sends the TC_NEW_V3 request with the token through getWithToken;
     * the reply returns in onResponse under that request's code.
     */
    public final void requestTermsData(){

        try {
            ApiRequestHelper.showLoadingDialog(this);
            apiRequest = new ApiRequestHelper(context, this);
            apiRequest.getWithToken(Config.RequestEnum.TC_NEW_V3.getUrl(), Config.RequestEnum.TC_NEW_V3.getCode(),token);


        }catch (Exception e)
        {
            AppLogger2.logError("Exception", "**", e);
        }

    }
    /**
     * Expects a lowercase error_code key. Only "0" loads content, rendering data.htmldata as UTF-8
     * HTML; any other code leaves the WebView unchanged with no message. For example,
     * {"error_code":"0","data":{"htmldata":"<p>Terms</p>"}} renders that paragraph. Only
     * JSONException is caught here.
     */
    public final void handleTermsData(String response){
        try{
            JSONObject terms = new JSONObject(response);
            String error_code = terms.getString("error_code");

            if(error_code.equals("0")){
                AppLogger2.logDebug("TC RESPONSE ", terms.toString());


                JSONObject dataObj = terms.getJSONObject("data");
                String htmlData = dataObj.getString("htmldata");
                webView.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8","");
            }
        }
        catch (JSONException ex){
            AppLogger2.logError("Exception", "**", ex);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The parent's onError runs first, then this screen's loading dialog is closed.
        super.onError(error);
        ApiRequestHelper.dismissDialog(TermsConditionsItActActivity.this);
    }

    @Override
    public void onResponse(Object response, int responseTime) {
        super.onResponse(response, responseTime);
        if(Config.RequestEnum.TC_NEW_V3.getCode() == responseTime) {
            if (response != null && response.toString() != null) {
                // Dismissed before parsing, so a malformed reply still closes the dialog.
                ApiRequestHelper.dismissDialog(TermsConditionsItActActivity.this);
                handleTermsData(response.toString());
            }
        }

    }
    private void enableWebViewScripts(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller receives RESULT_CANCELED and no tosAgree extra.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions_it_act);
        // Read before initView and requestTermsData, because the request sends it.
        if (getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }
        initView();
        requestTermsData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like Back and finishes without a result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
