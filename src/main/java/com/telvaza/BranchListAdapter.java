package com.telvaza;

import com.telvaza.EasyLoans.bankdetails.IFSCSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** The branches of the chosen bank; a tapped branch (with its IFSC) is handed to the screen's onBranchSelected. */
public class BranchListAdapter extends JsonRowAdapter {
    public static int selectedPosition = -1;
    private final IFSCSelectorActivity activity;

    public BranchListAdapter(JSONArray branches, IFSCSelectorActivity activity) {
        super(branches);
        this.activity = activity;
    }

    @Override
    protected String label(JSONObject branch) {
        return branch.optString("branch") + " (" + branch.optString("ifsc") + ")";
    }

    @Override
    protected void onPicked(JSONObject branch, int position) {
        selectedPosition = position;
        activity.onBranchSelected(branch);
    }
}
