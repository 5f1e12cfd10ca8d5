/*
 * Shows one loan's summary and sends its actions to other screens. onCreate inflates the binding
 * and calls setupTitle, which creates the view model, observes loanDetailLiveData, attaches the
 * click handlers and requests the detail for the transaction id in the intent. A successful
 * response is stored in loan. The foreclosure, payment list, fee structure and NOC actions read
 * loan, so they do nothing until data has arrived. Screens started with request code 111 trigger a
 * fresh request when they return.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityJlgLoanDetailsBinding
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.jlg.viewmodel.JlgLoanDetailViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

/**
 * Loan detail screen. Its click handlers are separate (View) -> Unit classes that call back
 * into it.
 */
class JLGLoanDetailActivity : ParentActionBarActivity() {

    /**
     * Assigned in setupTitle, so loadLoanDetail, requestNoc, fetchTopUpLoanDetail and onDestroy
     * all rely on onCreate having run first.
     */
    lateinit var viewModel: JlgLoanDetailViewModel
    private lateinit var binding: ActivityJlgLoanDetailsBinding
    /**
     * Stays null until the first successful response, and each later success replaces it.
     */
    var loan: LoanDetailResponseModel.Data.Loan? = null

    /**
     * LoanDetailDuesSheetCloseClick dismisses this when it is set; while it is null, that click
     * does nothing.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    private var text = ""

    private fun setupTitle() {
        setUpToolbar(getString(R.string.title_loan_details))
        val spannable = SpannableStringBuilder("1st")
        // In the three-character "1st", the range from index 1 up to 3 covers "st", so only the
        // suffix is raised and drawn at 70 percent size.
        spannable.setSpan(SuperscriptSpan(), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(RelativeSizeSpan(0.7f), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Shown alone until data arrives; setLoanDetailData then appends the date to a copy of
        // this label.
        binding.tvFirstEmi.text = spannable
        viewModel = ViewModelProvider(this)[JlgLoanDetailViewModel::class.java]
        viewModel.loanDetailLiveData.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    // If the outer data, the inner data or loan is null, the loading dialog still
                    // closes but no field is filled.
                    result.data?.data?.loan?.let { setLoanDetailData(it, spannable) }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // TextUtils.isEmpty is also true for null, so the !! is reached only with a
                    // non-empty message.
                    ToastHelper.show(this, if (TextUtils.isEmpty(result.message)) getString(R.string.something_went_wrong) else result.message!!)
                }
                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)
                else -> {}
            }
        }
        // The observer is registered before the request starts, so the loading state and the
        // result of this first request reach it.
        bindActions()
        loadLoanDetail()
    }

    private fun setLoanDetailData(loan: LoanDetailResponseModel.Data.Loan, firstLabel: SpannableStringBuilder) {
        this.loan = loan
        binding.tvLoanAmount.text = getString(R.string.jlg_loan_amount, AppUtils.formatCurrencyNoSymbol(loan.loanAmount))
        // Appending to a new builder leaves the shared label as just "1st", so each reload adds
        // one date instead of stacking them.
        binding.tvFirstEmi.text = SpannableStringBuilder(firstLabel).append(getString(R.string.jlg_first_emi, loan.firstEmiDate))
        binding.tvOutstanding.text = getString(R.string.jlg_outstanding, AppUtils.formatCurrencyNoSymbol(loan.totalOutstandingAmount))
        // The total is paid plus pending: 3 paid and 9 pending shows 3 and 12.
        binding.tvEmiProgress.text = getString(R.string.jlg_emi_progress, loan.noOfEmiPaid, loan.noOfEmiPaid + loan.noOfEmiPending)
        // Comparing with true hides the button when the flag is false or null.
        binding.btnForeclosure.visibility = if (loan.showForeclosureButton == true) View.VISIBLE else View.GONE
        binding.btnNoc.visibility = if (loan.showDownloadNocButton == true) View.VISIBLE else View.GONE
    }

    internal fun openPaymentActivity() {
        val intent = Intent(this@JLGLoanDetailActivity, PaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("login_data", Gson().toJson(SessionManager.getLoginData()))
        bundle.putString("token", WelcomePreferences(this@JLGLoanDetailActivity).getToken())
        bundle.putString("from", "home")
        intent.putExtras(bundle)
        // Because of finish below, returning from the payment screen does not land back on this
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    fun fetchTopUpLoanDetail(loanId: String?) {
        loanId?.let { viewModel.getLoanDetailTopUp(it) }
    }

    fun requestNoc() {
        // Without a loaded loan that has a reference number, no request is made.
        loan?.loanReferenceNumber?.let { it1 ->
            viewModel.fetchNoc(it1)
        }
    }

    fun openForeclosure() {
        this@JLGLoanDetailActivity.loan?.let {
            val intent =
                Intent(
                    this@JLGLoanDetailActivity,
                    LoanDetailForeclosureActivity::class.java
                )
            // Not started for a result, so returning from foreclosure does not reload the detail.
            intent.putExtra(AppConstants.fbTransactionIdKey, it.fbTransactionId)
            intent.putExtra(AppConstants.loanReferenceNumberKey, it.loanReferenceNumber)
            startActivity(intent)
        }
    }

    fun openPaymentList() {
        loan?.let {
            val intent =
                Intent(
                    this@JLGLoanDetailActivity,
                    LoanDetailPaymentListActivity::class.java
                )
            val bundle = Bundle()
            // The loan goes inside a BinderWrapper under "LoanDetail", the key the fee structure
            // screen reads back.
            bundle.putBinder("LoanDetail", BinderWrapper(it))
            intent.putExtras(bundle)
            // Request code 111 is also used by openFeeStructure, so onActivityResult treats
            // results from both screens the same way.
            startActivityForResult(intent, 111)
        }
    }

    fun openFeeStructure() {
        loan?.let {
            val intent = Intent(this@JLGLoanDetailActivity, JLGLoanDetailFreeStructureActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("LoanDetail", BinderWrapper(it))
            intent.putExtras(bundle)
            startActivityForResult(intent, 111)
        }
    }

    fun loadLoanDetail() {
        // A missing transaction id extra is sent as an empty id instead of skipping the request.
        viewModel.getLoanDetail(intent.getStringExtra(AppConstants.fbTransactionIdKey) ?: "")
    }

    fun bindActions() {
        // Each handler receives this activity before it is attached; calling bindActions again
        // replaces all five listeners.
        binding.tvFeeStructure.setOnClickListener(LoanDetailFeeStructureClick().also { it.activity = this })
        binding.btnPay.setOnClickListener(LoanDetailPayClick().also { it.activity = this })
        binding.btnForeclosure.setOnClickListener(LoanDetailForeclosureClick().also { it.activity = this })
        binding.tvPaymentList.setOnClickListener(LoanDetailPaymentListClick().also { it.activity = this })
        binding.btnNoc.setOnClickListener(LoanDetailNocClick().also { it.activity = this })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so a cancelled result and an OK result from either
        // screen both reload.
        if (requestCode == 111) {
            loadLoanDetail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJlgLoanDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTitle()
    }

    override fun onDestroy() {
        // Runs on every destroy, configuration changes included, even though a ViewModel from
        // ViewModelProvider outlives those.
        viewModel.clearData()
        super.onDestroy()
    }
}
