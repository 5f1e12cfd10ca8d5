/*
 * Shows the user's financing orders as a list of cards, each with a seven-stage progress track,
 * and lets the user request cancellation of a conditionally approved order or open that order's
 * document and payment details. On start the activity posts the user id to the orders endpoint.
 * The single onResponse callback routes every reply by request code, parses the orders into
 * MyOrderObj items and hands them to the inner MyOrderAdapter. Adapter click handlers call back
 * into cancelOrder and fetchDocumentList, and those replies return through the same callback. The
 * adapter and activity therefore share fields such as selectedFbTransactionId, as well as static
 * values on AppUtils.
 */
package com.telvaza.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.model.DocumentListModel;
import com.telvaza.model.MakepaymentModel;
import com.telvaza.model.MyOrderObj;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseListener, so every network reply started here arrives in onResponse or
 * onError on this same instance, whatever the endpoint; the request code passed with each call is
 * what tells the replies apart.
 */
public class MyOrderActivity extends ParentActionBarActivity implements ResponseListener{

    /**
     * Signed-in user read from SessionManager in onCreate. fetchOrders and cancelOrder send
     * nothing while it is null. The parameter builders read its user id without a null check, so
     * they are reached only after that guard.
     */
    public CurrentUser.UserData userData;
    /**
     * Both are set to this activity. hostContext must be assigned in onCreate before initView
     * runs, because initView ends by calling fetchOrders, which passes hostContext to the progress
     * dialog.
     */
    public Context context,hostContext;
    public RecyclerView orderList;
    public MyOrderAdapter adapter;
    /**
     * Raw list of MyOrderObj items, replaced by a new list on every orders reply and shared by
     * reference with the adapter built from it.
     */
    public ArrayList orders;
    /**
     * Helper for the orders and cancel requests; a new one is created per call, so this holds only
     * the most recent.
     */
    public ApiRequestHelper request;
    /**
     * Message text from the last successful document-related reply, overwritten by each handler
     * that reads one.
     */
    public String errorMessage;
    public RelativeLayout noDataLayout;
    public Button noDataButton;
    /**
     * Identifiers and flags copied from the document and payment replies; the same values are also
     * written into the ListOfDocumentResponse that is saved through SessionManager.
     */
    public String transactionId;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public String fbTransactionId;
    public String merchantOrderId;
    public String applicationId;
    public String isApplication;
    public String isTransaction;
    public String isMakePayment;
    public String downpaymentPaymentId;
    public String processingFeesPaymentId;
    /**
     * Financing transaction id of the card whose document or payment line was tapped last. Both
     * document handlers read it after their reply arrives, to request the required-document list
     * for that same order.
     */
    public String selectedFbTransactionId;
    /**
     * Status string of a conditionally approved order, the only status under which a card can
     * offer the cancel button and clickable document and payment lines.
     */
    public final String condApprovedStatus = "COND_APPROVED";
    /**
     * Single instance that receives the fb_transaction_id from each successful required-document
     * reply; the array of documents goes to the static DocumentListModel.fromJson instead.
     */
    public DocumentListModel documentListModel = new DocumentListModel();


    /**
     * Order matters here. The toolbar is installed before getSupportActionBar is read, and
     * userData and hostContext are set before initView, which starts the first orders request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        // When the layout has no toolbar, the title, support action bar and up arrow are skipped
        // here; initView enables the up arrow again if an action bar exists anyway.
        if (toolbar  != null) {
            toolbar.setTitle(R.string.text_my_orders);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        actionBar = getSupportActionBar();
        AppUtils.styleToolbarTitle(this, toolbar);

        // getInstance returns the stored CurrentUser. Its user data may be null, and both network
        // calls then send nothing.
        CurrentUser sessionManager = SessionManager.getInstance();
        this.userData = sessionManager.getUserData();

        hostContext = this;

        initView();

    }

    /**
     * Binds the list, the empty-state layout and its button, then requests the orders at once. The
     * list is filled only when that reply reaches onResponse.
     */
    private void initView(){

        context = this;
        orderList = (RecyclerView)findViewById(R.id.rvMyOrderList);
        noDataLayout = (RelativeLayout)findViewById(R.id.rlMyOrderNoData);
        noDataButton = (Button)findViewById(R.id.btnMyOrderNoData);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Returns RESULT_OK to the screen that started this one and then closes, so
                    // the caller learns the user left from the empty-list state.
                    setResult(RESULT_OK);
                    finish();

                }catch(Exception e){
                    AppLogger2.e("Exception", "**", e);
                }

            }
        });

        fetchOrders();


    }

    /**
     * Posts the user id as JSON to the orders endpoint and shows a progress dialog, which
     * onResponse or onError dismisses. With no network or no user nothing is sent and no message
     * is shown, so the list keeps what it displayed before. After a successful cancel this method
     * runs again, and its reply rebuilds the whole adapter.
     */
    public void fetchOrders(){

        if (AppUtils.isNetworkConnected(context)) {
            if (null != this.userData) {
                String user_id = this.userData.getUserId();
                request = new ApiRequestHelper(this, this);
                ApiRequestHelper.showMessageDialog(hostContext, getString(R.string.fetching_orders));
                request.postJson(Config.RequestEnum.MY_ORDERS.getUrl(), buildOrdersParams(), Config.RequestEnum.MY_ORDERS.getCode());
            }
        }
    }

    /**
     * Posts the given financing transaction id as form data to the required-document endpoint;
     * handleRequiredDocumentResponse handles the reply. This method does no network check itself.
     * The adapter's tap handlers check connectivity first, while the two document handlers call it
     * straight after a successful parse.
     */
    public void fetchDocumentList(String fbTransactionId) {

        // The loading dialog is dismissed in the REQUIRED_DOCUMENT_LIST branch of onResponse or in
        // onError.
        ApiRequestHelper.showMessageDialog(hostContext, getString(R.string.loading));
        ApiRequestHelper documentRequest = new ApiRequestHelper(this, this);
        HashMap<String, String> postParam = new HashMap<String, String>();
        AppLogger2.d("fb_transaction_id ", fbTransactionId);
        postParam.put("fb_transaction_id", fbTransactionId);
        documentRequest.postFormWithGuest(Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getUrl(), postParam, Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode());

    }

    /**
     * Sends a cancellation request under the same network and user guards as fetchOrders.
     * buildCancelParams builds the body, and the reply goes to handleCancelResponse, which reloads
     * the orders on success.
     */
    public void cancelOrder(String requestedBy, String cancellationReason, String transactionId) {

        if (AppUtils.isNetworkConnected(context)) {
            if (null != this.userData) {
                String user_id = this.userData.getUserId();
                request = new ApiRequestHelper(this, this);
                ApiRequestHelper.showMessageDialog(hostContext, getString(R.string.please_wait));
                request.postJson(Config.RequestEnum.POST_FASTLOAN_CANCEL_ORDER.getUrl(), buildCancelParams(requestedBy, cancellationReason, transactionId), Config.RequestEnum.POST_FASTLOAN_CANCEL_ORDER.getCode());
            }
        }
    }


    /**
     * Binds one MyOrderObj per row. items is the list passed in, the same object as the activity's
     * orders field. Being an inner class, the adapter calls the activity's cancelOrder,
     * fetchDocumentList and getString directly.
     */
    public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderViewHolder> {

        public final Context adapterContext;
        /**
         * Untyped list; each element is cast to MyOrderObj when bound, so any other element type
         * fails with a ClassCastException at bind time.
         */
        public final ArrayList items;

        public MyOrderAdapter(Context context, ArrayList orders) {
            this.adapterContext = context;
            this.items = orders;
        }

        @Override
        public MyOrderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false, as RecyclerView requires: the parent's layout
            // params apply, and the list itself adds the view.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_myorder, parent, false);

            MyOrderViewHolder myOrderVH = new MyOrderViewHolder(view);

            return myOrderVH;
        }

        /**
         * Looks up every view of row_myorder once per inflated row, so binding a recycled row
         * needs no further findViewById calls.
         */
        public class MyOrderViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public ImageView myOrderImage;
            public TextView titleText;
            public TextView invoiceIdText;
            public TextView sourceText;
            public TextView priceText;
            public TextView statusText;
            public TextView tnxIdText;
            public TextView fbLoanStatusText;
            public TextView categoryInfoText;
            public TextView emiInfoTitleText;
            public TextView cancelRequestedText;
            public TextView cancelOrderButton;


            public Button uploadDocsButton, makePaymentButton;

            public View viewLine;
            public final TextView bulletLoanTitleText;
            public final TextView bulletLoanAmountText;

            /**
             * Placeholder views for the document and payment stages. For every order the bind
             * logic shows either the placeholder or the matching timestamp text, never both.
             */
            public TextView docsUploadedView, paymentReceivedView;


            /**
             * The seven stage rows of the progress track. Each pairs with an image below, which
             * shows a tick or a cross, and with a timestamp text.
             */
            public final LinearLayout applicationReceivedLayout;
            public final LinearLayout docsUploadedLayout;
            public final LinearLayout docsApprovedLayout;
            public final LinearLayout loanApprovedLayout;
            public final LinearLayout ekycLayout;
            public final LinearLayout paymentLayout;
            public final LinearLayout nachLayout;

            public final ImageView applicationImage;
            public final ImageView docsUploadedImage;
            public final ImageView docsImage;
            public final ImageView loanApprovedImage;
            public final ImageView ekycImage;
            public final ImageView paymentImage;
            public final ImageView nachImage;

            public final TextView applicationTimestampText;
            public final TextView docsUploadedTimestampText;
            public final TextView docsApprovedTimestampText;
            public final TextView loanTimestampText;
            public final TextView ekycTimestampText;
            public final TextView paymentTimestampText;
            public final TextView nachTimestampText;


            public MyOrderViewHolder(View view) {
                super(view);

                this.itemLayout = (RelativeLayout) view.findViewById(R.id.rlMyOrder);
                this.myOrderImage = (ImageView) view.findViewById(R.id.imgMyOrder);
                this.titleText = (TextView) view.findViewById(R.id.txtMyOrderTitle);
                this.invoiceIdText = (TextView) view.findViewById(R.id.txtMyInvoiceOrderId);
                this.sourceText = (TextView) view.findViewById(R.id.txtMyOrderSource);
                this.priceText = (TextView) view.findViewById(R.id.txtMyOrderPrice);
                this.statusText = (TextView) view.findViewById(R.id.txtMyOrderStatus);
                this.tnxIdText = (TextView) view.findViewById(R.id.txtMyOrderTnxId);
                this.categoryInfoText = (TextView) view.findViewById(R.id.txtMyOrderCategoryInfo);
                this.fbLoanStatusText = (TextView) view.findViewById(R.id.txtMyOrderFBloanStatus);
                this.uploadDocsButton = view.findViewById(R.id.upload_docs_button);
                this.makePaymentButton = view.findViewById(R.id.make_payment_button);
                this.emiInfoTitleText = view.findViewById(R.id.txtMyOrderEMIInfoTitle);
                this.bulletLoanTitleText = view.findViewById(R.id.txtMyOrderFBBulletLoanTitle);
                this.bulletLoanAmountText = view.findViewById(R.id.txtMyOrderFBBulletLoanAmount);
                this.viewLine = view.findViewById(R.id.view_line);
                this.cancelRequestedText = view.findViewById(R.id.txt_cancel_requested);
                this.cancelOrderButton = view.findViewById(R.id.cancel_order_button);

                this.applicationReceivedLayout = view.findViewById(R.id.application_received_ll);
                this.docsUploadedLayout = view.findViewById(R.id.docs_uploaded_ll);
                this.docsApprovedLayout = view.findViewById(R.id.docs_approved_ll);
                this.loanApprovedLayout = view.findViewById(R.id.loan_approved_ll);
                this.ekycLayout = view.findViewById(R.id.ekyc_ll);
                this.paymentLayout = view.findViewById(R.id.payment_ll);
                this.nachLayout = view.findViewById(R.id.nach_ll);

               this.applicationImage = view.findViewById(R.id.application_imageview);
               this.docsUploadedImage = view.findViewById(R.id.docs_uploaded_imageview);
               this.docsImage = view.findViewById(R.id.docs_imageview);
               this.loanApprovedImage = view.findViewById(R.id.loan_approved_imageview);
               this.ekycImage = view.findViewById(R.id.ekyc_imageview);
               this.paymentImage = view.findViewById(R.id.payment_imageview);
               this.nachImage = view.findViewById(R.id.nach_imageview);

               this.applicationTimestampText = view.findViewById(R.id.application_received_timestamp_tv);
               this.docsUploadedTimestampText = view.findViewById(R.id.document_uploaded_timestamp_tv);
               this.docsApprovedTimestampText = view.findViewById(R.id.document_approved_timestamp_tv);
               this.loanTimestampText = view.findViewById(R.id.loan_approved_timestamp_tv);
               this.ekycTimestampText = view.findViewById(R.id.ekyc_timestamp_tv);
               this.paymentTimestampText = view.findViewById(R.id.payment_received_timestamp_tv);
               this.nachTimestampText = view.findViewById(R.id.nach_timestamp_tv);
               this.docsUploadedView = view.findViewById(R.id.docs_uploaded_view);
               this.paymentReceivedView = view.findViewById(R.id.payment_received_view);

            }
        }

        /**
         * Sets every view on each bind, because rows are recycled and an untouched view keeps the
         * state of the order shown before. Steps run in this order: plain fields, the seven tick
         * or cross images, timestamps, status text, offer-type details, the cancel controls, and
         * finally the listeners of the document and payment lines. The last two blocks can undo
         * visibility set earlier.
         */
        @Override
        public void onBindViewHolder(final MyOrderViewHolder holder, final int position) {

            holder.titleText.setText(((MyOrderObj) items.get(position)).getMyorder_title());
            holder.invoiceIdText.setText(" "+((MyOrderObj) items.get(position)).getMyorder_id());
            holder.sourceText.setText(((MyOrderObj) items.get(position)).getMyorder_source());
            // The price is the raw string with a rupee sign in front, so "4999" shows as "₹4999";
            // no number formatting is applied.
            holder.priceText.setText("₹" + ((MyOrderObj) items.get(position)).getMyorder_price());
            String cancellationRequestedBy = ((MyOrderObj) items.get(position)).getOrder_cancellation_requested_by();


            // Each stage flag parsed in onResponse picks the tick or the cross drawable. A flag
            // missing from the reply was stored as false, so its stage shows a cross.
            if(((MyOrderObj) items.get(position)).is_application_received()) {

                holder.applicationImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.applicationImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_doc_uploaded()) {

                holder.docsUploadedImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.docsUploadedImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_documents_approved()) {

                holder.docsImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.docsImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_ekyc_completed()) {

                holder.ekycImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.ekycImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_loan_approved()) {

                holder.loanApprovedImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.loanApprovedImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_payment_received()) {

                holder.paymentImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.paymentImage.setImageResource(R.drawable.status_cross);

            }

            if(((MyOrderObj) items.get(position)).is_nach_received()) {

                holder.nachImage.setImageResource(R.drawable.status_tick);

            }
            else {
                holder.nachImage.setImageResource(R.drawable.status_cross);

            }

            // Spaces in each timestamp become line breaks, so a date part and a time part
            // separated by one space show as two lines under their stage. A stage with no
            // timestamp was stored as an empty string and shows blank.
            holder.applicationTimestampText.setText((((MyOrderObj) items.get(position)).getApp_received_ts()).trim().replace(" ","\n"));
            holder.docsUploadedTimestampText.setText((((MyOrderObj) items.get(position)).getDocs_uploaded_ts()).trim().replace(" ", "\n"));
            holder.docsApprovedTimestampText.setText((((MyOrderObj) items.get(position)).getDocs_approved_ts()).trim().replace(" ","\n"));
            holder.nachTimestampText.setText((((MyOrderObj) items.get(position)).getNach_ts()).trim().replace(" ","\n"));
            holder.ekycTimestampText.setText((((MyOrderObj) items.get(position)).getEkyc_ts()).trim().replace(" ","\n"));
            holder.paymentTimestampText.setText((((MyOrderObj) items.get(position)).getPayment_ts()).trim().replace(" ","\n"));
            holder.loanTimestampText.setText((((MyOrderObj) items.get(position)).getLoan_ts()).trim().replace(" ","\n"));


            // orderStatus starts as the raw status, so any value without a case in the switch is
            // displayed unchanged.
            String orderStatus = ((MyOrderObj) items.get(position)).getMyorder_order_status();
            String myorderOrderStatus = ((MyOrderObj) items.get(position)).getMyorder_order_status();
            // Maps server status codes to display text: "DENIED_2" becomes "Underwriting
            // Rejection", while an unlisted code falls to default and keeps its raw text. A switch
            // on a String compares with equals, so the codes are case-sensitive.
            switch (myorderOrderStatus) {
                case "COND_APPROVED":
                    orderStatus = "Eligible,\nApproval upon document submission";
                    break;
                case "FINAL_APPROVED":
                    orderStatus = "Approved & Sanctioned";
                    break;
                case "DENIED_1":
                    orderStatus = "Online Rejection";
                    break;
                case "DENIED_2":
                    orderStatus = "Underwriting Rejection";
                    break;
                case "DENIED_3":
                    orderStatus = "Cancelled by Merchant";
                    break;
                case "ORDER_CANCELED":
                    orderStatus = "Cancelled";
                    break;
                case "ORDER_CANCEL_REQUESTED":
                    orderStatus = "Cancel Requested";
                    break;
                case "ORDER_RETURN_REQUESTED":
                    orderStatus = "Return Requested";
                    break;
                case "ORDER_RETURNED":
                    orderStatus = "Returned";
                    break;
                case "CUST_ABORT":
                    orderStatus = "Transaction Aborted by Customer";
                    break;
                default:
                    break;
            }


            // The mapped status is shown here; the transaction id and loan status beneath come
            // straight from the order object.
            holder.statusText.setText(orderStatus);
            holder.tnxIdText.setText(((MyOrderObj) items.get(position)).getMyorder_tnx_id());
            holder.fbLoanStatusText.setText(((MyOrderObj) items.get(position)).getMyorder_fb_loan_status());

            // Bullet offers show a tenure in days and a separate bullet amount. The three
            // instalment offer types show the EMI scheme with a rupee prefix and hide the bullet
            // rows. These four types are the only ones onResponse turns into cards.
            if (((MyOrderObj) orders.get(position)).getOffer_type().equals("bullet")) {

                holder.emiInfoTitleText.setText(getString(R.string.loan_texnure_text));
                holder.emiInfoTitleText.setVisibility(View.VISIBLE);
                // For a bullet offer the info text is the days string built in onResponse, for
                // example "30 days.", with no currency sign.
                holder.categoryInfoText.setText(((MyOrderObj) items.get(position)).getMyorder_emi_info());

                holder.bulletLoanTitleText.setVisibility(View.VISIBLE);
                holder.bulletLoanAmountText.setVisibility(View.VISIBLE);
                AppLogger2.d("BULLET LOAN AMOUNT ", "" + ((MyOrderObj) orders.get(position)).getBulletLoanAmount());

                // String concatenation turns both a Java null and the text "null" into "null", so
                // either case hides the bullet title and amount. An empty string from a missing
                // key passes and is shown as empty text.
                if (("" + ((MyOrderObj) orders.get(position)).getBulletLoanAmount()).equalsIgnoreCase("null")) {

                    holder.bulletLoanTitleText.setVisibility(View.GONE);
                    holder.bulletLoanAmountText.setVisibility(View.GONE);

                } else {

                    holder.bulletLoanAmountText.setText(((MyOrderObj) orders.get(position)).getBulletLoanAmount());
                }

            } else if (((MyOrderObj) orders.get(position)).getOffer_type().equals("normal")
                    || ((MyOrderObj) orders.get(position)).getOffer_type().equals("credit_back")
                    || ((MyOrderObj) orders.get(position)).getOffer_type().equals("down_scheme")) {

                holder.emiInfoTitleText.setText(getString(R.string.emi_scheme));
                holder.emiInfoTitleText.setVisibility(View.VISIBLE);
                // The info text is the instalment string from onResponse, so an amount of "1500"
                // over "6" months shows as "₹1500 for 6 months.".
                holder.categoryInfoText.setText("₹" + ((MyOrderObj) items.get(position)).getMyorder_emi_info());
                holder.bulletLoanTitleText.setVisibility(View.GONE);
                holder.bulletLoanAmountText.setVisibility(View.GONE);
            }


            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Only COND_APPROVED orders reach the cancel controls. Every other status takes the
            // else branch, which hides the payment, upload and cancel buttons and the request
            // notice.
            if(((MyOrderObj) items.get(position)).getMyorder_order_status().equals("COND_APPROVED")) {


                // The make-payment button, the upload button and the divider are hidden in both
                // inner branches, whether or not a cancellation was requested.
                holder.makePaymentButton.setVisibility(View.GONE);
                holder.uploadDocsButton.setVisibility(View.GONE);
                holder.viewLine.setVisibility(View.GONE);
                holder.docsUploadedView.setVisibility(View.VISIBLE);
                holder.paymentReceivedView.setVisibility(View.VISIBLE);
                holder.docsUploadedTimestampText.setVisibility(View.GONE);
                holder.paymentTimestampText.setVisibility(View.GONE);


                // A cancellation counts as requested only when the field equals CUSTOMER or
                // MERCHANT, ignoring case. Null, empty or any other value counts as no request and
                // leaves the cancel button available.
                if (cancellationRequestedBy != null && !cancellationRequestedBy.equalsIgnoreCase("") && (cancellationRequestedBy.equalsIgnoreCase("CUSTOMER") || cancellationRequestedBy.equalsIgnoreCase("MERCHANT"))) {

                    holder.cancelRequestedText.setVisibility(View.VISIBLE);
                    holder.cancelOrderButton.setVisibility(View.GONE);
                    holder.makePaymentButton.setVisibility(View.GONE);
                    holder.uploadDocsButton.setVisibility(View.GONE);
                    holder.viewLine.setVisibility(View.GONE);
                    AppLogger2.d(" CANCELLTION ", ((MyOrderObj) items.get(position)).getMyorder_title());
                            // Picks the notice text by who asked. The outer test admits only these
                            // two values, so one of these branches always runs.
                            if (cancellationRequestedBy.equalsIgnoreCase("CUSTOMER")) {
                                holder.cancelRequestedText.setText(getString(R.string.order_cancellation_requested_by_customer));
                            } else if (cancellationRequestedBy.equalsIgnoreCase("MERCHANT")) {
                                holder.cancelRequestedText.setText(getString(R.string.order_cancellation_requested_by_merchant));
                            }
                } else {

                    // No request yet: the cancel button and both placeholder views are shown, and
                    // the document and payment timestamps are hidden.
                    holder.cancelRequestedText.setVisibility(View.GONE);
                    holder.viewLine.setVisibility(View.GONE);
                    holder.cancelOrderButton.setVisibility(View.VISIBLE);
                    holder.makePaymentButton.setVisibility(View.GONE);
                    holder.uploadDocsButton.setVisibility(View.GONE);
                    holder.docsUploadedView.setVisibility(View.VISIBLE);
                    holder.paymentReceivedView.setVisibility(View.VISIBLE);
                    holder.docsUploadedTimestampText.setVisibility(View.GONE);
                    holder.paymentTimestampText.setVisibility(View.GONE);

                    // The listener is rebuilt on each bind so that it captures this row's
                    // position; at click time it looks up items.get(position) for that captured
                    // position.
                    holder.cancelOrderButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built from a custom layout with a reason field and yes
                            // and no texts. Its buttons are wired after show, because dismissing
                            // needs the created AlertDialog instance.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyOrderActivity.this);
                            final View dialogView = getLayoutInflater().inflate(R.layout.cancel_order_alert_dialog, null);
                            final EditText cancellationReasonEditText = dialogView.findViewById(R.id.cancellation_reason_edittext);
                            final TextView cancelOrderButton = dialogView.findViewById(R.id.yes_button);
                            final TextView closeCancelDialogButton = dialogView.findViewById(R.id.no_button);

                            alertDialogBuilder.setView(dialogView);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            cancelOrderButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // An empty reason keeps the dialog open and shows a toast. The
                                    // check uses isEmpty without trimming, so a reason of only
                                    // spaces is accepted.
                                    if (cancellationReasonEditText.getText().toString().isEmpty()) {
                                        Toast.makeText(MyOrderActivity.this, R.string.enter_reason_for_cancellation, Toast.LENGTH_SHORT).show();
                                    } else {
                                        String reason = cancellationReasonEditText.getText().toString();
                                        AppLogger2.d("REASON IS ", reason);
                                        alertDialog.dismiss();
                                        // The reason dialog closes first. The request is then sent
                                        // with requested_by set to CUSTOMER and this order's
                                        // transaction id, and the result arrives later in
                                        // handleCancelResponse.
                                        cancelOrder("CUSTOMER", reason, ((MyOrderObj) items.get(position)).getTransaction_id());
                                    }
                                }
                            });

                            closeCancelDialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });

                }


            } else {

                // Statuses other than COND_APPROVED get no action buttons at all; the document and
                // payment lines of such a row are reset further below.
                holder.makePaymentButton.setVisibility(View.GONE);
                holder.uploadDocsButton.setVisibility(View.GONE);
                holder.viewLine.setVisibility(View.GONE);

                holder.cancelOrderButton.setVisibility(View.GONE);
                holder.makePaymentButton.setVisibility(View.GONE);
                holder.cancelRequestedText.setVisibility(View.GONE);

            }


            //If paymentLine is clicked

            holder.paymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored in the activity field rather than only passed on, because both
                    // document handlers read it again when their replies arrive, to chain the next
                    // request.
                    selectedFbTransactionId = ((MyOrderObj) items.get(position)).getFb_transaction_id();
                    String transactionID = ((MyOrderObj) items.get(position)).getTransaction_id();
                    String fbTransactionID = ((MyOrderObj) items.get(position)).getFb_transaction_id();

                    // The plain transaction id goes into a static field on AppUtils, which
                    // outlives this row and this activity.
                    AppUtils.transactionSourceId = transactionID;
                    AppLogger2.d(" Util.transactionID  ", transactionID);


                    // Without a network the tap does nothing and shows no message.
                    if (AppUtils.isNetworkConnected(context)) {
                        fetchDocumentList(selectedFbTransactionId);
                    }
                }
            });

            // If docs uploaded line is clicked

            holder.docsUploadedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same steps as the payment line: remember the tapped order, store its
                    // transaction id on AppUtils, and request the document list if a network is
                    // present.
                    selectedFbTransactionId = ((MyOrderObj) items.get(position)).getFb_transaction_id();
                    String transactionID = ((MyOrderObj) items.get(position)).getTransaction_id();
                    String fbTransactionID = ((MyOrderObj) items.get(position)).getFb_transaction_id();

                    AppUtils.transactionSourceId = transactionID;

                    if (AppUtils.isNetworkConnected(context)) {
                        fetchDocumentList(selectedFbTransactionId);
                    }
                }
            });

            // Only conditionally approved orders without a cancellation request keep the document/payment lines clickable
            if (!(((MyOrderObj) items.get(position)).getMyorder_order_status()).equals("COND_APPROVED")) {
                // The listeners above are set on every row, so they are removed here to make these
                // lines inert for other statuses, and the timestamps take the place of the
                // placeholders.
                holder.docsUploadedLayout.setOnClickListener(null);
                holder.paymentLayout.setOnClickListener(null);
                holder.docsUploadedView.setVisibility(View.GONE);
                holder.paymentReceivedView.setVisibility(View.GONE);
                holder.docsUploadedTimestampText.setVisibility(View.VISIBLE);
                holder.paymentTimestampText.setVisibility(View.VISIBLE);
            }


            // This also covers COND_APPROVED rows that have a cancellation request. For those, the
            // placeholders made visible earlier are hidden again, so a CUSTOMER request ends with
            // the notice, both timestamps and no clickable lines.
            if (cancellationRequestedBy != null && !cancellationRequestedBy.equalsIgnoreCase("") && (cancellationRequestedBy.equalsIgnoreCase("CUSTOMER") || cancellationRequestedBy.equalsIgnoreCase("MERCHANT"))) {

                holder.docsUploadedLayout.setOnClickListener(null);
                holder.paymentLayout.setOnClickListener(null);
                holder.docsUploadedView.setVisibility(View.GONE);
                holder.paymentReceivedView.setVisibility(View.GONE);
                holder.docsUploadedTimestampText.setVisibility(View.VISIBLE);
                holder.paymentTimestampText.setVisibility(View.VISIBLE);
            }

        }


        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of throwing.
            return (this.items != null ? this.items.size() : 0);
        }

    }

    /**
     * Body of the orders request: a single user_id entry. It reads userData directly, so callers
     * must first confirm that userData is non-null, as fetchOrders does.
     */
    public final Map buildOrdersParams(){

        HashMap postParam = new HashMap();
        postParam.put("user_id",this.userData.getUserId());
        return postParam;

    }

    /**
     * Body of the cancel request: user_id, requested_by, cancel_reason and transaction_id, with
     * the values passed through unchanged. For a cancel from the dialog, requested_by is
     * "CUSTOMER" and cancel_reason is the typed text.
     */
    public final Map buildCancelParams(String requestedBy, String cancellationReason, String transaction_id){

        HashMap postParam = new HashMap();
        postParam.put("user_id",this.userData.getUserId());
        postParam.put("requested_by", requestedBy);
        postParam.put("cancel_reason", cancellationReason);
        postParam.put("transaction_id", transaction_id);

        return postParam;

    }


    /**
     * Single entry point for every successful reply, routed by comparing reqcode with each
     * endpoint's code; a code that matches no branch is ignored. The orders, required-document and
     * cancel branches dismiss the progress dialog before they parse.
     */
    @Override
    public void onResponse(Object response, int reqcode) {

        if(Config.RequestEnum.MY_ORDERS.getCode() == reqcode){

            AppLogger2.d("RESPONSE ",response.toString());

            // The dialog is dismissed before parsing, so a parse failure below does not leave it
            // on screen.
            ApiRequestHelper.dismissDialog(hostContext);
            // A fresh list on every reply, so reloading after a cancel replaces the cards instead
            // of appending to them.
            orders = new ArrayList();

            try {

                // Expects an object whose "response" key holds an array of orders. If the key is
                // missing, the exception skips the loop, and the empty list leads to the no-data
                // layout.
                JSONObject jObj = new JSONObject(response.toString());
                JSONArray resArray = jObj.getJSONArray("response");

                // A required key missing from any element throws out of the whole loop. Orders
                // parsed before that element stay and later ones are dropped, so a failure on the
                // third element leaves two cards.
                for (int i = 0; i < resArray.length(); i++) {

                    JSONObject obj = resArray.getJSONObject(i);
                    AppLogger2.d("JSON is "," "+obj.toString());
                    String productDescription = "";


                    String offer_type = "";
                    String instalment_amount;

                    boolean applicationreceived = false;
                    boolean docuploaded = false;
                    boolean docapproved = false;
                    boolean loanapproved = false;
                    boolean ekycapproved = false;
                    boolean nachapproved = false;
                    boolean paymentapproved = false;

                    String appreceivedTs = "";
                    String docuploadedTs = "";
                    String docapprovedTs = "";
                    String loanapprovedTs = "";
                    String ekycapprovedTs = "";
                    String nachapprovedTs = "";
                    String paymentapprovedTs = "";


                    // product_description is required; an empty value is displayed as "Order".
                    productDescription = obj.getString("product_description");
                    if (productDescription.equals("")) {
                        productDescription = "Order";
                    }

                    // Each stage flag is true only when its key exists and its value is true. A
                    // missing key leaves false, and the card shows a cross.
                    if(obj.has("is_application_received") && (obj.getBoolean("is_application_received") == true)) {
                        applicationreceived = true;
                    }

                    if(obj.has("is_documents_approved") && (obj.getBoolean("is_documents_approved") == true)) {
                        docapproved = true;
                    }

                    if(obj.has("is_loan_approved") && (obj.getBoolean("is_loan_approved") == true)) {
                        loanapproved = true;
                    }

                    if(obj.has("is_ekyc_completed") && (obj.getBoolean("is_ekyc_completed") == true)) {
                        ekycapproved = true;
                    }

                    if(obj.has("is_nach_received") && (obj.getBoolean("is_nach_received") == true)) {
                        nachapproved = true;
                    }

                    // The docs-uploaded stage is read from the is_all_documents_uploaded key.
                    if(obj.has("is_all_documents_uploaded") && (obj.getBoolean("is_all_documents_uploaded") == true)) {
                        docuploaded = true;
                    }


                    if(obj.has("is_payment_received") && (obj.getBoolean("is_payment_received") == true)) {
                        paymentapproved = true;
                    }


                    // Each timestamp is copied only when its key is present and not JSON null.
                    // Otherwise it stays an empty string, which the adapter shows as blank.
                    if(obj.has("application_received_timestamp") && !(obj.isNull("application_received_timestamp"))) {
                        appreceivedTs = obj.getString("application_received_timestamp");
                    }

                    if(obj.has("documents_uploaded_timestamp") && !(obj.isNull("documents_uploaded_timestamp"))) {
                        docuploadedTs = obj.getString("documents_uploaded_timestamp");
                    }

                    // The documents-approved time comes from is_documents_approved_timestamp, and
                    // the payment time comes from payment_receipt_date.
                    if(obj.has("is_documents_approved_timestamp") && !(obj.isNull("is_documents_approved_timestamp"))) {
                        docapprovedTs = obj.getString("is_documents_approved_timestamp");
                    }

                    if(obj.has("ekyc_completed_timestamp") && !(obj.isNull("ekyc_completed_timestamp"))) {
                        ekycapprovedTs = obj.getString("ekyc_completed_timestamp");
                    }

                    if(obj.has("nach_collected_timestamp") && !(obj.isNull("nach_collected_timestamp"))) {
                        nachapprovedTs = obj.getString("nach_collected_timestamp");
                    }

                    if(obj.has("payment_receipt_date") && !(obj.isNull("payment_receipt_date"))) {
                        paymentapprovedTs = obj.getString("payment_receipt_date");
                    }


                    if(obj.has("loan_approved_timestamp") && !(obj.isNull("loan_approved_timestamp"))) {
                        loanapprovedTs = obj.getString("loan_approved_timestamp");
                    }


                    // offer_type is required and decides which of the two constructor calls below
                    // runs. An element with any other type is skipped and produces no card.
                    offer_type = obj.getString("offer_type");

                    // optString returns an empty string when the key is absent, so a missing
                    // bullet amount never throws here.
                    String bulletLoanAmount = obj.optString("bullet_loan_amount");


                    // For the three instalment types the info string joins amount and months, so
                    // "1500" and "6" give "1500 for 6 months."; the loan status comes from
                    // loan_status.
                    if (offer_type != null && (offer_type.equals("normal")
                            || offer_type.equals("down_scheme")
                            || offer_type.equals("credit_back"))) {
                        instalment_amount =  obj.getString("instalment_amount") + " for " + obj.getString("instalment_no_months") + " months.";

                        // fb_transaction_id is passed in both the sixth and the eleventh
                        // positions, and the ninth argument is a fixed 0. The two constructor
                        // calls differ only in the info string and the status key.
                        orders.add(new MyOrderObj(productDescription,
                                obj.getString("merchant_order_id"),
                                obj.getString("merchant_company_name"),
                                obj.getString("product_value"),
                                obj.getString("transaction_status"),
                                obj.getString("fb_transaction_id"),
                                instalment_amount,
                                obj.getString("loan_status"),
                                0, obj.getString("transaction_id"),
                                obj.getString("fb_transaction_id"),
                                offer_type,
                                bulletLoanAmount,
                                obj.getString("order_cancellation_requested_by"),
                                applicationreceived,
                                docapproved,
                                loanapproved,
                                ekycapproved,
                                nachapproved,
                                docuploaded,
                                paymentapproved,
                                appreceivedTs,
                                docuploadedTs,
                                docapprovedTs,
                                ekycapprovedTs,
                                nachapprovedTs,
                                paymentapprovedTs,
                                loanapprovedTs


                                ));

                    } else if (offer_type != null && offer_type.equals("bullet")) {

                        // A bullet offer's info string is its day count, so "30" gives "30 days.",
                        // and its status comes from bullet_loan_status instead of loan_status.
                        instalment_amount = obj.getString("bullet_loan_days") +" days.";


                        orders.add(new MyOrderObj(productDescription,
                                obj.getString("merchant_order_id"),
                                obj.getString("merchant_company_name"),
                                obj.getString("product_value"),
                                obj.getString("transaction_status"),
                                obj.getString("fb_transaction_id"),
                                instalment_amount,
                                obj.getString("bullet_loan_status"),
                                0, obj.getString("transaction_id"),
                                obj.getString("fb_transaction_id"),
                                offer_type,
                                bulletLoanAmount,
                                obj.getString("order_cancellation_requested_by"),
                                applicationreceived,
                                docapproved,
                                loanapproved,
                                ekycapproved,
                                nachapproved,
                                docuploaded,
                                paymentapproved,
                                appreceivedTs,
                                docuploadedTs,
                                docapprovedTs,
                                ekycapprovedTs,
                                nachapprovedTs,
                                paymentapprovedTs,
                                loanapprovedTs));
                    }
                }


            }catch(Exception e){
                // Parsing errors are only logged; every order added before the failure is still
                // shown.
                AppLogger2.e("Exception", "**", e);
            }

            // A new adapter is created on each reply instead of updating the old one.
            // setHasFixedSize tells the RecyclerView that changes to the items do not alter its
            // own size.
            orderList.setHasFixedSize(true);
            adapter = new MyOrderAdapter(context, orders);
            // LinearLayout.VERTICAL has the same value as the orientation constant that
            // RecyclerView expects, so the list scrolls vertically.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
            orderList.setLayoutManager(layoutManager);
            orderList.setAdapter(adapter);
            adapter.notifyDataSetChanged();


            // With no cards, the list is hidden and the empty layout is shown instead; its button
            // closes the screen with RESULT_OK.
            if(null == orders ||orders.size() == 0){
                orderList.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

        }
        else if (Config.RequestEnum.LIST_DOCUMENTS.getCode() == reqcode) {

            // The raw reply is logged and handed to handleListDocumentResponse, which on success
            // chains a required-document request for selectedFbTransactionId.
            Config.logMessage("list_document response is" + response.toString());

            handleListDocumentResponse(response.toString());

        } else if (Config.RequestEnum.PAYMENT_TRANSACTION_DATA.getCode() == reqcode) {
            // Replies with the payment transaction code go to handleDocumentListResponse, which
            // chains the required-document request even when the server reports an error.
            Config.logMessage("list_document response is" + response.toString());
            handleDocumentListResponse(response.toString());

        } else if (Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode() == reqcode) {
            // This branch ends the chain started by a line tap or by either document handler; it
            // dismisses the loading dialog shown by fetchDocumentList.
            ApiRequestHelper.dismissDialog(hostContext);
            Config.logMessage("kiran required doc list  is" + response.toString());
            handleRequiredDocumentResponse(response.toString());
        }

        else if(Config.RequestEnum.POST_FASTLOAN_CANCEL_ORDER.getCode() == reqcode)
        {
            // Dismisses the wait dialog from cancelOrder before reading the result.
            ApiRequestHelper.dismissDialog(hostContext);
            AppLogger2.d("CANCEL ORDER RESPONSE  ", response.toString());

            handleCancelResponse(response.toString());

        }
    }



    /**
     * A reply whose ERROR_CODE is "0" shows the server's ERROR_DESCRIPTION and reloads the orders,
     * so the card is rebuilt with its new status. Any other code shows a fixed failure toast.
     * Malformed JSON or a missing key is only logged, and the user sees nothing.
     */
    public final void handleCancelResponse(String response){


        try {

            JSONObject jObj = new JSONObject(response);

            // ERROR_CODE is read with getString, which coerces a JSON number to its text, so both
            // 0 and "0" count as success.
            if (jObj.getString("ERROR_CODE").contentEquals("0")) {

                Toast.makeText(MyOrderActivity.this, jObj.getString("ERROR_DESCRIPTION"),Toast.LENGTH_SHORT).show();
                fetchOrders();


            } else {


                Toast.makeText(MyOrderActivity.this, R.string.unable_to_delete,Toast.LENGTH_SHORT).show();



            }


        }catch (Exception e)
        {


            AppLogger2.e("Exception","**",e);

        }


    }

    /**
     * On ERROR_CODE "0", parses a document or payment summary. It copies either the application id
     * or the transaction ids and flags into fields and a ListOfDocumentResponse, saves that
     * through SessionManager, parses the payment object when one is needed, then requests the
     * required-document list for the last tapped order. A null, "null" or empty reply returns at
     * once with nothing saved.
     */
    public final void handleListDocumentResponse(String response) {


            if (response != null) {

            } else {

                return;
            }

            // The literal text "null" counts as no reply, as does an empty string.
            if (response.equals("null") || response.isEmpty()) {
                return;
            }

            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj.getString("ERROR_CODE").contentEquals("0")) {

                    errorMessage = jObj.getString("ERROR_MSG");

                    ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();

                    // is_application must equal "true" exactly. In that case only application_id
                    // is read, and every transaction field keeps its earlier value.
                    if (jObj.getString("is_application").contentEquals("true")) {
                        applicationId = jObj.getString("application_id");
                        listOfDocumentResponse.setApplication_id(applicationId);
                    } else {

                        // Each of these keys is required. One missing key throws, and the catch
                        // then skips the save, the payment parse and the chained request.
                        transactionId = jObj.getString("transaction_id");
                        listOfDocumentResponse.setTransaction_id(transactionId);

                        fbTransactionId = jObj.getString("fb_transaction_id");
                        listOfDocumentResponse.setFb_transaction_id(fbTransactionId);


                        downpaymentPaymentId = jObj.getString("downpayment_and_processing_fees_payment_id");
                        listOfDocumentResponse.setDownpayment_and_processing_fees_payment_id(downpaymentPaymentId);


                        processingFeesPaymentId = jObj.getString("processing_fees_payment_id");
                        listOfDocumentResponse.setProcessing_fees_payment_id(processingFeesPaymentId);

                        isMakePayment = jObj.getString("is_make_payment");
                        listOfDocumentResponse.setIs_make_payment(isMakePayment);

                        isApplication = jObj.getString("is_application");
                        listOfDocumentResponse.setIs_application(isApplication);

                        isTransaction = jObj.getString("is_transaction");
                        listOfDocumentResponse.setIs_transaction(isTransaction);

                    }

                    // Saved before the payment object is parsed, so a failure there leaves this
                    // response stored but skips the chained request.
                    SessionManager.saveResponse(listOfDocumentResponse);

                    // A payment object is required when is_make_payment is set and is not exactly
                    // "false". A missing "payment" key throws and skips the fetchDocumentList call below.
                    if (listOfDocumentResponse.getIs_make_payment() != null && !listOfDocumentResponse.getIs_make_payment().contentEquals("false")) {

                        JSONObject paymentObject = jObj.getJSONObject("payment");
                        MakepaymentModel.fromJson(paymentObject);
                    }


                    // Chains the required-document request for the order whose line was tapped
                    // last, not for the transaction id in this reply.
                    fetchDocumentList(selectedFbTransactionId);


                } else {
                    // On a non-zero code only the server's ERROR_MSG is shown, and no request
                    // follows.
                    Config.showToastSafely(jObj.getString("ERROR_MSG"));
                }
            } catch (Exception e) {

                AppLogger2.e("Exception", "**", e);
            }

        }

    /**
     * Handles the last step of the document chain. On ERROR_CODE "0" it passes document_list to
     * DocumentListModel.fromJson and writes the transaction id and up to three flags into static
     * fields on AppUtils, which outlive this activity. Unlike the two document handlers, it starts
     * no further request. Empty and "null" replies return at once.
     */
    public void handleRequiredDocumentResponse(String response) {

        if (response != null) {

        } else {

            return;
        }

        if (response.equals("null") || response.isEmpty()) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getString("ERROR_CODE").contentEquals("0")) {

                // Success replies carry their text under ERROR_MESSAGE, while the error path below
                // reads ERROR_MSG.
                errorMessage = jObj.getString("ERROR_MESSAGE");

                JSONArray documentListArray = jObj.getJSONArray("document_list");
                // document_list must be an array; a missing key throws before any AppUtils field
                // is written.
                DocumentListModel.fromJson(documentListArray);


                // This local variable hides the transactionId field, so the field keeps what the
                // other handlers set. The value goes only to documentListModel and to
                // AppUtils.transactionId.
                String transactionId = jObj.getString("fb_transaction_id");


                documentListModel.setFb_transaction_id(transactionId);

                Config.logMessage("fasbanking transaction ID is********************" + documentListModel.getFb_transaction_id());

                AppUtils.transactionId = documentListModel.getFb_transaction_id();


                // Each flag is written only when its key exists, so a reply without one leaves the
                // previous value in AppUtils. getInt and getBoolean throw on values they cannot
                // convert, and any flag after that is then skipped.
                if (jObj.has("MANDATORY_DOCS_FLAG")) {

                        int mandatory_docs_flag = jObj.getInt("MANDATORY_DOCS_FLAG");

                        AppUtils.mandatoryDocsFlag = mandatory_docs_flag;

                }
                if (jObj.has("all_docs_signed")) {

                        int all_docs_signed = jObj.getInt("all_docs_signed");

                        AppUtils.allDocsSigned = all_docs_signed;

                }


                if (jObj.has("upload_more")) {

                        boolean upload_more = jObj.getBoolean("upload_more");

                        AppUtils.uploadMore = upload_more;

                }
            } else {
                // An error shows ERROR_MSG and leaves AppUtils unchanged.
                Config.showToastSafely(jObj.getString("ERROR_MSG"));
            }
        } catch (Exception e) {

            AppLogger2.e("Exception", "**", e);
        }

    }

    /**
     * Works like handleListDocumentResponse, with three differences: the transaction branch reads
     * merchant_order_id instead of the two payment ids, the success text comes from
     * ERROR_DESCRIPTION, and a non-zero code still saves a default response. The required-document
     * request is therefore sent on both outcomes, unless parsing throws.
     */
    public void  handleDocumentListResponse(String response){

        if (response != null) {

        } else {

            return;
        }

        if (response.equals("null") || response.isEmpty()) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getString("ERROR_CODE").contentEquals("0")) {

                errorMessage = jObj.getString("ERROR_DESCRIPTION");

                ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();

                // With is_application "true", only the application id is stored. Otherwise six
                // keys are required, and any missing one throws before the save.
                if (jObj.getString("is_application").contentEquals("true")) {
                    applicationId = jObj.getString("application_id");
                    listOfDocumentResponse.setApplication_id(applicationId);
                } else {

                    transactionId = jObj.getString("transaction_id");
                    listOfDocumentResponse.setTransaction_id(transactionId);

                    fbTransactionId = jObj.getString("fb_transaction_id");
                    listOfDocumentResponse.setFb_transaction_id(fbTransactionId);

                    merchantOrderId = jObj.getString("merchant_order_id");
                    listOfDocumentResponse.setMerchant_order_id(merchantOrderId);

                    isMakePayment = jObj.getString("is_make_payment");
                    listOfDocumentResponse.setIs_make_payment(isMakePayment);

                    isApplication = jObj.getString("is_application");
                    listOfDocumentResponse.setIs_application(isApplication);

                    isTransaction = jObj.getString("is_transaction");
                    listOfDocumentResponse.setIs_transaction(isTransaction);


                }

                SessionManager.saveResponse(listOfDocumentResponse);

                // Any is_make_payment value other than null or the exact text "false", for example
                // "true" or "1", requires a "payment" object.
                if (listOfDocumentResponse.getIs_make_payment() != null && !listOfDocumentResponse.getIs_make_payment().contentEquals("false")) {

                    JSONObject paymentObject = jObj.getJSONObject("payment");
                    MakepaymentModel.fromJson(paymentObject);
                }


                fetchDocumentList(selectedFbTransactionId);


            } else {
                // No payment data: store a transaction without payment and continue to the document list
                ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();
                // Only these two flags are set; every id on this fresh object keeps its default.
                listOfDocumentResponse.setIs_make_payment("false");
                listOfDocumentResponse.setIs_transaction("true");
                SessionManager.saveResponse(listOfDocumentResponse);

                fetchDocumentList(selectedFbTransactionId);

            }
        } catch (Exception e) {

            AppLogger2.e("Exception", "**", e);
        }


    }

    /**
     * A failed request, whatever its endpoint, only dismisses the progress dialog. No message is
     * shown, and after a failed orders request the list and empty layout stay as they were.
     */
    @Override
    public void onError(VolleyError volleyError) {
        ApiRequestHelper.dismissDialog(hostContext);
    }



    /**
     * The up arrow enabled in onCreate and initView arrives as android.R.id.home and closes the
     * screen without setting a result; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case android.R.id.home:
                finish();
                return true;


        }

        return super.onOptionsItemSelected(item);
    }
}
