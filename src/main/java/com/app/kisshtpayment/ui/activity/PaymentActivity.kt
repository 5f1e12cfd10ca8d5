/*
 * On first creation only, onCreate reads the launch extras and places the chosen amount fragment
 * in payment_details_container with its own copy of those extras. updateVal stores the amount,
 * loan reference, reason and source. callSurchargeAPI shows the progress bar and sends the amount
 * and token to PaymentAPIPresenter. surchargeAmountResponse then fills payment_method_container
 * with fragments for the offered modes and reuses any already shown under the same tag. Activity
 * results fan out to every fragment, while the gateway's success and error go only to
 * checkoutFragment.
 */
package com.app.kisshtpayment.ui.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.model.LoginUserData
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.fragment.BBPSPaymentFragment
import com.app.kisshtpayment.ui.fragment.DownPaymentFragment
import com.app.kisshtpayment.ui.fragment.DuesWaiverFragment
import com.app.kisshtpayment.ui.fragment.EMIHolidayFragment
import com.app.kisshtpayment.ui.fragment.FC2EMIProductLoanPaymentFragment
import com.app.kisshtpayment.ui.fragment.ForeClosureFragment
import com.app.kisshtpayment.ui.fragment.LoanPaymentFragment
import com.app.kisshtpayment.ui.fragment.MoratoriumFragment
import com.app.kisshtpayment.ui.fragment.PaymentModePayLaterragment
import com.app.kisshtpayment.ui.fragment.PaymentModeRazorPayFragment
import com.app.kisshtpayment.ui.fragment.PaymentModeUPIAppsFragment
import com.app.kisshtpayment.ui.fragment.PaymentModeUPICollectFragment
import com.app.kisshtpayment.ui.fragment.PaymentModeVirtualAccountFragment
import com.app.kisshtpayment.ui.fragment.PaymentModeVirtualUPIFragment
import com.app.kisshtpayment.ui.fragment.RestructureFragment
import com.app.kisshtpayment.ui.fragment.SnoozeFragment
import com.app.kisshtpayment.ui.fragment.VoucherPaymentFragment
import com.google.gson.Gson
import com.razorpay.PaymentResultListener

/**
 * The payment screen. The caller's extras ("from", "token", "login_data", "amount", "offer_details",
 * "campaign_details", "fb_transaction_id", ...) pick and feed one amount fragment; the amount it
 * reports is priced by get-payment-options, whose allowed modes become the payment-mode fragments
 * below it. Results of the apps and gateways they open come back here and go on to them.
 */
class PaymentActivity : AppCompatActivity(), PaymentResultListener {

    /**
     * These values live once per process rather than per screen. They outlast this activity and
     * are shared by every instance, so a later payment sees whatever an earlier one left.
     */
    companion object {
        var isPmfSelected: Boolean = false
        var isInsuranceSelected: Boolean = false
        var pmf_amount: Double = 0.0
        var insurance_amount: Double = 0.0
        /**
         * Modes listed here get no fragment of their own in the mode loop; they are gathered into
         * a single UPI apps fragment instead.
         */
        private val UPI_APP_MODES = listOf("GPAY_INTENT", "PAYTM_INTENT", "PHONEPE_INTENT")
        /**
         * The request code used to ask for location permission and to recognise the answer in
         * onRequestPermissionsResult.
         */
        private const val LOCATION_REQUEST = 131
    }

    var mTotalPayableAmt: Double? = 0.0
    /**
     * Set by updateVal and written into each mode fragment's arguments as "amount"; a null falls
     * back to 0.0 there.
     */
    var mAmount: Double? = 0.0
    /**
     * Cleared when surcharge options arrive and set when the call fails, so true means the last
     * pricing call failed.
     */
    var isAmtChanged: Boolean = false
    var isOtherAmtChecked: Boolean = false
    var mPaymentReason: String? = ""
    var mPaymentSource: String? = ""
    var mLoanRefNum: String? = ""
    var currentUser: LoginUserData? = null
    var comeFromWhichPaymentOption: String = ""
    var category: String? = ""
    /**
     * Read once from the "token" extra and sent with every surcharge call; it stays empty when the
     * extra is absent.
     */
    private var mToken = ""
    private var mPresenter: PaymentAPIPresenter? = null
    var mLatitude = 0.0
    var mLongitude = 0.0
    /**
     * Set through setPayLaterClicked. getUserLocation replays the pay-later tap and clears this
     * flag once it finds a position.
     */
    private var payLaterClicked = false
    /** The card or net-banking fragment whose checkout is open: the gateway's result goes to it. */
    var checkoutFragment: PaymentResultListener? = null

    /**
     * Wrapping the base context before any resources load makes every resource lookup on this
     * screen go through the context that PaymentUtil.updateBaseContextLocale returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(PaymentUtil.updateBaseContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the screen out of screenshots and out of the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_payment)
        setSupportActionBar(findViewById<Toolbar>(R.id.payment_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.payment)
        val extras = intent.extras ?: Bundle()
        mToken = extras.getString("token", "") ?: ""
        comeFromWhichPaymentOption = extras.getString("from", "") ?: ""
        category = extras.getString("category", "")
        // A parse failure of login_data is caught and leaves currentUser null.
        currentUser = try {
            Gson().fromJson(extras.getString("login_data", ""), LoginUserData::class.java)
        } catch (e: Exception) {
            null
        }
        mPresenter = PaymentAPIPresenter(this)
        // On recreation the fragment manager restores the fragments itself, so adding the amount
        // fragment again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.payment_details_container, amountFragment(extras).apply { arguments = Bundle(extras) })
                .commit()
        }
    }

    /** The amount or offer screen that the caller's "from" asks for. */
    private fun amountFragment(extras: Bundle): Fragment = when (comeFromWhichPaymentOption) {
        "waiver" -> DuesWaiverFragment()
        "snooze" -> SnoozeFragment()
        "restructure" -> RestructureFragment()
        "emi_holiday" -> EMIHolidayFragment()
        "moratorium" -> MoratoriumFragment()
        "foreclosure" -> ForeClosureFragment()
        "retail" -> DownPaymentFragment()
        "voucher_product" -> VoucherPaymentFragment()
        "setu" -> BBPSPaymentFragment()
        else -> if (extras.get("amount") is Double) FC2EMIProductLoanPaymentFragment() else LoanPaymentFragment()
    }

    fun updateVal(amount: Double, loanRef: String, reason: String, source: String) {
        mAmount = amount
        mLoanRefNum = loanRef
        mPaymentReason = reason
        mPaymentSource = source
    }

    fun callSurchargeAPI(amount: Double, reason: String, loanRef: String = "", source: String = "") {
        displayProgressBar(View.VISIBLE)
        // The payment_method_container view must exist in the layout, or the !! throws.
        mPresenter?.getSurchargeAmount(findViewById<View>(R.id.payment_method_container)!!, mToken, amount, reason, loanRef, source)
    }

    /**
     * Shows one fragment per allowed mode (the UPI apps share one) and the bank transfer and virtual
     * UPI details; when they are already shown, they get the new amount and surcharges instead.
     */
    fun surchargeAmountResponse(options: GetSurchargeOptions) {
        displayProgressBar(View.GONE)
        isAmtChanged = false
        // An answer without surcharge data only hides the bar and clears isAmtChanged; mode
        // fragments already shown keep their old values.
        val data = options.surchargeData ?: return
        val modes = data.allowModes?.filterNotNull() ?: listOf()
        // Copied into an ArrayList because putParcelableArrayList below takes one.
        val upiApps = ArrayList(modes.filter { it.mode in UPI_APP_MODES })
        val fragments = supportFragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()
        // Tags are the key. A mode with no fragment under its tag gets a new one added to the
        // shared transaction. An existing fragment gets the new arguments merged into its own, if
        // it has any, and the three types named are told to refresh. For example, a second answer
        // pricing CARD at 12.5 finds the CARD fragment and calls updateSurchargeVal(12.5) on it.
        fun show(tag: String, fragment: () -> Fragment, args: Bundle) {
            val shown = fragments.firstOrNull { it.tag == tag }
            if (shown == null) {
                transaction.add(R.id.payment_method_container, fragment().apply { arguments = args }, tag)
            } else {
                shown.arguments?.putAll(args)
                when (shown) {
                    is PaymentModeUPIAppsFragment -> shown.updateSurchargeVal()
                    is PaymentModeUPICollectFragment -> shown.updateSurchargeVal(args.getDouble("surcharge_val"))
                    is PaymentModeRazorPayFragment -> shown.updateSurchargeVal(args.getDouble("surcharge_val"))
                }
            }
        }
        for (mode in modes) {
            // Each mode starts from a fresh copy of the launch extras, so keys put for one mode
            // never leak into another.
            val args = Bundle(intent.extras ?: Bundle()).apply {
                putDouble("amount", mAmount ?: 0.0)
                putDouble("surcharge_val", mode.surchargeAmount ?: 0.0)
                putString("partner", mode.partner)
                putString("mode", mode.mode)
            }
            // Modes not named here, other than the UPI app modes handled after the loop, get no
            // fragment. CARD and NETBANKING share a fragment class but get separate tags, and so
            // separate fragments.
            when (mode.mode) {
                in UPI_APP_MODES -> {}
                "UPI_COLLECT" -> show("UPI_COLLECT", { PaymentModeUPICollectFragment() }, args)
                "CARD", "NETBANKING" -> show(mode.mode!!, { PaymentModeRazorPayFragment() }, args)
                "BNPL" -> show("BNPL", { PaymentModePayLaterragment() }, args.apply { putParcelable("surchargeData", data) })
            }
        }
        // Bank transfer and the virtual UPI handle are shown whenever the answer carries them.
        if (!data.virtualAccount?.accountNumber.isNullOrBlank()) {
            show("BANK_TRANSFER", { PaymentModeVirtualAccountFragment() },
                Bundle().apply { putParcelable("virtualAccount", data.virtualAccount) })
        }
        if (!data.virtualUpi?.upiHandle.isNullOrBlank()) {
            show("VIRTUAL_UPI", { PaymentModeVirtualUPIFragment() }, Bundle().apply { putParcelable("virtualUpi", data.virtualUpi) })
        }
        // Several UPI app modes yield one fragment tagged UPI_APPS that holds all of them in
        // "modes"; no per-mode surcharge is put.
        if (upiApps.isNotEmpty()) {
            show("UPI_APPS", { PaymentModeUPIAppsFragment() }, Bundle(intent.extras ?: Bundle()).apply {
                putDouble("amount", mAmount ?: 0.0)
                putParcelableArrayList("modes", upiApps)
            })
        }
        transaction.commitNow()
        findViewById<View>(R.id.choose_payment_method_lable)?.visibility = View.VISIBLE
        val note = data.paymentPageCustomMessage?.message
        // The note card is hidden when the answer has no custom message or only whitespace.
        findViewById<View>(R.id.payment_note_cv)?.visibility = if (note.isNullOrBlank()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.payment_note_tv)?.text = note
    }

    /**
     * The mode fragments stay as they were; only the flag records that this pricing failed.
     */
    fun surchargeAmountResponseFailure() {
        displayProgressBar(View.GONE)
        isAmtChanged = true
    }

    /**
     * Only the UPI apps, UPI collect and bank transfer fragments are cleared; other fragments are
     * left alone.
     */
    fun unSelectPaymentModes() {
        supportFragmentManager.fragments.forEach {
            when (it) {
                is PaymentModeUPIAppsFragment -> it.unSelectUPIMode()
                is PaymentModeUPICollectFragment -> it.unSelectUPICollectMode()
                is PaymentModeVirtualAccountFragment -> it.unSelectVirtualAccountMode()
            }
        }
    }

    fun displayProgressBar(visibility: Int) {
        findViewById<View>(R.id.payment_progress_bar)?.visibility = visibility
    }

    fun displayProgressBar(show: Boolean) {
        displayProgressBar(if (show) View.VISIBLE else View.GONE)
    }

    fun showAutoDebitStatusNote(show: Boolean) {
        findViewById<View>(R.id.autodebit_note_ll)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showHidePayBtn(position: Int) {
        supportFragmentManager.fragments.filterIsInstance<PaymentModeUPICollectFragment>().forEach { it.showHidePayBtn(position) }
    }

    fun onUPIAppsClick(appType: Int) {
        supportFragmentManager.fragments.filterIsInstance<PaymentModeUPIAppsFragment>().forEach { it.onUPIAppsClick(appType) }
    }

    /** The Setu (bill payment) page that a paid bill returns to. */
    fun getCallBackUrl(): String = intent.getStringExtra("callback") ?: ""

    /** After a confirmed payment: RESULT_OK for the caller, and the home opens afresh. */
    fun refreshHomeScreen() {
        // setResult only records the result; it reaches the caller when this activity finishes.
        setResult(RESULT_OK)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.component = ComponentName("com.telvaza", "com.telvaza.MainActivity")
        intent.putExtra("comeFromNative", "Yes")
        // CLEAR_TASK together with NEW_TASK clears the existing task and starts that activity in a
        // fresh one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /** The device's last known position; asks for the location permission first when it is not granted. */
    fun getUserLocation() {
        // Without permission this only starts the request and returns. onRequestPermissionsResult
        // calls back here once permission is granted, and a denial leaves the coordinates
        // unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST)
            return
        }
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Takes the first enabled provider that has a cached fix. When none has one, the method
        // returns, and the coordinates and the pending pay-later tap stay as they were.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull() ?: return
        mLatitude = location.latitude
        mLongitude = location.longitude
        // a pay-later tap that waited for the position goes on now
        if (payLaterClicked) {
            payLaterClicked = false
            // Replays the tap by clicking main_cv in the fragment tagged BNPL; nothing happens if
            // that fragment or view is missing.
            supportFragmentManager.findFragmentByTag("BNPL")?.view?.findViewById<View>(R.id.main_cv)?.performClick()
        }
    }

    fun setPayLaterClicked(clicked: Boolean) {
        payLaterClicked = clicked
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for this request code retries; an empty result array, as when the request
        // is cancelled, counts as no grant.
        if (requestCode == LOCATION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) getUserLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment gets the result, whatever started the request, so each must check
        // requestCode itself.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * With no checkoutFragment set, the gateway's success or error is dropped.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        checkoutFragment?.onPaymentSuccess(razorpayPaymentId)
    }

    override fun onPaymentError(code: Int, response: String?) {
        checkoutFragment?.onPaymentError(code, response)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
