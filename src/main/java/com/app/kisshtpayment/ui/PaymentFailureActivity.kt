/*
 * Shows a failed or cancelled payment result in a secure window, choosing the title and message
 * from the boolean "isCancelled" extra. It sizes the icon from the screen metrics, and its single
 * button closes the screen.
 */
package com.app.kisshtpayment.ui

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ActivityPaymentFailureBinding

class PaymentFailureActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPaymentFailureBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityPaymentFailureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to an empty bundle, so isCancelled defaults to false and the
        // failure texts are shown.
        val bundle = intent.extras ?: Bundle()

        val isCancelled = bundle.getBoolean("isCancelled",false)

        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        // Icon takes half the screen height, keeping the screen's aspect ratio
        val dialogImgHeight: Int = resources.displayMetrics.heightPixels / 2
        // Multiplying before dividing keeps integer precision. On a 1080 x 2400 screen the height
        // is 1200 and the width is 1080 * 1200 / 2400 = 540.
        val newWidth: Int = screenWidth * dialogImgHeight / screenHeight

        // The view's existing params object is edited in place during onCreate, before the first
        // layout pass.
        val imgLayoutParam: ViewGroup.LayoutParams = binding.paymentFailedIcon.getLayoutParams()
        imgLayoutParam.width = newWidth
        imgLayoutParam.height = dialogImgHeight

        if (isCancelled){
            binding.paymentFailedTitle.text = resources.getString(R.string.payment_cancelled)
            binding.paymentFailedMsg.text = resources.getString(R.string.payment_cancelled_msg)
        }else{
            binding.paymentFailedTitle.text = resources.getString(R.string.payment_failed)
            binding.paymentFailedMsg.text = resources.getString(R.string.payment_failed_msg)
        }

        binding.paymentFailedScreenBtn.text = resources.getString(R.string.try_another_payment_method)
        binding.paymentFailedScreenBtn.setOnClickListener {
            // finish closes only this screen, returning to the activity below it in the back
            // stack.
            finish()
        }

    }
}
