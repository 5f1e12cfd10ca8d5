/*
 * Shows one bill statement passed in the launching intent and loads the transactions for that
 * statement's period. onCreate sets up the layout and toolbar, then initViewModels starts
 * observing transaction history, loads the statement and wires the retry and pay buttons. The
 * observer switches the loader, the empty message and the retry button by status. retryLoading
 * hides the empty message and the retry button and repeats the observe and load steps.
 */
package com.telvaza.laterpay.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppUtils
import com.telvaza.BillViewModel
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityBillDetailsBinding
import com.telvaza.laterpay.model.response.BillHistoryResponseModel
import com.telvaza.laterpay.model.response.TransactionHistoryResponse
import com.telvaza.laterpay.viewmodel.TransactionHistoryViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT

class BillDetailsActivity : ParentActionBarActivity() {

    lateinit var binding: ActivityBillDetailsBinding
    lateinit var billViewModel: BillViewModel
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    /**
     * Set only when the intent carries a valid statement; otherwise it stays null and no history
     * is requested.
     */
    private var lineStatement: BillHistoryResponseModel.Data.LineStatement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBillDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWhiteToolbar(getString(R.string.bill_details))

        initViewModels()
    }

    fun initViewModels() {
        billViewModel = ViewModelProvider(this).get(BillViewModel::class.java)

        transactionHistoryViewModel =
            ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)
        observeTransactions()
        loadStatementFromIntent()

        binding.retryButton.setOnClickListener(OnRetryClick(this))
        binding.payNowButton.setOnClickListener(OnPaymentClick(this))
    }

    fun retryLoading() {
        binding.tvEmpty.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        observeTransactions()
        // The retry reads the same intent extras again, so it requests the same period.
        loadStatementFromIntent()
    }

    fun loadStatementFromIntent() {
        // The statement comes wrapped in a BinderWrapper under the key LineStatement. If the
        // binder or its data has another type, the safe casts give null, and the screen fills
        // nothing and requests nothing.
        val binderWrapper = intent.extras?.getBinder("LineStatement") as? BinderWrapper
        val statement = binderWrapper?.data as? BillHistoryResponseModel.Data.LineStatement
        statement?.let {
            this.lineStatement= it
            populateStatement(it)
            // Missing period dates are sent as empty strings, and the last two arguments are
            // passed as literal values.
            transactionHistoryViewModel.getTransactionHistory(
                it.periodStartDate.orEmpty(),
                it.periodEndDate.orEmpty(),1, 0)
        }
    }

    private fun observeTransactions() {
        transactionHistoryViewModel.transactionHistoryLiveData.observe(this) { stat ->
            when (stat.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    // dismissLoader runs only inside the let, so a success with null data leaves
                    // the loader showing.
                    val transactionHistoryResponse = stat.data as TransactionHistoryResponse?
                    transactionHistoryResponse?.let {
                        dismissLoader()
                        val transactionHistoryList = transactionHistoryResponse.data?.transactions
                        // The empty message is visible when the transaction list is null or empty
                        // and hidden otherwise.
                        binding.tvEmpty.visibility =
                            if (!transactionHistoryResponse.data?.transactions.isNullOrEmpty()) View.GONE else View.VISIBLE

                        transactionHistoryList?.let { transactionHistory ->
                            if (transactionHistory.isNotEmpty())
                                binding.tvEmpty.visibility = View.GONE
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    // After an error the empty message and the retry button stay until the retry button reloads.
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.retryButton.visibility = View.VISIBLE

                }
                else -> Unit
            }
        }
    }

    fun populateStatement(lineStatement: BillHistoryResponseModel.Data.LineStatement) {
        // Each date is parsed from yyyy-MM-dd. The period ends show day and month name, and the
        // due date also shows the year.
        val periodStart =
            AppUtils.reformatDate("yyyy-MM-dd", "dd MMMM", lineStatement.periodStartDate)
        val periodEnd =
            AppUtils.reformatDate("yyyy-MM-dd", "dd MMMM", lineStatement.periodEndDate)
        val dueDate =
            AppUtils.reformatDate("yyyy-MM-dd", "MMMM dd yyyy", lineStatement.dueDate)
        binding.billPeriodStart.text = periodStart
        binding.billCycleEnd.text = periodEnd
        binding.actualDueDate.text = dueDate
        // A null amount sets null text, which leaves the field blank.
        binding.statementAmount.text = lineStatement.statementAmount?.let { AppUtils.formatCurrencyDecimals(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, the toolbar home button included, acts as back navigation.
        onBackPressed()
        return false
    }
}
