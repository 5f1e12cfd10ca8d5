package com.telvaza.EasyLoans.statuscreens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.PaymentResultListener;

/**
 * Hosts LoanDisbursedFinalFragment with this intent's extras ("token", "fb_transaction_id",
 * "DATA") as its arguments. Razorpay answers the activity, which hands the answer on.
 */
public class LoanDisbursedFinalActivity extends AppCompatActivity implements PaymentResultListener {

    private LoanDisbursedFinalFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new LoanDisbursedFinalFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onPaymentSuccess(String s) {
        fragment.onPaymentSuccess(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        fragment.onPaymentError(i, s);
    }
}
