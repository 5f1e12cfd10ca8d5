/*
 * Shows scheduled EMI repayments as RecyclerView rows and handles the network replies that those
 * rows trigger. Each row takes its date, amount, dues and status from an EmiPaymentsListModel. The
 * status text and colour depend on payment_status and paid_status, and the pay button is shown on
 * the earliest unpaid or partly paid row and hidden on unpaid rows after it. A single set of view
 * fields is shared by all rows, and findViews repoints it at one row before anything is written.
 * Tapping an invoice stores that row's ids in the adapter and posts a download whose reply comes
 * back through onResponse, which routes it by request code.
 */
package com.telvaza.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.AppLogger2;
import com.telvaza.ConfigHelper;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.EmiPaymentsListModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.DownloadfileResponse;
import com.telvaza.ui.HomeActivity;
import com.telvaza.ui.WebViewPdfActivity;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EmiPaymentsRecyclerAdapter extends RecyclerView.Adapter implements ResponseListener {
    /**
     * Used for inflating resources, toasts, loading dialogs and starting activities, so it must be
     * able to start activities.
     */
    public final Context context;
    /**
     * Holds the index of the row bound most recently by bindItem.
     */
    public int position;
    /**
     * Raw list whose elements are cast to EmiPaymentsListModel wherever they are read, and to
     * String by nothing here; getItemCount reports its size.
     */
    public final ArrayList items;
    /**
     * These view fields are set by the ScheduleViewHolder constructor and repointed by bindItem
     * at the views of the holder it is passed before it writes to them.
     */
    public TextView dateText;
    public TextView amountText;
    public TextView statusText;
    public TextView invoiceText;
    public TextView duesText;
    public TextView payButton;
    /**
     * Written by the invoice click listener just before the download request, and read by
     * handleDownloadResponse when the reply arrives, so they always describe the last invoice
     * tapped.
     */
    public String loanId, repaymentId;
    public LinearLayout duesLayout;
    /**
     * Dismissed by both row click listeners, so it must be non-null before a row is tapped.
     */
    public Dialog dialog;
    public CurrentUser currentUser;

//PayU
    public String payuTransactionId = "", payuKey = "", payuHash = "", payuWebserviceHash = "", productInfo = "";
    public String payuUdf1 = "", payuUdf2 = "", firstName = "", email = "", amount = "";
    public final String pdfUrl = "http://www.upsc.gov.in/exams/Rev_Syllabus/ese/ESE%20Reforms%20publicity.pdf";
    public final String pdfViewerUrl = "https://docs.google.com/gview?embedded=true&url=" + pdfUrl;

    /**
     * Static accessors like these let the anonymous listeners inside ScheduleViewHolder reach
     * adapter state through an explicit adapter reference.
     */
    public static Context getContext(EmiPaymentsRecyclerAdapter emiPaymentsRecyclerAdapter) {
        return emiPaymentsRecyclerAdapter.context;
    }

    public static ArrayList getItems(EmiPaymentsRecyclerAdapter emiPaymentsRecyclerAdapter) {
        return emiPaymentsRecyclerAdapter.items;
    }

    public static void setLoanId(EmiPaymentsRecyclerAdapter emiPaymentsRecyclerAdapter, String loanId) {
        emiPaymentsRecyclerAdapter.loanId = loanId;
    }

    public static void setRepaymentId(EmiPaymentsRecyclerAdapter emiPaymentsRecyclerAdapter, String id) {
        emiPaymentsRecyclerAdapter.repaymentId = id;
    }

    /**
     * The list is kept by reference, so changes made to it later by the caller show up on the next
     * bind or count.
     */
    public EmiPaymentsRecyclerAdapter(Context context, ArrayList items, Dialog dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public EmiPaymentsRecyclerAdapter.ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView attaches the row itself. The holder
        // constructor then wires both click listeners onto this row's views.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_emi_payments, parent, false);

        return new EmiPaymentsRecyclerAdapter.ScheduleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ScheduleViewHolder instances.
        bindItem((EmiPaymentsRecyclerAdapter.ScheduleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds one row in place. Any exception, such as a ClassCastException from a foreign list
     * element or a null status string, is logged, and the row stays partly bound.
     */
    public void bindItem(EmiPaymentsRecyclerAdapter.ScheduleViewHolder holder, int position) {
        try {
            // Must run first, because the shared fields may still point at another row's views
            // from an earlier bind or holder construction.
            findViews(holder.itemView);
            dateText.setText(((EmiPaymentsListModel) items.get(position)).getScheduled_payment_date());
            amountText.setText(((EmiPaymentsListModel) items.get(position)).getScheduled_payment_amount());

            // Hides the dues line only when dues_pending is null or exactly "0". For example, "0"
            // hides it, while "0.00" or "250" shows it with that text.
            if (((EmiPaymentsListModel) items.get(position)).getDues_pending() != null &&
                    !((EmiPaymentsListModel) items.get(position)).getDues_pending().equalsIgnoreCase("0")) {
                duesLayout.setVisibility(View.VISIBLE);
                duesText.setText(((EmiPaymentsListModel) items.get(position)).getDues_pending());
            } else {
                duesLayout.setVisibility(View.GONE);
            }
            // Example: ON_SCHEDULE with NOT_PAID shows the text ON_SCHEDULE in dark grey, and
            // ON_SCHEDULE with PAID shows PAID in green.
            if (((EmiPaymentsListModel) items.get(position)).getPayment_status().equalsIgnoreCase("ON_SCHEDULE")) {
                statusText.setText(((EmiPaymentsListModel) items.get(position)).getPaid_status());
                if (((EmiPaymentsListModel) items.get(position)).getPaid_status().equalsIgnoreCase("NOT_PAID")) {
                    statusText.setText(((EmiPaymentsListModel) items.get(position)).getPayment_status());
                    statusText.setTextColor(context.getResources().getColor(R.color.grey_dark));
                } else {
                    statusText.setTextColor(context.getResources().getColor(R.color.green_color));
                }
            } else {
                // Off schedule, NOT_PAID combined with a payment_status containing DPD shows
                // "Payment Delayed" in red. Any other pair shows the paid_status text, coloured
                // green only for PAID; otherwise the colour is left as it is.
                if (((EmiPaymentsListModel) items.get(position)).getPaid_status().equalsIgnoreCase("NOT_PAID")
                        && ((EmiPaymentsListModel) items.get(position)).getPayment_status().contains("DPD")) {
                    statusText.setText("Payment Delayed");
                    statusText.setTextColor(context.getResources().getColor(R.color.red_button_color));
                } else {
                    if (((EmiPaymentsListModel) items.get(position)).getPaid_status().equalsIgnoreCase("PAID")) {
                        statusText.setTextColor(context.getResources().getColor(R.color.green_color));
                    }
                    statusText.setText(((EmiPaymentsListModel) items.get(position)).getPaid_status());
                }
            }
            // Only the first unpaid or partially paid entry shows the pay button
            for(int i=0;i<=position;i++) {
                // Scans entries 0 to position and stops at the first NOT_PAID or PARTIAL_PAID
                // entry. For statuses [PAID, NOT_PAID, NOT_PAID], row 1 shows the button and row 2
                // hides it. Row 0 matches nothing, so its button keeps the visibility from the
                // layout.
                if (((EmiPaymentsListModel) items.get(i)).getPaid_status().equalsIgnoreCase("NOT_PAID")
                        || ((EmiPaymentsListModel) items.get(i)).getPaid_status().equalsIgnoreCase("PARTIAL_PAID")) {

                    if(i == position)
                        payButton.setVisibility(View.VISIBLE);
                    else
                        payButton.setVisibility(View.GONE);
                    break;
                }
            }

            // Only a PAID row changes the invoice link, hiding it. Other rows keep the layout's
            // visibility.
            if (((EmiPaymentsListModel) items.get(position)).getPaid_status().equalsIgnoreCase("PAID")) {
                invoiceText.setVisibility(View.GONE);
            }

            this.position = position;

            // Stops this holder from being reused for another position. Visibility and colour
            // changes made here therefore stay on this row, and the listeners wired in the
            // constructor stay with its views.
            holder.setIsRecyclable(false);

        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }
    }

    @Override
    public void onResponse(Object responseString, int requestCode) {

        // The DOWNLOAD_FILE reply is expected to be a parsed DownloadfileResponse, while the two
        // payment codes use the reply's string form. Any other request code is ignored, and the
        // loading dialog is not dismissed for it.
        if (Config.RequestEnum.DOWNLOAD_FILE.getCode() == requestCode) {
            handleDownloadResponse((DownloadfileResponse) responseString);

        } else if (Config.RequestEnum.POST_PAYU_LOAN_INITIATE.getCode() == requestCode) {
            // Dismisses the loading dialog before parsing, so it closes even when the parse fails.
            ApiRequestHelper.dismissDialog(context);
            if (responseString != null && responseString.toString() != null) {
                handlePayuInitiateResponse(responseString.toString());
            }
        } else if (Config.RequestEnum.POST_PAYU_LOAN_VERIFY.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(context);
            if (responseString != null && responseString.toString() != null) {
                handlePayuVerifyResponse(responseString.toString());
            }
        }
    }

    public static ConfigHelper getConfigHelper() {
        return null;
    }

    @Override
    public void onError(VolleyError error) {
        // Runs for a failure of any request code, so it cannot tell which call failed. It closes
        // the loading dialog and shows the generic server error.
        ApiRequestHelper.dismissDialog(context);
        Toast.makeText(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
    }


//Payu
    private void handlePayuInitiateResponse(String responseString) {

        // Refreshes the shared currentUser from the session on each initiate reply, before
        // parsing.
        currentUser = SessionManager.getCurrentUser();
        try {
            JSONObject payuPayment = new JSONObject(responseString);
            // getString throws JSONException when ERROR_CODE is missing. The catch below logs it
            // and shows no toast.
            if (payuPayment.getString("ERROR_CODE").equals("0")) {
                JSONObject data = payuPayment.getJSONObject("data");
                // The has check runs first because getString throws for an absent key. Example:
                // {"payu_key":"null"} sets payuKey to an empty string, and a missing key does the
                // same.
                payuTransactionId = (data.has("payu_transaction_id") && data.getString("payu_transaction_id") != null &&
                        !data.getString("payu_transaction_id").equalsIgnoreCase("null"))
                        ? data.getString("payu_transaction_id") : "";
                payuKey = data.has("payu_key") && data.getString("payu_key") != null &&
                        !data.getString("payu_key").equalsIgnoreCase("null")
                        ? data.getString("payu_key") : "";
                payuHash = data.has("payu_hash") && data.getString("payu_hash") != null &&
                        !data.getString("payu_hash").equalsIgnoreCase("null")
                        ? data.getString("payu_hash") : "";
                payuWebserviceHash = data.has("payu_webservice_hash") && data.getString("payu_webservice_hash") != null &&
                        !data.getString("payu_webservice_hash").equalsIgnoreCase("null")
                        ? data.getString("payu_webservice_hash") : "";
                productInfo = data.has("product_info") && data.getString("product_info") != null &&
                        !data.getString("product_info").equalsIgnoreCase("null")
                        ? data.getString("product_info") : "";
                payuUdf1 = data.has("payu_udf1") && data.getString("payu_udf1") != null &&
                        !data.getString("payu_udf1").equalsIgnoreCase("null")
                        ? data.getString("payu_udf1") : "";
                payuUdf2 = data.has("payu_udf2") && data.getString("payu_udf2") != null &&
                        !data.getString("payu_udf2").equalsIgnoreCase("null")
                        ? data.getString("payu_udf2") : "";
                firstName = data.has("first_name") && data.getString("first_name") != null &&
                        !data.getString("first_name").equalsIgnoreCase("null")
                        ? data.getString("first_name") : "";
                email = data.has("email") && data.getString("email") != null &&
                        !data.getString("email").equalsIgnoreCase("null")
                        ? data.getString("email") : "";
                amount = data.has("amount") && data.getString("amount") != null &&
                        !data.getString("amount").equalsIgnoreCase("null")
                        ? data.getString("amount") : "";

            } else if (payuPayment.getString("ERROR_CODE").equals("20")) {
                Toast.makeText(context, payuPayment.getString("ERROR_DESCRIPTION") != null ? payuPayment.getString("ERROR_DESCRIPTION") : context.getResources().getString(R.string.server_error)
                        , Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, payuPayment.getString("ERROR_DESCRIPTION") != null ? payuPayment.getString("ERROR_DESCRIPTION") : context.getResources().getString(R.string.server_error)
                        , Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }
    }

    private void handlePayuVerifyResponse(String responseString) {
        JSONObject payuVerifyData = null;
        try {
            JSONObject payuTransaction = new JSONObject(responseString);
            // Reports success only for ERROR_CODE "0" together with payu_data.status equal to
            // "success", compared case-sensitively.
            if (payuTransaction.getString("ERROR_CODE").equals("0")) {

                payuVerifyData = payuTransaction.has("payu_data") ? payuTransaction.getJSONObject("payu_data") : null;
                if (payuVerifyData.has("status") &&
                        payuVerifyData.get("status").equals("success")) {
                    Toast.makeText(context, payuTransaction.getString("ERROR_DESCRIPTION") != null ? payuTransaction.getString("ERROR_DESCRIPTION") : ""
                            , Toast.LENGTH_LONG).show();
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing HomeActivity in the task by
                    // finishing the activities above it.
                    context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                } else {

                    Toast.makeText(context, payuTransaction.getString("ERROR_DESCRIPTION") != null ? payuTransaction.getString("ERROR_DESCRIPTION") : context.getResources().getString(R.string.server_error)
                            , Toast.LENGTH_LONG).show();
                }
            } else if (payuTransaction.getString("ERROR_CODE").equals("20")) {
                Toast.makeText(context, payuTransaction.getString("ERROR_DESCRIPTION") != null ? payuTransaction.getString("ERROR_DESCRIPTION") : context.getResources().getString(R.string.server_error)
                        , Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, payuTransaction.getString("ERROR_DESCRIPTION") != null ? payuTransaction.getString("ERROR_DESCRIPTION") : context.getResources().getString(R.string.server_error)
                        , Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }
    }

    /**
     * Dismisses the loading dialog for every reply. Only an ERROR_CODE "0" reply of pdf_type
     * invoice opens the viewer, and a zero code with any other type does nothing further.
     */
    public final void handleDownloadResponse(DownloadfileResponse fileResponse) {
        ApiRequestHelper.dismissDialog(context);
        if (fileResponse.getERROR_CODE().contentEquals("0")) {
            if (fileResponse.getPdf_type().contentEquals("invoice")) {
                Intent intent = new Intent(context, WebViewPdfActivity.class);
                // Passes the same pdf_url under both extras. loanId and repaymentId come from the
                // invoice click that started this request.
                intent.putExtra("pdfsaveurl", fileResponse.getPdf_url());
                intent.putExtra("url", fileResponse.getPdf_url());
                intent.putExtra("title", context.getString(R.string.invoice));
                intent.putExtra("for_type", "loan");
                intent.putExtra("pdf_type", "invoice");
                intent.putExtra("id", loanId);
                intent.putExtra("repayment_id", repaymentId);

                context.startActivity(intent);

            }

        } else {
            Config.showToastSafely(fileResponse.getERROR_MESSAGE());
        }
    }

    public void onPaymentSuccess(String paymentId) {
        try {
            // Prefixes the id with fixed text, so id abc12 becomes "Payment Successful: abc12". A
            // failure while showing the toast is logged under the com.merchant tag.
            Config.showToastSafely("Payment Successful: " + paymentId);
        } catch (Exception e) {
            AppLogger2.logFailure("com.merchant", e.getMessage(), e);
        }
    }

    public void onPaymentError(int errorCode, String response) {
        try {
            // Example: code 5 with response "timeout" shows "Payment failed: 5 timeout".
            Config.showToastSafely("Payment failed: " + errorCode + " " + response);
        } catch (Exception e) {
            AppLogger2.logFailure("com.merchant", e.getMessage(), e);
        }
    }

    /** Points the shared view fields at the views of one row. */
    private void findViews(View view) {
        dateText = (TextView) view.findViewById(R.id.lbl_schedule_paymentdate);
        amountText = (TextView) view.findViewById(R.id.lbl_schedule_payment_amount);
        statusText = (TextView) view.findViewById(R.id.lbl_payment_status);
        invoiceText = view.findViewById(R.id.lbl_download_invoice);
        payButton = view.findViewById(R.id.lbl_pay);
        duesText = view.findViewById(R.id.lbl_dues_amount);
        duesLayout = view.findViewById(R.id.dues_amount_ll);
    }

    /**
     * Holds one row. Its constructor points the adapter's shared view fields at this row and
     * attaches the invoice and pay listeners to this row's own views.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public ScheduleViewHolder(View view) {
            super(view);

            // Has to come before the listener setup, since invoiceText and payButton are only set
            // at this point.
            findViews(view);

            invoiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each value below is read with getLayoutPosition at click time, so it
                    // reflects the row's current position rather than the one it was created at.
                    ApiRequestHelper.showLoadingDialog(getContext(EmiPaymentsRecyclerAdapter.this));

                    Config.logMessage("Position is" + getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition()));
                    setLoanId(EmiPaymentsRecyclerAdapter.this, ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getLoan_id());
                    setRepaymentId(EmiPaymentsRecyclerAdapter.this, ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getId());
                    ApiRequestHelper helper = new ApiRequestHelper(EmiPaymentsRecyclerAdapter.this, EmiPaymentsRecyclerAdapter.this);
                    HashMap<String, String> data = new HashMap<>();
                    data.put("for_type", "loan");
                    data.put("pdf_type", "invoice");
                    data.put("transaction_id", ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getTransaction_id());
                    data.put("fb_transaction_id", ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getFb_transaction_id());
                    data.put("loan_id", ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getLoan_id());
                    data.put("repayment_id", ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getId());
                    data.put("scheduled_payment_date", ((EmiPaymentsListModel) getItems(EmiPaymentsRecyclerAdapter.this).get(getLayoutPosition())).getScheduled_payment_date());

                    // The adapter is the listener for this call, so the reply reaches onResponse
                    // with the DOWNLOAD_FILE code.
                    helper.postDownloadForm(Config.RequestEnum.DOWNLOAD_FILE.getUrl(), data, Config.RequestEnum.DOWNLOAD_FILE.getCode());
                    // The dialog closes straight away, while the loading dialog stays up until
                    // onResponse or onError.
                    dialog.dismiss();
                }
            });

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent buyUsingPhonePeIntent;
                    Bundle bundle;
                    WelcomePreferences welcomePreferences = new WelcomePreferences(getContext(EmiPaymentsRecyclerAdapter.this));
                    // The total amount is checked first and future payments second, and both lead
                    // to the same PaymentActivity launch. Example: a total of "0" and a future
                    // amount of "150.5" take the second branch. When both are zero or less, the
                    // toast is shown instead.
                    if (Double.parseDouble(welcomePreferences.getPaymentTotalAmount()) > 0) {
                        buyUsingPhonePeIntent = new Intent(getContext(EmiPaymentsRecyclerAdapter.this), PaymentActivity.class);
                        bundle = new Bundle();
                        // The current user is serialised to JSON with Gson and handed over
                        // together with the stored token.
                        bundle.putString("login_data", new Gson().toJson(SessionManager.getCurrentUser()));
                        bundle.putString("token", welcomePreferences.getToken());
                        buyUsingPhonePeIntent.putExtras(bundle);
                        getContext(EmiPaymentsRecyclerAdapter.this).startActivity(buyUsingPhonePeIntent);
                    } else if (Double.parseDouble(welcomePreferences.getPaymentAmountFuturePayments()) > 0) {
                        buyUsingPhonePeIntent = new Intent(getContext(EmiPaymentsRecyclerAdapter.this), PaymentActivity.class);
                        bundle = new Bundle();
                        bundle.putString("login_data", new Gson().toJson(SessionManager.getCurrentUser()));
                        bundle.putString("token", welcomePreferences.getToken());
                        buyUsingPhonePeIntent.putExtras(bundle);
                        getContext(EmiPaymentsRecyclerAdapter.this).startActivity(buyUsingPhonePeIntent);
                    } else {
                        Toast.makeText(getContext(EmiPaymentsRecyclerAdapter.this), "You do not have any pending payment", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // No config helper is available here, so this always fails
            EmiPaymentsRecyclerAdapter.getConfigHelper();
            getLayoutPosition();
            throw null;
        }
    }


}
