// A stand-in for the Cashfree payment gateway SDK's checkout page (com.cashfree.pg), which is not
// served. It shows the order, takes no payment, and answers txStatus CANCELLED when closed.
package com.cashfree.pg.ui.web_checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

public class CFPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra("params");
        Object orderId = params == null ? null : params.get("orderId");
        Object amount = params == null ? null : params.get("orderAmount");
        TextView text = new TextView(this);
        text.setText("Order " + orderId + ": " + amount + "\nThe payment gateway is not available. Nothing was paid.");
        setContentView(text);
        setResult(RESULT_OK, new Intent().putExtra("orderId", String.valueOf(orderId)).putExtra("txStatus", "CANCELLED")
                .putExtra("txMsg", "Payment cancelled"));
    }
}
