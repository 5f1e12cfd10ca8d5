/*
 * Shows a pay-later credit line offer and takes the user from accepting the terms to activating
 * the line. onCreate attaches three LiveData observers and then asks the offer view model to load
 * the offer, so loading, success and error states all reach the screen. Tapping next with the
 * terms box ticked either requests PIN details or, when the SafetyNet preference is on, calls
 * checkUserEmail. If a PIN exists the line is activated here and the user moves to the
 * confirmation screen. Otherwise the PIN screen opens for a result, and its result code is passed
 * back to this screen's caller.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.AnalyticsEvents
import com.telvaza.EasyLoans.statuscreens.TermsAndConditionsFastCash
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.ActivityViewBnplOfferBinding
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.model.response.ActivateLineResponse
import com.telvaza.laterpay.model.response.GetBnplOfferResponse
import com.telvaza.laterpay.model.response.GetPinDetailsResponse
import com.telvaza.laterpay.viewmodel.ChangePinViewModel
import com.telvaza.laterpay.viewmodel.ViewOfferViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener

class ViewBnplOfferActivity : ParentActionBarActivity() {

    companion object {
        const val ZERO_VALUE: Int = 0
    }

    /**
     * Eligible limit taken from the offer response. It stays 0.0 until the offer loads, and it is
     * the value the PIN screen receives as CREDIT_LIMIT.
     */
    private var creditLimit: Double = 0.0
    private lateinit var binding: ActivityViewBnplOfferBinding
    lateinit var mViewModel: ViewOfferViewModel
    private lateinit var mPinViewModel: ChangePinViewModel
    /**
     * Chooses the payment-flow analytics event name and is forwarded to the PIN screen.
     */
    private var fromPayment: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewBnplOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpWhiteToolbar("")

        AnalyticsEvents.logFirebaseAndFacebook(this, "lp_activate_creditline_click", null)

        mViewModel = ViewModelProvider(this).get(ViewOfferViewModel::class.java)
        mPinViewModel = ViewModelProvider(this).get(ChangePinViewModel::class.java)

        setUpObservers()
        // Starts loading the offer. The result arrives through bnplOfferLiveData, handled in
        // setUpObservers.
        mViewModel.callGetBnplOffer()

        // Builds the label as HTML: the acceptance text, then the terms label in bold coloured
        // type. Tapping anywhere on the label opens the terms screen.
        binding.termsText.text = Html.fromHtml(
            resources.getString(R.string.text_i_accept) +
                    "<font color='#4DA1FF'> <b>" +
                    resources.getString(R.string.label_offers_tosita) +
                    "</b></font>"
        )

        binding.termsText.setOnClickListener { openTermsAndConditions(it) }
        binding.btnNext.setSafeOnClickListener { onNextButtonClick() }

        // fromPayment is set only when the extra is present and true. A missing or false extra
        // leaves it false.
        if (intent.hasExtra("from_payment")) {
            if (intent.getBooleanExtra("from_payment", false)) {
                fromPayment = true
            }
        }

    }

    /**
     * All three observers follow one pattern. LOADING shows the loader. ERROR dismisses it and
     * shows the message, or generic text when the message is null or empty. SUCCESS handles the
     * typed response.
     */
    private fun setUpObservers() {
        mViewModel.bnplOfferLiveData.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    if (fromPayment) {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "bbps_lp_offer_successful", null)
                    } else {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "lp_offer_successful", null)
                    }
                    // A null response leaves the labels unchanged. The limit is stored for the PIN
                    // screen and also shown formatted as currency.
                    val response = it.data as GetBnplOfferResponse?
                    response?.let {
                        // Precondition: the response carries data.lineOffer.eligibleCreditLimit.
                        // If any part of that chain is null, the !! throws.
                        creditLimit = it.data?.lineOffer?.eligibleCreditLimit!!
                        binding.creditLimitText.text = AppUtils.formatCurrency(it.data?.lineOffer?.eligibleCreditLimit)
                        binding.nbfcText.text =
                            TextUtils.concat("Powered by RBI registered NBFC\n", it.data?.lineOffer?.nbfc)
                        binding.displayMessageText.text = it.data?.lineOffer?.displayMessage
                        binding.utilizationFeeText.text = it.data?.lineOffer?.utilizationFeeText
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastHelper.showError(this, it.message!!)
                    } else {
                        ToastHelper.showError(this, getString(R.string.something_went_wrong))
                    }
                }
            }
        }

        mPinViewModel.getPinDetailsResult().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    // Unlike the other success branches, this one keeps the loader on when a PIN
                    // exists. The activation call follows, and its own observer dismisses the
                    // loader.
                    val response = it.data as GetPinDetailsResponse?
                    response?.let {
                        if (null != it.data && it.data.isPinPresent) {
                            mPinViewModel.callActivateLineApi()
                        } else {
                            // With no PIN, or no data, the PIN screen opens with request code 255.
                            // It carries the stored limit, and the from_payment flag only in the
                            // payment flow. onActivityResult handles its return.
                            dismissLoader()
                            val intent = Intent(this, PinManagementActivity::class.java)
                            intent.putExtra("FROM_NORMAL_FLOW", true)
                            intent.putExtra("CREDIT_LIMIT", creditLimit)
                            if (fromPayment)
                                intent.putExtra("from_payment", fromPayment)
                            ActivityCompat.startActivityForResult(this, intent, 255, null)
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastHelper.showError(this, it.message!!)
                    } else {
                        ToastHelper.showError(this, getString(R.string.something_went_wrong))
                    }
                }
            }
        }

        mPinViewModel.getActivateLineResult().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    val response = it.data as ActivateLineResponse?
                    response?.let {
                        // Only an explicit true counts as success. False or null shows the server
                        // message, or generic text, and then closes this screen.
                        if (response.success == true) {
                            val intent = Intent(this, ConfirmOfferActivity::class.java)
                            // The confirmation screen gets the limit from the activation response,
                            // not the stored offer limit.
                            intent.putExtra("CREDIT_LIMIT", response.data?.bnpl?.line?.creditLimit)
                            startActivity(intent)
                        } else {
                            ToastHelper.showMessage(this, response.message ?: getString(R.string.something_went_wrong))
                            finish()
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastHelper.showError(this, it.message!!)
                    } else {
                        ToastHelper.showError(this, getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    fun checkUserEmail() {
        showLoader()
        SessionManager.getInstance().userData?.email!!
    }

    /**
     * Any exception from starting the terms screen is logged instead of being thrown.
     */
    private fun openTermsAndConditions(view: View) {
        try {
            startActivity(Intent(this, TermsAndConditionsFastCash::class.java))
        } catch (e: Exception) {
            AppLogger2.e("Exception", "**", e)
        }
    }

    fun onNextButtonClick() {
        // If the box is not ticked, no API call is made.
        if (binding.termsCheckBox.isChecked) {
            val welcomePreference = WelcomePreferences(this)
            if (welcomePreference.isSafetyNetEnabled()) {
                checkUserEmail()
            } else {
                mPinViewModel.callGetPinDetailsApi()
            }
        } else {// Terms not accepted: scroll to them and point them out
            // The scroll is posted to the view's message queue, so it runs after the current work
            // on the main thread rather than immediately.
            binding.scrollView.post(Runnable { scrollToBottom() })
            ToastHelper.showMessage(this, "Please Accept Terms & Condition")
            AppUtils.shakeView(this, binding.termsView)
        }
    }

    private fun scrollToBottom() {
        // Sets the scroll offset to termsText.bottom, which is measured relative to the label's
        // parent view.
        binding.scrollView.scrollTo(0, binding.termsText.bottom)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up button, acts as back.
        onBackPressed()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the PIN screen's result code is passed on to this screen's caller, not its data
            // intent, and then this screen closes. Other request codes get only the superclass
            // call.
            255 -> {
                setResult(resultCode)
                finish()
            }
        }
    }
}
