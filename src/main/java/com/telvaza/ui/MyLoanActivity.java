/*
 * Shows the loans screen and receives ApiRequestHelper results through ResponseListener,
 * dispatched by request tag. onPaymentSuccess shows a loading dialog and posts the payment id with
 * tag RAZORPAY_RESPONSE. onResponse then dismisses the dialog, toasts the server message and opens
 * HomeActivity when status is "true". GET_PROFILE_DATA responses go to parseLoanProfile, which
 * feeds the applications, transactions and loans arrays to the models' static fromJson methods.
 * onError only dismisses the dialog. Back always starts HomeActivity in a fresh task.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.model.ApplicationListModel;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.model.TransatctionListModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.RazorPayResponse;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLoanActivity extends ParentActionBarActivity implements ResponseListener {

    public Toolbar toolbar7;
    public Context context;
    public ActionBar actionBar6;


    /**
     * These instances are never replaced by parseLoanProfile, which calls the static fromJson
     * methods and does not assign their results here.
     */
    public ApplicationListModel applicationList= new ApplicationListModel();
    public TransatctionListModel transactionList= new TransatctionListModel();
    public LoanDetailListModel loanDetailList= new LoanDetailListModel();

    public CurrentUser currentUser;
    public String error_message;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myloans);


        // Kept so the profile branch can dismiss the dialog through this context.
        this.context = this;
        currentUser = SessionManager.getCurrentUser();
        toolbar7 = findViewById(R.id.toolbar_actionbar);
        if (toolbar7 != null) {
            toolbar7.setTitle(getString(R.string.my_loans));
            setSupportActionBar(toolbar7);
            // The up arrow is enabled only when the toolbar exists; styleToolbarTitle below is
            // called even when toolbar7 is null.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        actionBar6 = getSupportActionBar();
       AppUtils.styleToolbarTitle(this,toolbar7);
    }

    @Override
    public void onResponse(Object response, int REQUEST_TAG)
    {
        // Tags other than these two are ignored, and any loading dialog stays open.
        if (Config.RequestEnum.RAZORPAY_RESPONSE.getCode() == REQUEST_TAG)
        {
            ApiRequestHelper.dismissDialog(MyLoanActivity.this);
            AppLogger2.log("Payment resposnse is ", response.toString() + "");
            try
            {
                // A response of another type, or a null status, throws and is only logged, and the
                // dialog is already dismissed.
                RazorPayResponse razorPayResponse =( RazorPayResponse)response;
                // Compared without regard to case, so "TRUE" also counts as success; both outcomes
                // show the server's message.
                if(razorPayResponse.getStatus().equalsIgnoreCase("true")){
                    Config.showToastSafely(razorPayResponse.getMessage());
                    Intent activityHome = new Intent(MyLoanActivity.this, HomeActivity.class);
                    activityHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(activityHome);
                } else {
                    Config.showToastSafely(razorPayResponse.getMessage());
                }
            }
            catch (Exception e)
            {
                AppLogger2.logException("Exception", "**", e);
            }
        }
        else if (Config.RequestEnum.GET_PROFILE_DATA.getCode() == REQUEST_TAG)
        {
            ApiRequestHelper.dismissDialog(context);
            parseLoanProfile(response.toString());

        }
    }



    @Override
    public void onError(VolleyError error) {
        // The user gets no message on a network error; only the loading dialog is closed.
        ApiRequestHelper.dismissDialog(MyLoanActivity.this);
    }



    public final void parseLoanProfile(String response) {
        Config.logMessage("profile loan response in MyloanActivity" + response.toString());
        try {
            JSONObject object = new JSONObject(response);
            // A missing ERROR_MSG throws and skips all parsing. Only the exact text "User Id Not
            // Found" stops parsing; any other message, including an empty one, goes on to the
            // arrays.
            error_message = object.getString("ERROR_MSG");
            if("User Id Not Found".equals(error_message)){
                Config.showToastSafely(object.getString("ERROR_MSG"));
            } else {
                // Arrays are read in order: applications, transactions, loans. A missing key
                // throws and skips that array and all later ones.
                JSONArray jsonArray = object.getJSONArray("applicationsArray");
                ApplicationListModel.fromJson(jsonArray);
                for (int i = 0; i < jsonArray.length(); i++) {

                }

                JSONArray transactionArray = object.getJSONArray("transactionsArray");
                TransatctionListModel.fromJson(transactionArray);

                for (int i = 0; i < transactionArray.length(); i++) {

                }
                JSONArray loanArray = object.getJSONArray("loanArray");
                LoanDetailListModel.fromJson(loanArray);

                for (int i = 0; i < loanArray.length(); i++) {

                }
            }
        }catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed()
    {
        // super finishes this activity. CLEAR_TASK with NEW_TASK then replaces the whole task with
        // HomeActivity, so nothing remains beneath it.
        super.onBackPressed();
        Intent activityHome = new Intent(MyLoanActivity.this, HomeActivity.class);
        activityHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activityHome);
    }

    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayPaymentID)
    {
        try
        {
            // The dialog shown here is dismissed in onResponse for the RAZORPAY_RESPONSE tag, or
            // in onError.
            ApiRequestHelper.showLoadingDialog(MyLoanActivity.this);
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, this);
            HashMap<String, String> param = new HashMap<>();
            param.put("razorpay_payment_id", razorpayPaymentID);
            // The endpoint is the base URL followed by AppUtils.transactionPaymentType, and the
            // payment id is the only parameter.
            apiRequestHelper.sendRequest(Config.razorpayResponseUrl+AppUtils.transactionPaymentType, param, Config.RequestEnum.RAZORPAY_RESPONSE.getCode());
        }
        catch (Exception e)
        {
            AppLogger2.logError("com.merchant", e.getMessage(), e);
        }
    }

    @SuppressWarnings("unused")
    public void onPaymentError(int code, String response)
    {
        try
        {

            // Shows the numeric code and raw response text directly; nothing is sent to the server
            // for a failed payment.
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            AppLogger2.logError("com.merchant", e.getMessage(), e);
        }
    }
}
