/*
 * Shows a group-loan offer, keeps track of whether a payout account is on file, and sends the user
 * to add or change bank or UPI details before going on. On start, setupScreen logs analytics,
 * copies launch extras into fields, creates two view models, loads the offer and registers
 * observers. Each observer turns a Resource status into a loading dialog, a dismissal, a toast or
 * a navigation. The offer observer and the bank-details result both set hasBankAccount, which
 * decides whether Proceed fetches disbursal types or closes the screen. A separate observer turns
 * the user's groups into a bottom sheet that opens the group offer screen.
 */
package com.telvaza.jlg.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.base.model.BaseResponse
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityJlgOfferDetailBinding
import com.telvaza.databinding.BottomsheetSelectGroupBinding
import com.telvaza.homepage.model.UsersGroupsResponse
import com.telvaza.jlg.model.response.GroupIndividualOfferResponseModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.jlg.viewmodel.JLGOfferDetailViewModel
import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.model.UpiListResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject

/**
 * Covers the deprecated onBackPressed, onActivityResult and getParcelableExtra used below.
 */
@Suppress("DEPRECATION")
class JLGOfferDetailActivity : ParentActionBarActivity() {

    private lateinit var binding: ActivityJlgOfferDetailBinding
    private lateinit var viewModel: JLGOfferDetailViewModel
    private lateinit var commonViewModel: CommonViewModel

    /**
     * JSON payload returned by the bank details screen, filled only in onActivityResult.
     */
    private var bankDetailsJson: JSONObject? = null
    /**
     * True once a usable bank account or valid UPI address is known, either from the offer
     * response or from the bank details result; handleProceed branches on it.
     */
    private var hasBankAccount: Boolean = false
    private var selectedVpa: UpiListResponse.Data.Vpa? = null
    /**
     * offerRef, transactionId and token come from the launch intent and are passed on unchanged to
     * the bank details screen.
     */
    private var offerRef: String = ""
    private var transactionId: String = ""
    private var token: String = ""
    /**
     * Selects when RESULT_OK is set; "chat" defers it to the compute-offer observer.
     */
    private var fromScreen: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJlgOfferDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    private fun setupScreen() {
        val prefs = WelcomePreferences(this)

        if (prefs.isGroupCashRepeat) {
            AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_offer_screen_repeat", null)
            AnalyticsEvents.logFacebook(this, "jlg_OfferScreen_fb_repeat", null)
            AnalyticsEvents.logAppsFlyer(this, "jlg_OfferScreen_appsflyer_repeat", null)
            AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_fcosr", null)
        } else {
            AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_offer_screen", null)
            AnalyticsEvents.logFacebook(this, "jlg_OfferScreen_fb", null)
            AnalyticsEvents.logAppsFlyer(this, "jlg_OfferScreen_appsflyer", null)
            AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_fcos", null)
        }

        // Missing extras become empty strings, so the fields are never null.
        offerRef = intent.getStringExtra(AppConstants.fbTransactionIdKey) ?: ""
        transactionId = intent.getStringExtra("TRANSACTION_ID") ?: ""
        token = intent.getStringExtra("token") ?: ""
        fromScreen = intent.getStringExtra("FROM_SCREEN") ?: ""
        // When opened from chat, the result is only set once the offer has been computed
        if (fromScreen == "view_offer") {
            setResult(RESULT_OK)
        } else if (fromScreen != "chat") {
            setResult(RESULT_OK)
        }
        viewModel = ViewModelProvider(this).get(JLGOfferDetailViewModel::class.java)
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)

        // With no network the screen finishes, but observers and click handlers below are still
        // registered in this call.
        if (AppUtils.isNetworkAvailable(this, true)) {
            viewModel.loadData()
        } else finish()

        observeViewModels()
        initializeClick()
    }

    private fun initializeClick() {
        // The listener builds a new ProceedClick on each tap, which only forwards to
        // handleProceed.
        binding.linearProceed.setOnClickListener { ProceedClick(this).onClick(it) }
        binding.tvAddBankDetails.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this, true)) {
                commonViewModel.callDisbursalTypeApi()
            }
        }
        binding.tvChangeBankDetails.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this, true)) {
                commonViewModel.callDisbursalTypeApi()
            }
        }
    }

    /**
     * Holds a reference to the activity; the clicked view is ignored.
     */
    private class ProceedClick ( val activity: JLGOfferDetailActivity) {
        fun onClick(it: View) {
            activity.handleProceed()
        }
    }

    /**
     * Without a known account, the disbursal-type request leads to openBankDetails through the
     * observer; with one, onBackPressed simply finishes the screen.
     */
    private fun handleProceed() {
        if (!hasBankAccount) {
            if (AppUtils.isNetworkAvailable(this, true)) {
                commonViewModel.callDisbursalTypeApi()
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * The flags come from the disbursal-type response and tell the bank details screen which
     * payout options to offer.
     */
    private fun openBankDetails(isUpiEnable: Boolean, isBankEnable: Boolean) {
        // Assigning intent replaces the activity's own intent, so later reads of intent return
        // this one; launch extras were already copied into fields in setupScreen.
        intent = Intent(this, BankDetailsFastCashActivity::class.java)
        intent.putExtra( AppConstants.fbTransactionIdKey, offerRef)
        intent.putExtra("TRANSACTION_ID", transactionId)
        intent.putExtra("token", token)
        intent.putExtra("UPI_ENABLE", isUpiEnable)
        intent.putExtra("BANK_ENABLE", isBankEnable)
        intent.putExtra("IS_JLG_FLOW", true)
        // The result comes back to onActivityResult under this request code.
        ActivityCompat.startActivityForResult(this, intent, AppConstants.requestCodeOfferBankDetails,null)
    }

    // ---------------- API RESPONSE OBSERVERS ----------------

    private fun observeViewModels() {
        viewModel.getOfferDetail().observe(this, Observer { handleOfferResponse(it) })

        viewModel.getComputeOffer().observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)
                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    // Only a BaseResponse payload counts, and only for the chat entry point,
                    // matching the deferred result in setupScreen.
                    if (resource.data is BaseResponse && fromScreen == "chat") setResult(RESULT_OK)
                }
                Status.ERROR -> ApiRequestHelper.dismissDialog(this)
                else -> {}
            }
        })

        viewModel.getUserGroups().observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    // A payload of another type ends handling silently, after the dialog is
                    // already dismissed.
                    val response = resource.data as? UsersGroupsResponse ?: return@Observer

                    // An unsuccessful response is treated like an empty group list and shows the
                    // generic error toast.
                    val list = if (response.success) response.data?.groups else null

                    if (list.isNullOrEmpty()) {
                        ToastHelper.showToast(this, getString(R.string.some_error_occured))
                        return@Observer
                    }

                    showGroupSheet(list)
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, resource.message, Toast.LENGTH_LONG).show()
                }

                Status.LOADING -> {
                    ApiRequestHelper.showLoadingDialog(this)
                }

                else -> {}
            }
        })

        commonViewModel.getDisbursalType().observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    ApiRequestHelper.showLoadingDialog(this)
                }

                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)
                    val disbursalTypeResponse = resource.data as? DisbursalTypeResponse ?: return@Observer
                    // Code 0 opens bank details with the returned UPI and bank flags and expects
                    // data to be present; 100 goes to the technical error screen; any other code
                    // shows the server message, or a fallback text when it is empty.
                    when (disbursalTypeResponse.responseCode) {
                        0 -> {
                            openBankDetails(
                                disbursalTypeResponse.data!!.isUpiEnable,
                                disbursalTypeResponse.data!!.isBankEnable
                            )
                        }

                        100 -> {
                            UtilKT.navigateToJlgTechnicalError(this)
                        }

                        else -> {
                            if (TextUtils.isEmpty(resource.message)) ToastHelper.showErrorToast(
                                this,
                                getString(R.string.something_went_wrong)
                            )
                            else ToastHelper.showErrorToast(this, resource.message!!)
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // The same empty-message fallback is used for transport errors as for unknown
                    // response codes.
                    if (TextUtils.isEmpty(resource.message)) ToastHelper.showErrorToast(
                        this,
                        getString(R.string.something_went_wrong)
                    )
                    else ToastHelper.showErrorToast(this, resource.message!!)
                }

                else -> {}
            }
        })
    }

    private fun handleOfferResponse(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                ApiRequestHelper.showLoadingDialog(this)
            }

            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(this)
                // If the payload is not the expected model, the method returns before the bank
                // details part as well.
                val res = resource.data as? GroupIndividualOfferResponseModel ?: return
                if (res.data?.offers.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                } else {
                    // Only the first offer is shown even when several are returned.
                    val offer = res.data?.offers?.firstOrNull()
                    if (offer != null) {
                        // Disbursement and repayment amounts are not listed with the other offer rows
                        val displayScreens = offer.displayScreens?.filter { screen ->
                            val label = screen?.label.orEmpty()
                            // Matching ignores case, so labels "Loan Amount", "disbursement
                            // amount" and "Repayment Amount" leave only "Loan Amount"; a null
                            // screen has an empty label and is kept.
                            !label.contains("Disbursement Amount", true) &&
                                    !label.contains("Repayment Amount", true)
                        }

                        setupUI(displayScreens)
                    } else {
                        Toast.makeText(this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                    }
                }
                //  Bank details update

                res.data?.let { data ->
                    data.bankAccount?.let { bank ->
                        if (!bank.accountNumber.isNullOrBlank() && !bank.ifscCode.isNullOrBlank()) {
                            // An account needs both number and IFSC to count. Because this let
                            // returns Unit even when the check fails, the elvis below reads vpa
                            // only when bankAccount itself is null.
                            hasBankAccount = true
                            updateUIWithBankDetails(bank)
                        }
                    } ?: data.vpa?.let { upi ->
                        if (!upi.address.isNullOrBlank() && upi.isValid == true) {
                            hasBankAccount = true
                            updateUIWithUpiDetails(upi)
                        }
                    }
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(this)
            }

            else -> {}
        }
    }

    private fun setupUI(displayScreens: List<GroupIndividualOfferResponseModel.Data.OfferData.DisplayScreenData?>?) {
        // Hands the filtered rows to the layout's data binding variable, which renders them.
        binding.displayScreens = displayScreens
    }

    private fun updateUIWithBankDetails(bank: GroupIndividualOfferResponseModel.Data.BankAccount) {
        binding.tvAccountNumber.text = bank.accountNumber
        binding.tvIfscCode.text = bank.ifscCode
    }

    private fun updateUIWithUpiDetails(upi: GroupIndividualOfferResponseModel.Data.Vpa) {
        binding.tvUpiId.text = upi.address
    }

    private fun openGroupDetail(groupId: String) {
         val myPrefes = WelcomePreferences(this)
         val myIntent = Intent(this, JLGGroupOfferDetailActivity::class.java)
         // The reference number comes from the session user and the token from preferences, not
         // from the launch extras used elsewhere.
         myIntent.putExtra("ref", SessionManager.getInstance().userData?.userReferenceNumber )
         myIntent.putExtra("token", myPrefes.token)
         myIntent.putExtra("GROUP_REF_NUM", groupId)
         // Results for request code 111 do not match the bank-details check in onActivityResult.
         ActivityCompat.startActivityForResult(this, myIntent, 111, null)
     }

    private fun showGroupSheet(groups: List<UsersGroupsResponse.Data.Group?>) {

        val dialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)

        val myCustomDialog = LayoutInflater.from(this).inflate(
            R.layout.bottomsheet_select_group,
            null
        )

        dialog.setContentView(myCustomDialog)
        dialog.setCancelable(true)

        val modal = BottomsheetSelectGroupBinding.bind(myCustomDialog)

        // Updated by the radio listeners and read when Confirm is tapped.
        var selectedGroup: String? = null

        groups.forEach { group ->

            val wrapper = LayoutInflater.from(this)
                .inflate(R.layout.item_radio_with_wrapper, myCustomDialog as ViewGroup?, false) as LinearLayout

            val radioBtn = RadioButton(this).apply {
                id = View.generateViewId()
                text = group?.name
                // Padding is in pixels and text size in scaled pixels.
                setPadding(0, 20, 0, 20)
                typeface = ResourcesCompat.getFont(this@JLGOfferDetailActivity, R.font.axis_regular)
                textSize = 18f
                setTextColor(Color.BLACK)
                buttonTintList = ColorStateList.valueOf(Color.BLACK)
            }

            // Each button sits in its own wrapper, so the group cannot uncheck the others itself
            radioBtn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // A null group or reference leaves selectedGroup null, which Confirm rejects.
                    selectedGroup = group?.groupReferenceNumber
                    val parentGroup = modal.radioGroup

                    for (i in 0 until parentGroup.childCount) {
                        // Takes the first child of each wrapper as that wrapper's button; any
                        // other view is skipped by the type check below.
                        val child = (parentGroup.getChildAt(i) as? ViewGroup)?.getChildAt(0)

                        if (child is RadioButton && child != radioBtn) {
                            // Setting isChecked to false fires that button's listener with false,
                            // which changes nothing.
                            child.isChecked = false
                        }
                    }
                }
            }

            wrapper.addView(radioBtn)
            modal.radioGroup.addView(wrapper)
        }

        // The lambda captures the selectedGroup variable, so a new ConfirmGroupClick made at tap
        // time sees the latest selection.
        modal.btnConfirmProceed.setOnClickListener { ConfirmGroupClick(this, selectedGroup, dialog).onConfirmClick(it) }

        modal.closePopup.setOnClickListener { ClosePopupClick(dialog).onDismissClick(it) }

        dialog.show()
    }

    private class ConfirmGroupClick(
        private val activity: JLGOfferDetailActivity,
        private val selectedGroup: CharSequence?,
        private val dialog: BottomSheetDialog
    ) {
        fun onConfirmClick(it: View) {
            // Both null and empty references show the prompt and keep the sheet open.
            if (selectedGroup.isNullOrEmpty()) {
                ToastHelper.showToast(
                    activity,
                    "Please select group"
                )
                return
            }

            // Without network the sheet stays open so the user can retry.
            if (AppUtils.isNetworkAvailable(activity, true)) {
                dialog.dismiss()
                // The cast holds because the value was assigned from a String reference number.
                activity.openGroupDetail(selectedGroup as String)
            }
        }
    }

    private class ClosePopupClick(private val dialog: BottomSheetDialog) {
        fun onDismissClick(it: View) {
            dialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result is ignored here.
        if (requestCode == AppConstants.requestCodeOfferBankDetails && resultCode == RESULT_OK) {
            try {
                // A DATA extra means a bank account was added; otherwise a UPI selection may
                // arrive as UPI_DATA.
                if (data?.hasExtra("DATA") == true) {
                    // The flag is set before parsing, so it stays true even if the JSON below
                    // fails.
                    hasBankAccount = true
                    bankDetailsJson = JSONObject(data.getStringExtra("DATA"))
                    // getString throws JSONException when a key is absent; the returned values are
                    // not stored, and the exception is logged by the catch below.
                    bankDetailsJson!!.getString("bank_account_no")
                    bankDetailsJson!!.getString("bank_name")
                 } else {
                     // If data is null, this dereference throws and is also logged by the catch.
                     if (data!!.hasExtra("UPI_DATA")) {
                         selectedVpa = data.getParcelableExtra("UPI_DATA")
                    }
                }
            } catch (e: Exception) {
                // Every exception in this block is logged and swallowed, so the screen keeps its
                // current state.
                AppLogger2.logError("Exception", "**", e)
            }
        }
    }

    /**
     * Closes the screen directly, leaving whatever result was set earlier.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Clears both view models' data before the activity is torn down.
        viewModel.clearData(); commonViewModel.clearData(); super.onDestroy()
    }
}
