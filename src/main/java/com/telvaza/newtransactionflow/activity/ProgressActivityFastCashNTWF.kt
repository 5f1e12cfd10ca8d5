/*
 * Shows a waiting screen for the fast-cash flow while the offer request runs, then routes the user
 * by the result. onCreate reads the ids from the launching intent's bundle. It then registers the
 * offer observer and only afterwards starts the request, so the result has somewhere to go.
 * navigateByOffer picks the next screen from the success flag, the response code, the insurance
 * flag and the first offer's type. It forwards the stored token and transaction ids to that screen
 * and finishes this one. Back and the home button both ask for confirmation before closing.
 */
package com.telvaza.newtransactionflow.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.telvaza.databinding.ActivityProgressFastCashBinding
import androidx.work.WorkManager
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.newtransactionflow.viewmodel.ProgressViewModel
import com.telvaza.newtransactionflow.viewmodel.callOfferApi
import com.telvaza.R
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.model.response.NewOfferResponse
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.google.gson.Gson

class ProgressActivityFastCashNTWF : ParentActionBarActivity() {
    /**
     * These three stay null unless the bundle carries a non-empty fb transaction id;
     * navigateByOffer forwards them as they are, null included.
     */
    private var transactionId: String? = null
    private var fbTransactionId: String? = null
    private var token: String? = null
    private lateinit var progressViewModel: ProgressViewModel

    private var isRepeatUser: Boolean = false


     /**
      * Stays "" unless the bundle has a non-empty "dob" value.
      */
     var dob:String = ""
    /**
     * Replaced by the intent's "BUNDLE" extra in readIntentExtras.
     */
    var bundle: Bundle =  Bundle()

    // Never initialized on this screen, so reading it throws.
    private lateinit var binding: ViewBinding


    /**
     * Wraps the context before it is attached, so every resource this screen resolves uses the
     * user's chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applyUserLocale(newBase))
    }

    /**
     * The negative button has a null listener, so "no" only dismisses the dialog; "yes" goes to
     * onExitConfirmed.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage(R.string.text_exit_app_message)
            .setPositiveButton(getString(R.string.label_transaction_yes)) { di, i ->
                onExitConfirmed(
                    di,
                    i
                )
            }
            .setNegativeButton(
                getString(R.string.label_transaction_no),
                null
            )
            .show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before setContentView and before the delayed tasks, which read binding.root one
        // and two seconds later.
        binding = ActivityProgressFastCashBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The provider is scoped to this activity, so the same ProgressViewModel comes back after
        // a configuration change.
        progressViewModel = ViewModelProvider(this)[ProgressViewModel::class.java]

        // Runs before the request so the ids are in place when a response arrives and
        // navigateByOffer copies them into the next intent.
        readIntentExtras()


        startDelayedTasks()
        // Registered before callOfferApi so a result from that call reaches the observer.
        observeOfferData()
        progressViewModel.callOfferApi()
    }



    private fun startDelayedTasks() {
        // myLooper is the main looper here because onCreate runs on the main thread; the two posts
        // fire at 1000 ms and 2000 ms.
        Handler(Looper.myLooper()!!).postDelayed(
            {
                runFirstDelayedTask()
            },
            1000L
        )
        Handler(Looper.myLooper()!!).postDelayed(
            {
                runSecondDelayedTask()
            },
            2000L
        )
    }
    private fun observeOfferData() {
        progressViewModel.offerResult().observe(this) {
            // Statuses other than SUCCESS and ERROR are ignored, and so is a SUCCESS whose data is
            // null, which leaves the user on this screen.
            when (it.status) {
                Status.SUCCESS -> {
                    val offerResult = it.data as NewOfferResponse?

                    if (offerResult != null) {
                        handleOfferResponse(offerResult)
                    }
                }

                // A null message prints as the text "null", because toString on a null value gives
                // that string.
                Status.ERROR -> ToastHelper.NetworkToast.showError(this, it.message.toString())
                else -> {}
            }
        }
    }

    private fun handleOfferResponse(response: NewOfferResponse) {

        navigateByOffer(response)


    }
    fun navigateByOffer(response: NewOfferResponse) {
        // Routing: a false success flag leads to the eligibility-failed screen. With success true,
        // code 0 opens an offer screen and code 100 goes to the data-failure flow. Any other code
        // does nothing, so the screen stays open.
        if (response.success!!) {
            when (response.responseCode) {
                0 -> {
                    AppLogger2.log("101---> ")
                    // The insurance flag takes precedence, so offerType is not checked when it is
                    // true.
                    if (response.data?.isNewHealthInsuranceEnabled == true) {

                        val intent =
                            Intent(
                                this,
                                LoanApprovedActivityWithInsuranceNew::class.java
                            )
                        // Only the first offer and the first product are sent, as JSON. Gson turns
                        // a null value into the string "null".
                        intent.putExtra(
                            "DATA",
                            Gson().toJson(response.data?.offerData?.get(0)).toString()
                        )

                        intent.putExtra(
                            "insurance_object",
                            Gson().toJson(response.data?.productDetails?.get(0))
                                .toString()
                        )

                        intent.putExtra("token", token)
                        intent.putExtra("fb_transaction_id", fbTransactionId)
                        intent.putExtra("transaction_id", transactionId)

                        startActivity(intent)
                        // Finishing keeps this screen out of the back stack, so pressing back on
                        // the offer screen does not come back here.
                        finish()
                    } else {

                        // A null or unknown offerType, such as "fixed", falls through to the else
                        // branch.
                        when (response.data?.offerData?.get(0)?.offerType) {
                            "normal" -> {
                                val intent =
                                    Intent(this, NormalLoanOfferActivityNew::class.java)
                                intent.putExtra(
                                    "DATA",
                                    Gson().toJson(response.data?.offerData?.get(0)).toString()
                                )

                                intent.putExtra(
                                    "insurance_object",
                                    Gson().toJson(response.data?.productDetails?.get(0))
                                        .toString()
                                )
                                intent.putExtra("token", token)
                                intent.putExtra(
                                    "fb_transaction_id",
                                    fbTransactionId
                                )
                                intent.putExtra(
                                    "transaction_id",
                                    transactionId
                                )
                                startActivity(intent)
                                finish()
                            }
                            "flexible" -> {
                                val intent =
                                    Intent(this, OfferActivityFastCashNew::class.java)
                                intent.putExtra(
                                    "DATA", Gson().toJson(response.data?.offerData?.get(0)).toString()
                                )

                                intent.putExtra(
                                    "insurance_object",
                                    Gson().toJson(response.data?.productDetails?.get(0))
                                        .toString()
                                )
                                intent.putExtra("token", token)
                                intent.putExtra("fb_transaction_id", fbTransactionId)
                                intent.putExtra("transaction_id", transactionId)
                                startActivity(intent)
                                finish()
                            }
                            else -> {
                                val intent =
                                    Intent(this, LoanApprovedActivityFastCashNewTxnFlow::class.java)
                                intent.putExtra(
                                    "DATA", Gson().toJson(response.data?.offerData?.get(0))
                                        .toString()
                                )

                                intent.putExtra(
                                    "insurance_object",
                                    Gson().toJson(response.data?.productDetails?.get(0))
                                        .toString()
                                )
                                intent.putExtra("token", token)
                                intent.putExtra("fb_transaction_id", fbTransactionId)
                                intent.putExtra("transaction_id", transactionId)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                100 -> {
                    // Both the older and the "new_"-prefixed event names are logged for the same
                    // failure.
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "fc_digi_failure_auto_underwriting",
                        null
                    )
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "new_fc_digi_failure_auto_underwriting",
                        null
                    )
                    UtilKT.navigateToDigiDataFailure(this)
                }
                else -> {
                }
            }
        } else {
            // Cancels every queued WorkManager job tagged "Initiate" before the user is sent away.
            WorkManager.getInstance().cancelAllWorkByTag("Initiate")

            AnalyticsEvents.logSignUp()
            AnalyticsEvents.logFirebaseAndFacebook(
                this,
                "fc_eligibility_failed",
                null
            )
            AnalyticsEvents.logFirebaseAndFacebook(
                this,
                "new_fc_eligibility_failed",
                null
            )

            val intent =
                Intent(this, EligibilityFailedActivity::class.java)
            // The months value passed to the failure screen is always 3.
            intent.putExtra("MONTHS_FAILED", 3)
            startActivity(intent)
            finish()
        }
    }
    private fun runFirstDelayedTask() {
        // The callback already runs on the main looper, so runOnUiThread executes the block at
        // once instead of posting it again.
        runOnUiThread {
            updateFirstTaskView()
        }
    }

    private fun updateFirstTaskView() {
        binding.root
    }

    private fun runSecondDelayedTask() {
        runOnUiThread {
            updateSecondTaskView()
        }
    }

    private fun updateSecondTaskView() {
        binding.root
    }

    private fun readIntentExtras() {
        // The launching intent must carry a "BUNDLE" extra.
        bundle = intent.getBundleExtra("BUNDLE")!!
        // Token and both transaction ids are read only together. A bundle with a token but an
        // empty fb id leaves all three null.
        if (!TextUtils.isEmpty(bundle.getString(AppConstants.fbTransactionIdKey, ""))) {
            fbTransactionId = bundle.getString(AppConstants.fbTransactionIdKey, "")
            transactionId = bundle.getString("TRANSACTION_ID", "")
            token = bundle.getString("token", "")
        }
        if (!TextUtils.isEmpty(bundle.getString("dob", ""))) {
            dob = bundle.getString("dob", "")
        }

        // Defaults to false when the key is absent.
        isRepeatUser = bundle.getBoolean("is_repeat_user", false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button goes through the same confirmation dialog as the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both dialog arguments are ignored; confirming just closes this screen.
     */
    private fun onExitConfirmed(di: DialogInterface, i: Int) {
        finish()
    }
}
