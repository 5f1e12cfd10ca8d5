/*
 * Shows the result of an order. On create, if a network connection is up, OrderStatusTask posts
 * the sitekey, merchant order id and merchant id from the launching intent to the transaction
 * status URL. Its onPostExecute parses the JSON reply, decrypts the ENC_DATA field with the
 * intent's secret_key, splits the decrypted key=value pairs into fields, and fills the order id
 * and status views. A non-cancelable progress dialog stays up for the length of the request. The
 * back key, the up arrow and the pay button each restart HomeActivity in a cleared task and finish
 * this activity.
 */
package com.telvaza.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.AppLogger2;
import com.telvaza.AppConstants;
import com.telvaza.AppUtils;
import com.telvaza.Decryptor;
import com.telvaza.HttpClient;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.response.CurrentUser;
import com.telvaza.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends AppCompatActivity {
    public Context activityContext;
    public TextView orderIdView;
    public TextView statusView;
    public Intent intent;
    public String merchantOrderId;
    public String transactionAmount;
    public String errorCode;
    public String errorMessage;
    public String txnId;
    public CurrentUser currentUser;
    public JSONObject responseJson;
    public String encryptedData;
    public JSONArray returnArray;
    public String loanStatus;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public TextView payButton;

    /**
     * super.onBackPressed already finishes this activity; HomeActivity is then started with the
     * task cleared, so no earlier screen of the flow stays on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // NEW_TASK together with CLEAR_TASK wipes the existing task before HomeActivity starts, so
        // pressing back from home leaves the app rather than returning here.
        startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        currentUser = SessionManager.getCurrentUser();
        intent = getIntent();
        orderIdView = (TextView) this.findViewById(R.id.textview1);
        statusView = (TextView) this.findViewById(R.id.textview2);
        payButton = (TextView) this.findViewById(R.id.pay_btn);
        activityContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, no support action bar is set here, and actionBar below
        // may be null.
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.title_order_success));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        actionBar = getSupportActionBar();
        AppUtils.styleToolbarTitle(this, toolbar);
        // The button uses the same navigation as back and up: it returns to HomeActivity with the
        // task cleared.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusActivity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

            }
        });

        // The task starts only when an active network reports both available and connected;
        // otherwise a toast is shown and the views keep their layout text.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null
                && connec.getActiveNetworkInfo().isAvailable()
                && connec.getActiveNetworkInfo().isConnected()) {
            new OrderStatusTask().execute();
        } else {
            Toast.makeText(activityContext, "Please Check the Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * It is an inner class so its callbacks can read intent and write the activity's fields and
     * views directly. onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs between them on a worker thread.
     */
    public class OrderStatusTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... arg0) {
            HttpClient httpClient = new HttpClient();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // A missing extra gives a null value in its pair, because getStringExtra returns null
            // for an absent key.
            params.add(new BasicNameValuePair("sitekey", intent.getStringExtra("sitekey")));
            params.add(new BasicNameValuePair("merchant_order_id", intent.getStringExtra("merchant_order_id")));
            params.add(new BasicNameValuePair("merchant_id", intent.getStringExtra("merchant_id")));

            String response = httpClient.sendRequest(AppConstants.transactionStatusUrl, HttpClient.POST, params);
            Config.logMessage("Response in doInBackground::" + response);
            return response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user cannot back out of the wait; onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(StatusActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The isShowing check avoids dismissing a dialog that has already gone away.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Config.logMessage("Response in onPostExecute::" + result);
            try {
                // String.valueOf turns a null response into the text "null", which is not a JSON
                // object, so the constructor throws JSONException and the views stay as they were.
                responseJson = new JSONObject(String.valueOf(result));
                errorCode = responseJson.getString("ERROR_CODE");
                errorMessage = responseJson.getString("ERROR_MESSAGE");
                // Only an ERROR_CODE of "0" goes on to decryption; any other code shows
                // ERROR_MESSAGE as a toast and returns.
                if (errorCode.contentEquals("0")) {
                    // encryptedData is taken from the first element of return_array; an empty
                    // array leaves it unset.
                    returnArray = responseJson.getJSONArray("return_array");
                    for (int i = 0; i < returnArray.length(); i++) {
                        JSONObject json_data = returnArray.getJSONObject(0);
                        encryptedData = json_data.getString("ENC_DATA");
                    }
                } else {
                    Config.showToast(activityContext, errorMessage);
                    return;
                }
                String secretKey = intent.getStringExtra("secret_key");
                Decryptor d = new Decryptor(secretKey);

                System.out.println("ENCREPTED_DATA::" + encryptedData);

                // If decrypt yields null, the split below throws inside the inner try. That
                // exception is logged, and the view update still runs with whatever fields were
                // already set.
                String decryptedResponse = d.decrypt(encryptedData);

                System.out.println("DECREPTED_DATA::" + decryptedResponse);
                // the decrypted payload is a "key=value&key=value" list
                try {
                    String[] parts = null;
                    // Example: "FB_TXN_ID=77&LOAN_STATUS=DENIED_1" sets txnId to "77" and
                    // loanStatus to "DENIED_1", and keys not listed below are ignored. A pair
                    // without "=" has no parts[1] and throws, which ends the loop with earlier
                    // fields kept. A value that contains "=" keeps only its text up to the next
                    // "=".
                    String[] val = decryptedResponse.split("&");
                    for (String s : val) {
                        System.out.println("item = " + s);
                        parts = s.split("=");
                        String finalString = parts[0];
                        if (finalString.contentEquals("FB_TXN_ID")) {
                            txnId = parts[1];
                            System.out.println("final= " + txnId);
                        } else if (finalString.contentEquals("MERCHANT_ORDER_ID")) {
                            merchantOrderId = parts[1];
                            System.out.println("final= " + merchantOrderId);
                        } else if (finalString.contentEquals("TRANSACTION_AMOUNT")) {
                            transactionAmount = parts[1];
                            System.out.println("final= " + transactionAmount);

                        } else if (finalString.contentEquals("LOAN_STATUS")) {
                            loanStatus = parts[1];
                            System.out.println("final= " + loanStatus);
                        }
                    }
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }

                // txnId is shown as the order id; if no FB_TXN_ID pair arrived, the text reads
                // "OrderID #null".
                orderIdView.setText("OrderID #" + txnId);
                String statusText = "";
                // With no LOAN_STATUS pair, the status view is left unchanged.
                if (loanStatus != null) {
                    int statusCase;
                    // The first switch maps each known status string to a case number, and the
                    // second maps that number to display text. For example, "COND_APPROVED"
                    // becomes 3 and then "Approved, Disbursal upon document submission". Unknown
                    // strings get -1 and are shown as received.
                    switch (loanStatus) {
                        case "CUST_ABORT":
                            statusCase = 0;
                            break;
                        case "DENIED_1":
                            statusCase = 1;
                            break;
                        case "DENIED_2":
                            statusCase = 2;
                            break;
                        case "COND_APPROVED":
                            statusCase = 3;
                            break;
                        case "FINAL_APPROVED":
                            statusCase = 4;
                            break;
                        case "ORDER_RETURN_REQUESTED":
                            statusCase = 5;
                            break;
                        case "ORDER_RETURNED":
                            statusCase = 6;
                            break;
                        case "ORDER_CANCEL_REQUESTED":
                            statusCase = 7;
                            break;
                        case "ORDER_CANCELED":
                            statusCase = 8;
                            break;
                        case "DENIED_3":
                            statusCase = 9;
                            break;
                        default:
                            statusCase = -1;
                            break;
                    }
                    switch (statusCase) {
                        case 0:
                            statusText = "Transaction Aborted by Customer";
                            break;
                        case 1:
                            statusText = "Online Rejection";
                            break;
                        case 2:
                            statusText = "Underwriting Rejection";
                            break;
                        case 3:
                            statusText = "Approved, Disbursal upon document submission";
                            break;
                        case 4:
                            statusText = "Approved & Sanctioned";
                            break;
                        case 5:
                            statusText = "Return Requested";
                            break;
                        case 6:
                            statusText = "Returned";
                            break;
                        case 7:
                            statusText = "Canel Requested";
                            break;
                        case 8:
                            statusText = "Cancelled";
                            break;
                        case 9:
                            statusText = "Cancelled by Merchant";
                            break;
                        default:
                            statusText = loanStatus;
                            break;
                    }
                    statusView.setText("Status : " + statusText);
                }
            } catch (JSONException e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like back: HomeActivity is restarted in a cleared task and this
        // activity finishes.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
