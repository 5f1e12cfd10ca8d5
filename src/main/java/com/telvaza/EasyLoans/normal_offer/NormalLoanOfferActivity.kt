/*
 * Loan offer screen that binds offer data from its launching intent and lets the user pick a bank
 * account or UPI id for disbursal, showing that pick on screen. Click handlers are separate
 * function objects that receive this activity through a lateinit field and use its getters and
 * setters. Picker screens are started for a result under requestCode. onActivityResult stores the
 * returned bank JSON or UPI id, which AddBankDetailsClick later checks. Back and up both ask for
 * confirmation before clearing the task and returning to MainActivity.
 */
package com.telvaza.EasyLoans.normal_offer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.telvaza.LayoutNormalLoanOfferBinding
import com.telvaza.AppLogger2
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.homepage.model.KoinoStatusModel
import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.model.UpiListResponse
import com.telvaza.ui.upi_disbursal.UpiBankViewModel
import com.google.gson.Gson
import org.json.JSONObject

class NormalLoanOfferActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before getIntentData, which writes to it; getBinding throws if called
     * earlier.
     */
    private lateinit var binding: LayoutNormalLoanOfferBinding
    private lateinit var viewModelUpi: UpiBankViewModel

    private var offerData = KoinoStatusModel.Data.HomeScreen.OfferData()
    var offerJson : JSONObject ?= null

    /**
     * Shared by every picker launch and checked in onActivityResult; results under any other code
     * are ignored.
     */
    private val requestCode: Int  = 100

    private var insuranceObjectString = ""
    private var isNewHealthInsuranceEnabled = false
    private var productDetail: KoinoStatusModel.Data.HomeScreen.ProductDetail ?= null
    private var selectedVpa: UpiListResponse.Data.Vpa ?= null
    /**
     * Set true only in onActivityResult when a DATA result arrives; AddBankDetailsClick requires
     * it together with bankDetailsJson.
     */
    private var hasResultData: Boolean = false
    private var bankDetailsJson: JSONObject ?= null
    private var offerDataString: String ?= null
    /**
     * Set to an empty response in onCreate and replaced through setDisbursalTypeResponse; the
     * navigation clicks read its flags.
     */
    private var disbursalTypeResponse: DisbursalTypeResponse? = null
    val emptyText : String = ""

    // Accessors used by the click handlers and callbacks of this screen
    fun getRequestCode(): Int = requestCode

    fun getBankDetailsJson(): JSONObject? = bankDetailsJson

    fun getBinding(): LayoutNormalLoanOfferBinding = binding

    fun getProductDetail(): KoinoStatusModel.Data.HomeScreen.ProductDetail? = productDetail

    fun getDisbursalTypeResponse(): DisbursalTypeResponse? = disbursalTypeResponse

    fun getSelectedVpa(): UpiListResponse.Data.Vpa? = selectedVpa

    fun getOfferData(): KoinoStatusModel.Data.HomeScreen.OfferData = offerData

    fun isResultReceived(): Boolean = hasResultData

    fun setDisbursalTypeResponse(response: DisbursalTypeResponse?) {
        disbursalTypeResponse = response
    }

    /**
     * Parses the DATA extra into offerData and binds the addon section. When the new health
     * insurance flag is set and an insurance_object extra is present, addons come from the parsed
     * product detail; otherwise offerData is bound. Any exception is printed and skips the
     * remaining steps, leaving fields as they were.
     */
    private fun getIntentData(){
        try {
            offerDataString = intent.getStringExtra("DATA")

            offerData = Gson().fromJson(offerDataString, KoinoStatusModel.Data.HomeScreen.OfferData::class.java)

            isNewHealthInsuranceEnabled = intent.getBooleanExtra("is_new_health_insurance_enabled", false)
            if (isNewHealthInsuranceEnabled){
                if (intent.hasExtra("insurance_object") && intent.getStringExtra("insurance_object") != null){
                    insuranceObjectString = intent.getStringExtra("insurance_object")!!
                    productDetail = Gson().fromJson(insuranceObjectString, KoinoStatusModel.Data.HomeScreen.ProductDetail::class.java)
                    binding.addon = productDetail!!.addons

                } else {
                    offerJson = JSONObject(intent.getStringExtra("DATA"))
                    offerJson!!.optJSONArray("display_screen_data")?.toString()
                    binding.addonValue = offerData
                }
            }else {
                binding.addonValue = offerData
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun clearUpiData() {
        viewModelUpi.clearData()
    }

    /**
     * Must run before onDestroy can call clearUpiData, which reads the lateinit viewModelUpi.
     */
    private fun initViewModel(){
        viewModelUpi = ViewModelProvider(this)[UpiBankViewModel::class.java]

    }

    @SuppressLint("SetTextI18n")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK under this screen's request code is handled; a cancelled picker leaves
        // the current selection on screen.
        if(requestCode == this.requestCode) {
            if(resultCode == Activity.RESULT_OK) {
                try {
                    // A bank result (DATA) is checked before a UPI result (UPI_DATA), so an intent
                    // carrying both is treated as bank. A null data intent throws here and is
                    // logged.
                    if (data!!.hasExtra("DATA")) {
                        val jsonString = data.getStringExtra("DATA")
                        // Set before parsing. If the JSON or a key is bad, the flag stays true
                        // while the text views keep their old values.
                        hasResultData = true
                        bankDetailsJson = JSONObject(jsonString)
                        // getString throws if either key is absent. For example,
                        // {"bank_account_no":"1234","bank_name":"Sample Bank"} shows "A/c No.
                        // 1234" and "Sample Bank".
                        val bankAccountNo = bankDetailsJson!!.getString("bank_account_no")
                        val bankName = bankDetailsJson!!.getString("bank_name")


                        binding.apply {
                            textAccountNumber.text = "A/c No. ${bankAccountNo}"
                            textAccountNumber.visibility = View.VISIBLE
                            textBankName.text = bankName
                            textBankName.visibility = View.VISIBLE
                            buttonAddBankDetails.visibility = View.VISIBLE
                            buttonBankSelected.visibility = View.GONE
                        }

                    }
                    else if (data.hasExtra("UPI_DATA")){
                        // A UPI result hides the bank name and shows the id in the account number
                        // view; bankDetailsJson is left unchanged.
                        selectedVpa = data.getParcelableExtra("UPI_DATA")

                        binding.apply {
                            textAccountNumber.text = "Disbursal UPI Id: ${selectedVpa?.vpa}"
                            textAccountNumber.visibility = View.VISIBLE
                            textBankName.visibility = View.GONE
                            buttonAddBankDetails.visibility = View.VISIBLE
                            buttonBankSelected.visibility = View.GONE
                        }

                    }
                    else {
                        // RESULT_OK with neither extra brings the bank selected button back.
                        binding.buttonBankSelected.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    AppLogger2.e("Exception", "**", e)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Yes clears the whole task and opens MainActivity with comeFromNative set; No only closes
        // the dialog. Super is not called, so back alone never finishes this screen.
        AlertDialog.Builder(this).setMessage(R.string.text_exit_app_message)
            .setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->
                val intent = Intent(
                    this,
                    MainActivity::class.java
                )
                intent.putExtra("comeFromNative", "Yes")
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
            .setNegativeButton(
                resources
                    .getString(R.string.label_transaction_no), null
            ).show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutNormalLoanOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar
        supportActionBar!!.title = "Your Offer"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_arrow)

        getIntentData()

        initViewModel()

        // Gives the navigation clicks a non-null response before real data is stored.
        disbursalTypeResponse = DisbursalTypeResponse()

        if (hasResultData) {
            binding.textAccountNumber.text = "A/c No. ${bankDetailsJson?.getString("bank_account_no")}"
            binding.textAccountNumber.visibility = View.VISIBLE
            binding.textBankName.text = bankDetailsJson?.getString("bank_name")
            binding.textBankName.visibility = View.VISIBLE
            binding.buttonAddBankDetails.visibility = View.VISIBLE
            binding.buttonBankSelected.visibility = View.GONE
        }

        binding.offerData = offerData
        // Each handler receives this activity before being attached, so its lateinit field is set
        // by the time a click arrives.
        binding.buttonAddBankDetails.setOnClickListener(AddBankDetailsClick().apply { activity = this@NormalLoanOfferActivity })
        binding.buttonBankSelected.setOnClickListener(BankOrUpiSelectedClick().apply { activity = this@NormalLoanOfferActivity })

    }

    override fun onDestroy() {
        super.onDestroy()
        clearUpiData()
    }

    /**
     * The up arrow goes to the same confirmation dialog as back; the super result is returned for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
