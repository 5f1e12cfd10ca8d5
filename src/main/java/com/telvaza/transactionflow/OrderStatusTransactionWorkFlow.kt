/*
 * Shows the final outcome of a transaction. A "message" extra selects the message layout with the
 * secondary button; without it, the success layout with confetti and the primary button appears.
 * Both buttons call returnToHome, which opens HomeActivity with the message and clears this task's
 * activities with finishAffinity. An optional "error_title" extra replaces the title in either
 * case.
 */
package com.telvaza.transactionflow

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.telvaza.AppUtils
import com.telvaza.OrderStatusBinding
import com.telvaza.R
import com.telvaza.ui.HomeActivity

class OrderStatusTransactionWorkFlow : AppCompatActivity() {

    lateinit var binding: OrderStatusBinding
    var message: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        binding.primaryButtonPrimary.setOnClickListener { view: View? -> returnToHome() }
        binding.primaryButtonSecondary.setOnClickListener { view: View? -> returnToHome() }
    }

    /**
     * message is passed even when it is still "" because no extra was given. finishAffinity
     * removes this activity and those below it in the task, so back from HomeActivity does not
     * return here.
     */
    private fun returnToHome() {
        val intent: Intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finishAffinity()
    }

    private fun getIntentData() {
        if (intent.hasExtra("error_title")) {
            // Applied before the message check, so a custom title shows in both layouts. In the
            // success layout, the title's visibility is not changed here.
            binding.orderStatusSuccessTitle.setText(intent.getStringExtra("error_title"))
        }
        if (intent.hasExtra("message")) {
            message = intent.getStringExtra("message")
            binding.statusLinearLayout.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.statusLinearLayout)
            binding.orderStatusSuccessTitle.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.orderStatusSuccessTitle)
            binding.txtSubtext.setText(message)
            binding.txtSubtext.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.txtSubtext)
            binding.primaryButtonSecondary.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.primaryButtonSecondary)
        } else {
            binding.cartItem.setVisibility(View.VISIBLE)
            binding.confettiImage.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.confettiImage)
            binding.cashDisbursedLinearLayout.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.cashDisbursedLinearLayout)
            binding.txtSubtext.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.txtSubtext)
            binding.primaryButtonPrimary.setVisibility(View.VISIBLE)
            AppUtils.showView(this, binding.primaryButtonPrimary)
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes this activity first. returnToHome then still opens
        // HomeActivity, so a back press always ends on the home screen.
        super.onBackPressed()
        returnToHome()
    }

    override fun finish() {
        super.finish()
        // Applies the reverse slide whenever this activity is finished through finish().
        overridePendingTransition(R.anim.reverse_slide_out, R.anim.reverse_slide_in)
    }
}
