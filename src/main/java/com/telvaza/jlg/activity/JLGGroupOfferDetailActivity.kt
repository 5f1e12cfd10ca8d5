/*
 * Shows a group's offer and collects a disbursal account before the user moves on to terms and
 * conditions. onCreate reads the group reference and token from the launch intent, registers click
 * handlers and observers, then starts fetchGroupOffer, whose rows fill a list of "label: value"
 * lines. Proceeding before a bank account is chosen, or tapping either bank text, calls the
 * disbursal-type API, whose success opens the bank-details screen. Its result shows the chosen
 * account masked, and the next proceed opens the terms screen, whose OK result closes this screen
 * with RESULT_OK.
 */
package com.telvaza.jlg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.base.model.BaseResponse
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityJlgGroupOfferDetailBinding
import com.telvaza.jlg.model.response.GroupOfferResponseModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.jlg.viewmodel.fetchGroupOffer
import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.model.UpiListResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.telvaza.util.ApiRequestHelper.dismissDialog
import com.telvaza.util.ApiRequestHelper.showLoadingDialog
import kotlinx.coroutines.launch
import org.json.JSONObject

class JLGGroupOfferDetailActivity : ParentActionBarActivity() {
    private lateinit var binding: ActivityJlgGroupOfferDetailBinding
    lateinit var viewModel: GroupOfferDetailViewModel
    private lateinit var commonViewModel: CommonViewModel
    /**
     * Set only when the bank-details result carries "DATA"; proceed reads it to choose between
     * asking for an account and opening the terms screen.
     */
    private var dataReceived = false
    private var dataJson: JSONObject? = null
    /**
     * Holds the VPA returned under "UPI_DATA"; choosing a UPI leaves dataReceived false.
     */
    var upiVpa : UpiListResponse.Data.Vpa? = null
    private var title: String = ""
    private var referenceId: String = ""
    private var transactionId: String = ""
    private var customerId: String = ""
    private var groupRefNumber: String = ""
    private var token: String = ""


    /**
     * setObserver runs last here, so the observers exist before onCreate starts the offer fetch.
     */
    private fun initBinding() {
        binding.imgErrorLayout.setOnClickListener {
            onBackPressed()
        }
        binding.btnProceed.setOnClickListener {
            // proceed runs only when the network check passes.
            if (AppUtils.isNetworkAvailable(this, true)) {
                proceed()
            }
        }
        binding.txtBankDetails.setOnClickListener {
            commonViewModel.callDisbursalTypeApi()
        }
        binding.txtChangeBank.setOnClickListener {
            commonViewModel.callDisbursalTypeApi()
        }
        // Tapping the error layout only hides it; nothing is fetched again.
        binding.errorLayout.setOnClickListener {
            bindViews()
        }
        setObserver()
    }

    /**
     * Each of the three observers shows the loading dialog on LOADING and dismisses it on SUCCESS
     * or ERROR, so every request opens and closes one dialog.
     */
    private fun setObserver() {
        // The group's offer: the first plan's rows, one "label: value" line each.
        viewModel.fetchGroupOffer.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Rows are appended to llDisplayScreens without clearing it, so each further
                    // SUCCESS adds another set of lines.
                    dismissDialog(this)
                    (it.data as GroupOfferResponseModel?)?.data?.offers?.firstOrNull()?.displayScreens?.forEach { row ->
                        binding.llDisplayScreens.addView(TextView(this).apply { text = "${row?.label}: ${row?.value}" })
                    }
                }
                Status.LOADING -> showLoadingDialog(this)
                Status.ERROR -> {
                    dismissDialog(this)
                    ToastHelper.messageDisplayer.show(this, it.message ?: getString(R.string.something_went_wrong))
                }
                else -> {}
            }
        }
        viewModel.baseResponse.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                    // Sets RESULT_OK for the caller but keeps this screen open; an ERROR shows no
                    // message.
                    dismissDialog(this)
                    (it.data as BaseResponse?)?.let { response ->
                        setResult(Activity.RESULT_OK)
                    }

                }
                Status.LOADING -> showLoadingDialog(this)

                Status.ERROR -> {
                    dismissDialog(this)

                }
                else -> {}
            }
        }
        commonViewModel.getDisbursalType().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                    dismissDialog(this)
                    (it.data as DisbursalTypeResponse?)?.let { response ->
                        when(response.responseCode){
                            0->{
                                // data!! throws if a code-0 response has no data.
                                launchBankDetails(response.data!!.isUpiEnable, response.data!!.isBankEnable)
                            }
                            100->{
                                UtilKT.navigateToJlgTechnicalError(this)
                            }
                            else->{
                                if (!TextUtils.isEmpty(it.message)) {
                                    it.message?.let { message ->
                                        ToastHelper.messageDisplayer.show(
                                            this,
                                            message
                                        )
                                    }
                                } else {
                                    ToastHelper.messageDisplayer.show(
                                        this,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                        }
                    }

                }
                Status.LOADING -> showLoadingDialog(this)

                Status.ERROR -> {
                    dismissDialog(this)
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message ->
                            ToastHelper.messageDisplayer.show(
                                this,
                                message
                            )
                        }
                    } else {
                        ToastHelper.messageDisplayer.show(
                            this,
                            getString(R.string.something_went_wrong)
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Before an account is chosen this asks for the disbursal types; after it, the terms screen
     * opens with request code 111, which onActivityResult treats as the end of the flow.
     */
    private fun proceed() {
        if (!dataReceived) {
            commonViewModel.callDisbursalTypeApi()
        } else {
            val tncIntent = Intent(this, JLGTermConditionActivity::class.java)
            // "ref" comes from the session user, not from the customerId read in onCreate.
            tncIntent.putExtra("ref", SessionManager.getCurrentUser().userData?.userReferenceNumber)
            tncIntent.putExtra("GROUP_REF_NUM", groupRefNumber)
            startActivityForResult(tncIntent,111)
        }

    }

    /**
     * The UPI and bank flags from the disbursal-type response tell the bank-details screen which
     * account kinds to offer.
     */
    private fun launchBankDetails(upiEnabled: Boolean, bankEnabled: Boolean) {

        // Assigning the activity's intent property replaces the launch intent, so later reads of
        // intent see this one; onCreate has already copied the launch extras.
        intent = Intent(this, BankDetailsFastCashActivity::class.java)
        intent.putExtra(AppConstants.fbTransactionIdKey, referenceId)
        intent.putExtra("TRANSACTION_ID", transactionId)
        intent.putExtra("token", token)
        intent.putExtra("UPI_ENABLE", upiEnabled)
        intent.putExtra("BANK_ENABLE", bankEnabled)
        // This request code is the one onActivityResult checks for the account result.
        ActivityCompat.startActivityForResult(this, intent, AppConstants.requestCodeBankDetails, null)
    }

    /** The bank name and the account number with all but its last four digits masked. */
    private fun getMaskedBankInfo(accountNo: String, bankName: String): String =
        "$bankName " + "x".repeat(maxOf(accountNo.length - 4, 0)) + accountNo.takeLast(4)

    /**
     * For example, a VPA "name@bank" becomes "UPI: name@bank".
     */
    private fun getMaskedUpiInfo(vpa: String): String = "UPI: $vpa"

    private fun bindViews() {
        binding.errorLayout.visibility = View.GONE
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.requestCodeBankDetails && resultCode == Activity.RESULT_OK) {
            try {
                // RESULT_OK is set before parsing, so the caller sees it even when the parsing
                // below throws.
                setResult(Activity.RESULT_OK)
                // A null result intent throws here; the catch logs it and the bank text is left
                // unchanged.
                if (data!!.hasExtra("DATA")) {
                    val data = data.getStringExtra("DATA")
                    // dataReceived is set before parsing, so it stays true even when the JSON or
                    // one of its keys is missing and the catch runs.
                    dataReceived = true
                    dataJson = JSONObject(data!!)
                    val bankAccountNo = dataJson!!.getString("bank_account_no")
                    val bankName = dataJson!!.getString("bank_name")
                    // Example: account "1234567890" and bank "ABC" give "ABC xxxxxx7890"; an
                    // account of four digits or fewer is shown whole, since the repeat count is
                    // floored at zero.
                    binding.txtBankDetails.text = getMaskedBankInfo(
                        bankAccountNo, bankName
                    )
                } else if (data.hasExtra("UPI_DATA")) {
                    upiVpa = data.getParcelableExtra("UPI_DATA")
                    binding.txtBankDetails.text = getMaskedUpiInfo(upiVpa!!.vpa)
                }
                // Shown for both the bank and the UPI branch; when the result has neither extra,
                // the text keeps its old value but is still made visible.
                binding.txtBankDetails.visibility = View.VISIBLE
            } catch (e: java.lang.Exception) {
                AppLogger2.e("Exception", "**", e)
            }
        }else if(requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Request 111 is the terms screen opened by proceed; its OK result ends this screen
            // with RESULT_OK as well.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back finishes without setting a result, so the caller gets whatever result was set
        // earlier, if any.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJlgGroupOfferDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(getString(R.string.jlg_group_offer_title))
        viewModel = ViewModelProvider(this)[GroupOfferDetailViewModel::class.java]
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        customerId = intent.getStringExtra("ref") ?: ""
        token = intent.getStringExtra("token") ?: ""
        groupRefNumber = intent.getStringExtra("GROUP_REF_NUM") ?: ""
        initBinding()
        // Runs in the view model's scope, after initBinding has registered the observers.
        viewModel.viewModelScope.launch { fetchGroupOffer(viewModel, groupRefNumber) }
    }

    override fun onDestroy() {
        // Both view models are cleared before super.onDestroy.
        viewModel.clearData()
        commonViewModel.clearData()
        super.onDestroy()
    }

}
