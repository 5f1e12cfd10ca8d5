package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.EasyLoans.bankdetails.IFSCSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** The banks found for the IFSC search; a tapped bank is handed to the screen's onBankSelected. */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.RowHolder> {
    public static int selectedPosition = -1;
    private JSONArray banks;
    private final IFSCSelectorActivity activity;

    public BankListAdapter(JSONArray banks, IFSCSelectorActivity activity) {
        this.banks = banks;
        this.activity = activity;
    }

    public void updateData(JSONArray banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JSONObject bank = banks.optJSONObject(position);
        holder.nameText.setText(bank.optString("bank_name"));
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            activity.onBankSelected(bank);
        });
    }

    @Override
    public int getItemCount() {
        return banks.length();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        RowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }
}
