/*
 * Shows a loan offer and lets the user choose where the money goes, a bank account or a UPI
 * handle, before paying. onCreate reads the offer and optional insurance data from the launching
 * intent. It then starts two loads: the allowed payout types from DisbursalRepository, behind a
 * loading dialog, and the financier logo from UpiBankViewModel. Inner-class click listeners read
 * the loaded flags to choose between the bank, UPI and option screens, and every one is started
 * under a single request code. onActivityResult stores the returned bank JSON or UPI handle, and
 * the pay button checks that one of them is set.
 */
package com.telvaza.newtransactionflow.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.DialogHelper
import com.telvaza.DisbursalRepository
import com.telvaza.EasyLoans.EmiScheduleActivity
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.EasyLoans.insurance.WhyHealthPackageActivity
import com.telvaza.EasyLoans.statuscreens.TermsAndConditionsFastCash
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.data.utils.Status
import com.telvaza.databinding.LayoutNormalLoanOfferBinding
import com.telvaza.homepage.model.KoinoStatusModel
import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.model.FinancierDetails
import com.telvaza.model.UpiListResponse
import com.telvaza.ui.HomeActivity
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.upi_disbursal.SelectAddBankOption
import com.telvaza.ui.upi_disbursal.SelectUpiActivity
import com.telvaza.ui.upi_disbursal.UpiBankViewModel
import com.telvaza.util.ApiRequestHelper
import com.google.gson.Gson
import org.json.JSONObject

class NormalLoanOfferActivityNew : ParentActionBarActivity() {

    /**
     * Inflated in onCreate before getIntentData runs, because getIntentData already writes to the
     * binding's views and variables.
     */
    lateinit var binding: LayoutNormalLoanOfferBinding
    /**
     * Created in initViewModel. onDestroy calls clearData on it, and onCreate uses it right after
     * it is created.
     */
    lateinit var viewModelUpi: UpiBankViewModel
    private var newHealthInsuranceEnabled = false
    private var dataExtra: String? = null
    /**
     * Holds the bank chosen on a returned screen. AddBankClickListener reads it together with
     * dataReceived.
     */
    private var bankAccountJson: JSONObject? = null
    var dataJson: JSONObject? = null
    /**
     * Starts as a default instance and is replaced by the Gson parse of the "DATA" extra. If that
     * parse throws, the default stays, and it is what the EMI schedule screen receives.
     */
    var offerData = KoinoStatusModel.Data.HomeScreen.OfferData()
    /**
     * Set to true only in onActivityResult, when a result carries a "DATA" extra.
     */
    private var dataReceived = false
    /**
     * A placeholder until DisbursalLoadedListener replaces it with the observed response, which
     * may be null.
     */
    private var disbursalType: DisbursalTypeResponse? = null
    /**
     * Shared by all three selection screens. onActivityResult tells a bank result from a UPI
     * result by the extra's name, not by this code.
     */
    private val requestCode = 100

    /**
     * Set from a "UPI_DATA" result. A non-null value on its own is enough for the pay button to
     * accept.
     */
    private var upiVpa: UpiListResponse.Data.Vpa? = null

    private var insuranceObject: String = ""

    private var pendingText: String = ""
    /**
     * Parsed from the "insurance_object" extra. Only the url of its first addon is ever read.
     */
    private var productDetail: KoinoStatusModel.Data.HomeScreen.ProductDetail? = null

    private fun clearUpiData() {
        viewModelUpi.clearData()
    }

    /**
     * Clears the view model's UPI data when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearUpiData()
    }

    /**
     * Reads the same "DATA" string twice: once through Gson into offerData and, when no insurance
     * object is present, again as a JSONObject for the display data. Any exception, such as
     * malformed JSON, is printed and skips every step after it, so later bindings may stay unset.
     */
    private fun getIntentData() {
        try {
            dataExtra = intent.getStringExtra("DATA")

            val gson = Gson()
            offerData = gson.fromJson(dataExtra, KoinoStatusModel.Data.HomeScreen.OfferData::class.java)
            newHealthInsuranceEnabled = intent.getBooleanExtra("is_new_health_insurance_enabled", false)

            // The health insurance section is hidden unless the flag is true. A missing extra
            // counts as false.
            if (!newHealthInsuranceEnabled) {
                binding.llHealthInsurance.visibility = View.GONE
            }
            // With an insurance object, only the "why" link is wired and displayScreenData is not
            // bound. Without one, the display data is bound instead.
            if (intent.hasExtra("insurance_object") && intent.getStringExtra("insurance_object") != null) {

                insuranceObject = intent.getStringExtra("insurance_object")!!
                val gson2 = Gson()

                productDetail = gson2.fromJson(insuranceObject, KoinoStatusModel.Data.HomeScreen.ProductDetail::class.java)
                binding.tvWhyHealthPackage.setOnClickListener(WhyHealthPackageClickListener(this))

            } else {
                dataJson = JSONObject(intent.getStringExtra("DATA"))
                // optJSONArray gives null when the key is missing or is not an array, and then
                // displayScreenData is set to null. Otherwise it receives the array's JSON text.
                val detailScreen = dataJson!!.optJSONArray("display_screen_data")
                val data = detailScreen?.toString()
                binding.displayScreenData = data
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initViewModel() {
        viewModelUpi = ViewModelProvider(this).get(UpiBankViewModel::class.java)
    }

    /**
     * Order matters here. The binding must exist before getIntentData writes to it, and
     * initViewModel must run before viewModelUpi is used below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LayoutNormalLoanOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar
        supportActionBar!!.title = getString(R.string.your_offer)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        getIntentData()
        initViewModel()
        disbursalType = DisbursalTypeResponse()
        val disbursalRepository = DisbursalRepository()
        disbursalRepository.fetchDisbursalType(this, intent.getStringExtra("token"))
        // The dialog shown here is dismissed by DisbursalLoadedListener on each value the
        // repository emits.
        ApiRequestHelper.showLoadingDialog(this)
        disbursalRepository.disbursalTypeData.observe(this, DisbursalLoadedListener(this))
        viewModelUpi.fetchFinancierDetails()
        viewModelUpi.getFinancierDetailsData().observe(this, FinancierDetailsListener(this))

        // dataReceived is set only in onActivityResult, and that method applies the same label and
        // pending text after a selection.
        if (dataReceived) {
            binding.btnAddBank.setText(R.string.button_label_pay_emi)
            binding.pendingText = resources.getString(R.string.pending_emi_resume_text)
        } else {
            binding.btnAddBank.setText(R.string.button_label_pay_your_offer_emi)
            binding.pendingText = ""
        }

        binding.btnAddBank.setOnClickListener(AddBankClickListener(this))
        binding.llChooseBankAccount.setOnClickListener(BankOrUpiSelectionListener(this))
        binding.tvAddBankAccount.setOnClickListener(AddBankFlowListener(this))
        binding.tvTryUpi.setOnClickListener(UpiFlowListener(this))
        binding.tvTermsAndConditions.setOnClickListener(TermsAndConditionsListener(this))
        binding.viewEmiSchedule.setOnClickListener(EmiScheduleClickListener(this))

    }

    //Insurance Section Start
    inner class WhyHealthPackageClickListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openWhyHealthPackage(view)
        }

        fun openWhyHealthPackage(view: View) {
            val i = Intent(activity, WhyHealthPackageActivity::class.java)
            // Only the first addon's url is used. A null productDetail, an empty addonData or a
            // null url opens nothing, as WhyHealthPackageActivity needs the "URL" extra.
            val url = productDetail?.addonData?.firstOrNull()?.url ?: return
            i.putExtra("URL", url)
            activity.startActivity(i)
        }
    }
    //Insurance Section End

    inner class EmiScheduleClickListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openEmiSchedule(view)
        }

        /**
         * Passes offerData as getIntentData left it.
         */
        fun openEmiSchedule(view: View) {
            val intent = Intent(activity, EmiScheduleActivity::class.java)
            intent.putExtra("OFFER_DATA", offerData)
            activity.startActivity(intent)
        }
    }

    /**
     * Handles only results for requestCode with RESULT_OK. A "DATA" extra is a bank JSON that must
     * hold "bank_account_no" and "bank_name". getString throws JSONException for a missing key,
     * the catch logs it, and the label and button text stay unchanged. For example, "XXXX5678" and
     * "Sample Bank" show as "XXXX5678 :: Sample Bank". "UPI_DATA" is checked only when "DATA" is
     * absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            try {
                if (data!!.hasExtra("DATA")) {
                    val intent = data.getStringExtra("DATA")
                    dataReceived = true
                    bankAccountJson = JSONObject(intent)

                    val bankAccountNo = bankAccountJson!!.getString("bank_account_no")
                    val bankName = bankAccountJson!!.getString("bank_name")

                    binding.tvButtonLabel.text = "$bankAccountNo :: $bankName"

                } else if (data.hasExtra("UPI_DATA")) {
                    // A UPI result does not clear an earlier bankAccountJson, and a bank result
                    // does not clear upiVpa.
                    upiVpa = data.getParcelableExtra("UPI_DATA")
                    binding.tvButtonLabel.text = upiVpa!!.vpa
                }
                // Runs after either branch, and also when neither extra is present.
                binding.btnAddBank.setText(R.string.button_label_pay_emi)
                binding.pendingText = resources.getString(R.string.pending_emi_resume_text)
            } catch (e: Exception) {
                AppLogger2.e("Exception", "**", e)
            }

        }
    }

    private inner class BankOrUpiSelectionListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openBankOrUpiSelection(view)
        }

        /**
         * Needs disbursalType and its data to be loaded, since each !! throws on null. With both
         * flags on, it opens the option screen. Bank alone opens the bank details screen and UPI
         * alone opens the UPI list. With neither, nothing happens. Each path forwards the three
         * ids from this screen's intent, plus both flags.
         */
        fun openBankOrUpiSelection(view: View) {
            if (disbursalType!!.data!!.isBankEnable && disbursalType!!.data!!.isUpiEnable) {
                AnalyticsEvents.logStart()
                val selectAddBankOption = Intent(activity, SelectAddBankOption::class.java)

                selectAddBankOption.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                selectAddBankOption.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                selectAddBankOption.putExtra("token", activity.intent.getStringExtra("token"))
                selectAddBankOption.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                selectAddBankOption.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(selectAddBankOption, requestCode)

            } else if (disbursalType!!.data!!.isBankEnable) {
                AnalyticsEvents.logStart()
                val bankDetailsActivity = Intent(activity, BankDetailsFastCashActivity::class.java)

                bankDetailsActivity.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                bankDetailsActivity.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                bankDetailsActivity.putExtra("token", activity.intent.getStringExtra("token"))
                bankDetailsActivity.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                bankDetailsActivity.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(bankDetailsActivity, requestCode)

            } else if (disbursalType!!.data!!.isUpiEnable) {
                AnalyticsEvents.logStart()
                val selectUpiActivity = Intent(activity, SelectUpiActivity::class.java)

                selectUpiActivity.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                selectUpiActivity.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                selectUpiActivity.putExtra("token", activity.intent.getStringExtra("token"))
                selectUpiActivity.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                selectUpiActivity.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(selectUpiActivity, requestCode)
            }
        }
    }

    private inner class UpiFlowListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openUpiFlow(view)
        }

        /**
         * With both flags on, it opens the option screen. Any other combination, including UPI
         * disabled, opens SelectUpiActivity directly. The analytics start event is logged only on
         * that second path.
         */
        fun openUpiFlow(view: View) {
            if (disbursalType!!.data!!.isBankEnable && disbursalType!!.data!!.isUpiEnable) {
                val selectAddBankOption = Intent(activity, SelectAddBankOption::class.java)

                selectAddBankOption.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                selectAddBankOption.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                selectAddBankOption.putExtra("token", activity.intent.getStringExtra("token"))
                selectAddBankOption.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                selectAddBankOption.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(selectAddBankOption, requestCode)

            } else {
                AnalyticsEvents.logStart()
                val selectUpiActivity = Intent(activity, SelectUpiActivity::class.java)

                selectUpiActivity.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                selectUpiActivity.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                selectUpiActivity.putExtra("token", activity.intent.getStringExtra("token"))
                selectUpiActivity.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                selectUpiActivity.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(selectUpiActivity, requestCode)
            }
        }
    }

    private inner class AddBankFlowListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openAddBankFlow(view)
        }

        /**
         * With both flags on, it opens the option screen. Otherwise it opens the bank details
         * screen, whatever the UPI flag says.
         */
        fun openAddBankFlow(view: View) {
            if (disbursalType!!.data!!.isBankEnable && disbursalType!!.data!!.isUpiEnable) {
                AnalyticsEvents.logStart()
                val selectAddBankOption = Intent(activity, SelectAddBankOption::class.java)

                selectAddBankOption.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                selectAddBankOption.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                selectAddBankOption.putExtra("token", activity.intent.getStringExtra("token"))
                selectAddBankOption.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                selectAddBankOption.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(selectAddBankOption, requestCode)

            } else {
                AnalyticsEvents.logStart()

                val bankDetailsActivity = Intent(activity, BankDetailsFastCashActivity::class.java)

                bankDetailsActivity.putExtra("fb_transaction_id", activity.intent.getStringExtra("fb_transaction_id"))
                bankDetailsActivity.putExtra("transaction_id", activity.intent.getStringExtra("transaction_id"))
                bankDetailsActivity.putExtra("token", activity.intent.getStringExtra("token"))
                bankDetailsActivity.putExtra("UPI_ENABLE", disbursalType!!.data!!.isUpiEnable)
                bankDetailsActivity.putExtra("BANK_ENABLE", disbursalType!!.data!!.isBankEnable)
                activity.startActivityForResult(bankDetailsActivity, requestCode)
            }
        }
    }

    private inner class TermsAndConditionsListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            openTermsAndConditions(view)
        }

        /**
         * Any exception from starting the screen, such as ActivityNotFoundException, is logged
         * instead of propagating.
         */
        fun openTermsAndConditions(v: View) {
            try {
                val termsAndConditionsFastCash = Intent(activity, TermsAndConditionsFastCash::class.java)
                activity.startActivity(termsAndConditionsFastCash)

            } catch (e: Exception) {
                AppLogger2.e("Exception", "**", e)
            }

        }
    }

    private inner class AddBankClickListener(private val activity: NormalLoanOfferActivityNew) : (View) -> Unit {
        override fun invoke(view: View) {
            onAddBankClick(view)
        }

        /**
         * && binds tighter than ||, so the test reads as (bank JSON set and dataReceived) or UPI
         * handle set. After a bank result, both bankAccountJson and dataReceived are set, so the
         * button is disabled, and disabling it is the only action here. With nothing chosen,
         * DialogHelper shows the add_bank_details message.
         */
        fun onAddBankClick(v: View) {
            if (bankAccountJson != null && dataReceived || upiVpa != null) {
                binding.btnAddBank.isEnabled = false
            } else {
                DialogHelper.showMessage(activity, activity.resources.getString(R.string.add_bank_details), false)
            }
        }
    }

    private inner class DisbursalLoadedListener(private val activity: NormalLoanOfferActivityNew) : (DisbursalTypeResponse?) -> Unit {
        override fun invoke(response: DisbursalTypeResponse?) {
            onDisbursalLoaded(response)
        }

        /**
         * Stores whatever is emitted, including null, and dismisses the loading dialog each time.
         */
        fun onDisbursalLoaded(response: DisbursalTypeResponse?) {
            disbursalType = response
            ApiRequestHelper.dismissDialog(activity)
        }
    }

    private inner class FinancierDetailsListener(private val activity: NormalLoanOfferActivityNew) : (Resource<*>) -> Unit {
        override fun invoke(resource: Resource<*>) {
            onFinancierDetailsLoaded(resource)
        }

        /**
         * data is cast to FinancierDetails?. On ERROR, the message is shown as a long toast. On
         * SUCCESS, the large logo URL is bound when data is present; the null-safe chain binds
         * null if any nested field is missing. Any other status is ignored.
         */
        fun onFinancierDetailsLoaded(resource: Resource<*>) {
            val status = resource.status
            val data = resource.data as FinancierDetails?
            val message = resource.message

            when (status) {
                Status.ERROR -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                Status.SUCCESS -> {
                    data?.let {

                        binding.fintechPartnerCode = data.data?.financier?.largeLogoUrl
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Back always asks for confirmation first. The negative button only closes the dialog, so the
     * user stays on the offer.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this).setMessage(R.string.text_exit_app_message)
            .setPositiveButton(R.string.yes) { di: DialogInterface?, i: Int ->
                val intent = Intent(this, HomeActivity::class.java)
                // Returning home empties the task (CLEAR_TASK works only with NEW_TASK), and
                // finish() removes this screen, so the offer is not reachable with back.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                this.startActivity(intent)
                finish()
            }.setNegativeButton(resources.getString(R.string.label_transaction_no), null).show()
    }

    /**
     * The up arrow goes through the same confirmation dialog, and the super result is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
