/*
 * Shows a fixed confirmation screen after a payment: it inflates its layout in a secure window and
 * sets up a toolbar with a back arrow and the payment title. Going back is the only action it
 * offers.
 */
package com.app.kisshtpayment.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ActivityPaymentDoneBinding

class PaymentDoneActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPaymentDoneBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityPaymentDoneBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.paymentNewDoneToolbar)
        supportActionBar
        binding.paymentNewDoneToolbar.setNavigationIcon(R.drawable.ic_back_arrow)

        supportActionBar?.apply {
            setTitle(resources.getString(R.string.payment))
        }
    }



    /**
     * The back arrow triggers onBackPressed. The item is then still passed to the superclass,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
