/*
 * Turns each object of a JSON array into a list row. getView parses the entry with Gson into a
 * RefundDetails and fills the reference number, amount, date and status. It also wires the row's
 * view link, which opens RefundStatusActivity when a refund mode is present and
 * RequestRefundActivity otherwise, then finishes the hosting activity. If building a row fails,
 * the error is logged and the partly filled row is still returned.
 */
package com.telvaza.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvaza.AppLogger;
import com.telvaza.R;
import com.telvaza.RefundDetails;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the refund entries of a JSON array as a list
 */


public class RefundListAdaptre extends BaseAdapter {
    public JSONArray refundArray;
    public final Context context;

    public final LayoutInflater inflater;


    public RefundListAdaptre(Context context, JSONArray data) {
        this.context = context;
        this.refundArray = data;

        // The context must supply the layout inflater service; the click handler later also casts
        // this same context to Activity.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return refundArray.length();
    }

    @Override
    public String getItem(int position) {
        try {
            // Returns the entry's JSON text. A missing or non-object entry falls through to the
            // text of an empty JSONObject, "{}".
            return refundArray.getJSONObject(position).toString();

        } catch (JSONException e) {
            AppLogger.logError("Exception", "**", e);
        }

        return new JSONObject().toString();

    }

    @Override
    public long getItemId(int position) {
        // Every position reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.layout_refund_list_item, null);

        try {
            // Reads the entry as text and parses it again, so jsonObject is a separate object that
            // the click handler later forwards whole.
            final JSONObject jsonObject = new JSONObject(refundArray.getString(position));

            AppLogger.logDebug("REFUND JSON  ", jsonObject.toString());

            final RefundDetails refundDetails=new Gson().fromJson(jsonObject.toString(), RefundDetails.class);


            final ViewHolder viewHolder = new ViewHolder();


            viewHolder.idTextView = (TextView) vi.findViewById(R.id.id_textview);
            viewHolder.amountTextView = (TextView) vi.findViewById(R.id.amount_textview);
            viewHolder.dateTextView = (TextView) vi.findViewById(R.id.date_textview);
            viewHolder.viewTextView = (TextView) vi.findViewById(R.id.view_textview);
            viewHolder.statusTextView=(TextView)vi.findViewById(R.id.status_textview);
            viewHolder.borderLayout=(LinearLayout)vi.findViewById(R.id.border_ll);
            viewHolder.amountLayout=(LinearLayout)vi.findViewById(R.id.amount_ll);

            viewHolder.idTextView.setText(refundDetails.getRefundReferenceNumber());
            viewHolder.amountTextView.setText("\u20B9 "+refundDetails.getAmount()+"/-");

            // A null status throws here, and the outer catch returns the row with only the id and
            // amount filled.
            if(refundDetails.getStatus().equalsIgnoreCase("REFUNDED"))
            {
                viewHolder.dateTextView.setText(refundDetails.getRefundedDate());
            }
            else
            {
                viewHolder.dateTextView.setText(refundDetails.getDate());
            }

            // For REFUNDED or PROCESSING, the amount line shows the refund amount and overwrites
            // the amount set above, so an amount of 500 with a refund amount of 450 shows 450. Any
            // other status hides amountLayout.
            if(refundDetails.getStatus().equalsIgnoreCase("REFUNDED")  || refundDetails.getStatus().equalsIgnoreCase("PROCESSING"))
            {
                try
                {
                    viewHolder.amountLayout.setVisibility(View.VISIBLE);
                    viewHolder.amountTextView.setText("\u20B9 "+refundDetails.getRefundAmount()+"/-");

                }
                catch (Exception e)
                {
                    AppLogger.logError("Exception", "**", e);
                }
            }
            else
            {
                viewHolder.amountLayout.setVisibility(View.GONE);
            }

            viewHolder.statusTextView.setText(refundDetails.getStatus());

            viewHolder.viewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty refund mode sends the user to request a refund for this
                    // reference number. A filled mode opens the status screen with the whole entry
                    // JSON under "refundJsonObj", the key that RefundStatusActivity reads.
                    if(refundDetails.getRefundMode()!=null && !refundDetails.getRefundMode().isEmpty())
                    {
                        Intent i=new Intent(context, RefundStatusActivity.class);
                        i.putExtra("refundJsonObj", jsonObject.toString());
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                    else
                    {
                        Intent i=new Intent(context, RequestRefundActivity.class);
                        i.putExtra("refund_reference_number", refundDetails.getRefundReferenceNumber());
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                }
            });



            // This check tests only for null, so an empty refund mode gets border_refund_list yet,
            // by the click rule above, opens RequestRefundActivity.
            if(refundDetails.getRefundMode()!=null)
            {
                viewHolder.borderLayout.setBackground(context.getResources().getDrawable(R.drawable.border_refund_list));
            }
            else
            {
                viewHolder.borderLayout.setBackground(context.getResources().getDrawable(R.drawable.border_refund_unselected));
            }

        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }

        return vi;
    }



    /*
     * Holds the views for a single refund item
     *
     * */

    public static class ViewHolder {
        public TextView idTextView;
        public TextView amountTextView;
        public TextView dateTextView;
        public TextView viewTextView;
        public TextView statusTextView;

        public LinearLayout borderLayout;
        public LinearLayout amountLayout;
    }
}
