// A stand-in for the Cashfree payment gateway SDK (com.cashfree.pg), which is not served.
// doPayment opens the stand-in checkout page for result REQ_CODE; that page takes no payment and
// answers CANCELLED, so nothing is paid unless a test's own call delivers another result.
package com.cashfree.pg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cashfree.pg.ui.web_checkout.CFPaymentActivity;

import java.util.HashMap;
import java.util.Map;

public class CFPaymentService {
    public static final int REQ_CODE = 9919;

    private static final CFPaymentService INSTANCE = new CFPaymentService();
    private int orientation;

    public static CFPaymentService getCFPaymentServiceInstance() {
        return INSTANCE;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void doPayment(Context context, Map<String, String> params, String token, String stage, String color1, String color2) {
        Intent intent = new Intent(context, CFPaymentActivity.class)
                .putExtra("params", new HashMap<>(params))
                .putExtra("tokenData", token)
                .putExtra("stage", stage)
                .putExtra("orientation", orientation);
        ((Activity) context).startActivityForResult(intent, REQ_CODE);
    }
}
