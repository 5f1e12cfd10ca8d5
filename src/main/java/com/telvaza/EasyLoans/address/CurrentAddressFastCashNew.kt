/*
 * Collects the borrower's present address and records it against the loan transaction, then moves
 * to the next step of the flow. The user either picks one of the saved addresses loaded at
 * start-up or fills a new-address form. Submitting starts a pincode lookup through
 * ApiRequestHelper. Its answer, routed through onResponse, leads either to saving the new address
 * or straight to the transaction update, then to the user update, and finally to a next screen
 * chosen from Preferences flags or from a location check. The pieces share presentAddressId,
 * pincodeVerified, the addresses list and the static AddressAdapter.selectedPosition, and which
 * form is visible decides each branch.
 */
package com.telvaza.EasyLoans.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.VolleyError
import com.telvaza.EasyLoans.ProgressActivityFastCash
import com.telvaza.EasyLoans.employmentdetails.EmploymentDetailsActivityFastCash
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.LocationFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.Preferences
import com.telvaza.docupload.KYCDocuments
import com.telvaza.AddressAdapter
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.ActivityCurrentAddressTransactionWorkFlowBinding
import com.telvaza.ResponseListener
import com.telvaza.model.NewBaseModel
import com.telvaza.shop.ReferenceActivity
import com.telvaza.transactionflow.request_models.AddNewAddressRequest
import com.telvaza.transactionflow.response_models.AddNewAddressResponse
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.Config
import com.telvaza.util.ApiRequestHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

/**
 * Serves as the click listener for its three buttons and as the ResponseListener for every
 * ApiRequestHelper call. Each of those answers arrives in onResponse or onError and is told apart
 * by its request code.
 */
class CurrentAddressFastCashNew : ParentActionBarActivity(), View.OnClickListener, ResponseListener {
    /**
     * Created in onCreate with this activity as both context and listener. It must exist before
     * any pincode lookup, including one started by typing in the pincode field.
     */
    private lateinit var serviceHelper: ApiRequestHelper

    private lateinit var binding: ActivityCurrentAddressTransactionWorkFlowBinding

    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0

    private var transactionResponse: CreateTransactionResponse? = null

    /**
     * Starts as "-1". It is replaced by the chosen saved address's addressId, or by the id the
     * server returns for a new address, before it is sent in the transaction update JSON and in
     * the user update.
     */
    private var presentAddressId: String? = "-1"
    /**
     * Set to true just before a submit-driven pincode lookup, and set back to false once that
     * lookup has answered or a request has failed, so a lookup started by typing only shows a hint.
     */
    private var pincodeVerified: Boolean = false

    /* Variables */
    private var city = ""
    private var state = ""
    /**
     * Bearer token taken from the intent. It authorises the address calls and the ApiRequestHelper
     * calls. updatePresentAddress uses the token stored in Preferences instead.
     */
    private var token: String? = ""
    private var dob = ""
    private var fbTransactionId = ""
    private var transactionId = ""
    /**
     * Holds only the saved addresses that have a non-empty pincode, in server order. The same list
     * instance is handed to AddressAdapter, so AddressAdapter.selectedPosition indexes straight
     * into it.
     */
    private var addresses: MutableList<UserAddressResponse.DataBean.AddressBean> = ArrayList()

    private val addressCache = ArrayList<Any?>()
    private val shortDelayMs: Long = 1000
    private val longDelayMs: Long = 2000
    private val maxRetries = 1

    /**
     * Order matters here. getIntentData must run before loadAddresses because loadAddresses builds
     * its Authorization header from token. serviceHelper must be created before setListeners
     * attaches the pincode watcher that uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentAddressTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(resources.getString(R.string.add_current_address))
        serviceHelper = ApiRequestHelper(this, this)
        bindClickListeners()
        setListeners()
        getIntentData()
        loadAddresses()
    }

    /**
     * The submit button is forced visible whichever address view ends up showing.
     */
    private fun bindClickListeners() {
        binding.btnSelectAddress.setOnClickListener(this)
        binding.btnAddNewAddress.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.btnSubmit.visibility = View.VISIBLE
    }

    /**
     * A null view or any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_select_address -> showExistingAddressList()
            R.id.btn_add_new_address -> showNewAddressForm()
            R.id.btn_submit -> onSubmitClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this, binding.mainContainer)
    }

    /* ==================== Data Loading ==================== */
    private fun loadAddresses() {
        // The token is written to a shared interceptor field rather than to the call. For that
        // reason every Retrofit-style call in this class sets it again just before the call is
        // built.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        val call = ApiClientFactory.createShortTimeoutService().getUserAddresses()
        // onData receives an error body cast to UserAddressResponse, onFailure2 a failed call and
        // onRawResponse the response. Both error paths dismiss the loader and fall back to the
        // new-address form.
        ApiCallHandler.create<UserAddressResponse>(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(call, object :
                    ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(errorData: Any?) {
                        handleAddressLoadError(errorData as UserAddressResponse)
                    }
                    override fun onFailure2(errorData: Any?) {
                        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                        AppLogger.logDebug("USer " ,"ERROR Failed")
                        showEmptyAddressState()
                    }
                    override fun onRawResponse(data: Any?) {
                        handleAddressListResult(data as UserAddressResponse?)
                    }
                },
                true,
                true)
    }

    private fun handleAddressLoadError(response: UserAddressResponse) {
        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
        AppLogger.logMessage("ERROR " + response.message)
        showEmptyAddressState()
    }
    /**
     * Keeps only entries with a pincode. Example: a list of three entries where one has an empty
     * pincode leaves two in addresses, and the saved-address list is shown. If the list is empty,
     * the call is unsuccessful, or no entry has a pincode, the new-address form is shown instead.
     */
    private fun handleAddressListResult(userAddressResponse: UserAddressResponse?) {
        if (userAddressResponse!!.isSuccess) {
            AppLogger.logDebug("ADDRESS ", " " + userAddressResponse.data.addressList.size)
            if (userAddressResponse.data.addressList.size > 0) {
                val list = userAddressResponse.data.addressList
                for (i in list.indices) {
                    if (!list[i].pincode.isNullOrEmpty()) {
                        addresses.add(list[i])
                    }
                }

                if (addresses.size > 0) {
                    showExistingAddressList()
                    // Reset so that nothing counts as chosen until the user taps a row.
                    // onSubmitClicked rejects -1 with a toast.
                    AddressAdapter.selectedPosition = -1
                    populateAddressList()
                } else {
                    showEmptyAddressState()
                }
            } else {
                showEmptyAddressState()
            }
        } else {
            showEmptyAddressState()
        }
    }

    /**
     * Both toggle buttons are hidden, so the user cannot switch to an empty saved-address list.
     */
    private fun showEmptyAddressState() {
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnSelectAddress.visibility = View.GONE
        binding.btnAddNewAddress.visibility = View.GONE
        setUpToolbar(resources.getString(R.string.add_current_address))
    }

    /**
     * Binds the list and plays the slide-in layout animation once on the freshly set adapter.
     */
    private fun populateAddressList() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.adapter = AddressAdapter(addresses, this)

        val animResId = R.anim.layout_animation_slide_from_right

        val animation: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(this, animResId)
        binding.rvAddresses.layoutAnimation = animation
        (binding.rvAddresses.adapter as AddressAdapter).notifyDataSetChanged()
        binding.rvAddresses.scheduleLayoutAnimation()
    }

    /**
     * Only one of the two address layouts is visible at a time. onSubmitClicked and
     * isNewAddressFormVisible choose the whole submit path from which one is showing.
     */
    private fun showExistingAddressList() {
        binding.layoutAddNewAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutExistingAddress)
        binding.btnSelectAddress.visibility = View.GONE
        binding.btnAddNewAddress.visibility = View.VISIBLE
        setUpToolbar(resources.getString(R.string.select_existing_address))
    }

    /**
     * Mirrors showExistingAddressList. It shows the form and offers the button to go back to the
     * saved list.
     */
    private fun showNewAddressForm() {
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnSelectAddress.visibility = View.VISIBLE
        binding.btnAddNewAddress.visibility = View.GONE
        setUpToolbar(resources.getString(R.string.add_current_address))
    }

    /**
     * A missing extra leaves the field's default: empty strings for dob and the ids, and "" for
     * token.
     */
    private fun getIntentData() {
        if (intent.hasExtra("data")) {
            transactionResponse =
                intent.getParcelableExtra("data")
        }

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }

        if (intent.hasExtra("dob")) {
            dob = intent.getStringExtra("dob").toString()
        }

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }

        if (intent.hasExtra("fb_transaction_id")) {
            fbTransactionId = intent.getStringExtra("fb_transaction_id")!!
        }

        if (intent.hasExtra("transaction_id")) {
            transactionId = intent.getStringExtra("transaction_id")!!
        }

        val lat = intent.getDoubleExtra("current_latitude", 0.0)

        val lng = intent.getDoubleExtra("current_longitude", 0.0)
    }

    /* ==================== Submit ==================== */
    private fun onSubmitClicked() {
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {
            if (validateAddressForm()) {
                pincodeVerified = true
                requestPincodeLookup(binding.etPincode.text.toString())
            }
            return
        }

        if (binding.layoutExistingAddress.visibility == View.VISIBLE) {
            val pos = AddressAdapter.selectedPosition
            if (pos == -1) {
                AppUtils.showCustomToast(this, resources.getString(R.string.address_error_msg))
                return
            }

            // Entries were already filtered for a pincode at load time, so this guard only matters
            // if the entry changes afterwards.
            var pincode = (addresses[pos] as UserAddressResponse.DataBean.AddressBean).pincode
            if (pincode.isNullOrEmpty()) {
                AppUtils.showCustomToast(
                    this,
                    getString(R.string.select_or_add_another_address)
                )
                return
            }


            val cityName = (addresses[pos] as UserAddressResponse.DataBean.AddressBean).city
            if (!cityName.isNullOrEmpty()) {
                val stateName = (addresses[pos] as UserAddressResponse.DataBean.AddressBean).state
                if (!stateName.isNullOrEmpty()) {
                    presentAddressId =
                        (addresses[pos] as UserAddressResponse.DataBean.AddressBean).addressId
                    pincodeVerified = true
                    pincode =
                        (addresses[pos] as UserAddressResponse.DataBean.AddressBean).pincode
                    requestPincodeLookup(pincode)
                    return
                }
            }
            // Address lacks residence details: ask for them first
            val addressId =
                (addresses[pos] as UserAddressResponse.DataBean.AddressBean).addressReferenceNumber
            showResidingBottomSheet(addressId)
        }
    }

    /**
     * Shows the loader, then posts. The answer comes back in onResponse under the
     * POST_EXISTS_PINCODE code. There the loader is dismissed only for a typing-driven lookup, so
     * for a submit it stays up across the following requests.
     */
    private fun requestPincodeLookup(pincode: String) {
        ApiRequestHelper.showLoadingDialog(this)
        val req = Config.RequestEnum.POST_EXISTS_PINCODE
        val params = buildPincodeParams(pincode)
        serviceHelper.postJson(req.url, params, req.code)
    }

    /**
     * The body carries the pincode and a merchant_id.
     */
    private fun buildPincodeParams(pincode: String): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["pincode"] = pincode
        params["merchant_id"] = "YOUR_MERCHANT_ID"
        return params
    }

    /**
     * Posts the JSON body with the intent token. It shows no loader of its own. The answer is
     * handled by handleTxnUpdateResponse under the MTW_TXN_UPDATE_V3 code.
     */
    private fun requestTransactionUpdate() {
        val req = Config.RequestEnum.MTW_TXN_UPDATE_V3
        serviceHelper.postRawBodyWithToken(
            req.url,
            buildTransactionJson().toString(),
            req.code,
            token
        )
    }

    /**
     * Location is read from the intent on every call and defaults to 0.0 when the extra is absent.
     * presentAddressId must already be set by the submit path. On a JSONException the partly
     * filled object is still returned and sent.
     */
    private fun buildTransactionJson(): JSONObject {
        val json = JSONObject()
        try {
            val lat = intent.getDoubleExtra("current_latitude", 0.0)
            val lng = intent.getDoubleExtra("current_longitude", 0.0)
            json.put("transaction_latitude", lat)
            json.put("transaction_longitude", lng)
            json.put("present_address_id", presentAddressId)
            json.put("imei_number", AppUtils.getDeviceId(this))
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
            AppLogger.logDebug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
        return json
    }

    /* ==================== Response Handling ==================== */
    override fun onResponse(result: Any?, requestCode: Int) {
        if (Config.RequestEnum.POST_EXISTS_PINCODE.code == requestCode) {
            if (!pincodeVerified) ApiRequestHelper.dismissDialog(this)
            result?.let { handlePincodeResponse(it.toString()) }
            pincodeVerified = false
        } else if (Config.RequestEnum.MTW_TXN_UPDATE_V3.code == requestCode) {
            result?.let { handleTxnUpdateResponse(it.toString()) }
        } else if (Config.RequestEnum.VERIFY_LOCATION.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            result?.let { handleLocationResponse(it.toString()) }
        } else if (Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            result?.let { handleBasicEligibilityResponse(it.toString()) }
        }
    }

    /**
     * Network errors dismiss the loader and end any pending submit. No message is shown and the
     * screen stays as it was.
     */
    override fun onError(error: VolleyError) {
        pincodeVerified = false
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * An ERROR_CODE of "0" means the pincode is known. city and state are cleared first so values
     * from an earlier lookup do not carry over. When submit-driven, the visible layout picks
     * between saving the new address and the transaction update. When typed and the form is
     * showing, "city, state" is shown in the pincode layout's error slot, restyled as a hint
     * without an icon.
     */
    private fun handlePincodeResponse(response: String) {
        try {
            val json = JSONObject(response)
            if (json.getString("ERROR_CODE") == "0") {
                city = ""
                state = ""
                if (json.has("city_name")) {
                    city = json.getString("city_name")
                }
                if (json.has("state_name")) {
                    state = json.getString("state_name")
                }

                if (pincodeVerified) {
                    if (isNewAddressFormVisible()) submitNewAddress() else requestTransactionUpdate()
                } else if (isNewAddressFormVisible()) {
                    binding.tilPincode.error = "$city, $state"
                    binding.tilPincode.setErrorTextAppearance(R.style.pincode_state_city_appearance)
                    binding.tilPincode.boxStrokeErrorColor =
                        resources.getColorStateList(R.color.colorPrimary)
                    binding.tilPincode.errorIconDrawable = null
                }
            } else {
                // A failure code or a thrown exception, including a missing ERROR_CODE key,
                // dismisses the loader. The user then gets ERROR_DESCRIPTION, or the generic
                // server error text when that key is absent.
                ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                Toast.makeText(
                    this,
                    if (json.has("ERROR_DESCRIPTION") && json.getString("ERROR_DESCRIPTION") != null) json.getString(
                        "ERROR_DESCRIPTION"
                    ) else resources.getString(R.string.server_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
            AppLogger.logDebug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
    }

    /**
     * On success the loader is left up and the chain continues to updatePresentAddress. Otherwise
     * the server's "info" text is shown.
     */
    private fun handleTxnUpdateResponse(response: String) {
        try {
            val json = JSONObject(response)
            if (json.getBoolean("success")) {
                AppLogger.logInfo("RESPONSE TXN UPDATE ", json.toString())
                updatePresentAddress()
            } else {
                ApiRequestHelper.dismissDialog(this)
                Toast.makeText(this, json.getString("info"), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
            AppLogger.logDebug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
    }

    /**
     * On success it opens employment details as a first-time user. On failure, or on an unreadable
     * response, the screen is finished. The failure branch also pauses analytics tracking and
     * opens the location-failed screen.
     */
    private fun handleLocationResponse(response: String) {
        try {
            val json = JSONObject(response)
            if (json.getBoolean("success")) {
                openEmploymentDetails(false)
            } else {
                ApiRequestHelper.dismissDialog(this)
                AnalyticsEvents.pauseTracking()
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_location_unavailable", null)
                startActivity(Intent(this, LocationFailedActivity::class.java))
                finish()
            }
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
            AppLogger.logDebug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Handle the Basic Eligibility API response.
     * If success → navigate to KYC Documents screen.
     * If failed  → show eligibility failed or technical error screen.
     */
    private fun handleBasicEligibilityResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val success = jsonObject.getBoolean("success")

            if (success) {
                // Eligibility passed → proceed to KYC Documents
                AppLogger.logInfo("RESPBasicEligibilCheck", jsonObject.toString())
                AnalyticsEvents.resumeTracking()
                Preferences(this)
                openKycDocuments()

            } else {
                // Eligibility check failed
                val errorCode = jsonObject.optInt("error_code")
                if (errorCode == 100) {
                    ApiRequestHelper.dismissDialog(this)
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this, "fc_digi_failure_basic_eligibility", null
                    )
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                } else {
                    ApiRequestHelper.dismissDialog(this)
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this, "fc_eligibility_failed", null
                    )
                    val intent = Intent(this, EligibilityFailedActivity::class.java)
                    intent.putExtra("MONTHS_FAILED", 3)
                    startActivity(intent)
                    finish()
                }
            }
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
            AppLogger.logDebug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
            finish()
        }
    }
    /* ==================== API Actions ==================== */
    private fun updatePresentAddress() {
        val params = HashMap<String, String>()
        params["present_address_id"] = "" + presentAddressId

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${Preferences(this).getToken()}"
        val call = ApiClientFactory.createShortTimeoutService().updateUser(params)

        ApiCallHandler.create<UserUpdateResponse>(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(call, object : ApiCallHandler.ResponseCallback<Any> {

                override fun onData(errorData: Any?) {
                    showUpdateMessage(errorData as UserUpdateResponse?)
                }

                override fun onFailure2(errorData: Any?) {
                    try {
                        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                        // A failing cast is caught, so an unexpected error body only logs.
                        val baseModel: NewBaseModel = errorData as NewBaseModel
                        AppUtils.showCustomToast(
                            this@CurrentAddressFastCashNew,
                            baseModel.message
                        )
                    } catch (e: Exception) {
                        e.printStackTrace();
                        AppLogger.logDebug("Exception", "" + Unit)
                    }
                }
                override fun onRawResponse(data: Any?) {
                    handleUpdateResult(data as UserUpdateResponse?)
                }

                private fun showUpdateMessage(baseModel: UserUpdateResponse?) {
                    ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                    AppUtils.showCustomToast(this@CurrentAddressFastCashNew, baseModel?.message)
                }

                private fun handleUpdateResult(body: UserUpdateResponse?) {
                    ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                    // A false isSuccess only dismisses the loader and leaves the screen as is. A
                    // positive closed count sends the user on as a repeat user. Employment comes
                    // first when its flag is MANDATORY, then references when the reference flag is
                    // MANDATORY or OPTIONAL, otherwise progress. Example: count 2, employment
                    // "optional", reference "Mandatory" opens the reference screen. A count of 0
                    // goes through location verification instead.
                    if (body?.isSuccess()!!) {
                        val preferences: Preferences = Preferences(this@CurrentAddressFastCashNew)
                        if (preferences.getFastCashClosedCount() > 0) {
                            if (hasMandatoryAddressFlag()) {
                                openEmploymentDetails(true)
                            } else if (hasMandatoryOrOptionalFlag()) {
                                openReferenceScreen(true)
                            } else {
                                openProgressScreen(true)
                            }
                        } else {
                            requestLocationVerification()
                        }
                    }
                }
            },
                false,
                false
            )
    }

    /**
     * GET with the intent token. Its answer is handled by handleLocationResponse under the
     * VERIFY_LOCATION code.
     */
    private fun requestLocationVerification() {
        ApiRequestHelper.showLoadingDialog(this)
        val req = Config.RequestEnum.VERIFY_LOCATION
        serviceHelper.getWithToken(req.url, req.code, token)
    }

    /**
     * This is the only next-screen helper that does not dismiss the loader itself. It is reached
     * from handleUpdateResult, which already dismissed it. Each of these helpers forwards the same
     * ids, token and dob, and finishes this screen so Back does not return to it.
     */
    private fun openProgressScreen(isRepeatUser: Boolean) {
        AnalyticsEvents.logAppUpdate()
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_address_complete", null)
        val intent = Intent(this, ProgressActivityFastCash::class.java)
        intent.putExtra("fb_transaction_id", fbTransactionId)
        intent.putExtra("transaction_id", transactionId)
        intent.putExtra("token", token)
        intent.putExtra("dob", dob)
        if (isRepeatUser) {
            intent.putExtra("is_repeat_user", true)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    private fun openReferenceScreen(isRepeatUser: Boolean) {
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logAppUpdate()
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_address_complete", null)
        val intent = Intent(this, ReferenceActivity::class.java)
        intent.putExtra("fb_transaction_id", fbTransactionId)
        intent.putExtra("transaction_id", transactionId)
        intent.putExtra("dob", dob)
        intent.putExtra("token", token)
        if (isRepeatUser) {
            intent.putExtra("is_repeat_user", true)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    private fun openEmploymentDetails(isRepeatUser: Boolean) {
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logAppUpdate()
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_address_complete", null)
        val intent = Intent(this, EmploymentDetailsActivityFastCash::class.java)
        intent.putExtra("fb_transaction_id", fbTransactionId)
        intent.putExtra("transaction_id", transactionId)
        intent.putExtra("dob", dob)
        intent.putExtra("token", token)
        if (isRepeatUser) {
            intent.putExtra("is_repeat_user", true)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Unlike the other next-screen helpers, it never adds is_repeat_user.
     */
    private fun openKycDocuments() {

        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logAppUpdate()
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_address_complete", null)
        val intent = Intent(this, KYCDocuments::class.java)
        intent.putExtra("fb_transaction_id", fbTransactionId)
        intent.putExtra("transaction_id", transactionId)
        intent.putExtra("dob", dob)
        intent.putExtra("token", token)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Builds the request from the trimmed form fields. The residence type is the checked radio's
     * text in upper case. Residing-since gets its spaces replaced by underscores and is
     * upper-cased, so "2 Years" becomes "2_YEARS". It relies on validateAddressForm having
     * required a checked radio, since findViewById is given that id. On success the server's new
     * addressId becomes presentAddressId before the transaction update.
     */
    private fun submitNewAddress() {
        val request = AddNewAddressRequest()
        request.setRoomNumber(binding.etRoomNumber.text.toString().trim())
        request.setAddressLine1(binding.etAddressLine1.text.toString().trim())
        request.setAddressLine2(binding.etAddressLine2.text.toString().trim())
        request.setLandmark(binding.etLandmark.text.toString().trim())
        request.setPincode(binding.etPincode.text.toString().trim())
        val selectedRadioId = binding.rgResidenceType.checkedRadioButtonId
        val selectedRadio: RadioButton = findViewById(selectedRadioId)
        request.setResidenceType(selectedRadio.text.toString().uppercase(Locale.getDefault()))
        request.setResidingSince(
            binding.residingSinceEt.text.toString().replace(" ", "_").uppercase(Locale.getDefault())
        )
        request.setAddressLabel("present_address")
        request.setPropertyType("HOME")
        request.setSource("LENDCO")
        request.setAddressType("present")

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        val call =
            ApiClientFactory.createShortTimeoutService().addNewAddress(request)

        ApiCallHandler.create<AddNewAddressResponse>(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(call, object : ApiCallHandler.ResponseCallback<Any> {

                override fun onData(errorData: Any?) {
                    showNewAddressMessage(errorData as AddNewAddressResponse?)
                }

                override fun onFailure2(errorData: Any?) {
                    try {
                        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                        val m: NewBaseModel = errorData as NewBaseModel
                        AppUtils.showCustomToast(this@CurrentAddressFastCashNew, m.message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.logDebug("Exception", "" + Unit)
                    }
                }

                override fun onRawResponse(data: Any?) {
                    handleNewAddressResult(data as AddNewAddressResponse?)
                }

                private fun showNewAddressMessage(body: AddNewAddressResponse?) {
                    ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                    AppUtils.showCustomToast(this@CurrentAddressFastCashNew, body?.message)
                }

                private fun handleNewAddressResult(body: AddNewAddressResponse?) {
                    if (body?.success!!) {
                        presentAddressId = body.data!!.address!!.addressId
                        requestTransactionUpdate()
                    } else {
                        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                        AppUtils.showCustomToast(this@CurrentAddressFastCashNew, body.message)
                    }
                }
            },
                false,
                false
            )
    }

    /**
     * Normalises its inputs the same way as submitNewAddress and updates the address identified by
     * addressReferenceNumber. On success it reads AddressAdapter.selectedPosition again, so the
     * selection must still point at the same entry. It then repeats the submit-driven pincode
     * lookup, which, with the saved list visible, continues to the transaction update.
     */
    private fun saveResidenceDetails(residenceType: String, residingSince: String, addressReferenceNumber: String) {
        val params = HashMap<String, String>()
        params["residence_type"] = residenceType.uppercase(Locale.getDefault())
        params["residing_since"] = residingSince.replace(" ", "_").uppercase(Locale.getDefault())
        params["address_type"] = "present"

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        val call =
            ApiClientFactory.createShortTimeoutService().updateAddress(addressReferenceNumber, params)

        ApiCallHandler.create<NewBaseModel>(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(call, object : ApiCallHandler.ResponseCallback<Any> {

                override fun onData(errorData: Any?) {
                    showSaveMessage(errorData as NewBaseModel?)
                }

                override fun onFailure2(errorData: Any?) {
                    try {
                        ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                        val m: NewBaseModel = errorData as NewBaseModel
                        AppUtils.showCustomToast(this@CurrentAddressFastCashNew, m.message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.logDebug("Exception", "" + Unit)
                    }
                }

                override fun onRawResponse(data: Any?) {
                    handleSaveResult(data as NewBaseModel?)
                }

                private fun showSaveMessage(model: NewBaseModel?) {
                    ApiRequestHelper.dismissDialog(this@CurrentAddressFastCashNew)
                    AppUtils.showCustomToast(this@CurrentAddressFastCashNew, model?.message)
                }

                private fun handleSaveResult(model: NewBaseModel?) {
                    if (model?.isSuccess!!) {
                        presentAddressId =
                            (addresses[AddressAdapter.selectedPosition] as UserAddressResponse.DataBean.AddressBean).addressId
                        pincodeVerified = true
                        requestPincodeLookup(
                            (addresses[AddressAdapter.selectedPosition] as UserAddressResponse.DataBean.AddressBean).pincode
                        )
                    }
                }
            },
                true,
                true
            )
    }

    private fun validateAddressForm(): Boolean {
        if (binding.etRoomNumber.text.toString().trim().isEmpty()) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_enter_room_no)
            AppUtils.shakeView(this, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            return false
        }

        if (binding.etRoomNumber.text.toString().trim().length < 3) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_room_number_error)
            AppUtils.shakeView(this, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            return false
        }

        if (binding.etAddressLine1.text.toString().trim().isEmpty()) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.text_enter_address_line1)
            AppUtils.shakeView(this, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            return false
        }

        if (binding.etAddressLine1.text.toString().trim().length < 10) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.txt_enter_valid_address)
            AppUtils.shakeView(this, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            return false
        }

        if (binding.etLandmark.text.toString().trim().isEmpty()) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.text_enter_landmark)
            AppUtils.shakeView(this, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            return false
        }

        if (binding.etLandmark.text.toString().trim().length < 5) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.txt_enter_valid_landmark_error)
            AppUtils.shakeView(this, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            return false
        }

        if (binding.etPincode.text.toString().trim().isEmpty()) {
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_err_msg)
            AppUtils.shakeView(this, binding.tilPincode)
            binding.etPincode.requestFocus()
            return false
        }

        if (binding.etPincode.text.toString().trim().length < 6) {
            // Restores the error style because a typed lookup may have switched this layout's
            // error text to the city/state hint style.
            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_valid_err_msg)
            AppUtils.shakeView(this, binding.tilPincode)
            binding.etPincode.requestFocus()
            return false
        }

        // A missing residence type gets no error text, only a shake and a scroll to the radio
        // group.
        if (binding.rgResidenceType.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgResidenceType)
            binding.scrollView.smoothScrollTo(0, binding.rgResidenceType.bottom)
            return false
        }

        if (binding.residingSinceEt.text.toString().trim().isEmpty()) {
            binding.tilResidingSince.isErrorEnabled = true
            binding.tilResidingSince.error = "Please select Residing Since"
            binding.residingSinceEt.requestFocus()
            binding.scrollView.smoothScrollTo(0, binding.tilResidingSince.bottom)
            AppUtils.shakeView(this, binding.tilResidingSince)
            return false
        }

        return true
    }

    private fun isNewAddressFormVisible(): Boolean {
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) return true
        return false
    }

    /**
     * Any edit clears the layout's error and the field's compound drawables. On the pincode field
     * this also removes the city/state hint.
     */
    private fun attachErrorReset(editText: EditText, inputLayout: TextInputLayout) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputLayout.error = ""
                inputLayout.isErrorEnabled = false
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Despite the name, it reads the employment preference and compares it case-insensitively with
     * "MANDATORY".
     */
    private fun hasMandatoryAddressFlag(): Boolean {
        val preferences = Preferences(this)
        return preferences.getFastcashEmployment().equals("MANDATORY", ignoreCase = true)
    }

    /**
     * True when the reference preference is MANDATORY or OPTIONAL, ignoring case.
     */
    private fun hasMandatoryOrOptionalFlag(): Boolean {
        val preferences = Preferences(this)
        return (preferences.getFastcashRef().equals("MANDATORY", ignoreCase = true) ||
                preferences.getFastcashRef().equals("OPTIONAL", ignoreCase = true))
    }

    /**
     * Back shows the exit-app dialog rather than leaving the screen. The toolbar item is routed
     * here too and returns false.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /* ==================== Bottom Sheet ==================== */
    private fun showResidingBottomSheet(addressId: String) {
        val dialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_address_bottom_sheet, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)

        val spResidingSince = view.findViewById<Spinner>(R.id.sp_residing_since)
        val tilResidingSince = view.findViewById<TextInputLayout>(R.id.residing_since_tl)
        val etResidingSince = view.findViewById<TextInputEditText>(R.id.residing_since_et)
        val rg = view.findViewById<RadioGroup>(R.id.rg_residence_type_bs)

        spResidingSince?.onItemSelectedListener = SpinnerSelectionListener(spResidingSince, etResidingSince)
        etResidingSince.setOnClickListener { v: View? -> openSpinner(spResidingSince, v) }

        etResidingSince.addTextChangedListener(
            LayoutErrorResetWatcher(tilResidingSince, etResidingSince)
        )

        val button = view.findViewById<Button>(R.id.submit_btn)
        button.setOnClickListener { v ->
            onResidingSubmit(rg, this@CurrentAddressFastCashNew, etResidingSince, tilResidingSince, dialog, view, addressId, v)
        }

        dialog.show()
    }

    /**
     * Static helpers that receive the activity explicitly so they can reach its private members.
     */
    companion object {
        @JvmStatic private fun openSpinner(spinner: Spinner, view: View?) {
            spinner.performClick()
        }
        /**
         * Opens the main form's residing-since spinner when its text field is tapped.
         */
        @JvmStatic private fun onSpinnerClick(a: CurrentAddressFastCashNew, v: View) {
            a.binding.spResidingSince.performClick()
        }
        /**
         * Requires a checked radio and a non-empty residing-since value before going on. The radio
         * is looked up in the sheet's own view. The sheet is dismissed before the save call
         * starts.
         */
        @JvmStatic private fun onResidingSubmit(
            rg: RadioGroup,
            a: CurrentAddressFastCashNew,
            et: TextInputEditText,
            til: TextInputLayout,
            dialog: BottomSheetDialog,
            v: View,
            addressId: String,
            btn: View
        ) {
            if (rg.checkedRadioButtonId == -1) {
                AppUtils.shakeView(a, rg)
                return
            }
            if (et.text.toString().isEmpty()) {
                til.isErrorEnabled = true
                til.error = "Please select Residing Since"
                AppUtils.shakeView(a, til)
                return
            }
            dialog.dismiss()
            val residenceType: RadioButton = v.findViewById(rg.checkedRadioButtonId)
            a.saveResidenceDetails(residenceType.text.toString(), et.text.toString(), addressId)
        }
    }

    /**
     * Position 0 is treated as the placeholder and clears the field, so residing-since then counts
     * as not chosen. Any other position copies the item's text.
     */
    private class SpinnerSelectionListener(
        private val spinner: Spinner,
        private val editText: TextInputEditText
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            AppLogger.logDebug("RES SINCE ", spinner.selectedItem.toString())
            if (position == 0) {
                editText.setText("")
            } else {
                editText.setText(spinner.selectedItem.toString())
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Does for the bottom-sheet field what attachErrorReset does for the main form.
     */
    private class LayoutErrorResetWatcher(
        private val inputLayout: TextInputLayout,
        private val editText: TextInputEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            inputLayout.error = ""
            inputLayout.isErrorEnabled = false
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The error-reset watchers are added before the pincode watcher, so on each edit the old error
     * is cleared before any lookup starts.
     */
    private fun setListeners() {
        attachErrorReset(binding.etRoomNumber, binding.tilRoomNumber)
        attachErrorReset(binding.etAddressLine1, binding.tilAddressLine1)
        attachErrorReset(binding.etAddressLine2, binding.tilAddressLine2)
        attachErrorReset(binding.etLandmark, binding.tilLandmark)
        attachErrorReset(binding.etPincode, binding.tilPincode)

        // A lookup fires whenever the text reaches exactly 6 characters. Example: typing the sixth
        // digit starts one, and deleting back to 5 starts none. pincodeVerified stays as it is, so
        // unless a submit set it, the answer only shows the city/state hint.
        binding.etPincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(cs: CharSequence, i: Int, i1: Int, i2: Int) {
                if (cs.length == 6) {
                    requestPincodeLookup(binding.etPincode.text.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Same placeholder rule as SpinnerSelectionListener, applied to the main form's spinner
        // and field.
        binding.spResidingSince?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    AppLogger.logDebug(
                        "RES SINCE ",
                        binding.spResidingSince.selectedItem.toString()
                    )
                    if (position == 0) {
                        binding.residingSinceEt.setText("")
                    } else {
                        binding.residingSinceEt.setText(
                            binding.spResidingSince.selectedItem.toString()
                        )
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        // Opens the spinner so the read-only-looking field can be filled from it.
        binding.residingSinceEt.setOnClickListener { view -> onSpinnerClick(this, view) }
    }
}
