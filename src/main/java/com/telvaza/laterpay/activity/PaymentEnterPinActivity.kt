/*
 * Collects a four-digit PIN to complete a pay-later transaction. The intent supplies the amount
 * text and two BinderWrapper models. On submit, if no salt is held yet, the activity first asks
 * the view model for one, and the salt observer continues the submit by calling verifyPin.
 * verifyPin sends the typed PIN, the salt and the transaction id to fetchPaymentComplete. Results
 * on completeLiveData go to handleTransactionResult: code 0 opens the payment status screen, while
 * code 101 or an error clears the field and shows the PIN error. A one-minute timer held in
 * lastPinRequestTime decides whether a later submit is verified directly or goes through
 * sendPinOtp.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityBnplPaymentEnterPinBinding
import com.telvaza.laterpay.model.response.CompleteTransactionResponse
import com.telvaza.laterpay.model.response.GetPinDetailsWithSaltResponse
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.laterpay.viewmodel.PaymentEnterPinViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener

class PaymentEnterPinActivity : ParentActionBarActivity() {

    private var paymentOptions: PaymentOptionsResponseModel? = null
    private var initiateResponse: BnplInitiateResponseModel? = null

    private lateinit var binding: ActivityBnplPaymentEnterPinBinding
    private lateinit var viewModel: PaymentEnterPinViewModel

    private var pinPending: Boolean = false
    /**
     * This is true only between a submit that requested the salt and the salt's answer. It makes
     * that answer continue into verifyPin.
     */
    private var saltRequested: Boolean = false
    /**
     * Holds the text read under paymentTotalAmountKey, which is shown as the amount.
     */
    private var transactionRef: String = ""
    private var bnplReference: String = ""
    /**
     * Holds the salt from the server, not the typed PIN. An empty value means no salt has been
     * fetched yet.
     */
    private var pin: String = ""

    /**
     * The timer starts when the activity is created, so submits within the first minute go
     * straight to verifyPin.
     */
    private var lastPinRequestTime: Long = System.currentTimeMillis()

    /**
     * The window is 60,000 milliseconds.
     */
    private val pinTimeout = 60 * 1000


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBnplPaymentEnterPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        AnalyticsEvents.logFirebaseAndFacebook(this, "scan_security_pin_init", null)
    }

    private fun initViews() {
        viewModel = ViewModelProvider(this).get(PaymentEnterPinViewModel::class.java)
        observeViewModel()
        readOrderIdFromIntent()
        binding.pinDescTv.text = getString(R.string.package_txt_pin_desc_transaction)
        binding.pinDescTv.visibility = View.GONE
        binding.forgotPin.setSafeOnClickListener {
            openPinManagement()
        }
        binding.submitBtn.setSafeOnClickListener {
            submitPin()
        }
        binding.topToolbar.back.setSafeOnClickListener {
            onBackPressed()
        }
    }

    private fun submitPin() {
        AppUtils.closeKeyboard(this)
        if (isPinValid()) {
            if (pin == "") {
                saltRequested = true
                viewModel.fetchPinWithSaltApi()
            } else {
                pinPending = true
                val sessionTimeOutTimeStamp = System.currentTimeMillis() - pinTimeout
                AppLogger2.log("146---> ${lastPinRequestTime} :::: $sessionTimeOutTimeStamp :::: ${lastPinRequestTime > sessionTimeOutTimeStamp} :::: ${lastPinRequestTime < sessionTimeOutTimeStamp}")
                // For example, if now is 1,000,000 the cutoff is 940,000. A last request at
                // 930,000 is older than a minute, so the timer restarts and sendPinOtp runs. A
                // last request at 950,000 is recent, so verifyPin runs.
                if (lastPinRequestTime < sessionTimeOutTimeStamp) {
                    lastPinRequestTime = System.currentTimeMillis()
                    sendPinOtp()
                } else {
                    verifyPin()
                }
            }
        }
    }

    private fun readOrderIdFromIntent() {
        intent.apply {
            transactionRef = getStringExtra(AppConstants.paymentTotalAmountKey).toString()
            // The as? casts leave the field null when the binder is missing or holds another type,
            // instead of throwing.
            paymentOptions = (extras?.getBinder("Payment_Options_Response_Model") as? BinderWrapper)?.data as? PaymentOptionsResponseModel
            initiateResponse = (extras?.getBinder("Payment_Initiate_Response_Model") as? BinderWrapper)?.data as? BnplInitiateResponseModel
            binding.totalAmountTv.text = "${
                getString(R.string.currency)
            } ${transactionRef}"
        }
    }

    private fun isPinValid(): Boolean {
        // Any length other than exactly four reveals the error text and stops the submit.
        if (binding.pinTxt.getPin().length != 4) {
            binding.pinDescTv.visibility = View.VISIBLE
            return false
        }

        return true
    }

    private fun observeViewModel() {
        viewModel.pinWithSaltLiveData.observe(this) { result ->
            val resource = result as Resource<*>
            when (resource.status) {

                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    val data = resource.data as GetPinDetailsWithSaltResponse?
                    if (data != null) {
                        // takeIf discards a blank salt, so only a usable value reaches `pin`.
                        val salt = data.data?.salt?.takeIf {
                            !it.isNullOrBlank()
                        }
                        if (salt != null) {
                            pin = salt
                            // A salt is kept even when no submit asked for it, but verification
                            // starts only for a submit that requested it.
                            if (saltRequested) {
                                verifyPin()
                            }
                        } else {
                            // A success without a usable salt shows the server message and leaves
                            // the screen.
                            ToastHelper.showError(this, resource.message!!)
                            onBackPressed()
                        }
                    }
                    // Cleared after every success, so a later salt answer cannot submit on its
                    // own.
                    saltRequested = false
                }
                Status.ERROR -> {
                    dismissLoader()
                    saltRequested = false
                    if (!TextUtils.isEmpty(resource.message)) {
                        ToastHelper.showError(this, resource.message!!)
                    } else {
                        ToastHelper.showError(this, getString(R.string.something_went_wrong))
                    }
                }
                else -> {}
            }
        }

      viewModel.completeLiveData.observe(this){
          handleTransactionResult(it as Resource<*>)
      }
    }

    private fun handleTransactionResult(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                dismissLoader()
                val data = resource.data as CompleteTransactionResponse?
                if (data != null) {
                    // 0 is completion, 101 is a wrong PIN that the user may retry, and any other
                    // code ends the screen.
                    when (data.responseCode) {
                        0 -> {
                            openPaymentStatus(data)
                        }
                        101 -> {
                            showPinError()
                            binding.pinTxt.resetPin()
                        }
                        else -> {
                            ToastHelper.showError(this@PaymentEnterPinActivity, getString(R.string.something_went_wrong))
                            finish()
                        }
                    }
                }
            }
            Status.ERROR -> {
                dismissLoader()
                showPinError()
                binding.pinTxt.resetPin()
            }
            Status.LOADING -> {
                showLoader()
            }
        }
    }

    private fun verifyPin() {
        // If the initiate response has no transaction id, nothing is sent and no loader or error
        // appears.
        val transactionId = initiateResponse?.data?.transaction?.fbTransactionId

        transactionId?.let {
            viewModel.fetchPaymentComplete(binding.pinTxt.getPin(), pin, transactionId)
        }
    }

    private fun sendPinOtp() {
        showLoader()
        val sessionUserData = SessionManager.getCurrentUser().userData
        sessionUserData?.email!!
    }

    private fun showPinError() {
        binding.pinTxt.resetPin()
        binding.pinDescTv.visibility = View.VISIBLE
    }

    private fun openPaymentStatus(data: CompleteTransactionResponse) {
        val intent = Intent(this@PaymentEnterPinActivity, PaymentStatusActivity::class.java).apply {
            val bundle = Bundle()
            // The completion result is passed on under its own key. The payment options, when
            // present, are passed on under the same key they arrived with.
            bundle.putBinder("Complete_Transaction_Response", BinderWrapper(data))
            paymentOptions?.let { bundle.putBinder("Payment_Options_Response_Model", BinderWrapper(it)) }
            putExtras(bundle)
        }
        startActivity(intent)
    }

    private fun openPinManagement() {
        val intent = Intent(this, PinManagementActivity::class.java).apply {
            putExtra("FROM_SCAN_PAY_FLOW", true)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // The view model is cleared before super.onDestroy runs.
        viewModel.clearData()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return resets the PIN state: the error text shows, the one-minute
        // window restarts and the field is cleared.
        if (resultCode == RESULT_OK) {
            showPinError()
            lastPinRequestTime = System.currentTimeMillis()
            binding.pinTxt.resetPin()
        }
    }

    override fun onResume() {
        super.onResume()
        // The field is emptied every time the screen resumes, so a PIN typed earlier never carries
        // over.
        binding.pinTxt.resetPin()
    }

    override fun onPause() {
        super.onPause()
    }
}
