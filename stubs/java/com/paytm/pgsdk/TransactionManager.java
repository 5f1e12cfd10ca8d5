// A stand-in for the Paytm payment SDK (not served). No payment can be made through it: a started
// transaction is reported cancelled to its callback, as when the customer leaves the payment page.
package com.paytm.pgsdk;

import android.app.Activity;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAllowDebug(boolean allowDebug) {
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        callback.onTransactionCancel("Transaction cancelled", null);
    }
}
