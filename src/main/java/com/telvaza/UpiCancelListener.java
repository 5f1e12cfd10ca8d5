/*
 * Handles cancellation of a dialog for CFUPIPaymentActivity. If activity.l is false it calls
 * activity.N; otherwise it calls the static d0 with the activity and false.
 */
package com.telvaza;

import android.content.DialogInterface;

import com.cashfree.pg.ui.upi.CFUPIPaymentActivity;

public class UpiCancelListener implements DialogInterface.OnCancelListener {

    public final CFUPIPaymentActivity activity;

    public UpiCancelListener(CFUPIPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The early return makes the two branches exclusive: each cancel runs exactly one of N or
        // d0.
        if(!activity.l){
            activity.N();
            return;
        }
        CFUPIPaymentActivity.d0(activity, false);
    }
}
