/*
 * Shows a waiting screen while a loan transfer is confirmed. Three seconds after creation it asks
 * the view model to patch user consent. When that succeeds, the consent observer starts an
 * eligibility check, and the eligibility observer picks the next screen: disbursement, technical
 * error or transaction denied. The DATA and token extras are read once into fields and forwarded
 * to the disbursement screen. On eligibility success it also marks the user level in preferences,
 * logs purchase and referral analytics and clears the stored af_sub1 value.
 */
package com.telvaza.newtransactionflow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.ShareInviteHelper
import com.telvaza.AppLogger2
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.AnalyticsEvents
import com.telvaza.EasyLoans.statuscreens.LoanDisbursedActivity
import com.telvaza.EasyLoans.statuscreens.SixMonthsLoanDisbursementActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.EasyLoans.statuscreens.TransactionDeniedActivity
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityTransferingMoneyBinding
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.NewBaseModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import java.util.HashMap

class TransferringMoneyActivityNew : ParentActionBarActivity() {
    private lateinit var commonViewModel: CommonViewModel
    private var prefs: WelcomePreferences? = null
    private lateinit var binding: ActivityTransferingMoneyBinding
    /**
     * Raw JSON from the DATA extra. readIntentExtras may set it to null if the extra is missing;
     * openDisbursementScreen parses it again for each field it reads.
     */
    private var transferData: String? = ""
    private var token: String? = ""
    /**
     * Keeps its empty default unless the launching intent carries a non-null insurance_object
     * extra.
     */
    private var insuranceObject: String? = ""
    /**
     * Bound to the main looper; the delayed consent call is posted here so onDestroy can cancel
     * it.
     */
    private val consentHandler = Handler(Looper.getMainLooper())
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the user's locale before any resources of this activity are
        // resolved.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase))
    }

    /**
     * Back presses have no effect; the screen leaves only through the finish() calls or the
     * navigation helpers below.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransferingMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        // Extras are read before observers are attached, so the fields are filled by the time any
        // result arrives.
        readIntentExtras()
        setUpObservers()
        // prefs is created after the observers are set, but they only touch it after the 3 s
        // delayed request completes, so it is set by then.
        prefs = WelcomePreferences(this@TransferringMoneyActivityNew)
        try {
            // The refer-and-earn views appear only when af_sub1 is non-blank after trimming and
            // referEarnEnabled equals "1", ignoring case.
            if (prefs!!.getStringPref("af_sub1") != "" &&
                prefs!!.getStringPref("af_sub1").trim { it <= ' ' }.isNotEmpty()
            ) {
                if (prefs!!.referEarnEnabled.equals("1", ignoreCase = true)) {
                    binding.tvReferEarn.visibility = View.VISIBLE
                    binding.view.visibility = View.VISIBLE
                }
            }
            binding.tvReferEarn.setOnClickListener { }
        } catch (e: Exception) {
            // Preference errors are recorded and swallowed, so the consent flow below still gets
            // scheduled.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The handler already runs on the main thread, so runOnUiThread runs the refresh
        // immediately rather than posting it again.
        consentHandler.postDelayed({
            runOnUiThread {
                refreshCommonViewModel()
            }
        }, 3000)
    }

    override fun onDestroy() {
        // Removing every callback cancels the consent patch if the activity is destroyed within
        // the 3 s window.
        consentHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun refreshCommonViewModel() {
        // The result arrives through the getPatchConsent observer registered in setUpObservers.
        commonViewModel.patchUserConsent()
    }

    private fun readIntentExtras() {
        try {
            transferData = intent.getStringExtra("DATA")
            if (intent.hasExtra("insurance_object")) {
                if (intent.getStringExtra("insurance_object") != null) {
                    insuranceObject = intent.getStringExtra("insurance_object")
                }
            }
            token = intent.getStringExtra("token")
        } catch (e: Exception) {
            AppLogger2.e("Exception", "**", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun setUpObservers() {
        // Consent flow: SUCCESS with responseCode 0 and isSuccess true starts the eligibility
        // check. Any other code, or isSuccess false, opens the technical error screen. Null data
        // does nothing. Statuses other than SUCCESS and ERROR are ignored.
        commonViewModel.getPatchConsent().observe(this) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    val response: NewBaseModel? = it.data as NewBaseModel?
                    if (response != null) {
                        if (response.responseCode == 0) {
                            if (response.isSuccess)
                                commonViewModel.checkTransactionEligibility()
                            else
                                UtilKT.navigateToTechnicalError(this)
                        } else {
                            UtilKT.navigateToTechnicalError(this)
                        }
                    }

                }

                Status.ERROR -> {
                    // String concatenation turns a null message into the text "null" instead of
                    // failing.
                    Toast.makeText(
                        this@TransferringMoneyActivityNew,
                        "" + it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    UtilKT.navigateToTechnicalError(this)
                }

                else -> {

                }
            }
        }
        // Eligibility flow: responseCode 0 means success, 100 opens the technical error screen
        // with the server message, and any other code opens the transaction denied screen.
        commonViewModel.getTransactionEligibility()
            .observe(this@TransferringMoneyActivityNew) { it ->
                when (it.status) {
                    Status.SUCCESS -> {
                        val response: EligibilityTransactionModel? =
                            it.data as EligibilityTransactionModel?
                        if (response != null) {
                            when (response.responseCode) {
                                0 -> {
                                    // Preferences are updated before logging and navigation, so
                                    // they are already set when the disbursement screen starts.
                                    prefs?.setStringPref("userLevel", "FA")
                                    prefs?.isFirstFaReviewed = true
                                    doLogSuccessEvents()
                                    openDisbursementScreen()
                                }
                                100 -> {
                                    val intent = Intent(
                                        this@TransferringMoneyActivityNew,
                                        TechnicalErrorActivity::class.java
                                    )
                                    intent.putExtra("msg", response.message)
                                    startActivity(intent)
                                    finish()
                                }
                                else -> {
                                    AnalyticsEvents.startTracking(this@TransferringMoneyActivityNew)
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this@TransferringMoneyActivityNew,
                                        "fastcash_get_money failed",
                                        null
                                    )
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this@TransferringMoneyActivityNew,
                                        "new_fastcash_get_money failed",
                                        null
                                    )
                                    // The server's message is passed under "msg" for the denied
                                    // screen to show.
                                    val intent = Intent(
                                        this@TransferringMoneyActivityNew,
                                        TransactionDeniedActivity::class.java
                                    )
                                    intent.putExtra("msg", response.message)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        // The error message "202" opens the eligibility failed screen. Any other
                        // eligibility error opens the technical error screen.
                        if (it.message == "202") {
                            UtilKT.navigateToEligibilityFailed(this)
                        } else {
                            UtilKT.navigateToTechnicalError(this)
                        }
                    }

                    else -> {

                    }
                }

            }

    }

    /**
     * Builds one params bundle and sends the same bundle to every success event. It reads DATA
     * again from the launching intent, not from transferData. If parsing fails, the catch records
     * the error and events are still logged with whatever params were filled before the failure.
     */
    private fun doLogSuccessEvents() {
        AnalyticsEvents.stopTracking()
        val params = Bundle()
        try {
            val `object` = JSONObject(intent.getStringExtra("DATA"))
            // optDouble yields NaN when the key is missing, and NaN.toInt() is 0. A present value
            // is truncated toward zero, for example 5499.75 becomes 5499.
            val amount = `object`.optDouble("total_payment_amount").toInt()
            params.putString("value", amount.toString())
            params.putString(
                "offer_type",
                `object`.optString("offer_type", "")
            )
            AnalyticsEvents.logPurchase(this@TransferringMoneyActivityNew, amount)
            // The date is added only if parsing and logPurchase above did not throw.
            params.putString("date", System.currentTimeMillis().toString())
        } catch (e: Exception) {
            AppLogger2.e("Exception", "**", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // A positive fastCashClosedCount selects the repeat event names and adds repeat_count. For
        // example, a count of 2 sends repeat_count "2". A count of 0 or less sends the first-time
        // names without repeat_count.
        if (prefs!!.fastCashClosedCount > 0) {
            params.putString("repeat_count", prefs!!.fastCashClosedCount.toString())
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "fc_money_successful_repeat",
                params
            )
            AnalyticsEvents.logFacebook(
                this@TransferringMoneyActivityNew,
                "fc_money_successful_fb_repeat",
                params
            )
            AnalyticsEvents.logAppsFlyer(
                this@TransferringMoneyActivityNew,
                "fc_money_successful_appsflyer_repeat",
                params
            )
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "fcmsr",
                params
            )

            //new
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful_repeat",
                params
            )
            AnalyticsEvents.logFacebook(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful_fb_repeat",
                params
            )
            AnalyticsEvents.logAppsFlyer(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful_appsflyer_repeat",
                params
            )
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "new_fcmsr",
                params
            )

        } else {
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "fc_money_successful",
                params
            )
            AnalyticsEvents.logFacebook(
                this@TransferringMoneyActivityNew,
                "fc_money_successful_fb",
                params
            )
            AnalyticsEvents.logAppsFlyer(
                this@TransferringMoneyActivityNew,
                "fc_money_successful_appsflyer",
                params
            )
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "fcms",
                params
            )

            //new
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful",
                params
            )
            AnalyticsEvents.logFacebook(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful_fb",
                params
            )
            AnalyticsEvents.logAppsFlyer(
                this@TransferringMoneyActivityNew,
                "new_fc_money_successful_appsflyer",
                params
            )
            AnalyticsEvents.logFirebaseAndFacebook(
                this@TransferringMoneyActivityNew,
                "new_fcms",
                params
            )
        }
        // The invite log and the event log sit in separate try blocks, so a failure in one does
        // not skip the other.
        try {
            val values: HashMap<String, String> = HashMap<String, String>()
            values["sub1"] = prefs!!.getStringPref("af_sub1")
            ShareInviteHelper.logInvite(this, "", values)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e1)
        }
        try {
            val eventValues: HashMap<String, Any> = HashMap<String, Any>()
            eventValues["sub1"] = prefs!!.getStringPref("af_sub1")
            AppsFlyerLib.getInstance().logEvent(this, "", eventValues)
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e1)
        }
        // Cleared only after both uses above, so a later transfer does not resend this sub1 or
        // show the refer-and-earn views from it.
        prefs!!.setStringPref("af_sub1", "")
    }

    /**
     * Picks the disbursement screen from DATA and forwards the transfer extras to it, then
     * finishes this screen. Any failure here, including in startActivity, falls back to the
     * technical error screen.
     */
    private fun openDisbursementScreen() {
        try {
            // If DATA has no "processing_fee" object or cannot be parsed, the catch runs and the
            // technical error screen opens.
            val isHealthInsuranceJsonObject =
                JSONObject(transferData).getJSONObject("processing_fee")
            // True only when the amount key exists and parses above zero. For example, 0.0 gives
            // false and 199.0 gives true; a non-numeric value gives NaN, which also gives false.
            val isHealthInsurance =
                isHealthInsuranceJsonObject.has("health_suraksha_package_amount") &&
                        isHealthInsuranceJsonObject.optDouble("health_suraksha_package_amount") > 0.0
            // offer_type "normal", in any case, opens SixMonthsLoanDisbursementActivity. Any other
            // value, including a missing key, opens LoanDisbursedActivity.
            val intent: Intent =
                if (JSONObject(transferData).optString(
                        "offer_type",
                        ""
                    ).equals("normal", ignoreCase = true)
                ) {
                    Intent(
                        this@TransferringMoneyActivityNew,
                        SixMonthsLoanDisbursementActivity::class.java
                    )
                } else {
                    Intent(
                        this@TransferringMoneyActivityNew,
                        LoanDisbursedActivity::class.java
                    )
                }
            intent.putExtra("token", token)

            intent.putExtra("DATA", transferData)
            // These two are read straight from the launching intent, not from the stored fields.
            intent.putExtra("insurance_object", getIntent().getStringExtra("insurance_object"))
            intent.putExtra("financier_logo", getIntent().getStringExtra("financier_logo"))
            intent.putExtra(AppConstants.fromKey, "transfer")
            // If the target activity is already in the task, the activities above it are cleared
            // rather than a new instance being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The flag is added only when true, so the receiver sees no extra at all when there is
            // no health package.
            if (isHealthInsurance) {
                intent.putExtra(
                    "is_new_health_insurance_enabled",
                    isHealthInsurance
                )
            }
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            UtilKT.navigateToTechnicalError(this)
        }
    }

}
