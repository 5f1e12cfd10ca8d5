// A stand-in for the "belbevel" payment gateway SDK's payment screen, which is not served. No
// payment can be made through it: it hands the checkout back unpaid (RESULT_CANCELED).
package com.belbevel.android.payment

import android.app.Activity
import android.os.Bundle

class PaymentModesActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
