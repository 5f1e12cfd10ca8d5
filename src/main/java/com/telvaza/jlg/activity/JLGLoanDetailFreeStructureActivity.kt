/*
 * Shows the processing fee, interest amount and penalty charge of the loan passed in under
 * "LoanDetail". The OK button's handler is given this activity. finishWithResultOk closes the
 * screen with RESULT_OK. The caller reloads on its request code whatever the result is.
 */
package com.telvaza.jlg.activity

import android.os.Bundle
import android.app.Activity
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.databinding.ActivityJlgLoanDetailsFeeStructureBinding
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.ui.ParentActionBarActivity

class JLGLoanDetailFreeStructureActivity : ParentActionBarActivity() {
    private lateinit var binding: ActivityJlgLoanDetailsFeeStructureBinding

    private fun setupTitle() {
        setUpToolbar(getString(R.string.view_details))
        // The cast fails unless the starter put a BinderWrapper holding a Loan under this key, as
        // openFeeStructure and openPaymentList do.
        val loan = (intent.extras!!.getBinder("LoanDetail") as BinderWrapper).data as LoanDetailResponseModel.Data.Loan
        binding.tvProcessingFee.text = getString(R.string.jlg_processing_fee, AppUtils.formatCurrencyNoSymbol(loan.processingFee))
        binding.tvInterestAmount.text = getString(R.string.jlg_interest_amount, AppUtils.formatCurrencyNoSymbol(loan.interestAmount))
        binding.tvPenaltyCharge.text = getString(R.string.jlg_penalty_charge, AppUtils.formatCurrencyNoSymbol(loan.penaltyCharge))
        binding.btnOk.setOnClickListener(FeeStructureOkClick().also { it.activity = this })
    }

    /**
     * The caller checks only request code 111, so this OK result and a plain back press both make
     * it reload.
     */
    fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJlgLoanDetailsFeeStructureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
