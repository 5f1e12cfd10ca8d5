/*
 * Runs the current-address step of the voucher flow. It loads saved addresses, lets the user pick
 * one or type a new one, and then drives a chain of view-model calls in which each observer starts
 * the next. The chain runs: pincode check, then add the typed address if needed, then attach the
 * address reference to the transaction, then set the user's present address, then check
 * eligibility. The eligibility status picks the next activity. The pincodeSupported and
 * loadingShown flags let the same pincode observer serve both silent lookups while typing and the
 * submit chain. Child screens started with request code 112 hand their result back, and this
 * activity then finishes.
 */
package com.telvaza.ui.voucher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.R
import com.telvaza.AddressAdapter
import com.telvaza.ActivityCurrentAddressTransactionWorkFlowBinding
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.app.ActivityCompat
import com.telvaza.Resource
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.response.AddAddressNewResponse
import com.telvaza.jlg.model.response.PincodeSupportResponse
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.NewBaseModel
import com.telvaza.model.request.AddAddressNewRequest
import com.telvaza.newtransactionflow.viewmodel.AddAddressNewViewModel
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.model.VoucherBannerResponse
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class VoucherAddressActivity : ParentActionBarActivity() {
    var transactionResponse: CreateTransactionResponse? = null

    /**
     * When true, a successful pincode check continues the submission chain. When false, which the
     * typing listener sets at six characters, it only shows the city and state label.
     */
    private var pincodeSupported: Boolean = false

    lateinit var commonViewModel: CommonViewModel
    lateinit var addressViewModel: AddAddressNewViewModel
    /**
     * Gates the loading dialog. Most observers dismiss it, and the pincode check shows it, only
     * while this is true, so lookups triggered by typing run without a dialog.
     */
    var loadingShown: Boolean = false

    lateinit var binding: ActivityCurrentAddressTransactionWorkFlowBinding

    /**
     * Replaced by the launching intent's extras in getIntentData and copied onto every child
     * activity intent.
     */
    var extras: Bundle? = Bundle()
    /**
     * Set when an address is chosen or created. submitReferenceNumber sends the reference number
     * and loadUserAddresses sends the id, so both must be set before those run.
     */
    var presentAddressId: Int? = -1
    var presentAddressReferenceNumber: String? = ""
    /**
     * Overwritten by each successful pincode check and shown as "city, state" under the pincode
     * field.
     */
    var city: String = ""
    var state: String = ""
    var dob: String = ""
    var token: String = ""
    var transactionId: String = ""
    var referenceNumber: String = ""
    val pendingAddresses: MutableList<Any> = ArrayList()

    /**
     * Holds only saved addresses that have a pincode. AddressAdapter.selectedPosition indexes into
     * this list.
     */
    var addressList: MutableList<UserAddressResponse.DataBean.AddressBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentAddressTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("Add Current Address")

        setupButtonListeners()
        setListeners()

        // Must run before any child activity starts, since it fills the extras they receive.
        getIntentData()
        initViewModels()
        observeViewModels()
        // Starts the flow; the saved-address response arrives in the addressState observer.
        fetchAddressData()
    }

    // ================= VIEW ACTIONS =================

    private fun setupButtonListeners() {

        // This button shows the typed-address layout (layoutAddNewAddress) through
        // showAddressSummary. btnSelectAddress below returns to the saved list through
        // showNewAddressForm.
        binding.btnAddNewAddress.setSafeOnClickListener {
            showAddressSummary()
        }

        binding.btnSelectAddress.setSafeOnClickListener {
            showNewAddressForm()
        }

        // onSubmitClicked picks its path from whichever address layout is visible.
        binding.btnSubmit.setSafeOnClickListener {
            onSubmitClicked()
        }

        binding.btnSubmit.visibility = View.VISIBLE
    }

    // ================= OBSERVERS =================

    private fun observeViewModels() {

        // 1️⃣ User update
        commonViewModel.getUserUpdate().observe(this) { resource ->
            when (resource.status) {
                // On responseCode 0 the chain moves on to the eligibility check and leaves the
                // dialog open. Any other code shows the message and ends on goToNextScreen.
                Status.SUCCESS -> {
                    val obj = resource.data as? UserUpdateResponse ?: return@observe
                    if (obj.responseCode == 0) {
                        loadUserAddressList()
                    } else {
                        if (loadingShown)
                            ApiRequestHelper.dismissDialog(this)
                        AppUtils.showCustomToast(this, obj.message)
                        goToNextScreen()
                    }
                }

                // Errors keep the user on this screen. The server message is shown, or a generic
                // string when the message is empty or null.
                Status.ERROR -> {
                    if (loadingShown)
                        ApiRequestHelper.dismissDialog(this)
                    if (!TextUtils.isEmpty(resource.message)) {
                        AppUtils.showCustomToast(this, resource.message!!)
                    }else{
                        AppUtils.showCustomToast(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> Unit
            }
        }

        // 2️⃣ Transaction / loan eligibility
        commonViewModel.getTransactionEligibility().observe(this) { resource ->
            when (resource.status) {

                // The dialog left open through the chain is closed here before navigating.
                Status.SUCCESS -> {
                    val dataObj = resource.data as? EligibilityTransactionModel ?: return@observe
                    if (loadingShown)
                        ApiRequestHelper.dismissDialog(this)
                    if (dataObj.responseCode == 0) {
                        // The status string picks the next screen. "CUST_ABORT" goes to KYC,
                        // employment or reference depending on config_data. "COND_APPROVED" goes
                        // to the offer screen and "DENIED_1" to the failure screen. Anything else,
                        // including a null data object, goes to goToNextScreen.
                        when {
                            dataObj.data?.status == "CUST_ABORT" -> {
                                // A positive count marks the user as repeat for the employment and
                                // reference screens; KYC is always started with true here.
                                val closedCount = WelcomePreferences(this@VoucherAddressActivity).voucherClosedCount
                                // Employment is checked before references, so when both are
                                // configured employment wins. Example: employment "MANDATORY" with
                                // references "OPTIONAL" opens VoucherEmploymentDetailsActivity.
                                if (!isEmploymentMandatory() && !isReferenceSelectionRequired()) {
                                    startKycDocumentsActivity(true)
                                } else if (isEmploymentMandatory()) {
                                    startEmploymentDetailsActivity(closedCount > 0)
                                } else if (isReferenceSelectionRequired()) {
                                    openReferenceActivity(closedCount > 0)
                                }
                            }

                            dataObj.data?.status == "COND_APPROVED" -> {
                                startOfferActivity()
                            }

                            dataObj.data?.status == "DENIED_1" -> {
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    this@VoucherAddressActivity, "vc_eligibility_failed", null
                                )
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    this@VoucherAddressActivity, "vc_offer_reject_afteraddress", null
                                )
                                // Started without a request code, so its result never reaches
                                // onActivityResult and this activity stays beneath it.
                                val intent = Intent(
                                    this@VoucherAddressActivity,
                                    EligibilityFailedActivity::class.java
                                )
                                startActivity(intent)
                            }
                            else -> goToNextScreen()
                        }
                    } else {
                        goToNextScreen()
                    }
                }

                Status.ERROR -> {
                    if (loadingShown)
                        ApiRequestHelper.dismissDialog(this)
                    // A message equal to "202" has its own failure screen. Every other error,
                    // empty or not, goes to goToNextScreen.
                    if (resource.message == "202") {
                        UtilKT.navigateToDigiDataFailure(this)
                    }else{
                        goToNextScreen()
                    }

                }

                else -> Unit
            }
        }

        // Receives the saved-address list requested in onCreate. Success dismisses the dialog
        // regardless of loadingShown, because the LOADING branch shows it unconditionally.
        addressViewModel.addressState.observe(this) { state ->
            when (state.status) {

                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this)

                    val result = state.data as? UserAddressResponse ?: return@observe

                    // Codes other than 100 and 0 only dismiss the dialog and leave the layouts as
                    // they are.
                    when (result.responseCode) {
                        100 -> {
                            goToNextScreen()
                        }

                        0 -> {
                            if (result.isSuccess) {
                                if (result.data?.data.isNullOrEmpty()) {
                                    hideAddressSummary()
                                    return@observe
                                }

                                 // Addresses without a pincode are dropped, because submitting a
                                 // saved address runs a pincode check on it.
                                 result.data!!.data!!.forEach { it ->
                                     if (!it.pincode.isNullOrEmpty()) {
                                         addressList.add(it)
                                     }
                                 }
                                // With at least one usable address, the saved list is shown with
                                // nothing selected. With none, the typed-address form is shown
                                // instead.
                                if(addressList.size > 0){
                                    showNewAddressForm()
                                    // Reset to -1 so onSubmitClicked asks the user to pick a row
                                    // before submitting.
                                    AddressAdapter.selectedPosition = -1
                                    setupRecyclerView()
                                }else{
                                    hideAddressSummary()
                                }
                            } else {
                                hideAddressSummary()
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    hideAddressSummary()
                    if (!TextUtils.isEmpty(state.message)) {
                        ToastHelper.show(this, state.message!!)
                    }else{
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)

                else -> Unit
            }
        }

        // Serves both the silent lookup started while typing and the check started on submit;
        // pincodeSupported tells them apart.
        addressViewModel.pinCodeCheckState.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val obj: PincodeSupportResponse =
                        resource.data as? PincodeSupportResponse ?: return@observe
                        // Cleared first so a response missing a city or state name does not keep
                        // values from an earlier pincode.
                        city = ""
                        state = ""
                    if (!TextUtils.isEmpty(obj.cityName))
                        city = obj.cityName!!

                    if (!TextUtils.isEmpty(obj.stateName))
                        state = obj.stateName!!

                    // Example: submitting with the typed form visible sets pincodeSupported, so
                    // success calls submitAddress. Submitting from the saved list hides the typed
                    // form, so success goes to submitReferenceNumber.
                    if (pincodeSupported) {
                        if (isNewAddressFormVisible()) {
                            submitAddress()
                        } else {
                            submitReferenceNumber()
                        }
                    } else {
                        // Typing-triggered check: only the label is updated, and only while the
                        // typed form is on screen.
                        if (isNewAddressFormVisible()) {
                            binding.tvCityState.visibility = View.VISIBLE
                            binding.tvCityState.text = "$city, $state"
                        }
                    }
                }

                Status.ERROR -> {
                    // The toast appears even for silent lookups; only the dialog is gated by
                    // loadingShown.
                    if (loadingShown){
                        ApiRequestHelper.dismissDialog(this)}
                        if (!TextUtils.isEmpty(resource.message)) {
                            ToastHelper.show(this, resource.message!!)
                        }else{
                            ToastHelper.show(this, getString(R.string.something_went_wrong))
                        }
                }

                Status.LOADING -> {
                    if (loadingShown){
                        ApiRequestHelper.showLoadingDialog(this)}
                }

                else -> Unit
            }
        }

        // Result of submitAddress. On code 0 the new address's id and reference number become the
        // present address and the chain continues to the transaction update. Code 100 ends the
        // flow.
        addressViewModel.addAddressState.observe(this) { state ->
            when (state.status) {
                Status.SUCCESS -> {
                    AppLogger2.info("990---> got success")
                    val obj: AddAddressNewResponse = state.data as? AddAddressNewResponse ?: return@observe
                    when (obj.responseCode) {
                        0 -> {
                            presentAddressId = obj.data?.address?.id
                            presentAddressReferenceNumber = obj.data?.address?.referenceNumber
                            submitReferenceNumber()
                        }
                        100 -> {
                            if (loadingShown)
                                ApiRequestHelper.dismissDialog(this)
                            goToNextScreen()
                        }
                    }
                }
                Status.ERROR -> {
                    if (loadingShown)
                        ApiRequestHelper.dismissDialog(this)
                    if (!TextUtils.isEmpty(state.message)) {
                        ToastHelper.show(this, state.message!!)
                    }else{
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> Unit
            }
        }

        // The transaction update result goes through handleBaseResponse, whose code 0 continues to
        // the user update.
        addressViewModel.transactionUpdateState.observe(this) { state ->
            handleBaseResponse(state)
        }
    }

    // ================= HANDLERS =================
    private fun handleBaseResponse(state: Resource<*>) {
        // On code 0 the chosen address id is sent as the user's present address through
        // loadUserAddresses. Code 100 ends the flow, and other codes are ignored.
        when (state.status) {
            Status.SUCCESS -> {
                val obj: NewBaseModel = state.data as? NewBaseModel ?: return
                when (obj.responseCode) {
                    100 -> {
                        if (loadingShown)
                            ApiRequestHelper.dismissDialog(this)
                        goToNextScreen() }
                    0 -> loadUserAddresses()
                }
            }

            Status.ERROR -> {
                if (loadingShown)
                    ApiRequestHelper.dismissDialog(this)
                if (!TextUtils.isEmpty(state.message)) {
                    ToastHelper.show(this, state.message!!)
                }else{
                    ToastHelper.show(this, getString(R.string.something_went_wrong))
                }
            }

            else -> Unit
        }
    }

    private fun initViewModels() {
        // Both view models are scoped to this activity; onDestroy clears their data.
        commonViewModel =
            ViewModelProvider(this).get(CommonViewModel::class.java)
        addressViewModel =
            ViewModelProvider(this).get(AddAddressNewViewModel::class.java)
    }

    /**
     * Reads vOUCHEREMPLOYMENTENABLE from the config_data extra and ignores case. A missing extra
     * or field yields null, which never equals "MANDATORY", so it counts as not mandatory.
     */
    private fun isEmploymentMandatory(): Boolean =
        (intent.getParcelableExtra<VoucherBannerResponse.Data.ConfigData>("config_data")
            ?.vOUCHEREMPLOYMENTENABLE).equals("MANDATORY", ignoreCase = true)

    private fun isReferenceSelectionRequired(): Boolean {
        // True when vOUCHERREFERENCESELECTION is "MANDATORY" or "OPTIONAL" in any case. So
        // optional references still open the reference screen, and a missing value gives false.
        val configData = intent.getParcelableExtra<VoucherBannerResponse.Data.ConfigData>("config_data")
        return ((configData?.vOUCHERREFERENCESELECTION).equals("MANDATORY", ignoreCase = true) || (configData?.vOUCHERREFERENCESELECTION).equals("OPTIONAL", ignoreCase = true))
    }

    // ================= VIEW STATE =================

    private fun showAddressSummary() {
        // Shows the typed-address form with the button that leads back to the saved list.
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.fadeIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.VISIBLE
    }

    private fun hideAddressSummary() {
        // Shows the typed-address form with both switching buttons hidden. Used when there are no
        // usable saved addresses or loading them failed.
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.fadeIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.GONE
    }
    private fun showNewAddressForm() {
        // Shows the saved-address list and the button that opens the typed form.
        binding.layoutAddNewAddress.visibility = View.GONE
        AppUtils.fadeIn(this, binding.layoutExistingAddress)
        binding.btnAddNewAddress.visibility = View.VISIBLE
        binding.btnSelectAddress.visibility = View.GONE
    }

    private fun isNewAddressFormVisible(): Boolean {
        // The typed layout's visibility alone decides the result. The pincode observer uses it to
        // choose between adding a new address and using the chosen saved one.
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) return true
        binding.layoutExistingAddress.visibility
        return false
    }

    // ================= ACTIONS =================

    private fun submitResidenceInfo(
        residenceType: String,
        residingSince: String,
        referenceNumber: String
    ) {

        ApiRequestHelper.showProgressBar(this)

        val params = HashMap<String, String>().apply {
            put("residence_type", residenceType.uppercase())
            // Spaces become underscores before uppercasing, e.g. "Less than 1" becomes
            // "LESS_THAN_1". Residence type is only uppercased.
            put("residing_since", residingSince.replace(" ", "_").uppercase())
            put("address_type", "present")
        }


        // The interceptor's token is set from the stored workflow token before the request is
        // built.
        ApiClientFactory.AuthHeaderInterceptor.authToken="Bearer ${WelcomePreferences(this@VoucherAddressActivity).txnWorkflowToken}"
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().updateResidence(referenceNumber, params),
                object : ApiCallHandler.ResponseCallback<Any?> {

                    // handleFailure casts to NewBaseModel. Any exception there, including a failed
                    // cast, is caught and logged.
                    override fun onFailure2(obj: Any?) {
                        try {
                            handleFailure(obj)
                        }  catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debug("Exception","$Unit")
                        }
                    }

                    override fun onData(obj: Any?) {
                       handleData(obj as? NewBaseModel)
                    }

                    override fun onRawResponse(obj: Any?) {
                        handleRawResponse(obj as? NewBaseModel)
                    }

                    private fun handleRawResponse(obj: NewBaseModel?) {
                        // Only a successful raw response continues the flow. It reads the address
                        // at AddressAdapter.selectedPosition, so the selection must still point at
                        // the address the sheet was opened for.
                        if (obj?.isSuccess!!){
                            pincodeSupported = true
                            loadingShown = true
                            fetchPincodeDetails(addressList[AddressAdapter.selectedPosition].pincode!!)
                        }
                    }

                    private fun handleData(obj: NewBaseModel?) {
                        // This path dismisses the dialog and shows the message but does not
                        // continue the chain.
                        ApiRequestHelper.dismissDialog(this@VoucherAddressActivity)

                        AppUtils.showCustomToast(
                            this@VoucherAddressActivity,
                            obj?.message
                        )
                    }

                    private fun handleFailure(obj: Any?) {
                        ApiRequestHelper.dismissDialog(this@VoucherAddressActivity)

                        val model = obj as NewBaseModel
                        AppUtils.showCustomToast(
                            this@VoucherAddressActivity,
                            model.message
                        )
                    }
                },
                false,
                false
            )

    }

    private fun submitReferenceNumber() {
        if (!AppUtils.isNetworkAvailable(this, true)) return

        val params = HashMap<String, String>().apply {
            // Must already be set, either by the addAddressState observer or by the saved-address
            // submit paths. The result arrives in transactionUpdateState.
            put("present_address_reference_number", presentAddressReferenceNumber!!)
        }

        addressViewModel.updateTransaction(params)
    }

    private fun onSubmitClicked() {
        // The visible layout picks the path. The typed form is validated and then pincode-checked;
        // the saved list needs a selected row.
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {

            if (!validateFormFields()) return
            pincodeSupported = true
            loadingShown = true
            fetchPincodeDetails(binding.etPincode.text.toString())
        } else if (binding.layoutExistingAddress.visibility == View.VISIBLE) {
            val selectedPosition = AddressAdapter.selectedPosition
            // -1 means no row is selected, the state setupRecyclerView starts in.
            if (selectedPosition == -1) {
                AppUtils.showCustomToast(this, resources.getString(R.string.address_error_msg))
                return
            } else if (addressList[selectedPosition].line1.isNullOrEmpty() || addressList[selectedPosition].line2.isNullOrEmpty()){
                showResidenceBottomSheet(addressList[selectedPosition].addressReferenceNumber!!)
                return
            }else {
                presentAddressId = addressList[selectedPosition].id
                presentAddressReferenceNumber = addressList[selectedPosition].addressReferenceNumber
                // Setting both flags makes the pincode success submit the reference number with a
                // dialog shown.
                pincodeSupported = true
                loadingShown = true
                fetchPincodeDetails(addressList[selectedPosition].pincode!!)
                return
            }
        }

    }

    /**
     * Builds a new adapter over addressList on each call and replays the slide-in layout
     * animation.
     */
    private fun setupRecyclerView() {
        binding.rvAddresses.layoutManager =
            LinearLayoutManager(this)

        binding.rvAddresses.adapter =
            AddressAdapter(addressList, this)

        val controller =
            AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layout_animation_slide_from_right
            )
        binding.rvAddresses.layoutAnimation = controller
        (binding.rvAddresses.adapter as AddressAdapter).notifyDataSetChanged()
        binding.rvAddresses.scheduleLayoutAnimation()
    }

    private fun submitAddress() {
        val model = AddAddressNewRequest().apply {
            roomNumber = binding.etRoomNumber.text.toString().trim()
            line1 = binding.etAddressLine1.text.toString().trim()
            line2 = binding.etAddressLine2.text.toString().trim()
            landmark = binding.etLandmark.text.toString().trim()
            pincode = binding.etPincode.text.toString().trim()

            // Relies on validateFormFields having confirmed a residence radio is checked, because
            // the checked id is looked up and its text read directly.
            val selectedRadioId = binding.rgResidenceType.checkedRadioButtonId
            val radioButton = findViewById<RadioButton>(selectedRadioId)
            residenceType = radioButton.text.toString().uppercase()
            // label, tag, source and addressType are the same for every address added here.
            label = "present_address"
            tag="HOME"
            source="KISSHT"
            addressType= "present"
        }


        // Checked after the request is built, so nothing is sent while offline.
        if (!AppUtils.isNetworkAvailable(this, true)) return
       addressViewModel.addAddress(model)
    }

    private fun loadUserAddressList() {
        // Starts the eligibility check; the getTransactionEligibility observer handles its result.
        if (!AppUtils.isNetworkAvailable(this, true)) return

        commonViewModel.checkTransactionEligibility()
    }

    private fun loadUserAddresses() {
        if (!AppUtils.isNetworkAvailable(this, true)) return

        val params = HashMap<String, String>().apply {
            // The id is sent as text, e.g. 42 becomes "42". The getUserUpdate observer handles the
            // response.
            put("present_address_id", "$presentAddressId")
        }

        commonViewModel.updateUser(params)
    }
private fun fetchAddressData() {
       // The addressState observer shows the loading dialog and handles the result.
       addressViewModel.getAddress()
    }
    // ================= NAVIGATION =================

    private fun startEmploymentDetailsActivity(isRepeatUser: Boolean) {
        // Dismissed here because the eligibility observer only dismisses when loadingShown is
        // true.
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "vc_address_complete", null
        )
        val intent =
            Intent(this, VoucherEmploymentDetailsActivity::class.java).apply {
                // Forwards every extra this activity received and flags repeat users.
                this@VoucherAddressActivity.extras?.let { putExtras(it) }
                if (isRepeatUser) putExtra("is_repeat_user", true)
            }

       // Request code 112 is shared by all child screens, and onActivityResult finishes this
       // activity when any of them returns.
       ActivityCompat.startActivityForResult(
            this,
            intent,
            112,
            null
        )

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    // ---------------- SETUP ----------------

    private fun setListeners() {
        // Each field's error clears as soon as its text changes.
        attachErrorClearingWatcher(binding.etRoomNumber, binding.tilRoomNumber)
        attachErrorClearingWatcher(binding.etAddressLine1, binding.tilAddressLine1)
        attachErrorClearingWatcher(binding.etAddressLine2, binding.tilAddressLine2)
        attachErrorClearingWatcher(binding.etLandmark, binding.tilLandmark)
        attachErrorClearingWatcher(binding.etPincode, binding.tilPincode)

        // ✅ Pincode change listener
        binding.etPincode.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: android.text.Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Six characters triggers a silent lookup. Both flags are cleared, so the check
                // shows no dialog and only fills the city and state label. Any other length hides
                // and empties the label.
                if (s.length == 6) {
                    pincodeSupported = false
                    loadingShown = false
                    AppUtils.hideKeyboard(this@VoucherAddressActivity)
                    fetchPincodeDetails(binding.etPincode.text.toString())
                } else {
                    binding.tvCityState.visibility = View.GONE
                    binding.tvCityState.text = ""
                }
            }
        })


        binding.spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.debug("RES SINCE ", binding.spResidingSince.selectedItem.toString())
                // Position 0 empties the field, so validation treats it as unselected. Other
                // positions copy the item's text into the field.
                if (position == 0)
                    binding.residingSinceEt.setText("")
                else
                    binding.residingSinceEt.setText(binding.spResidingSince.selectedItem.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Tapping the field opens the spinner's dropdown, which then fills the field.
        binding.residingSinceEt.setSafeOnClickListener {
            binding.spResidingSince.performClick()
        }
    }

    // ---------------- ADDRESS HANDLING ----------------

    private fun goToNextScreen() {
        // Flow ends that have no specific next activity land here, on the technical-error screen.
        UtilKT.navigateToJlgTechnicalError(this)
    }

    fun attachErrorClearingWatcher(editText: EditText?, layout: TextInputLayout) {
        // editText must be non-null. The watcher clears layout's error and the field's drawables
        // on each change.
        editText!!.addTextChangedListener(
            ErrorClearingWatcher(layout, editText)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a child screen's result code to this activity's caller and finishes. So after any
        // child returns, the address step closes too.
        if (requestCode == 112) { // 112 is the request code we used for startActivityForResult
            setResult(resultCode)
            finish()
        }
    }

    override fun onBackPressed() {
        // The result is RESULT_OK when voucherClosedCount is above zero and RESULT_CANCELED
        // otherwise; AppUtils.confirmGoBack then handles leaving.
        if (WelcomePreferences(this@VoucherAddressActivity).voucherClosedCount > 0) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        AppUtils.confirmGoBack(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is treated as back, and returning false leaves the event unconsumed.
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the activity becomes visible, not only after creation.
        AppUtils.vibrateView(this, binding.highlightView)
    }

    fun startKycDocumentsActivity(isRepeatUser: Boolean) {
        // Logs the address-complete event and opens KYC with this activity's extras; the result
        // returns through request code 112.
        val intent = Intent(this, VoucherKYCDocuments::class.java)
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "vc_address_complete", null
        )
        if (extras != null) {
            intent.putExtras(extras!!)
        }
        if (isRepeatUser) {
            intent.putExtra("is_repeat_user", true)
        }
        startActivityForResult(intent, 112)
    }

    fun startOfferActivity() {
        // Opens the offer screen with the same extras but never passes a repeat-user flag.
        val intent = Intent(this@VoucherAddressActivity, VoucherOfferActivity::class.java)
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "vc_address_complete", null
        )
        if (extras != null) {
            intent.putExtras(extras!!)
        }
        ActivityCompat.startActivityForResult(
            this,
            intent,
            112,
            null
        )
    }

    fun validateFormFields(): Boolean {

        // Room Number
        if (binding.etRoomNumber.text?.toString()?.trim().isNullOrEmpty()) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_enter_room_no)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            return false
        } else if (binding.etRoomNumber.text?.toString()?.trim()?.length!! < 3) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_room_number_error)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            return false
        }

        // Address Line 1
        if (binding.etAddressLine1.text?.toString()?.trim().isNullOrEmpty()) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.text_enter_address_line1)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            return false
        } else if (binding.etAddressLine1.text?.toString()?.trim()?.length!! < 10) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.txt_enter_valid_address)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            return false
        }

        // Landmark
        if (binding.etLandmark.text?.toString()?.trim().isNullOrEmpty()) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.text_enter_landmark)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            return false
        } else if (binding.etLandmark.text?.toString()?.trim()?.length!! < 5) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.txt_enter_valid_landmark_error)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            return false
        }

        // Pincode
        if (binding.etPincode.text?.toString()?.trim().isNullOrEmpty()) {
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_err_msg)
            // Only the empty-pincode case sets a red error color; the too-short case sets an error
            // text appearance instead.
            binding.tilPincode.setErrorTextColor(resources.getColorStateList(R.color.red))
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilPincode)
            binding.etPincode.requestFocus()
            return false
        } else if (binding.etPincode.text?.toString()?.trim()?.length!! < 6) {
            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_valid_err_msg)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilPincode)
            binding.etPincode.requestFocus()
            return false
        }

        // Residence Type - RadioGroup
        if (binding.rgResidenceType.checkedRadioButtonId == -1) {
            // No residence type selected
            AppUtils.shakeView(this@VoucherAddressActivity, binding.rgResidenceType)
            // The radio group has no error text, so a shake and a scroll bring it into view
            // instead.
            binding.scrollView.smoothScrollTo(0, binding.rgResidenceType.bottom)

            return false
        }
        // Residing Since
        if (binding.residingSinceEt.text.toString().trim().isEmpty()) {
            // Empty while the spinner is still at position 0, because its listener clears the
            // field then.
            binding.tilResidingSince.isErrorEnabled = true
            binding.tilResidingSince.error = "Please select Residing Since"
            binding.residingSinceEt.requestFocus()
            binding.scrollView.smoothScrollTo(0, binding.tilResidingSince.bottom)
            AppUtils.shakeView(this@VoucherAddressActivity, binding.tilResidingSince)
            return false
        }

        // If all validations pass
        return true
    }

    private fun openReferenceActivity(isRepeatUser: Boolean) {
        // Same pattern as the employment screen: dismiss the dialog, log the event, forward extras
        // and flag repeat users.
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "vc_address_complete", null
        )
        val intent =
            Intent(this, VoucherReferenceActivity::class.java).apply {
                this@VoucherAddressActivity.extras?.let { putExtras(it) }
                if (isRepeatUser) putExtra("is_repeat_user", true)
            }

        startActivityForResult(intent, 112)

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    // ================= BOTTOM SHEET =================

    private fun showResidenceBottomSheet(referenceNumber: String) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)

        val sheetView: View = (this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_address_bottom_sheet, null)


        bottomSheet.setContentView(sheetView)
        bottomSheet.setCancelable(true)


        val spResidingSince = sheetView.findViewById<Spinner>(R.id.sp_residing_since)
        val residingSinceTl = sheetView.findViewById<TextInputLayout>(R.id.residing_since_tl)
        val residingSinceEt = sheetView.findViewById<TextInputEditText>(R.id.residing_since_et)
        val rgResidenceType = sheetView.findViewById<RadioGroup>(R.id.rg_residence_type_bs)
        // Same spinner-to-field mirroring as the main form, applied to the sheet's own views.
        spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.debug("RES SINCE ", spResidingSince.selectedItem.toString())
                if (position == 0)
                    residingSinceEt.setText("")
                else
                    residingSinceEt.setText(spResidingSince.selectedItem.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        residingSinceEt.setSafeOnClickListener {
            spResidingSince.performClick()
        }

        residingSinceEt.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                residingSinceTl.error = ""
                residingSinceTl.isErrorEnabled = false
                // Keeps the down-arrow drawable on the right after clearing the error.
                // ErrorClearingWatcher, by contrast, removes all drawables.
                residingSinceEt.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_down_arrow_black,
                    0
                )
            }
            override fun afterTextChanged(s: android.text.Editable) {}
        })

        val submitBtn = sheetView.findViewById<Button>(R.id.submit_btn)
        submitBtn.setSafeOnClickListener{

                // Residence type is read from the sheet's radio group, and residing since from the
                // sheet's field.
                if(rgResidenceType.checkedRadioButtonId == -1) {
                    AppUtils.shakeView(this, rgResidenceType)
                } else if (residingSinceEt.text.toString().length == 0) {
                    residingSinceTl.isErrorEnabled = true
                    residingSinceTl.error = "Please select Residing Since"
                    AppUtils.shakeView(this@VoucherAddressActivity, residingSinceTl)

                } else if (AppUtils.isNetworkAvailable(this@VoucherAddressActivity, true)) {
                    // Checks run in order: residence type, residing since, then network. Only when
                    // all pass is the sheet dismissed and the request sent.
                    bottomSheet.dismiss()

                    // The chosen address becomes the present address here, so the later pincode
                    // success can send its reference number.
                    this@VoucherAddressActivity.presentAddressId =
                        this.addressList[AddressAdapter.selectedPosition].id
                    this@VoucherAddressActivity.presentAddressReferenceNumber =
                        this.addressList[AddressAdapter.selectedPosition].addressReferenceNumber

                    // Get selected residence type
                    val residenceTypeId = rgResidenceType.checkedRadioButtonId
                    // Looked up in the sheet view, since the radio group lives there and not in
                    // the activity layout.
                    val rbSelected = sheetView.findViewById<RadioButton>(residenceTypeId)
                    val residentType = rbSelected.text.toString()
                    val residingSinceValue = residingSinceEt.text.toString()

                    this.submitResidenceInfo(residentType, residingSinceValue, referenceNumber)
                }

        }

        bottomSheet.show()
    }

    // ---------------- API ----------------

    private fun fetchPincodeDetails(pincode: String) {
        // Offline lookups stop here. With loadingShown set, the progress bar appears before the
        // request.
        if (!AppUtils.isNetworkAvailable(this, true)) return

        if (loadingShown) {
            ApiRequestHelper.showProgressBar(this)
        }

        val params = HashMap<String, String>().apply {
            put("pincode", pincode)
            put("merchant_id", "65758")
        }

        // The pinCodeCheckState observer handles the result.
        addressViewModel.checkPincodeSupport(pincode, "65758")
    }

    private fun getIntentData() {

        // All extras are kept for forwarding to child activities; the named values below are read
        // only when present.
        extras = intent.extras

        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
        }

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")!!
        }

        if (intent.hasExtra("dob")) {
            dob = intent.getStringExtra("dob")!!
        }

        if (intent.hasExtra(AppConstants.fbTransactionIdKey)) {
            referenceNumber = intent.getStringExtra(AppConstants.fbTransactionIdKey)!!
        }

        if (intent.hasExtra("TRANSACTION_ID")) {
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
        }
    }

    override fun onDestroy() {
        addressViewModel.clearData()
        commonViewModel.clearData()
        super.onDestroy()
    }
}
