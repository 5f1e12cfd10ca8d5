package com.telvaza;

import com.telvaza.EasyLoans.bankdetails.IFSCSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** The banks found for the IFSC search; a tapped bank is handed to the screen's onBankSelected. */
public class BankListAdapter extends JsonRowAdapter {
    public static int selectedPosition = -1;
    private final IFSCSelectorActivity activity;

    public BankListAdapter(JSONArray banks, IFSCSelectorActivity activity) {
        super(banks);
        this.activity = activity;
    }

    @Override
    protected String label(JSONObject bank) {
        return bank.optString("bank_name");
    }

    @Override
    protected void onPicked(JSONObject bank, int position) {
        selectedPosition = position;
        activity.onBankSelected(bank);
    }
}
