package com.telvaza.ui.voucher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.R

/** Static screen that confirms a cancelled voucher transaction. */
class TransactionCancelSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_cancel_success)
    }
}
