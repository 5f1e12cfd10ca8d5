/*
 * Lists the user's bill statements by the month each one starts, and opens the details of a month
 * the user picks. onCreate first sets up an observer on the view model's bill history, then
 * requests the unfiltered history. Every answer rebuilds the main list from the statements'
 * periodStartDate values. The month picker bottom sheet reads `dates`, which is filled only while
 * no month is picked, so the picker keeps the full month list after a filtered request. A pick in
 * onDateSelected stores the month, shows it on the filter label and fetches again, and the
 * observer then opens BillDetailsActivity with the first statement returned.
 */
package com.telvaza.laterpay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvaza.BillHistoryBinding
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.adapter.BillHistoryDateAdapter
import com.telvaza.laterpay.viewmodel.BillHistoryViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BillHistoryActivity : ParentActionBarActivity() {

    private lateinit var binding: BillHistoryBinding
    private lateinit var viewModel: BillHistoryViewModel

    /**
     * Null means no month is picked. The value is sent with every fetch and also decides whether
     * the observer fills the picker or opens a statement.
     */
    private var selectedDate: String? = null
    private var totalCount: Int = 0
    private var dateBottomSheet: BottomSheetDialog? = null
    private var fromDate = ""
    private var toDate = ""
    private var pageNumber = 1
    /**
     * Months from the last unfiltered answer. While it is empty, the calendar icon shows a toast
     * instead of the picker.
     */
    private var dates = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[BillHistoryViewModel::class.java]
        // Each statement is listed by the month it starts; the first answer also fills the month picker
        viewModel.billHistoryLiveData.observe(this) { resource ->
            if (resource.status == Status.ERROR) ToastHelper.show(this, resource.message ?: getString(R.string.something_went_wrong))
            // mapNotNull drops statements that have no start date, and an answer with no data
            // leaves both the list and the picker unchanged.
            resource.data?.data?.lineStatements?.mapNotNull { it.periodStartDate }?.let { months ->
                if (selectedDate == null) dates = ArrayList(months)
                // Every answer, filtered or not, replaces the adapter, so after a pick the main
                // list shows only the months the filtered answer returned.
                binding.recycleView.adapter = BillHistoryDateAdapter(this, ArrayList(months))
            }
            // The statement of a picked month opens with its spends
            if (selectedDate != null) resource.data?.data?.lineStatements?.firstOrNull()?.let {
                // The statement object travels in the Bundle as a BinderWrapper under
                // "LineStatement", so the details screen must read that same key.
                startActivity(Intent(this, BillDetailsActivity::class.java).putExtras(Bundle().apply { putBinder("LineStatement", BinderWrapper(it)) }))
            }
        }
        // The first request has a null month, empty from and to dates, page 1 and a count of 0.
        fetchBills()
        setUpWhiteToolbar(getString(R.string.bill_history))
        setupCalendarClick()
    }

    private fun setupCalendarClick() {
        // The picker opens only when the first unfiltered answer has supplied at least one month.
        calendarIcon.setSafeOnClickListener {
            if (dates.size > 0) {
                showDateBottomSheet()
            } else {
                ToastHelper.show(this@BillHistoryActivity, getString(R.string.no_bill_history))
            }
        }
        // A tap on either the tips overlay or the list hides the overlay.
        binding.swipeTipsLayout.setSafeOnClickListener {
            binding.swipeTipsLayout.visibility = View.GONE
        }
        binding.recycleView.setSafeOnClickListener {
            binding.swipeTipsLayout.visibility = View.GONE
        }
    }

    private fun fetchBills() {
        viewModel.fetchBillHistory(selectedDate, fromDate, toDate, pageNumber, totalCount)
    }

    /**
     * The month must be stored before fetchBills runs, because fetchBills reads selectedDate. The
     * picker is closed before the new request goes out.
     */
    fun onDateSelected(date: String) {
        selectedDate = date
        dateBottomSheet?.dismiss()
        bindViews()
        fetchBills()
    }

    private fun bindViews() {
        binding.applyFilter.text = selectedDate
    }

    private fun showDateBottomSheet() {
        // One dialog is created and reused, but its content view is inflated again on each show,
        // so the list always reflects the current `dates`.
        if (dateBottomSheet == null) {
            dateBottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        }
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.bottomsheet_statement_date, null)
        dateBottomSheet?.setContentView(v)
        dateBottomSheet?.setCancelable(true)
        val rvView = v.findViewById<RecyclerView>(R.id.rv_view)
        val ivClose = v.findViewById<ImageView>(R.id.ivClose)
        val bottomSheet = dateBottomSheet
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // The sheet is forced fully open so the whole month list is visible without dragging.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        rvView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets its own copy of `dates`, so later changes to the field do not alter a
        // picker that is already showing.
        rvView.adapter = BillHistoryDateAdapter(this, ArrayList(dates))
        (rvView.adapter as BillHistoryDateAdapter).notifyDataSetChanged()
        rvView.scheduleLayoutAnimation()
        ivClose!!.setSafeOnClickListener { dateBottomSheet?.dismiss() }
        dateBottomSheet?.show()
    }

    /**
     * Any menu item acts as back, and the method then reports the item as not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }
}
