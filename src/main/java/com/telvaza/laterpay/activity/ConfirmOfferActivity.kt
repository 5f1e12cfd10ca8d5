/*
 * Shows the approved credit limit read from the "CREDIT_LIMIT" extra, formatted as currency, with
 * 0.0 if the extra is missing. The goToHome button and the back key both end the screen through
 * onBackPressed, which always returns RESULT_OK to the caller.
 */
package com.telvaza.laterpay.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppUtils
import com.telvaza.ConfirmOfferBinding
import com.telvaza.ConfirmOfferViewModel
import com.telvaza.ui.ParentActionBarActivity

class ConfirmOfferActivity : ParentActionBarActivity() {
    private lateinit var binding: ConfirmOfferBinding
    private lateinit var viewModel: ConfirmOfferViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.confirmTitle.text= AppUtils.formatCurrency(intent.getDoubleExtra("CREDIT_LIMIT",0.0))

        viewModel = ViewModelProvider(this).get(ConfirmOfferViewModel::class.java)
    }

    /**
     * The View parameter matches the signature Android requires for an onClick handler named in
     * layout XML.
     */
    fun goToHome(view: View){
        onBackPressed()
    }

    /**
     * super is not called, so every way out finishes with RESULT_OK and never with the default
     * cancelled result.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
