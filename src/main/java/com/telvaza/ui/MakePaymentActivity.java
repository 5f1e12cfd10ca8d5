/*
 * Shows a payment summary built from intent JSON and drives a Razorpay checkout from it. onCreate
 * picks one of two setup paths from the from extra: loadPaymentFromIntent reads fields under
 * additionalInfoKey, while bindViews reads a nested transaction object plus other intent extras.
 * Pay starts a chain of server calls: payment data, then initiate, then the Checkout sheet, then
 * finish. Each answer arrives in onResponse by request code and starts the next step. After a PAID
 * finish outside the action flow, finishFastloanOffer posts the offer and
 * handleOfferFinishResponse opens OrderStatusActivity according to the source, so the fields each
 * step fills must be set before the next step reads them.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.MakepaymentModel;
import com.telvaza.model.OffersDataObj;
import androidx.core.content.res.ResourcesCompat;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.response.RazorPayResponse;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppConstants;
import com.telvaza.util.Config;
import android.text.style.TypefaceSpan;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ResponseListener for every server call it starts, with replies told apart only by
 * request code. It also serves as the PaymentResultListener that Checkout calls back with success
 * or error once its sheet closes.
 */
public class MakePaymentActivity extends ParentActionBarActivity implements ResponseListener, PaymentResultListener {

    public Context context;
    public ApiRequestHelper requestHelper;
    public CurrentUser.UserData user;
    public MakepaymentModel paymentModel;
    public ListOfDocumentResponse documentResponse;

    /**
     * Transaction id sent as fb_transaction_id by requestDownPayment and buildOfferParams. It
     * comes from the intent extras, the transaction object or additionalInfoKey, and is replaced
     * by handleOfferFinishResponse with the server's value.
     */
    public String fbTransactionId = "";
    public String merchantOrderId = "";
    public String transactionAmount = "";
    public String completionUrl = "";
    public String transactionStatus = "";
    public String payuTransactionId = "";
    public String payuKey = "";
    public String payuHash = "";
    public String payuWebserviceHash = "";
    public String productInfo = "";
    public String payuUdf1 = "";
    public String payuUdf2 = "";
    public String firstName = "";
    public String email = "";
    public String amount = "";
    public String errorDescription = "";
    public ArrayList<OffersDataObj> offersData;
    /**
     * userId is replaced in onCreate from the session user. userMid comes from the userMrchtId
     * extra and is sent as user_merchant_data_id. orderId must contain "-" parts for
     * buildOrderIdParams. src selects where handleOfferFinishResponse navigates and whether the
     * skip button shows.
     */
    public String userId = "0", userMid = "0", orderId = "0", src = "";
    /**
     * Set true by two of the offer-finish branches. handleOrderStatusResponse reads it to choose
     * between a plain status screen and one carrying ERROR_TITLE and errorDescription.
     */
    public boolean isOrderSuccess = false;
    public TextView merchantOrderId_tv, fbTransactionIdTv, processingFee_tv, paymentFor_tv, applicationRef_tv, paymentReference_tv, totalAmount_tv, downPaymentAmount_tv, ewAmount_tv;
    /**
     * payment_flow stays "" unless the intent carries fromKey. Its match with actionKey decides
     * the setup path, what Back does, and whether a PAID result finishes the offer or just closes
     * the screen.
     */
    public String status = "", processing_fee = "0", payment_for = "", payment_ref_no = "", order_reference = "", payment_flow = "", downPaymentAmount = "";
    public JSONObject paymentData;
    public String payment_description = "", payment_request_reason = "";
    public LinearLayout ll_PaymentLayout, ll_DownPayment, ll_noPayment, linearlayout_ApplicationRef, linearlayout_merchantOrderId, linearlayout_TransactionId, ll_ewAmount;
    public LinearLayout textnote;
    public TextView usernameText;

    public Button btn_Pay;

    public TextView skip_button;
    /**
     * Filled by handleRazorpayInitiateResponse and read later by openRazorpayCheckout and
     * finishPayment. A payment finish sent before a successful initiate therefore carries the
     * empty defaults.
     */
    public String payment_reference_no = "", razorpay_reference_number = "", razorpay_order_id = "", razorpay_notes = "";
    /**
     * Whole paise derived from the displayed amount in both setup paths. Here it is only logged;
     * Checkout gets the server's final_payment_amount_paisa instead.
     */
    public int paiseAmount;
    public WelcomePreferences prefs;
    public String razorpay_key_id = "";
    /**
     * Written to both payment preferences after a successful Checkout, which resets the stored
     * fetch date and total amount to "0".
     */
    public final String defaultValue = "0";
    public View payment_reference_view, applicationRef_view, merchantOrderId_view, ewAmount_view;

    /**
     * The current user must exist in the session here, because userId is read from it at once.
     * Either setup method attaches the Pay and skip listeners, so only one of them runs per
     * creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_make_payment);
        context = this;
        prefs = new WelcomePreferences(this);
        user = SessionManager.getCurrentUser().getUserData();
        userId = user.getUserId();


        if (getIntent().hasExtra(AppConstants.fromKey)) {
            payment_flow = getIntent().getStringExtra(AppConstants.fromKey);
        }
        // An equal, case-insensitive from value builds the screen from the additionalInfoKey JSON.
        // Any other value, including the default "", uses bindViews and the transaction object.
        if (payment_flow.equalsIgnoreCase(AppConstants.actionKey)) {
            loadPaymentFromIntent();
        } else {
            bindViews();
        }

    }




    /**
     * Binds the summary views, fills them from the "data" extra's transaction object and intent
     * extras, and wires the buttons. Any exception while parsing is logged, leaving the layout's
     * default visibility, and the listeners are still attached afterwards.
     */
    private void bindViews() {
        paymentModel = SessionManager.getPaymentModel();
        documentResponse = SessionManager.getDocumentResponse();
        setUpToolbar(getResources().getString(R.string.title_make_payment));
        try {
            offersData = new ArrayList<>();
            if (getIntent() != null) {
                // When the OffersData extra is absent this returns null and replaces the empty
                // list. buildOfferParams checks for null before adding offer pairs.
                offersData = (ArrayList<OffersDataObj>) getIntent().getSerializableExtra("OffersData");
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

        try {
            findViewById(R.id.toolbar_include_layout).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

        ll_PaymentLayout = (LinearLayout) findViewById(R.id.ll_paymentlayout);
        ll_noPayment = (LinearLayout) findViewById(R.id.ll_nopayment);
        ll_DownPayment = (LinearLayout) findViewById(R.id.ll_downpayment);
        ll_ewAmount = findViewById(R.id.ll_ewamount);
        linearlayout_ApplicationRef = (LinearLayout) findViewById(R.id.ll_application_refrence_no);
        linearlayout_merchantOrderId = (LinearLayout) findViewById(R.id.ll_merchant_order_id);
        linearlayout_TransactionId = (LinearLayout) findViewById(R.id.ll_telvaza_transaction_id);
        btn_Pay = (Button) findViewById(R.id.btn_pay);
        skip_button = (TextView) findViewById(R.id.mp_skip_button);
        merchantOrderId_tv = (TextView) findViewById(R.id.merchant_order_id);
        fbTransactionIdTv = (TextView) findViewById(R.id.fb_transaction_id);
        processingFee_tv = (TextView) findViewById(R.id.processing_fee);
        paymentFor_tv = (TextView) findViewById(R.id.payment_for);
        applicationRef_tv = (TextView) findViewById(R.id.application_refrence_no);
        paymentReference_tv = (TextView) findViewById(R.id.payment_reference_no);
        totalAmount_tv = (TextView) findViewById(R.id.payment_total_amount);
        downPaymentAmount_tv = (TextView) findViewById(R.id.downpayment_amount);
        ewAmount_tv = (TextView) findViewById(R.id.ew_amount);
        applicationRef_view = findViewById(R.id.ll_application_refrence_view);
        ewAmount_view = findViewById(R.id.ll_ewamount_view);

        // Each getString here returns null for a missing key. The string fields are then null
        // rather than "", except the source, which the payment module's caller does not send.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            fbTransactionId = b.getString("ecom_fbTxnId");
            merchantOrderId = b.getString("ecom_merchantOrderId");
            transactionAmount = b.getString("ecom_transactionAmount");
            isOrderSuccess = b.getBoolean("isOrderSuccess");
            transactionStatus = b.getString("ecom_loanStatus");
            userMid = b.getString("userMrchtId");
            src = b.getString("source", "");
            orderId = b.getString("orderId");
        }
        try {
            // Kept in a field so later code can read the same parsed object. A missing or
            // malformed data extra throws here, so every branch below is skipped.
            paymentData = new JSONObject(getIntent().getStringExtra("data"));
            JSONObject transaction = paymentData.getJSONObject("transaction");
            // The payment module's caller hands the transaction over only inside "data".
            if (fbTransactionId == null) fbTransactionId = transaction.optString("fb_transaction_id");

            // An already paid transaction swaps the payment layout for the no-payment layout and
            // hides Pay. The skip button is left as the layout defines it.
            if (transaction.optString("payment_status").equalsIgnoreCase("PAID")){
                btn_Pay.setVisibility(View.GONE);
                ll_PaymentLayout.setVisibility(View.GONE);
                ll_noPayment.setVisibility(View.VISIBLE);
            }else{

                btn_Pay.setVisibility(View.VISIBLE);
                skip_button.setVisibility(View.GONE);
                AppLogger2.debug("FROM ",payment_flow);
                AppLogger2.debug("SOURCE ",src);
                // The skip button appears only for one source value, matched here ignoring case.
                // handleOfferFinishResponse compares the same value with equals, so a differently
                // cased source shows the button but falls to the final branch there.
                if (src.equalsIgnoreCase("Kissht Shop")){
                    skip_button.setVisibility(View.VISIBLE);
                }

                paymentData.getJSONObject("transaction").optString("processing_fee");
                // Commas are stripped, then the value is scaled by 10000, rounded and
                // integer-divided by 100, which absorbs floating error. Example: "1,234.56" gives
                // 1234.56, about 12345599.9999 after scaling, rounds to 12345600, and ends as
                // 123456 paise. An empty or non-numeric amount throws, which skips the rest of
                // this branch.
                paiseAmount = (int) (Math.round(Double.parseDouble(paymentData.optString("payment_amount").replaceAll(",", "")) * 100 * 100) / 100);
                Config.logMessage("final value in paise is " + paiseAmount);

                // Reasons are matched case-sensitively here, unlike loadPaymentFromIntent. A
                // reason matching none of the three values leaves the default layout with Pay
                // visible but no amounts filled in.
                if (paymentData.optString("payment_request_reason").contentEquals("DOWNPAYMENT_AND_PROCESSING_FEES")) {
                    // The ewAmount row is shown only when the flag key is present and equals "YES"
                    // in any case. getString on the price key then throws if the price is missing,
                    // which ends setup at the catch.
                    if (paymentData.getJSONObject("transaction").has(AppConstants.extendedWarrantyOfferAcceptedKey) && paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferAcceptedKey) != null)
                    {
                        if (paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferAcceptedKey).equalsIgnoreCase("YES")) {
                            ll_ewAmount.setVisibility(View.VISIBLE);
                            ewAmount_view.setVisibility(View.VISIBLE);
                            ewAmount_tv.setText("₹ " + paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferPriceKey));
                        }
                    }
                    ll_DownPayment.setVisibility(View.VISIBLE);
                    paymentReference_tv.setText(paymentData.getJSONObject("transaction").optString("payment_reference_number"));
                    merchantOrderId_tv.setText(paymentData.getJSONObject("transaction").optString("merchant_order_id"));
                    fbTransactionIdTv.setText(paymentData.getJSONObject("transaction").optString("fb_transaction_id"));
                    processingFee_tv.setText("₹ " + paymentData.getJSONObject("transaction").optString("processing_fee"));
                    // Falls back to the fixed label when the transaction has no payment_for key.
                    // The same fallback is used in all three branches.
                    paymentFor_tv.setText(paymentData.getJSONObject("transaction").optString("payment_for","Downpayment and Processing fees"));
                    totalAmount_tv.setText("₹ "+paymentData.optString("payment_amount"));
                    btn_Pay.setText(getString(R.string.pay)+" "+ "₹"+paymentData.optString("payment_amount"));
                    downPaymentAmount_tv.setText("₹ "+paymentData.getJSONObject("transaction").optString("down_payment_amount"));
                } else if (paymentData.optString("payment_request_reason").contentEquals("TRANSACTION_PROCESSING_FEES")) {
                    if (paymentData.getJSONObject("transaction").has(AppConstants.extendedWarrantyOfferAcceptedKey) && paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferAcceptedKey) != null)
                    {
                        if (paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferAcceptedKey).equalsIgnoreCase("YES")) {
                            ll_ewAmount.setVisibility(View.VISIBLE);
                            ewAmount_view.setVisibility(View.VISIBLE);
                            ewAmount_tv.setText("₹ " + paymentData.getJSONObject("transaction").getString(AppConstants.extendedWarrantyOfferPriceKey));
                        }
                    }
                    paymentReference_tv.setText(paymentData.getJSONObject("transaction").optString("payment_reference_number"));
                    merchantOrderId_tv.setText(paymentData.getJSONObject("transaction").optString("merchant_order_id"));
                    fbTransactionIdTv.setText(paymentData.getJSONObject("transaction").optString("fb_transaction_id"));
                    processingFee_tv.setText("₹ " + paymentData.getJSONObject("transaction").optString("processing_fee"));
                    paymentFor_tv.setText(paymentData.getJSONObject("transaction").optString("payment_for","Downpayment and Processing fees"));
                    totalAmount_tv.setText("₹ "+paymentData.optString("payment_amount"));
                    btn_Pay.setText(getString(R.string.pay)+" "+ "₹"+paymentData.optString("payment_amount"));
                } else if (paymentData.optString("payment_request_reason").contentEquals("APPLICATION_PROCESSING_FEES")) {
                    // For application fees the payment reference fills both the application row
                    // and the payment row, and the merchant-order and transaction rows are hidden.
                    linearlayout_ApplicationRef.setVisibility(View.VISIBLE);
                    applicationRef_view.setVisibility(View.VISIBLE);
                    linearlayout_merchantOrderId.setVisibility(View.GONE);
                    linearlayout_TransactionId.setVisibility(View.GONE);
                    applicationRef_tv.setText(paymentData.getJSONObject("transaction").optString("payment_reference_number"));
                    paymentReference_tv.setText(paymentData.getJSONObject("transaction").optString("payment_reference_number"));
                    processingFee_tv.setText("₹ " + paymentData.getJSONObject("transaction").optString("processing_fee"));
                    paymentFor_tv.setText(paymentData.getJSONObject("transaction").optString("payment_for","Downpayment and Processing fees"));
                    totalAmount_tv.setText("₹ "+paymentData.optString("payment_amount"));
                    btn_Pay.setText(getString(R.string.pay)+" "+ "₹"+paymentData.optString("payment_amount"));
                }
            }

        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

        // Pay disables itself so repeated taps cannot start a second payment-data request. It is
        // re-enabled by onError, onPaymentError and the failure paths of the request chain.
        btn_Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Pay.setEnabled(false);
                requestDownPayment();
            }
        });

        // Skip posts the offer finish straight away with no payment, behind a cancelable dialog.
        // handleOfferFinishResponse or the failure path in finishFastloanOffer later clears that
        // dialog.
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequestHelper.showCancelableLoadingDialog(context, true);
                skip_button.setEnabled(false);
                finishFastloanOffer();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled, and it routes through onBackPressed so the cancel
        // dialog still applies. True is returned for every item, so no menu item reaches the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In the action flow Back simply closes the screen. Otherwise AppUtils shows a
        // cancel-transaction dialog instead of leaving at once.
        if(payment_flow.equalsIgnoreCase(AppConstants.actionKey)){
            super.onBackPressed();
        }else{
            AppUtils.showCancelTransactionDialog(MakePaymentActivity.this);
        }
    }

    /**
     * Reads the summary values from the object under additionalInfoKey, binds the views, sets the
     * styled note and fills the rows for the request reason. If the JSON or its status fails to
     * parse, it returns before wiring the buttons.
     */
    public final void loadPaymentFromIntent(){
        try {

            paymentData = new JSONObject(getIntent().getStringExtra("data"));
            AppLogger2.info("DATA JSON  ",paymentData.toString());
            // getString throws when status is missing, which takes the early-return catch. The
            // optString calls below give "" for absent keys instead.
            status = paymentData.getString("status");
            merchantOrderId = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.merchantOrderIdKey);
            fbTransactionId = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.fbTransactionIdKey);
            processing_fee = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.processingFeesKey);
            payment_for = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.paymentForKey);
            amount = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.paymentTotalAmountKey);
            payment_ref_no = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.paymentReferenceNumberKey);
            order_reference = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.paymentIdKey);
            downPaymentAmount = paymentData.optJSONObject(AppConstants.additionalInfoKey).optString(AppConstants.downpaymentKey);


            setUpToolbar(getResources().getString(R.string.title_make_payment));

            textnote = (LinearLayout) findViewById(R.id.textnote);

            usernameText = (TextView) findViewById(R.id.txtUsername);
            ll_PaymentLayout = (LinearLayout) findViewById(R.id.ll_paymentlayout);
            ll_noPayment = (LinearLayout) findViewById(R.id.ll_nopayment);
            ll_DownPayment = (LinearLayout) findViewById(R.id.ll_downpayment);
            ll_ewAmount = findViewById(R.id.ll_ewamount);
            linearlayout_ApplicationRef = (LinearLayout) findViewById(R.id.ll_application_refrence_no);
            linearlayout_merchantOrderId = (LinearLayout) findViewById(R.id.ll_merchant_order_id);
            linearlayout_TransactionId = (LinearLayout) findViewById(R.id.ll_telvaza_transaction_id);
            btn_Pay = (Button) findViewById(R.id.btn_pay);
            skip_button = (TextView) findViewById(R.id.mp_skip_button);
            merchantOrderId_tv = (TextView) findViewById(R.id.merchant_order_id);
            fbTransactionIdTv = (TextView) findViewById(R.id.fb_transaction_id);
            processingFee_tv = (TextView) findViewById(R.id.processing_fee);
            paymentFor_tv = (TextView) findViewById(R.id.payment_for);
            applicationRef_tv = (TextView) findViewById(R.id.application_refrence_no);
            paymentReference_tv = (TextView) findViewById(R.id.payment_reference_no);
            totalAmount_tv = (TextView) findViewById(R.id.payment_total_amount);
            downPaymentAmount_tv = (TextView) findViewById(R.id.downpayment_amount);
            ewAmount_tv = (TextView) findViewById(R.id.ew_amount);
            payment_reference_view = findViewById(R.id.payment_reference_view);
            applicationRef_view = findViewById(R.id.ll_application_refrence_view);
            merchantOrderId_view = findViewById(R.id.ll_merchant_order_view);
            ewAmount_view = findViewById(R.id.ll_ewamount_view);

            TextView mmt_info=findViewById(R.id.tv_mmt_info);
            String note1="Note: ";
            String note2="We cannot process your application till Your payment is done. Pay immediately to avail Your loan";
            String note= note1+note2;
            Spannable noteSpannable= new SpannableString(note);
            int boldStart1= 0;
            // The end index of 6 is the length of "Note: ". That prefix gets the semibold font,
            // and index 6 to the end of the note gets the regular one.
            int boldEnd1= boldStart1+6;
            // "Note: " in semibold, the rest in regular
            noteSpannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.poppins_semibold)), 0, boldEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noteSpannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.poppins_regular)), boldEnd1, note.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mmt_info.setText(noteSpannable);
        } catch (JSONException e) {
            AppLogger2.error("Exception", "**", e);
            // Returning here leaves Pay and skip without click listeners, because they are set up
            // only after this block.
            return;
        }

        try {
            // Any status other than completeStatus counts as payable. A complete status hides Pay,
            // the payment layout, the note and the username and shows the no-payment layout.
            if (!status.equalsIgnoreCase(AppConstants.completeStatus)){
                btn_Pay.setVisibility(View.VISIBLE);
                skip_button.setVisibility(View.GONE);
                // Uses the same rounding as bindViews, applied to the additionalInfo total.
                // Example: "999" gives 9990000 after scaling and 99900 paise. A blank total throws
                // and skips every row below.
                paiseAmount = (int) (Math.round(Double.parseDouble(amount.replaceAll(",", "")) * 100 * 100) / 100);
                Config.logMessage("final value in paise is " + paiseAmount);
                // Unlike bindViews, this match ignores case and reads the reason from
                // additionalInfoKey. A missing reason key throws and leaves the rows unfilled.
                if (paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.paymentRequestReasonKey).equalsIgnoreCase("DOWNPAYMENT_AND_PROCESSING_FEES")) {
                    if (paymentData.getJSONObject(AppConstants.additionalInfoKey).has(AppConstants.extendedWarrantyOfferAcceptedKey) && paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferAcceptedKey) != null)
                    {
                        if (paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferAcceptedKey).equalsIgnoreCase("YES")) {
                            ll_ewAmount.setVisibility(View.VISIBLE);
                            ewAmount_view.setVisibility(View.VISIBLE);
                            ewAmount_tv.setText("₹ " + paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferPriceKey));
                        }
                    }
                    ll_DownPayment.setVisibility(View.VISIBLE);
                    paymentReference_tv.setText(payment_ref_no);
                    merchantOrderId_tv.setText(merchantOrderId);
                    fbTransactionIdTv.setText(fbTransactionId);
                    processingFee_tv.setText("₹ " + processing_fee);
                    paymentFor_tv.setText(payment_for);
                    totalAmount_tv.setText("₹ "+amount);
                    btn_Pay.setText(getString(R.string.pay) +" "+ "₹"+amount);
                    downPaymentAmount_tv.setText("₹ " + downPaymentAmount);
                } else if (paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.paymentRequestReasonKey).equalsIgnoreCase("TRANSACTION_PROCESSING_FEES")) {
                    if (paymentData.getJSONObject(AppConstants.additionalInfoKey).has(AppConstants.extendedWarrantyOfferAcceptedKey) && paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferAcceptedKey) != null)
                    {
                        if (paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferAcceptedKey).equalsIgnoreCase("YES")) {
                            ll_ewAmount.setVisibility(View.VISIBLE);
                            ewAmount_view.setVisibility(View.VISIBLE);
                            ewAmount_tv.setText("₹ " + paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.extendedWarrantyOfferPriceKey));
                        }
                    }
                    paymentReference_tv.setText(payment_ref_no);
                    merchantOrderId_tv.setText(merchantOrderId);
                    fbTransactionIdTv.setText(fbTransactionId);
                    processingFee_tv.setText("₹ " + processing_fee);
                    paymentFor_tv.setText(payment_for);
                    totalAmount_tv.setText("₹ "+amount);
                    btn_Pay.setText(getString(R.string.pay)+" "+ "₹"+amount);
                }
                else if(paymentData.getJSONObject(AppConstants.additionalInfoKey).getString(AppConstants.paymentRequestReasonKey).equalsIgnoreCase("APPLICATION_PROCESSING_FEES")){
                    linearlayout_ApplicationRef.setVisibility(View.VISIBLE);
                    applicationRef_view.setVisibility(View.VISIBLE);
                    linearlayout_merchantOrderId.setVisibility(View.GONE);
                    // This path also binds and hides the merchant-order divider view, which
                    // bindViews never looks up.
                    merchantOrderId_view.setVisibility(View.GONE);
                    linearlayout_TransactionId.setVisibility(View.GONE);
                    applicationRef_tv.setText(payment_ref_no);
                    paymentReference_tv.setText(payment_ref_no);
                    processingFee_tv.setText("₹ " + processing_fee);
                    paymentFor_tv.setText(payment_for);
                    totalAmount_tv.setText("₹ "+amount);
                    btn_Pay.setText(getString(R.string.pay)+" "+ "₹"+amount);
                }
            }else {
                btn_Pay.setVisibility(View.GONE);
                ll_PaymentLayout.setVisibility(View.GONE);
                ll_noPayment.setVisibility(View.VISIBLE);
                textnote.setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }
        btn_Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Pay.setEnabled(false);
                requestDownPayment();
            }
        });

        // In this flow skip posts both the offer finish and a payment finish with an empty payment
        // id. Both replies arrive separately in onResponse.
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApiRequestHelper.showCancelableLoadingDialog(context, true);
                skip_button.setEnabled(false);
                finishFastloanOffer();
                finishPayment("");
            }
        });
    }
    /**
     * First step of the Pay chain. It shows a non-cancelable loading dialog that stays up through
     * the initiate call until openRazorpayCheckout or an error path dismisses it. The reason is
     * always sent as DOWNPAYMENT_AND_PROCESSING_FEES, whatever reason was displayed.
     */
    public void requestDownPayment() {
        ApiRequestHelper helper = new ApiRequestHelper(this, this);
        ApiRequestHelper.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("fb_transaction_id", fbTransactionId);
        params.put("payment_request_reason", "DOWNPAYMENT_AND_PROCESSING_FEES");

        Config.RequestEnum eRequest = Config.RequestEnum.POST_URL_CUSTOMER_PAYMENT_DATA;
        helper.postFormWithGuest(eRequest.getUrl(), params, eRequest.getRequestCode());
    }

    // Joins every part of the order id after the first "-" with commas.
    private Map buildOrderIdParams() {
        // Example: "ORD-12-34" splits to ["ORD","12","34"] and gives id "12,34". An order id with
        // no "-" gives an empty id. The split needs a non-null orderId.
        String[] arrayKey = orderId.split("-");
        String val = "";
        for (int i = 1; i < arrayKey.length; i++) {
            if (i == 1)
                val = val + arrayKey[i];
            else
                val = val + "," + arrayKey[i];
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", val);
        return params;
    }
    /**
     * Builds the offer-finish body from the user, transaction, merchant data id, device id and SIM
     * serial. The offer key/value pairs from the intent come last, so an offer key equal to one of
     * the fixed names overwrites it.
     */
    private Map buildOfferParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        AppLogger2.info("ecom_fbtxnid", " " + fbTransactionId);
        AppLogger2.info("user_merchant_data_id", " " + merchantOrderId);
        params.put("fb_transaction_id", fbTransactionId);
        params.put("user_merchant_data_id", userMid);
        params.put("transaction_source", "user_app");
        params.put("imei_number", AppUtils.getDeviceId(this));
        try {
            // A null serial, the text "null" or an empty serial all send "No SIM". An exception
            // while reading the serial is logged and leaves ssn_number out of the body.
            if(AppUtils.getSimSerialNumber(this) != null && !AppUtils.getSimSerialNumber(this).equals("null") && !AppUtils.getSimSerialNumber(this).isEmpty()){
                params.put("ssn_number", AppUtils.getSimSerialNumber(this));
            }else {
                params.put("ssn_number","No SIM");
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

        if (offersData != null) {
            for (int i = 0; i < offersData.size(); i++) {
                params.put(offersData.get(i).getOffer_key(), offersData.get(i).getOffer_value());
            }
        }
        return params;
    }

    /**
     * Posts the offer-finish request whose reply goes to handleOfferFinishResponse. If building or
     * sending throws, it clears the dialog and re-enables skip so the user can try again.
     */
    public final void finishFastloanOffer(){
        try {
            requestHelper = new ApiRequestHelper(this, this);
            Config.RequestEnum requestEnum = Config.RequestEnum.POST_FASTLOAN_OFFER_FINISH;
            requestHelper.postJsonRequest(requestEnum.getUrl(), buildOfferParams(), requestEnum.getRequestCode());
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
            ApiRequestHelper.dismissDialog(this);
            skip_button.setEnabled(true);
        }
    }

    /**
     * Posts the comma-joined order ids from buildOrderIdParams. The reply is routed to
     * handleEmiSetupResponse.
     */
    private void requestEmiSetup() {
        requestHelper = new ApiRequestHelper(this, this);
        Config.RequestEnum reqEnum = Config.RequestEnum.POST_RECENT_PURCHASE_SET_EMI;
        requestHelper.postJsonRequest(reqEnum.getUrl(), buildOrderIdParams(), reqEnum.getRequestCode());
    }
    /**
     * Handles the offer-finish reply. ERROR_CODE "0" clears the cart, records the transaction for
     * OrderStatusActivity and moves on by source. "20" only shows the description, and any other
     * code opens the status screen with error extras. getString throws when ERROR_CODE is missing,
     * so such replies just dismiss the dialog.
     */
    private void handleOfferFinishResponse(String res) {
        try {
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ERROR_CODE").equals("0")) {
                AnalyticsEvents.logSearch(userId,
                        jObj.has("fb_transaction_id") ? jObj.getString("fb_transaction_id") : "",
                        jObj.has("transaction_completion_url") ? jObj.getString("transaction_completion_url") : "",
                        jObj.has("transaction_status") ? jObj.getString("transaction_status") : "");

                // Source values are compared exactly here. An unmatched source, including "", uses
                // the final else branch, which keeps the existing transaction id.
                if (src.equals("Kissht Shop")) {
                    fbTransactionId = jObj.has("fb_transaction_id") ? jObj.getString("fb_transaction_id") : "";
                    merchantOrderId = jObj.has("merchant_order_id") ? jObj.getString("merchant_order_id") : "";
                    transactionAmount = jObj.has("transaction_amount") ? jObj.getString("transaction_amount") : "";
                    completionUrl = jObj.has("transaction_completion_url") ? jObj.getString("transaction_completion_url") : "";
                    transactionStatus = jObj.has("transaction_status") ? jObj.getString("transaction_status") : "";
                    isOrderSuccess = true;
                    prefs.setCartData("");
                    ApiRequestHelper.dismissDialog(this);
                    OrderStatusActivity.loadedTransactionId = fbTransactionId;
                    startActivity(new Intent(context, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }else if (src.equals("EMI-FY")) {
                    fbTransactionId = jObj.has("fb_transaction_id") ? jObj.getString("fb_transaction_id") : "";
                    transactionStatus = jObj.has("transaction_status") ? jObj.getString("transaction_status") : "";
                    requestEmiSetup();
                    ApiRequestHelper.dismissDialog(this);

                }else if (src.equals("Amazon") || src.equals("Flipkart")) {
                    ApiRequestHelper.dismissDialog(this);
                    fbTransactionId = jObj.has("fb_transaction_id") ? jObj.getString("fb_transaction_id") : "";
                    merchantOrderId = jObj.has("merchant_order_id") ? jObj.getString("merchant_order_id") : "";
                    transactionAmount = jObj.has("transaction_amount") ? jObj.getString("transaction_amount") : "";
                    completionUrl = jObj.has("transaction_completion_url") ? jObj.getString("transaction_completion_url") : "";
                    transactionStatus = jObj.has("transaction_status") ? jObj.getString("transaction_status") : "";
                    prefs.setCartData("");
                    OrderStatusActivity.loadedTransactionId = fbTransactionId;
                    startActivity(new Intent(this, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else if (src.equals("INSTANT CASH")) {

                    fbTransactionId = jObj.has("fb_transaction_id") ? jObj.getString("fb_transaction_id") : "";
                    merchantOrderId = jObj.has("merchant_order_id") ? jObj.getString("merchant_order_id") : "";
                    transactionAmount = jObj.has("transaction_amount") ? jObj.getString("transaction_amount") : "";
                    completionUrl = jObj.has("transaction_completion_url") ? jObj.getString("transaction_completion_url") : "";
                    transactionStatus = jObj.has("transaction_status") ? jObj.getString("transaction_status") : "";
                    isOrderSuccess = true;
                    // The status screen gets a fixed order marker along with the new transaction
                    // id, both passed through OrderStatusActivity's static fields rather than
                    // intent extras.
                    OrderStatusActivity.savedOrderId = "INSTANT CASH";
                    OrderStatusActivity.loadedTransactionId = fbTransactionId;
                    ApiRequestHelper.dismissDialog(this);

                    startActivity(new Intent(this, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
                else {

                    prefs.setCartData("");
                    OrderStatusActivity.loadedTransactionId = fbTransactionId;
                    ApiRequestHelper.dismissDialog(this);
                    startActivity(new Intent(this, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            } else if (jObj.getString("ERROR_CODE").equals("20")) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            } else {
                // getString throws instead of returning null for a missing key, so a reply without
                // ERROR_DESCRIPTION reaches the catch rather than the server_error fallback.
                errorDescription = jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error);
                isOrderSuccess = false;
                startActivity(new Intent(context, OrderStatusActivity.class).putExtra("ERROR_TITLE", getResources().getString(R.string.server_error_title)).putExtra("ERROR_DESCRIPTION", errorDescription).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();

            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Handles the order-status update reply. A true status opens the status screen, plain or with
     * errorDescription depending on isOrderSuccess. A false status passes the reply's description.
     * finish() runs first, but the new activity still starts from this context.
     */
    private void handleOrderStatusResponse(String res) {
        ApiRequestHelper.dismissDialog(context);
        try {
        JSONObject jObj = new JSONObject(res);
        if (jObj.getBoolean("status")) {
            if (isOrderSuccess) {
                finish();
                OrderStatusActivity.loadedTransactionId = fbTransactionId;
                startActivity(new Intent(context, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } else {
                finish();
                startActivity(new Intent(context, OrderStatusActivity.class).putExtra("ERROR_TITLE", getResources().getString(R.string.server_error_title)).putExtra("ERROR_DESCRIPTION", errorDescription).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        } else {
            finish();
            startActivity(new Intent(context, OrderStatusActivity.class).putExtra("ERROR_TITLE", getResources().getString(R.string.server_error_title)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("ERROR_DESCRIPTION", jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error)));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }

    }
    /**
     * EMI setup success opens the status screen without setting loadedTransactionId. Any other
     * ERROR_CODE only clears the dialog and leaves the user here.
     */
    private void handleEmiSetupResponse(String res) {
        ApiRequestHelper.dismissDialog(this);
        try {
            JSONObject jObj = new JSONObject(res);
            if(jObj.getString("ERROR_CODE").equals("0")){
                startActivity(new Intent(this, OrderStatusActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();

            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

    }

    /**
     * Called by Checkout with the Razorpay payment id. It resets the stored payment values to "0",
     * sends that id to finishPayment, and hides both buttons so the paid order cannot be retried
     * from this screen.
     */
    @Override
    public void onPaymentSuccess(String razorpay_payment_id) {

        AppLogger2.info("ALL PAYMENT success ",razorpay_payment_id);
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show();
        prefs.setPaymentFetchedDate(defaultValue);
        prefs.setPaymentTotalAmountValue(defaultValue);
        finishPayment(razorpay_payment_id);
        btn_Pay.setVisibility(View.INVISIBLE);
        skip_button.setVisibility(View.INVISIBLE);
    }

    /**
     * Checkout reports a failure or cancellation. Pay is enabled and shown again so the whole
     * chain can restart from the payment-data request.
     */
    @Override
    public void onPaymentError(int i, String s) {
        AppLogger2.info("ALL PAYMENT error ",s);
        Toast.makeText(this, "Payment Failed , Please try after some time", Toast.LENGTH_SHORT).show();
        btn_Pay.setEnabled(true);
        btn_Pay.setVisibility(View.VISIBLE);
    }

    /**
     * Every check runs against the reply's request code, and at most one matches each reply. Some
     * branches dismiss the dialog here and others leave that to their handler, because the next
     * request in the chain keeps the same dialog open.
     */
    @Override
    public void onResponse(Object response, int code) {

        if (Config.RequestEnum.POST_PAYU_LOAN_INITIATE.getRequestCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                btn_Pay.setEnabled(true);
                handlePayuInitiateResponse(response.toString());
            }
        }

        if (Config.RequestEnum.POST_PAYU_LOAN_VERIFY.getRequestCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handlePayuVerifyResponse(response.toString());
            }
        }


        if (Config.RequestEnum.POST_FASTLOAN_OFFER_FINISH.getRequestCode() == code) {
            if (response != null && response.toString() != null) {
                skip_button.setEnabled(true);
                handleOfferFinishResponse(response.toString());
            }
        }
        if (Config.RequestEnum.POST_RECENT_PURCHASE_SET_EMI.getRequestCode() == code) {
            if (response != null && response.toString() != null) {
                handleEmiSetupResponse(response.toString());
            }
        }
        if (Config.RequestEnum.POST_FASTLOAN_UPDATE_ORDER_STATUS.getRequestCode() == code) {
            if (response != null && response.toString() != null) {
                handleOrderStatusResponse(response.toString());
            }
        }

        // The reply is cast to RazorPayResponse, so a different type throws and is only logged. A
        // true status shows its message and then finishes the offer.
        if (Config.RequestEnum.RAZORPAY_RESPONSE.getRequestCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.info("Payment resposnse is ", "" + response.toString());
            try {
                RazorPayResponse responseObj = (RazorPayResponse) response;
                if (responseObj.getStatus().equalsIgnoreCase("true")) {
                    Config.showToastSafely(responseObj.getMessage());
                    try {
                        AnalyticsEvents.logLogin(user.getUserId());
                    } catch (Exception e) {
                        AppLogger2.error("Exception", "**", e);
                    }
                    finishFastloanOffer();

                } else {
                    Config.showToastSafely(responseObj.getMessage());
                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }
        }

        if (Config.RequestEnum.POST_URL_CUSTOMER_PAYMENT_DATA.getRequestCode() == code) {
            if (response != null && response.toString() != null) {
                handlePaymentDataResponse(response.toString());
            }
        }

        if (Config.RequestEnum.POST_URL_PAYMENT_INITIATE.getRequestCode() == code) {
            if (response != null && response.toString() != null) {

                handleRazorpayInitiateResponse(response.toString());
            }
        }

        if (Config.RequestEnum.POST_URL_PAYMENT_FINISH.getRequestCode() == code) {
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                skip_button.setEnabled(true);
                handlePaymentFinishResponse(response.toString());
            }
        }
    }

    /**
     * A PayU success with ERROR_CODE "0" and status "success" finishes the offer outside the
     * action flow and closes the screen inside it. Every other outcome shows ERROR_DESCRIPTION.
     */
    public final void handlePayuVerifyResponse(String res) {
        try {
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ERROR_CODE").equals("0")) {
                JSONObject transactionObj = null;
                if (jObj.has("payu_data")) {
                    transactionObj = jObj.getJSONObject("payu_data");
                }

                if (transactionObj.has("status") && transactionObj.get("status").equals("success")) {
                    try {
                        AnalyticsEvents.logLogin(user.getUserId());
                    } catch (Exception e) {
                        AppLogger2.error("Exception", "**", e);
                    }

                    if(!payment_flow.equalsIgnoreCase(AppConstants.actionKey)){
                        finishFastloanOffer();
                    }else{
                        Toast.makeText(this, "Payment Successfull", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } else {
                    Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

                }
            } else if (jObj.getString("ERROR_CODE").equals("20")) {
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

    }

    /**
     * On ERROR_CODE "0" it copies the PayU fields from the data object into the activity fields.
     * Nothing here opens a payment after that.
     */
    public final void handlePayuInitiateResponse(String res) {
        try {
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ERROR_CODE").equals("0")) {
                JSONObject respObj = jObj.getJSONObject("data");
                // The same rule applies to each field: a key that is absent, or whose value reads
                // "null" in any case, becomes "".
                payuTransactionId = respObj.has("payu_transaction_id") && respObj.getString("payu_transaction_id") != null && !respObj.getString("payu_transaction_id").equalsIgnoreCase("null") ? respObj.getString("payu_transaction_id") : "";
                payuKey = respObj.has("payu_key") && respObj.getString("payu_key") != null && !respObj.getString("payu_key").equalsIgnoreCase("null") ? respObj.getString("payu_key") : "";
                payuHash = respObj.has("payu_hash") && respObj.getString("payu_hash") != null && !respObj.getString("payu_hash").equalsIgnoreCase("null") ? respObj.getString("payu_hash") : "";
                payuWebserviceHash = respObj.has("payu_webservice_hash") && respObj.getString("payu_webservice_hash") != null && !respObj.getString("payu_webservice_hash").equalsIgnoreCase("null") ? respObj.getString("payu_webservice_hash") : "";
                productInfo = respObj.has("product_info") && respObj.getString("product_info") != null && !respObj.getString("product_info").equalsIgnoreCase("null") ? respObj.getString("product_info") : "";
                payuUdf1 = respObj.has("payu_udf1") && respObj.getString("payu_udf1") != null && !respObj.getString("payu_udf1").equalsIgnoreCase("null") ? respObj.getString("payu_udf1") : "";
                payuUdf2 = respObj.has("payu_udf2") && respObj.getString("payu_udf2") != null && !respObj.getString("payu_udf2").equalsIgnoreCase("null") ? respObj.getString("payu_udf2") : "";
                firstName = respObj.has("first_name") && respObj.getString("first_name") != null && !respObj.getString("first_name").equalsIgnoreCase("null") ? respObj.getString("first_name") : "";
                email = respObj.has("email") && respObj.getString("email") != null && !respObj.getString("email").equalsIgnoreCase("null") ? respObj.getString("email") : "";
                amount = respObj.has("amount") && respObj.getString("amount") != null && !respObj.getString("amount").equalsIgnoreCase("null") ? respObj.getString("amount") : "";
            } else if (jObj.getString("ERROR_CODE").equals("20")) {
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }
    /**
     * Second step of the Pay chain. ERROR_CODE "0" passes the server's payment_amount, defaulting
     * to "0", and the transaction's payment_reference_number on to initiatePayment while the
     * dialog stays up. Any other code clears the dialog, re-enables Pay and shows the description.
     */
    private void handlePaymentDataResponse(String response){
        if (response != null && !response.equals("null") && !response.isEmpty()) {
            try {
                JSONObject res = new JSONObject(response);
                if (res.getString("ERROR_CODE").contentEquals("0")) {
                    res.optString("ERROR_DESCRIPTION");
                    String application_ref_no = res.getJSONObject("transaction").optString("payment_reference_number");
                    res.getJSONObject("transaction").optString("processing_fee", "0");
                    res.getJSONObject("transaction").optString("down_payment_amount", "0");
                    initiatePayment(""+ res.optString("payment_amount", "0"), application_ref_no);
                } else {
                    ApiRequestHelper.dismissDialog(context);
                    btn_Pay.setEnabled(true);
                    Toast.makeText(this, res.getString("ERROR_DESCRIPTION"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
                ApiRequestHelper.dismissDialog(context);
            }
        }
    }
    /* Razorpay*/
    public final void handleRazorpayInitiateResponse(String res) {

        // Third step of the Pay chain. The key, order id and reference stored here are needed
        // later by openRazorpayCheckout and finishPayment. A missing required key throws into the
        // catch, which clears the dialog but leaves Pay disabled.
        try {
            AppLogger2.info("INITITATE RESPONSE ", res);
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ERROR_CODE").equalsIgnoreCase("0")) {

                JSONObject razorpay_data = jObj.getJSONObject("razorpay_data");
                razorpay_key_id = razorpay_data.getString("razorpay_key_id");
                razorpay_order_id = razorpay_data.getString("razorpay_order_id");
                razorpay_reference_number = razorpay_data.getString("razorpay_reference_number");
                // optString gives "" when notes are absent. openRazorpayCheckout parses this value
                // as a JSON object when present, so a non-object value stops checkout from opening.
                razorpay_notes = razorpay_data.optString("notes");
                payment_description = jObj.getString("payment_description");
                payment_request_reason = jObj.getString("payment_request_reason");
                payment_reference_no = jObj.getString("payment_reference_number");
                // The paise amount comes from the server and is passed on as text.
                // openRazorpayCheckout parses it with Integer.parseInt.
                String finalPaymentAmountInPaise = jObj.getString("final_payment_amount_paisa");
                openRazorpayCheckout(finalPaymentAmountInPaise);

            } else  {
                ApiRequestHelper.dismissDialog(this);
                btn_Pay.setEnabled(true);
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
            ApiRequestHelper.dismissDialog(this);
        }
    }

    /**
     * Handles the reply to finishPayment. Only ERROR_CODE "0" with payment_status PAID moves on.
     * Any other status under code "0" does nothing visible, while other codes show the
     * description.
     */
    public final void handlePaymentFinishResponse(String res) {
        try {
            AppLogger2.info("Finish RESPONSE ", res);
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ERROR_CODE").equalsIgnoreCase("0")) {
                if (jObj.optString("payment_status", "").equalsIgnoreCase("PAID")) {

                    // Outside the action flow a paid result goes on to the offer finish and then
                    // to navigation by source. Inside it, the screen shows a toast and closes.
                    if (!payment_flow.equalsIgnoreCase(AppConstants.actionKey)) {
                        finishFastloanOffer();
                    } else {
                        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                }
            } else {
                Toast.makeText(this, jObj.getString("ERROR_DESCRIPTION") != null ? jObj.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * Sends the Razorpay outcome to the server, with all values trimmed. The reason, reference and
     * Razorpay reference come from the last successful initiate. Without a network it only shows a
     * toast and no request is sent.
     */
    public final void finishPayment(String razorpay_payment_id) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                ApiRequestHelper.showCancelableLoadingDialog(context, true);
                ApiRequestHelper requestHelper = new ApiRequestHelper(this, this);
                Map<String, String> params = new HashMap<>();
                params.put("payment_gateway", "RAZORPAY");
                params.put("payment_request_reason", payment_request_reason.trim());
                params.put("payment_reference_number", payment_reference_no.trim());
                params.put("razorpay_payment_id", razorpay_payment_id.trim());
                params.put("razorpay_reference_number", razorpay_reference_number.trim());
                Config.RequestEnum eRequest = Config.RequestEnum.POST_URL_PAYMENT_FINISH;
                requestHelper.postJsonRequest(eRequest.getUrl(), params, eRequest.getRequestCode());
            } else {
                Toast.makeText(this, getResources().getString(R.string.nointernet_title), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }

    }

    /**
     * Sends the initiate request that leads to handleRazorpayInitiateResponse, keeping the dialog
     * from requestDownPayment open. Without a network it clears that dialog and re-enables Pay so
     * the user can retry.
     */
    public final void initiatePayment(String amount,String application_ref_no) {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                ApiRequestHelper requestHelper = new ApiRequestHelper(this, this);
                Map<String, String> params = new HashMap<>();
                params.put("payment_gateway", "RAZORPAY");
                // The reason is fixed, surcharge is always "0", and the amount passes through
                // exactly as the payment-data reply gave it.
                params.put("payment_request_reason", "DOWNPAYMENT_AND_PROCESSING_FEES");
                params.put("customer_payment_amount", amount);
                params.put("surcharge_amount", "0");
                params.put("payment_reference_number", application_ref_no);
                Config.RequestEnum eRequest = Config.RequestEnum.POST_URL_PAYMENT_INITIATE;
                requestHelper.postJsonRequest(eRequest.getUrl(), params, eRequest.getRequestCode());
            } else {
                ApiRequestHelper.dismissDialog(this);
                btn_Pay.setEnabled(true);
                Toast.makeText(this, getResources().getString(R.string.nointernet_title), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppLogger2.error("Exception", "**", e);
        }

    }
    /**
     * The amount must parse as an int number of paise, so a decimal value throws before checkout
     * opens. "150000" opens checkout for 1500.00 INR. Any failure while building the options is
     * logged, reported to the user and re-enables Pay.
     */
    public void openRazorpayCheckout(String finalPaymentAmountInPaise) {

        // The dialog kept open since requestDownPayment is cleared before the Checkout sheet
        // appears. The key must be set on Checkout before open is called.
        ApiRequestHelper.dismissDialog(this);
        final Checkout co = new Checkout();
        co.setImage(R.mipmap.ic_launcher);
        co.setKeyID(razorpay_key_id);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "EXAMPLEPAY");
            options.put("description", payment_description);
            options.put("currency", "INR");
            // The method.emi option is sent as false, and the notes object is attached only when
            // the initiate reply carried notes.
            options.put("method.emi", false);
            options.put("contact", user.getMobileNumber());
            if (!razorpay_notes.isEmpty()) options.put("notes", new JSONObject(razorpay_notes));
            options.put("order_id", razorpay_order_id);
            options.put("email", user.getEmail());
            options.put("amount", ""+Integer.parseInt(finalPaymentAmountInPaise));

            Map<String, String> retryObj = new HashMap<String, String>();
            // Prefill is filled again from the session when a current user exists, with the name
            // built as first name, a space, then last name. Otherwise it is sent as empty strings.
            if (SessionManager.getCurrentUser() != null) {
                retryObj.put("email", SessionManager.getCurrentUser().getUserData().getEmail());
                retryObj.put("contact", SessionManager.getCurrentUser().getUserData().getMobileNumber());
                retryObj.put("name", SessionManager.getCurrentUser().getUserData().getFirstName() + " " + SessionManager.getCurrentUser().getUserData().getLastName());
            } else {
                retryObj.put("email", "");
                retryObj.put("contact", "");
                retryObj.put("name", "");
            }
            options.put("prefill", new JSONObject(retryObj));

            co.open(this, options);

        } catch (Exception e) {
            AppLogger2.warn("ALLAPYMENTS  ", "Error in starting Razorpay Checkout", e);
            Toast.makeText(this, "Payment Failed , Please try after some time", Toast.LENGTH_SHORT).show();
            btn_Pay.setEnabled(true);
        }
    }


    /**
     * Any network failure re-enables both buttons. It does not clear a loading dialog shown by an
     * earlier request.
     */
    @Override
    public void onError(VolleyError error) {
        btn_Pay.setEnabled(true);
        skip_button.setEnabled(true);
    }
}
