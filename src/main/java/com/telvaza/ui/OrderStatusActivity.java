/*
 * Shows the outcome of an order. Any intent extras mean failure, and their ERROR_TITLE and
 * ERROR_DESCRIPTION are displayed; without extras the screen shows success and starts a countdown
 * that ends in onBackPressed, which returns to HomeActivity in a cleared task. Other screens steer
 * it through the public static fields: isLoanApproved shortens the countdown and is reset once
 * read, and a non-empty loadedTransactionId shows an upload button. That button requests the
 * required-document list through ApiRequestHelper, and the reply reaches onResponse, whose parsers
 * copy the results into AppUtils and SessionManager static state.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.model.DocumentListModel;
import com.telvaza.model.MakepaymentModel;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderStatusActivity extends ParentActionBarActivity implements View.OnClickListener, ResponseListener {
    /**
     * Static, so values that another screen sets before this activity starts are read in onCreate
     * and initView and outlive the instance.
     */
    public static String savedOrderId = "";
    public static boolean isLoanApproved = false;
    public static String loadedTransactionId = "";
    public Context context;
    public Button homeButton;
    public Button uploadButton;
    public TextView titleView;
    public TextView descriptionView;
    public String title;
    public String description;
    public ImageView statusImage;
    public RelativeLayout financialPartnerLayout;
    /**
     * Filled by parsePaymentTransaction from the payment-transaction reply.
     */
    public String transactionId, applicationId, fbTransactionId, makePaymentFlag, applicationFlag, transactionFlag, merchantOrderId;
    public DocumentListModel documentListModel = new DocumentListModel();
    /**
     * Shared by both success branches; onBackPressed and the home button cancel it so its onFinish
     * cannot navigate a second time.
     */
    public CountDownTimer redirectTimer;
    public TextView redirectingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_new);
        setUpToolbar("Order Status");
        // isLoanApproved is still true here because initView clears it later, so the
        // congratulations title replaces the plain one set just above.
        if (isLoanApproved) {
            setUpToolbar(getResources().getString(R.string.congratulations));
        }
        initView();


    }

    private void initView() {
        context = this;
        homeButton = findViewById(R.id.btnOrderStatusHome);
        redirectingView = findViewById(R.id.redirecting_tv);
        titleView = findViewById(R.id.txtOrderSuccessTitle);
        descriptionView = findViewById(R.id.txtOrderSuccessShortDesc);
        statusImage = findViewById(R.id.order_done);
        financialPartnerLayout = findViewById(R.id.financial_partner);
        uploadButton = findViewById(R.id.doc_upload_textview);
        uploadButton.setVisibility(View.GONE);


        // Error extras mean a failed order; without extras the order succeeded
        Bundle bundle = getIntent().getExtras();
        // When extras exist, ERROR_TITLE must be present, since title.equals is called on it
        // without a null check; either branch shows the title and description as given.
        if (bundle != null) {
            title = bundle.getString("ERROR_TITLE");
            description = bundle.getString("ERROR_DESCRIPTION");
            if (title.equals(getResources().getString(R.string.server_error_title))) {
                titleView.setText(title);
                descriptionView.setText(description);
            } else {
                titleView.setText(title);
                descriptionView.setText(description);
            }

        } else {

            statusImage.setImageResource(R.drawable.ic_payment_successful);
            if (isLoanApproved) {
                // Cleared as soon as it is read, so a later launch shows the normal success
                // countdown unless another screen sets the flag again.
                isLoanApproved = false;

                redirectingView.setVisibility(View.GONE);
                redirectingView.setTextColor(getResources().getColor(R.color.white));

                homeButton.setVisibility(View.GONE);
                descriptionView.setText("Congratulations!! Your loan is approved, Kindly upload the required documents");
                // Three-second countdown with one-second ticks. toSeconds truncates, so a tick at
                // 2999 ms shows 2 seconds. onFinish goes through onBackPressed, which cancels the
                // timer and starts HomeActivity.
                redirectTimer = new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        redirectingView.setVisibility(View.VISIBLE);
                        redirectingView.setText("Redirecting to Upload documents page in " +
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + " seconds");
                    }

                    public void onFinish() {
                        onBackPressed();
                    }
                }.start();
            } else {
                // Six-second variant for an ordinary success. A tick at 5999 ms prints 5 after
                // truncation, and the last tick prints 1 or 0, before onBackPressed sends the user
                // home.
                redirectTimer = new CountDownTimer(6000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        redirectingView.setVisibility(View.VISIBLE);
                        redirectingView.setText("Redirecting to home page in " +
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + " seconds");
                    }

                    public void onFinish() {
                        onBackPressed();
                    }
                }.start();
            }

            // The upload button stays hidden, as set above, unless a transaction id was left in
            // the static field; the click reads that field at click time.
            if (loadedTransactionId != null && !loadedTransactionId.equalsIgnoreCase("")) {

                uploadButton.setVisibility(View.VISIBLE);
                uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRequiredDocuments(loadedTransactionId);
                    }
                });
            }


            titleView.setTextColor(getResources().getColor(R.color.success_order_color));

        }


        homeButton.setOnClickListener(this);
    }


    /**
     * Shows a blocking message, then posts fb_transaction_id as a guest form request. The reply
     * arrives in onResponse under the REQUIRED_DOCUMENT_LIST code, or in onError, and both paths
     * dismiss the message.
     */
    public void loadRequiredDocuments(String transactionId) {
        ApiRequestHelper.showMessageDialog(this, getString(R.string.loading_documents));
        ApiRequestHelper helper = new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        AppLogger2.debug("fb_transaction_id ", transactionId);
        params.put("fb_transaction_id", transactionId);
        helper.postFormWithGuest(Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getUrl(), params, Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode());
    }

    @Override
    public void onError(VolleyError error) {
        // Any failed request dismisses the dialog and shows the generic server-error text as a
        // toast.
        ApiRequestHelper.dismissDialog(OrderStatusActivity.this);
        Config.showToastSafely(getString(R.string.server_error_title));
    }

    @Override
    public void onResponse(Object data, int requestCode) {

        // Dispatch by request code. Only the document-list branch dismisses the dialog here; the
        // payment branch ends in loadRequiredDocuments, which shows its own message.
        if (Config.RequestEnum.PAYMENT_TRANSACTION_DATA.getCode() == requestCode) {
            parsePaymentTransaction(data.toString());
        } else if (Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(OrderStatusActivity.this);
            parseDocumentList(data.toString());
        }
    }

    /**
     * Runs only for a non-empty reply that is not the text null. ERROR_CODE is compared as the
     * string 0. On success the ids go into AppUtils static fields, the three optional flags are
     * overwritten only when their keys are present (otherwise earlier values remain), and
     * uploadStatus is reset to 0. Any other code shows ERROR_DESCRIPTION as a toast, and a
     * malformed reply is only logged.
     */
    private void parseDocumentList(String data) {
        if (data != null && !data.equals("null") && !data.isEmpty()) {
            try {
                JSONObject documentlist = new JSONObject(data);
                String errorCode = documentlist.getString("ERROR_CODE");
                if (errorCode.contentEquals("0")) {
                    String errorMessage = documentlist.getString("ERROR_MESSAGE");
                    JSONArray documentList = documentlist.getJSONArray("document_list");
                    DocumentListModel.fromJson(documentList);
                    documentListModel.setFb_transaction_id(documentlist.getString("fb_transaction_id"));
                    Config.logMessage("fasbanking transaction ID is********************" + documentListModel.getFb_transaction_id());
                    AppUtils.transactionSourceId = documentlist.getString("transaction_id");
                    AppUtils.transactionId = documentListModel.getFb_transaction_id();
                    if (documentlist.has("MANDATORY_DOCS_FLAG")) {
                        AppUtils.mandatoryDocsFlag = documentlist.getInt("MANDATORY_DOCS_FLAG");
                    }

                    if (documentlist.has("all_docs_signed")) {
                        AppUtils.allDocsSigned = documentlist.getInt("all_docs_signed");
                    }
                    if (documentlist.has("upload_more")) {
                        AppUtils.uploadMore = documentlist.getBoolean("upload_more");
                    }
                    AppUtils.uploadStatus = 0;

                } else {
                    Config.showToastSafely(documentlist.getString("ERROR_DESCRIPTION"));
                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }
        }
    }

    /**
     * Used both by the back key and by the timers' onFinish. Cancelling first stops a running
     * countdown from firing again. NEW_TASK, CLEAR_TOP and CLEAR_TASK start HomeActivity in a
     * fresh task, and finishAffinity closes the activities left in this one.
     */
    @Override
    public void onBackPressed() {
        if (redirectTimer != null) {
            redirectTimer.cancel();
        }
        Intent intent = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finishAffinity();
    }

    @Override
    public void onClick(View view) {
        // Same navigation as onBackPressed, but it ends with finish() on this activity rather than
        // finishAffinity.
        if (view.getId() == R.id.btnOrderStatusHome) {
            if (redirectTimer != null) {
                redirectTimer.cancel();
            }
            Intent intent = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back. Returning true for every item means no menu
        // item reaches the base class handler, which would otherwise call finish.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * When is_application is "true", only application_id is stored. Otherwise the transaction ids
     * and flags are stored. The payment object is parsed when is_make_payment is set and not
     * "false". A non-zero ERROR_CODE saves a default response, and either way the required
     * documents are then requested.
     */
    private void parsePaymentTransaction(String data) {

        if (data != null && !data.equals("null") && !data.isEmpty()) {

            try {
                JSONObject makepayment = new JSONObject(data);
                String errorCode = makepayment.getString("ERROR_CODE");
                if (errorCode.contentEquals("0")) {
                    String errorDescription = makepayment.getString("ERROR_DESCRIPTION");
                    ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();
                    JSONObject payment;
                    if (makepayment.getString("is_application").contentEquals("true")) {
                        applicationId = makepayment.getString("application_id");
                        listOfDocumentResponse.setApplication_id(applicationId);
                    } else {
                        transactionId = makepayment.getString("transaction_id");
                        listOfDocumentResponse.setTransaction_id(transactionId);
                        fbTransactionId = makepayment.getString("fb_transaction_id");
                        listOfDocumentResponse.setFb_transaction_id(fbTransactionId);
                        merchantOrderId = makepayment.getString("merchant_order_id");
                        listOfDocumentResponse.setMerchant_order_id(merchantOrderId);
                        makePaymentFlag = makepayment.getString("is_make_payment");
                        listOfDocumentResponse.setIs_make_payment(makePaymentFlag);
                        applicationFlag = makepayment.getString("is_application");
                        listOfDocumentResponse.setIs_application(applicationFlag);
                        transactionFlag = makepayment.getString("is_transaction");
                        listOfDocumentResponse.setIs_transaction(transactionFlag);
                    }
                    SessionManager.saveListOfDocumentResponse(listOfDocumentResponse);

                    // is_make_payment is set on the saved response only in the non-application
                    // branch; the null check and the comparison with false decide whether the
                    // payment object is parsed, so a value of true, or anything other than false,
                    // parses it.
                    if (listOfDocumentResponse.getIs_make_payment() != null && !listOfDocumentResponse.getIs_make_payment().contentEquals("false")) {
                        payment = makepayment.getJSONObject("payment");
                        MakepaymentModel.fromJson(payment);
                    }
                    // The follow-up request uses the static loadedTransactionId, not the
                    // fb_transaction_id just parsed.
                    loadRequiredDocuments(loadedTransactionId);

                } else {
                    // A failed lookup still saves a response marked as a non-payment transaction,
                    // then requests the documents the same way.
                    ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();
                    listOfDocumentResponse.setIs_make_payment("false");
                    listOfDocumentResponse.setIs_transaction("true");
                    SessionManager.saveListOfDocumentResponse(listOfDocumentResponse);

                    loadRequiredDocuments(loadedTransactionId);
                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }

        }
    }

}
