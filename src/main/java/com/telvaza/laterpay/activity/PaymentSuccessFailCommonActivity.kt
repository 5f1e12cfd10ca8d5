/*
 * Shows a payment success or failure message, chosen by the "IS_PAYMENT_SUCCESS" extra, which
 * means failure when absent. Both the toolbar item and the back key send the user to HomeActivity
 * through navigateHome.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.telvaza.R
import com.telvaza.databinding.ActivityCommonBackToHomeBinding
import com.telvaza.ui.HomeActivity
import com.telvaza.ui.ParentActionBarActivity

class PaymentSuccessFailCommonActivity : ParentActionBarActivity() {

    private lateinit var binding: ActivityCommonBackToHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonBackToHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWhiteToolbar("")

        if (intent.getBooleanExtra("IS_PAYMENT_SUCCESS", false)) {
            binding.tvPayResponse.text = getString(R.string.payment_success)
        } else {
            binding.tvPayResponse.text = getString(R.string.payment_failure)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        navigateHome()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        navigateHome()
        super.onBackPressed()
    }

    private fun navigateHome() {
        val intent = Intent(this@PaymentSuccessFailCommonActivity, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity becomes its
        // only screen and back cannot return into the payment flow.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
