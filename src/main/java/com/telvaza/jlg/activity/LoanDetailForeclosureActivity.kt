/*
 * Fetches foreclosure figures for a loan reference through ForeclosureViewModel, shows them, and
 * on Pay opens PaymentActivity for the foreclosure amount. initialize reads the transaction id and
 * loan reference from the intent and registers the observer before it starts the fetch. A SUCCESS
 * with responseCode 0 stores the model in foreclosureDetail, which the pay path reads later. That
 * path runs from PayClickListener through handlePayButtonClick to startForeclosurePayment, so Pay
 * does nothing until a successful load.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.ForeclosureViewModel
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityLoanDetailForeclosureBinding
import com.telvaza.model.LoanForeclosureDetailResponseModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.google.gson.Gson

class LoanDetailForeclosureActivity : ParentActionBarActivity() {

    lateinit var viewModel: ForeclosureViewModel
    private lateinit var binding: ActivityLoanDetailForeclosureBinding
    var transactionId: String = ""
    var secondaryRef: String = ""
    /**
     * Stays null until a SUCCESS arrives with responseCode 0, and startForeclosurePayment does
     * nothing while it is null.
     */
    var foreclosureDetail: LoanForeclosureDetailResponseModel? = null


    private fun initialize() {
        setUpToolbar(getString(R.string.foreclosure))

        transactionId = intent.getStringExtra(AppConstants.fbTransactionIdKey) ?: ""
        secondaryRef = intent.getStringExtra(AppConstants.loanReferenceNumberKey) ?: ""

        viewModel = ViewModelProvider(this).get(ForeclosureViewModel::class.java)

        observeForeclosureDetails()

        binding.btnPay.setOnClickListener(PayClickListener().also { it.activity = this })
        viewModel.fetchForeclosureDetails(secondaryRef)
    }

    private fun observeForeclosureDetails() {
        viewModel.foreclosureDetails.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    // The cast is to a nullable type, so null data passes through, but a payload
                    // of another type would throw ClassCastException.
                    val model = result.data as LoanForeclosureDetailResponseModel?
                    if (model != null && model.responseCode == 0) {
                        foreclosureDetail = model
                        // The loan and foreclosure sections are applied independently, so a
                        // missing section leaves its two text views as they were.
                        model.data?.loan?.let { loan ->
                            binding.tvLoanAmount.text = getString(R.string.jlg_loan_amount, AppUtils.formatCurrencyNoSymbol(loan.loanAmount))
                            binding.tvPrincipalOutstanding.text = getString(R.string.jlg_outstanding, AppUtils.formatCurrencyNoSymbol(loan.principalOutstandingAmount))
                        }
                        model.data?.foreclosure?.let { foreclosure ->
                            binding.tvForeclosureFees.text = getString(R.string.jlg_foreclosure_fees, AppUtils.formatCurrencyNoSymbol(foreclosure.foreclosureFees))
                            binding.tvForeclosureAmount.text = getString(R.string.jlg_foreclosure_amount, AppUtils.formatCurrencyNoSymbol(foreclosure.foreclosureAmount))
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // isEmpty is true for both null and "", so the !! only runs on a non-empty
                    // message.
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.show(this, result.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }
                // The else branch ignores any other status.
                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)
                else -> {}
            }
        }
    }

    private fun startForeclosurePayment() {
        // If details or their data are null, no payment screen opens.
        foreclosureDetail?.let { details ->
            details.data?.let { data ->
                val intent = Intent(this, PaymentActivity::class.java)
                val bundle = Bundle().apply {
                    putString("fb_transaction_id", transactionId)
                    // Sends "" when the loan section is missing; likewise, amount falls back to
                    // 0.0 when the foreclosure section is missing.
                    putString("loanRefNo", data.loan?.loanReferenceNumber ?: "")
                    // The session's login data goes over as Gson JSON, together with the token
                    // stored in WelcomePreferences.
                    putString("login_data", Gson().toJson(SessionManager.getLoginData()))
                    putString("token", WelcomePreferences(this@LoanDetailForeclosureActivity).token)
                    putDouble("amount", data.foreclosure?.foreclosureAmount ?: 0.0)
                    // "foreclosure" marks this flow, while LoanDetailPaymentListActivity sends
                    // "home".
                    putString("from", "foreclosure")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoanDetailForeclosureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    companion object {
        @JvmStatic
        fun handlePayButtonClick(activity: LoanDetailForeclosureActivity) {
            activity.startForeclosurePayment()
        }
    }
}
