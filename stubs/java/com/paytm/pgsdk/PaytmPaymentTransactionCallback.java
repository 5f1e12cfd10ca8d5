// A stand-in for the Paytm payment SDK (not served): how a transaction reports back to the app.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle bundle);
    void networkNotAvailable();
    void onErrorProceed(String message);
    void clientAuthenticationFailed(String message);
    void someUIErrorOccurred(String message);
    void onErrorLoadingWebPage(int errorCode, String description, String failingUrl);
    void onBackPressedCancelTransaction();
    void onTransactionCancel(String message, Bundle bundle);
}
