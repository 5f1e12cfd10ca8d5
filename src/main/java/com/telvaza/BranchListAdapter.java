package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.EasyLoans.bankdetails.IFSCSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** The branches of the chosen bank; a tapped branch (with its IFSC) is handed to the screen's onBranchSelected. */
public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.RowHolder> {
    public static int selectedPosition = -1;
    private JSONArray branches;
    private final IFSCSelectorActivity activity;

    public BranchListAdapter(JSONArray branches, IFSCSelectorActivity activity) {
        this.branches = branches;
        this.activity = activity;
    }

    public void updateData(JSONArray branches) {
        this.branches = branches;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JSONObject branch = branches.optJSONObject(position);
        holder.nameText.setText(branch.optString("branch") + " (" + branch.optString("ifsc") + ")");
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            activity.onBranchSelected(branch);
        });
    }

    @Override
    public int getItemCount() {
        return branches.length();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        RowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }
}
