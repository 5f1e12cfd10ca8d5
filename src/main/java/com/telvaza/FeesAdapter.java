/*
 * Rows are built from the platform's two-line list item, with "label" in text1 and "value" in
 * text2, and they are inflated through the context passed in, not the parent's. The array is fixed
 * at construction.
 */
package com.telvaza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists an offer's display_screen_data: one row a fee or amount, its label and its value.
 */
public class FeesAdapter extends RecyclerView.Adapter<FeesAdapter.FeeHolder> {

    private final JSONArray fees;
    private final Context context;

    public FeesAdapter(JSONArray fees, Context context) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        this.fees = fees == null ? new JSONArray() : fees;
        this.context = context;
    }

    @NonNull
    @Override
    public FeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeeHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeeHolder holder, int position) {
        // optJSONObject gives null for an entry that isn't an object, and optString gives an empty
        // string for a missing key; either way the row shows blank text rather than throwing.
        JSONObject fee = fees.optJSONObject(position);
        holder.label.setText(fee == null ? "" : fee.optString("label"));
        holder.value.setText(fee == null ? "" : fee.optString("value"));
    }

    @Override
    public int getItemCount() {
        return fees.length();
    }

    static class FeeHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        FeeHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
            value = itemView.findViewById(android.R.id.text2);
        }
    }
}
