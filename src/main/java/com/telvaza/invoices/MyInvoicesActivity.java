/*
 * Loads the signed-in user's invoices and shows them as a list of order rows, each with its own
 * nested SKU lines. onCreate sets up the toolbar, reads the session user, binds the views and then
 * calls fetchInvoices, which shows a progress dialog and posts the user id and mobile number. The
 * reply comes back through onResponse, which closes the dialog and passes the text to
 * parseInvoices. parseInvoices keeps each invoice as raw JSON text in the invoices list, and
 * InvoiceAdpater parses that text again each time it draws a row. An error code or an empty result
 * swaps the list for an empty-state layout whose button closes the screen.
 */
package com.telvaza.invoices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telvaza.ActivityEvent;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.UserSession;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.ParentActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoicesActivity extends ParentActionBarActivity implements ResponseListener {
    public Toolbar toolbar;
    /**
     * The adapter reads this field on every getCount and getView call, so the rows always show
     * whichever list the field points to at that moment. Each entry is one invoice object's JSON
     * text.
     */
    public ArrayList<String> invoices;
    public InvoiceAdpater invoiceAdapter;
    public ListView invoiceListView;
    public CurrentUser currentUser;
    public LinearLayout noDataLayout;
    public TextView startShoppingButton;
    /**
     * A new helper is built on each fetchInvoices call. The task code passed to postRequest is the
     * same code that onResponse checks for.
     */
    public ApiRequestHelper client;

    @Override
    public void onActivityEvent(ActivityEvent event) {
        // Any activity event closes the progress dialog that fetchInvoices may have opened. A
        // failure while closing it is only logged.
        super.onActivityEvent(event);
        try {
            ApiRequestHelper.dismissProgress(MyInvoicesActivity.this);
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * The progress dialog is shown before the request is sent. If anything throws, including
     * buildRequestParams reading a null user, the catch only logs the error and does not close the
     * dialog.
     */
    public final void fetchInvoices() {
        try {
            client = new ApiRequestHelper(this, MyInvoicesActivity.this);
            ApiRequestHelper.showProgress(this, getString(R.string.please_wait));
            client.postRequest(Config.RequestEnum.POST_GET_INVOICES.getUrl(), buildRequestParams(),
                    Config.RequestEnum.POST_GET_INVOICES.getCode());
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    /**
     * currentUser and its user data must be non-null. Both values come from the session that
     * onCreate reads.
     */
    public final Map<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", currentUser.getUserData().getUserId());
        params.put("mobile_number", currentUser.getUserData().getMobileNumber());

        return params;
    }

    /**
     * This must run before fetchInvoices, because parseInvoices uses the list view, the
     * empty-state layout and the button. It also starts invoices empty, so the adapter count is 0
     * until data arrives.
     */
    public final void initViews() {
        invoiceListView = (ListView) findViewById(R.id.invoices_listview);
        invoices = new ArrayList<>();
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_ll);
        startShoppingButton = (TextView) findViewById(R.id.start_shopping_button_invoice);
    }

    /**
     * Expects an ERROR_CODE string that equals "0" on success and a DATA array of invoice objects.
     * Each element is stored as its JSON text. A missing key or malformed text throws into the
     * catch, which only logs, so the screen stays as it was.
     */
    public final void parseInvoices(String responseString) {
        try {
            JSONObject invoiceJSONObj = new JSONObject(responseString);
            String errorCode = invoiceJSONObj.getString("ERROR_CODE");
            if (errorCode.equals("0")) {
                invoices = new ArrayList<>();
                JSONArray invoicesArray = invoiceJSONObj.getJSONArray("DATA");
                for (int i = 0; i < invoicesArray.length(); i++) {
                    JSONObject singleInvoiceObj = invoicesArray.getJSONObject(i);
                    invoices.add(singleInvoiceObj.toString());
                }
                // A successful reply with an empty DATA array takes the same empty-state path as
                // an error code.
                if (invoices.size() > 0) {
                    // Each reply gets a fresh adapter, and attaching it below makes the list
                    // redraw from the new invoices.
                    invoiceAdapter = new InvoiceAdpater();

                    invoiceAdapter.notifyDataSetChanged();
                    invoiceListView.setAdapter(invoiceAdapter);

                    invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        }
                    });
                } else {
                    // Hides the list and shows the empty-state layout. Its button just finishes
                    // this activity.
                    noDataLayout.setVisibility(View.VISIBLE);
                    invoiceListView.setVisibility(View.GONE);
                    startShoppingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            } else {
                // On a non-zero code, the server's ERROR_DESCRIPTION is shown as a toast before
                // the empty state appears. If that key is absent, getString throws, and the empty
                // state is never shown.
                String errorDesc = invoiceJSONObj.getString("ERROR_DESCRIPTION");
                Toast.makeText(this, errorDesc, Toast.LENGTH_SHORT).show();
                noDataLayout.setVisibility(View.VISIBLE);
                invoiceListView.setVisibility(View.GONE);
                startShoppingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }

    @Override
    public void onResponse(Object responseString, int taskCode) {
        super.onResponse(responseString, taskCode);
        // Replies with any other task code go only to the parent class.
        if (Config.RequestEnum.POST_GET_INVOICES.getCode() == taskCode) {
            ApiRequestHelper.dismissProgress(MyInvoicesActivity.this);
            parseInvoices(responseString.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoices);

        // The toolbar may be missing from the layout, so the title and up navigation are set only
        // when it is found.
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.invoice);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar();
        AppUtils.styleToolbarTitle(this, toolbar);
        // currentUser must be set before fetchInvoices runs, because buildRequestParams reads it.
        currentUser = UserSession.getCurrentUser();

        initViews();
        fetchInvoices();
    }

    /**
     * Builds rows by position from the outer invoices list. getItem and getItemId return fixed
     * null and 0, so the position is the only thing that identifies a row.
     */
    public class InvoiceAdpater extends BaseAdapter {

        public InvoiceAdpater() {
            super();
        }

        @Override
        public int getCount() {
            return invoices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {


                // Parses the stored JSON text again for this row. A parse failure here goes to the
                // outer catch before anything is inflated.
                JSONObject singleInvoiceObj = new JSONObject(invoices.get(position));
                LayoutInflater inflater = LayoutInflater.from(MyInvoicesActivity.this);
                // A fresh row is inflated on every call instead of reusing convertView. This way
                // description_ll starts empty, and SKU lines from a recycled row never pile up.
                convertView = inflater.inflate(R.layout.layout_row_invoices, parent, false);
                LinearLayout childLayout = (LinearLayout) convertView.findViewById(R.id.description_ll);
                TextView txtOrderNo = (TextView) convertView.findViewById(R.id.txtMyInvoiceOrderId);
                TextView txtCompanyName = (TextView) convertView.findViewById(R.id.txtMyInvoiceTitle);
                TextView txtOrderAmount = (TextView) convertView.findViewById(R.id.txtMyOrderPrice);
                LinearLayout totamt_LL = (LinearLayout) convertView.findViewById(R.id.totalamt_ll);

                try {
                    String tot_Amt = singleInvoiceObj.getString("order_amount");
                    // The amount is compared as trimmed text, so " 0 " hides the total row while
                    // "0.00" keeps it visible. A missing order_amount throws JSONException, which
                    // is caught so the rest of the row still fills in, with the total row left as
                    // inflated.
                    if (tot_Amt.trim().equalsIgnoreCase("0")) {
                        totamt_LL.setVisibility(View.GONE);
                    } else {
                        totamt_LL.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    AppLogger.logError("Exception", "**", e);
                }


                AppLogger.logDebug("JSON IS ", singleInvoiceObj.toString());
                // Absent fields become empty text. Present ones go through getString, which also
                // turns a JSON number into its text.
                txtOrderNo.setText(singleInvoiceObj.has("order_no") ? singleInvoiceObj.getString("order_no")
                        : "");
                txtCompanyName.setText(singleInvoiceObj.has("company_name") ? singleInvoiceObj.getString("company_name")
                        : "");
                // Amounts get a rupee sign in front. For example, an order_amount of 1500 shows as
                // ₹1500.
                txtOrderAmount.setText(singleInvoiceObj.has("order_amount") ? "₹" + singleInvoiceObj
                        .getString("order_amount") : "");

                JSONArray skuDetailsArray;
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case yields no SKU lines.
                if (!singleInvoiceObj.isNull("sku_list")) {
                    skuDetailsArray = singleInvoiceObj.getJSONArray("sku_list");
                } else {
                    skuDetailsArray = new JSONArray();
                }
                for (int j = 0; j < skuDetailsArray.length(); j++) {
                    JSONObject singleSKUObj = skuDetailsArray.getJSONObject(j);
                    // Inflated with childLayout as its parent for layout params but not attached.
                    // addView below attaches each line in the order of sku_list.
                    View childView = inflater.inflate(R.layout.layout_row_invoices_child, childLayout, false);

                    TextView txtProductDescription = (TextView) childView.findViewById(R.id.product_desc);
                    TextView txtProductCategory = (TextView) childView.findViewById(R.id.txtMyOrderCategoryInfo);
                    TextView txtProductPrice = (TextView) childView.findViewById(R.id.price_textview);

                    txtProductDescription.setText(singleSKUObj.has("sku_description") ? singleSKUObj
                            .getString("sku_description") : "");
                    txtProductCategory.setText(singleSKUObj.has("sku_category") ? singleSKUObj
                            .getString("sku_category") : "");
                    txtProductPrice.setText(singleSKUObj.has("sku_price") ? "₹" + singleSKUObj
                            .getString("sku_price") : "");

                    childLayout.addView(childView);
                }
            } catch (Exception e) {
                // A failure after inflation returns the partly filled row. A failure before
                // inflation returns convertView exactly as it was passed in.
                AppLogger.logError("Exception", "**", e);
            }
            return convertView;
        }
    }

}
