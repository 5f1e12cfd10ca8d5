/*
 * Shows a date-filtered list of transactions fetched through TransactionHistoryViewModel. onCreate
 * registers the LiveData observer before the first fetch, so that fetch's loading, success and
 * error states all reach the screen. A date-range picker sets fromDate and toDate, and each
 * accepted selection fetches again. Fetches share fromDate, toDate, page and pageSize, so every
 * request uses whatever values those fields hold at that moment.
 */
package com.telvaza.laterpay.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import com.telvaza.ActivityTransactionHistoryBinding
import com.telvaza.AppLogger2
import com.telvaza.R
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.adapter.TransactionAdapter
import com.telvaza.laterpay.model.response.TransactionHistoryResponse
import com.telvaza.laterpay.viewmodel.TransactionHistoryViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar

class TransactionHistoryActivity : ParentActionBarActivity() {

    private lateinit var binding: ActivityTransactionHistoryBinding
    lateinit var mTransactionHistoryViewModel: TransactionHistoryViewModel
    /**
     * Zero is the value sent with every request in this class, because pageSize is never
     * reassigned here.
     */
    private var pageSize: Int = 0
    private var hasLoaded = false
    private var lastClickTime: Long = 0
    /**
     * Empty until the user picks a range, so the first fetch from onCreate goes out with empty
     * fromDate and toDate.
     */
    private var fromDate: String = ""
    private var toDate: String = ""
    private var page: Int = 1
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime differences.
     */
    private var minClickInterval = 1000

    private fun fetchTransactions() {
        mTransactionHistoryViewModel.getTransactionHistory(
            fromDate, toDate, page, pageSize
        )
    }


    private fun setUpObservers() {
        mTransactionHistoryViewModel.transactionHistoryLiveData.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING ->
                    showLoader()
                Status.SUCCESS ->
                    ((resource.data) as TransactionHistoryResponse?)?.let {
                        dismissLoader()
                        // The list shows when transactions exist; an empty result shows the
                        // no-data view instead.
                        if (!it.data?.transactions.isNullOrEmpty()) {
                            binding.rvTransactions.visibility = View.VISIBLE
                            // A new adapter is built from a copy of the list on each success.
                            binding.rvTransactions.adapter = TransactionAdapter(this, ArrayList(it.data!!.transactions!!))
                            binding.layoutNoDataFound.visibility = View.GONE
                            binding.txtSearchFailed.visibility = View.GONE
                        } else {
                            binding.rvTransactions.visibility = View.GONE
                            binding.layoutNoDataFound.visibility = View.VISIBLE
                            binding.txtSearchFailed.visibility = View.GONE
                        }
                        hasLoaded = true
                        if (page== 1){
                            // Posting delays the scroll until the view has handled the new
                            // adapter, so the list opens at its first row.
                            binding.rvTransactions.post {
                                binding.rvTransactions.scrollToPosition(0)
                            }
                        }
                    }
                Status.ERROR -> {
                    dismissLoader()
                    // The list and the no-data view keep whatever visibility they had before the
                    // error.
                    binding.txtSearchFailed.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWhiteToolbar(getString(R.string.transaction_history))
        calendarIcon?.visibility = View.VISIBLE
        mTransactionHistoryViewModel =
            ViewModelProvider(this)[TransactionHistoryViewModel::class.java]
        setUpObservers()

        fetchTransactions()

        val builder = MaterialDatePicker.Builder.dateRangePicker()
        val today = Calendar.getInstance()
        // The range starts out as today to today; the picker is built once and reused on every
        // click.
        builder.setSelection(Pair(today.timeInMillis, today.timeInMillis))
        val picker = builder.build()

        calendarIcon.setSafeOnClickListener {
            picker.show(supportFragmentManager, "From&ToDateSelector")

            // Clearing the listeners first means only one positive and one negative listener are
            // active each time the picker opens.
            picker.clearOnNegativeButtonClickListeners()
            picker.clearOnPositiveButtonClickListeners()

            picker.addOnNegativeButtonClickListener {
                picker.dismiss()
            }
            picker.addOnPositiveButtonClickListener {
                fromDate =
                    SimpleDateFormat("yyyy-MM-dd").format(it.first)
                toDate =
                    SimpleDateFormat("yyyy-MM-dd").format(it.second)

                AppLogger2.log("The selected date range is 58---> ${fromDate} - $toDate")

                // Ignore repeated selections within the minimum interval
                val currentTime = SystemClock.elapsedRealtime()
                // For example, a selection at 5,400 ms after one at 5,000 ms is ignored, because
                // 400 is below 1,000. The new dates are kept even then, and the next fetch uses
                // them.
                if (currentTime - lastClickTime < minClickInterval) {
                    return@addOnPositiveButtonClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                fetchTransactions()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the toolbar's up button, closes this screen.
        onBackPressed()
        return false
    }

}
