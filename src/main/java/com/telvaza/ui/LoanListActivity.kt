/*
 * Shows the user's loans split into an active tab and a closed tab, with per-loan actions for
 * details, foreclosure, EMI payment and NOC download. LoanListViewModel fetches the list and the
 * NOC. Two LiveData observers route each Resource through a loading, success or error branch that
 * shows or dismisses a shared loading dialog. The full list is kept in allLoans, and filterLoans
 * rebuilds filteredLoans from it by status and hands the new list to the adapter. The activeTab
 * flag, which filterLoans reads before flipping it, decides which tab each call produces.
 */
package com.telvaza.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.ActivityLoanListBinding
import com.telvaza.AppConstants
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.SessionManager
import com.telvaza.data.utils.Status
import com.telvaza.jlg.activity.JLGLoanDetailActivity
import com.telvaza.jlg.activity.LoanDetailForeclosureActivity
import com.telvaza.model.DownloadNocModel
import com.telvaza.model.LoanListAdapter
import com.telvaza.model.LoanListResponseModel
import com.telvaza.model.LoanListViewModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.gson.Gson

class LoanListActivity : ParentActionBarActivity() {


    lateinit var viewModel: LoanListViewModel
    /**
     * True while the active tab is shown. filterLoans reads it before flipping it, so a value of
     * false on entry produces the active tab.
     */
    var activeTab:Boolean=true
    lateinit var binding: ActivityLoanListBinding
    var allLoans=ArrayList<LoanListResponseModel.Data.Loan>()
    /**
     * This list is replaced, not mutated, on every filter, and the adapter only sees the new list
     * once refreshAdapter assigns it.
     */
    var filteredLoans=ArrayList<LoanListResponseModel.Data.Loan>()


    private fun setupViews() {
        setUpToolbar(getString(R.string.my_loan))
        binding.tvActiveLoan.isSelected=true
        binding.errorTv.visibility= View.GONE
        binding.loanListRv.visibility= View.VISIBLE
        binding.loanListRv.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        binding.loanListRv.adapter=LoanListAdapter(this,filteredLoans)
        (binding.loanListRv.adapter as LoanListAdapter).notifyDataSetChanged()
        (binding.loanListRv.adapter as LoanListAdapter).onViewDetailClick = { loan ->
            openJlgDetail(loan)
        }
        (binding.loanListRv.adapter as LoanListAdapter).onForeclosureClick = { loan ->
            openForeclosure(loan)
        }
        (binding.loanListRv.adapter as LoanListAdapter).onPayEmiClick = { loan ->
            openPayment(loan)
        }
        (binding.loanListRv.adapter as LoanListAdapter).onDownoadNocClick = { loan ->
            requestNoc(loan)
        }
        binding.loanListRv.scheduleLayoutAnimation()

        // Each tab only refilters when the other tab is showing, so a second tap on the current
        // tab does nothing.
        binding.tvActiveLoan.setSafeOnClickListener {
           if (!activeTab)
               filterLoans()
        }
        binding.tvClosedLoan.setSafeOnClickListener {
            if (activeTab)
                filterLoans()
        }
        // The fetch starts before the observers attach. LiveData hands its latest value to an
        // observer once that observer becomes active, so the result still reaches
        // handleListResult.
        viewModel =
            ViewModelProvider(this).get(LoanListViewModel::class.java)
        viewModel.fetchLoanList()

        observeViewModel()
    }


    private fun observeViewModel() {
        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.getLoanList().observe(this,{
        handleListResult(it)
        })
        viewModel.downloadNoc().observe(this,{
        handleDownloadNocResult(it)
        })
    }

    fun handleListResult(resource:Resource<out Any>){

        when (resource.status) {
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(this)
                val data : LoanListResponseModel? = resource.data as LoanListResponseModel?

                if (data != null) {
                    if (data.responseCode == 0) {
                        if (data.data != null){
                            // Copies the loans into a fresh list. A response with a nonzero
                            // responseCode or no data leaves the previous list and tab as they
                            // were.
                            allLoans=ArrayList(data.data!!.loans)
                            // Forcing false makes the following filterLoans call show the active
                            // tab and flip the flag back to true, whichever tab was showing
                            // before.
                            activeTab=false
                            filterLoans()
                        }
                    }
                }
            }
            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(this)
                // Falls back to a generic message when the server message is null or empty.
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastHelper.messageDisplayer.showError(this, resource.message!!)
                } else {
                    ToastHelper.messageDisplayer.showError(this, getString(R.string.something_went_wrong))
                }
            }
            Status.LOADING -> {
                ApiRequestHelper.showLoadingDialog(this)
            }
        }

    }

    fun handleDownloadNocResult(resource:Resource<out Any>){

        when (resource.status) {
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(this)
                val data : DownloadNocModel? = resource.data as DownloadNocModel?

                if (data != null) {
                    if (data.responseCode == 0) {
                        try {
                            // The intent is explicit: it targets HomeActivity in this package with
                            // ACTION_VIEW and the PDF URL as its data, rather than letting the
                            // system pick a viewer.
                            val pdfIntent =
                                Intent(Intent.ACTION_VIEW).setClassName(
                                    this.packageName,
                                    "com.telvaza.ui.HomeActivity"
                                )
                            pdfIntent.setDataAndType(
                                Uri.parse(data.data!!.pdfUrl),
                                "application/pdf"
                            )
                            // If HomeActivity is already in this task, the activities above it are
                            // closed and the intent is delivered to it.
                            pdfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(pdfIntent)

                        } catch (e: Exception) {
                            // Any exception while building or starting the intent, including a
                            // null data payload hitting the !!, ends up here as the
                            // viewer-unavailable message.
                            ToastHelper.messageDisplayer.showMessage(
                                this,
                                getString(R.string.pdf_viewer_not_available_msg)
                            )
                            e.printStackTrace()
                        }
                    }
                }
            }
            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(this)
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastHelper.messageDisplayer.showError(this, resource.message!!)
                } else {
                    ToastHelper.messageDisplayer.showError(this, getString(R.string.something_went_wrong))
                }
            }
            Status.LOADING -> {
                ApiRequestHelper.showLoadingDialog(this)
            }
        }

    }

    fun requestNoc(loan: LoanListResponseModel.Data.Loan){
        // The NOC result arrives through the downloadNoc observer and is handled by
        // handleDownloadNocResult.
        viewModel.fetchNoc(loan.loanReferenceNumber)

    }
    fun openForeclosure(loan: LoanListResponseModel.Data.Loan){
        val foreClosureIntent = Intent(this, LoanDetailForeclosureActivity::class.java)
        foreClosureIntent.putExtra(AppConstants.fbTransactionIdKey, loan.fbTransactionId)
        foreClosureIntent.putExtra(AppConstants.loanReferenceNumberKey, loan.loanReferenceNumber)
        startActivity(foreClosureIntent)
    }
    fun openPayment(loan: LoanListResponseModel.Data.Loan){
        val intent = Intent(this, PaymentActivity::class.java)
        val bundle = Bundle()
        val sessionManager = SessionManager.getInstance()
        // The whole SessionManager instance is serialized to JSON and passed as login_data,
        // together with the saved token and a "home" source tag.
        val data: String = Gson().toJson(sessionManager)
        val wPrefs = WelcomePreferences(this)
        bundle.putString("login_data", data)
        bundle.putString("token", wPrefs.token)
        val walletPayString = "home"
        bundle.putString("from", walletPayString)
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // This screen closes after starting the payment screen, so going back does not return to
        // the list.
        finish()
    }
    fun openJlgDetail(loan: LoanListResponseModel.Data.Loan){
        val jlgIntent = Intent(this, JLGLoanDetailActivity::class.java)
        jlgIntent.putExtra(AppConstants.fbTransactionIdKey, loan.fbTransactionId)
        startActivity(jlgIntent)
    }

    fun refreshAdapter() {
        (binding.loanListRv.adapter as LoanListAdapter).loanList = filteredLoans
        (binding.loanListRv.adapter as LoanListAdapter).notifyDataSetChanged()
        binding.loanListRv.scheduleLayoutAnimation()


    }
    fun filterLoans(){
        if(!activeTab){
            val actLoans= mutableListOf<LoanListResponseModel.Data.Loan>()
            allLoans.forEach {
                // Comparison ignores case. Every status except CLOSED, CLOSED_RESOLVED and
                // CANCELLED counts as active, so "Closed" is left out.
                if (!it.status.equals("CLOSED", true) && !it.status.equals("CLOSED_RESOLVED", true) && !it.status.equals("CANCELLED", true))
                    actLoans.add(it)
            }
            filteredLoans= ArrayList(actLoans)
            binding.tvActiveLoan.setTextColor(resources.getColor(R.color.white))
            binding.tvClosedLoan.setTextColor(resources.getColor(R.color.grey_1))
            binding.tvActiveLoan.isSelected=true
            binding.tvClosedLoan.isSelected=false

            // An empty result, including one produced before allLoans has loaded, shows this
            // message over the empty list.
            if (filteredLoans.size==0){
                binding.errorTv.text="You do not have any active loans"
                binding.errorTv.visibility= View.VISIBLE
            }else{
                binding.errorTv.visibility= View.GONE
            }
        }else{
            val actLoans= mutableListOf<LoanListResponseModel.Data.Loan>()
            allLoans.forEach {
                // This is the exact complement of the active filter, so each loan appears in
                // exactly one tab.
                if (it.status.equals("CLOSED",true)||it.status.equals("CLOSED_RESOLVED",true)||it.status.equals("CANCELLED", true))
                    actLoans.add(it)
            }
            filteredLoans= ArrayList(actLoans)
            binding.tvClosedLoan.setTextColor(resources.getColor(R.color.white))
            binding.tvActiveLoan.setTextColor(resources.getColor(R.color.grey_1))
            binding.tvClosedLoan.isSelected=true
            binding.tvActiveLoan.isSelected=false
            if (filteredLoans.size==0){
                binding.errorTv.text="You do not have any closed loans"
                binding.errorTv.visibility= View.VISIBLE
            }else{
                binding.errorTv.visibility= View.GONE
            }
        }
        refreshAdapter()
        // The flip comes last because both branches above read the value from before this call.
        activeTab=!activeTab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoanListBinding.inflate(layoutInflater)
        val view: View = binding.getRoot()
        setContentView(view)
        setupViews()

    }

    override fun onDestroy() {
        // This runs on every destroy, rotations included, even though ViewModelProvider hands the
        // same view model back to the recreated activity, which then fetches the list again.
        viewModel.clearData()
        super.onDestroy()
    }
}
