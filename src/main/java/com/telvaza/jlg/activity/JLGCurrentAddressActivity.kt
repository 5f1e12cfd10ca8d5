/*
 * Lets the user choose one of the addresses returned by the server, or enter a new one, as the
 * current address. It then runs a chain of server calls and, when eligibility comes back as
 * INITIATE, opens the KYC documents screen. onCreate must set up the binding and view models
 * before observers are registered and the address list is requested, because the observers and
 * loaders all use those lateinit fields. A submit tap, or a successful residence save from the
 * bottom sheet, leads into a pincode lookup, and the pincode observer picks the next call from the
 * addressSelected flag and from which layout is visible. The shared loaderShown flag limits the
 * loading dialog to the submit path, and ErrorClearingWatcher and ObserverWrapper adapt text
 * watching and LiveData observing.
 */
package com.telvaza.jlg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.telvaza.ActivityCurrentAddressTransactionWorkFlowBinding
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.AnalyticsEvents
import com.telvaza.AddressAdapter
import androidx.core.app.ActivityCompat
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ToastHelper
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
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

/**
 * Registers itself as the click listener for the two layout toggle buttons, which are routed
 * through onClick, while the submit button gets its own lambda in setupButtons.
 */
class JLGCurrentAddressActivity : ParentActionBarActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCurrentAddressTransactionWorkFlowBinding
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var addressViewModel: AddAddressNewViewModel
    /**
     * Holds the addresses from the last successful getAddress response. It is indexed with
     * AddressAdapter.selectedPosition on submit, in the bottom sheet and after a residence save,
     * so that index must stay within this list.
     */
    private var addressList: List<UserAddressResponse.DataBean.AddressBean>? = ArrayList()

    private val addressItems: MutableList<Any> = ArrayList()

    private var transactionResponse: CreateTransactionResponse? = null
    /**
     * True when a pincode lookup belongs to a submit and false when it comes from typing six
     * digits. The pincode observer reads it to decide between moving the chain on and only showing
     * the city and state.
     */
    private var addressSelected = false
    /**
     * Controls every showLoadingDialog call and most dismissDialog calls in the observers. The
     * automatic pincode lookup clears it, so typing never shows the loading dialog.
     */
    private var loaderShown = false
    /**
     * customerId, transactionId, authToken and dateOfBirth stay empty unless the matching intent
     * extra is present, and are passed on to the KYC screen. authToken is also put into the auth
     * header for the residence save.
     */
    private var customerId: String = ""
    private var transactionId: String = ""
    private var authToken: String = ""
    private var dateOfBirth: String = ""
    /**
     * Starts as the string "-1" and is replaced by the chosen address id, or by the id from the
     * addAddress response, before updateUser sends it as present_address_id.
     */
    private var presentAddressId: String? = "-1"
    /**
     * Must be non-null by the time fetchAddressByReference runs, because that method asserts it
     * with !!. It is set from the chosen address, on bottom-sheet submit, or from the addAddress
     * response.
     */
    private var addressReferenceNumber: String? = ""
    /**
     * city and state are reset on every successful pincode response and then filled from cityName
     * and stateName when those are non-empty.
     */
    private var city: String = ""
    private var state: String = ""

    /**
     * Back goes through the go-back dialog instead of closing the screen, and
     * onOptionsItemSelected sends every toolbar item here as well.
     */
    override fun onBackPressed() {
        AppUtils.showGoBackDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentAddressTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Add Current Address")
        setupButtons()
        setListeners()
        getIntentData()
        // View models are created after the listeners but must exist before setUpObservers and
        // loadAddressData, which both dereference the lateinit fields.
        initViewModels()
        setUpObservers()
        // Fetches the user's addresses; the addressState observer then shows either the list or
        // the new-address form.
        loadAddressData()
    }

    override fun onDestroy() {
        // Both view models are told to clear their data before the activity is torn down.
        addressViewModel.clearData()
        commonViewModel.clearData()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another activity, not just the first
        // launch.
        AppUtils.vibrateView(this, binding.mainContainer)
    }

    private fun setupButtons() = binding.run {
        btnAddNewAddress.setOnClickListener(this@JLGCurrentAddressActivity)
        btnSelectAddress.setOnClickListener(this@JLGCurrentAddressActivity)

        btnSubmit.setSafeOnClickListener {
            // The visible layout decides the path. On the new-address form, a valid form sets both
            // flags and looks up the typed pincode. The pincode observer then sees that the form
            // is visible and calls addAddress.
            if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {
                if (validateForm()) {
                    addressSelected = true
                    loaderShown = true
                    fetchPincodeDetails(etPincode.text.toString())
                }
            } else if (binding.layoutExistingAddress.visibility == View.VISIBLE) {
                // selectedPosition is a value shared through AddressAdapter and is reset to -1
                // each time the list loads, so -1 here means no row has been tapped since then.
                if (AddressAdapter.selectedPosition == -1) {
                    AppUtils.showCustomToast(
                        this@JLGCurrentAddressActivity,
                        resources.getString(R.string.address_error_msg)
                    )
                } else {
                    // When both address lines are present, the chosen address goes straight to the
                    // pincode lookup, and with the form hidden the observer continues with
                    // fetchAddressByReference. Otherwise the residence bottom sheet opens, and the
                    // ids are stored only when that sheet is submitted.
                    val selected = addressList!![AddressAdapter.selectedPosition]

                    // Both address lines present: use the selected address as it is
                    if (!selected.line1.isNullOrEmpty() &&
                        !selected.line2.isNullOrEmpty()
                    ) {
                        // Save selected address ID
                        presentAddressId = selected.addressId
                        addressReferenceNumber = selected.addressReferenceNumber

                        // Proceed flow
                        addressSelected = true
                        loaderShown = true
                        fetchPincodeDetails(selected.pincode)
                    } else {
                        // Show bottom sheet to select residence type
                        showResidenceBottomSheet(addressList!![AddressAdapter.selectedPosition].addressReferenceNumber)
                    }
                }
            }
        }

        btnSubmit.visibility = View.VISIBLE
    }

    /**
     * Each string extra is read with !! once hasExtra is true. An extra that is present under a
     * key but does not hold a String makes getStringExtra return null, and the !! then throws.
     */
    private fun getIntentData() {
        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
        }
        if (intent.hasExtra("token")) {
            authToken = intent.getStringExtra("token")!!
        }
        if (intent.hasExtra("dob")) {
            dateOfBirth = intent.getStringExtra("dob")!!
        }
        if (intent.hasExtra(AppConstants.fbTransactionIdKey)) {
            customerId = intent.getStringExtra(AppConstants.fbTransactionIdKey)!!
        }
        if (intent.hasExtra("TRANSACTION_ID")) {
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
        }
        val chatOpen = intent?.getStringExtra("FROM_SCREEN") ?: ""
        // Unless the caller passed FROM_SCREEN as "chat", the result is set to RESULT_OK right
        // away, so the caller receives OK however the screen later finishes. For "chat" it stays
        // at the platform default until openKycDocuments or the DENIED_1 branch sets it.
        if (chatOpen != "chat") {
            setResult(Activity.RESULT_OK)
        }
        val currentLatitude = intent.getDoubleExtra("current_latitude", 0.0)
        "$currentLatitude"
        val currentLongitude = intent.getDoubleExtra("current_longitude", 0.0)
        "$currentLongitude"
    }

    /**
     * Builds a new AddressAdapter over the current addressList on every successful address load,
     * then schedules the slide-in layout animation so the rows animate each time.
     */
    private fun setupRecyclerView() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        val addressAdapter = AddressAdapter(addressList, this)
        binding.rvAddresses.adapter = addressAdapter
        val resId = R.anim.layout_animation_slide_from_right
        val animation = AnimationUtils.loadLayoutAnimation(this, resId)
        binding.rvAddresses.layoutAnimation = animation
        (binding.rvAddresses.adapter as AddressAdapter).notifyDataSetChanged()
        binding.rvAddresses.scheduleLayoutAnimation()
    }

    /**
     * Final step of the submit chain, reached only after updateUser answers with code 0. Its
     * result goes to the transaction eligibility observer.
     */
    private fun loadCommonData() {
        commonViewModel.checkTransactionEligibility()
    }

    private fun loadAddressData() {
        addressViewModel.getAddress()
    }

    /**
     * The customer id is passed on under fbTransactionIdKey with the transaction id, dob and
     * token. This screen finishes right after KYC is launched.
     */
    private fun openKycDocuments() {
        setResult(Activity.RESULT_OK)
        ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
        AnalyticsEvents.logAppUpdate()
        AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_address_complete", null)
        val kycDocuments = Intent(this, JLGKYCDocuments::class.java)
        // The transaction id is sent under "transaction_id" but was read in under
        // "TRANSACTION_ID", so the KYC screen must use the lowercase key.
        kycDocuments.putExtra(AppConstants.fbTransactionIdKey, customerId)
        kycDocuments.putExtra("transaction_id", transactionId)
        kycDocuments.putExtra("dob", dateOfBirth)
        kycDocuments.putExtra("token", authToken)
        ActivityCompat.startActivityForResult(this, kycDocuments, 111, null)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Only a visible new-address layout counts. Any other state, including the existing-address
     * list, is treated as the saved-address path by the pincode observer.
     */
    private fun isAddressFormVisible(): Boolean {
        return if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {
            true
        } else {
            binding.layoutExistingAddress.visibility
            false
        }
    }

    /**
     * referenceNumber is the chosen address's reference number and becomes the path argument of
     * updateResidence. The spinner writes its choice into residingSinceEt, and tapping that field
     * opens the spinner.
     */
    private fun showResidenceBottomSheet(referenceNumber: String) {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val formView = inflater.inflate(R.layout.layout_address_bottom_sheet, null)
        bottomSheetDialog.setContentView(formView)
        bottomSheetDialog.setCancelable(true)
        val radioGroup = formView.findViewById<RadioGroup>(R.id.rg_residence_type_bs)
        val spResidingSince = formView.findViewById<Spinner>(R.id.sp_residing_since)
        val tilResidingSince = formView.findViewById<TextInputLayout>(R.id.residing_since_tl)
        val residingSinceEt = formView.findViewById<EditText>(R.id.residing_since_et)
        spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                AppLogger2.d("RES SINCE ", spResidingSince.selectedItem.toString())
                // Row 0 counts as no choice and clears the field, so a later submit shows the
                // Residing Since error. Any other row copies its displayed text into the field.
                if (position == 0) {
                    residingSinceEt.setText("")
                } else {
                    residingSinceEt.setText(spResidingSince.selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        residingSinceEt.setSafeOnClickListener {
            spResidingSince.performClick()
        }
        residingSinceEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Any change clears the error and puts the down-arrow drawable back on the right.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tilResidingSince.error = ""
                tilResidingSince.isErrorEnabled = false
                residingSinceEt.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_down_arrow_black,
                    0
                )
            }

            override fun afterTextChanged(s: Editable) {}
        })
        val submitButton = formView.findViewById<Button>(R.id.submit_btn)
        submitButton.setSafeOnClickListener {
            // Checks run in order: residence type first, then Residing Since, then network. If
            // AppUtils.isNetworkAvailable returns false, the sheet stays open and nothing is
            // saved.
            if (radioGroup.checkedRadioButtonId == -1) {
                AppUtils.shakeView(this, radioGroup)
            } else if (residingSinceEt.text.toString().length == 0) {
                tilResidingSince.isErrorEnabled = true
                tilResidingSince.setError("Please select Residing Since")
                AppUtils.shakeView(this, tilResidingSince)
            } else if (AppUtils.isNetworkAvailable(this, true)) {
                bottomSheetDialog.dismiss()
                // The ids are taken from the row selected at submit time and stored before the
                // save, so the later updateTransaction and updateUser steps use them.
                presentAddressId = addressList!![AddressAdapter.selectedPosition].addressId
                addressReferenceNumber = addressList!![AddressAdapter.selectedPosition].addressReferenceNumber
                val radioId = radioGroup.checkedRadioButtonId
                val radioButton = formView.findViewById<RadioButton>(radioId)
                // The radio button's visible label becomes the residence_type value and is
                // uppercased in saveResidenceInfo.
                val key = radioButton.text.toString()
                val value = residingSinceEt.text.toString()
                saveResidenceInfo(key, value, referenceNumber)
            }
        }
        bottomSheetDialog.show()
    }

    /**
     * Despite its name, this method sends present_address_reference_number through
     * updateTransaction, and handleBaseModelResult handles the reply. No call is made when the
     * network check fails.
     */
    private fun fetchAddressByReference() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            val params = HashMap<String, String?>()
            params["present_address_reference_number"] = addressReferenceNumber!!
            addressViewModel.updateTransaction(params)
        }
    }

    /**
     * Sends the stored address id as present_address_id through updateUser; a reply with code 0
     * moves on to the eligibility check.
     */
    private fun fetchPresentAddressById() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            val params = HashMap<String, Any?>()
            params["present_address_id"] = presentAddressId.toString()
            commonViewModel.updateUser(params)
        }
    }

    /**
     * Asks the view model whether the pincode is supported for the fixed merchantId. When the
     * network check fails, nothing is sent and no observer fires, but addressSelected and
     * loaderShown keep whatever the caller just set.
     */
    private fun fetchPincodeDetails(pincode: String) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            val merchantId = "65758"
            val params: MutableMap<String, String> = HashMap()
            params["pincode"] = pincode
            params["merchant_id"] = merchantId
            addressViewModel.checkPincodeSupport(pincode, merchantId)
        }
    }

    /**
     * Sets up error clearing on the five form fields, the automatic pincode lookup, and the same
     * spinner-to-field copying that the bottom sheet uses.
     */
    private fun setListeners() {
        bindErrorClearing(binding.etRoomNumber, binding.tilRoomNumber)
        bindErrorClearing(binding.etAddressLine1, binding.tilAddressLine1)
        bindErrorClearing(binding.etAddressLine2, binding.tilAddressLine2)
        bindErrorClearing(binding.etLandmark, binding.tilLandmark)
        bindErrorClearing(binding.etPincode, binding.tilPincode)
        binding.etPincode!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only exactly six characters trigger the lookup. Typing the sixth digit fetches
                // the city and state, while deleting one digit back to five hides and clears
                // tvCityState.
                if (s.length == 6) {
                    // The automatic lookup stays quiet and only fills E.
                    addressSelected = false
                    loaderShown = false
                    AppUtils.toggleKeyboard(this@JLGCurrentAddressActivity)
                    fetchPincodeDetails(binding.etPincode.text.toString())
                } else {
                    binding.tvCityState.visibility = View.GONE
                    binding.tvCityState.text = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        binding.spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Row 0 clears residingSinceEt, and any other row copies its text into it, the
                // same as in the bottom sheet.
                AppLogger2.d("RES SINCE ", binding.spResidingSince.selectedItem.toString())
                if (position == 0) {
                    binding.residingSinceEt.setText("")
                } else {
                    binding.residingSinceEt.setText(binding.spResidingSince.selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.residingSinceEt.setSafeOnClickListener {
            binding.spResidingSince.performClick()
        }
    }

    /**
     * These observers run one chain: pincode check, then addAddress when the form is showing, then
     * updateTransaction with the reference number, then updateUser with the address id, then the
     * eligibility check. Each step starts only on responseCode 0 from the one before. Code 100
     * mostly opens the technical error screen. Other codes stop the chain silently, except a
     * failed addAddress or updateUser, which also show a message.
     */
    private fun setUpObservers() {
        // Handles the updateUser reply. Code 0 hands over to loadCommonData, while a non-zero code
        // shows the server message and then opens the technical error screen.
        commonViewModel.getUserUpdate()
            .observe(this, ObserverWrapper { result: Resource<*> ->
                when (result.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        val response = result.data as UserUpdateResponse?
                        if (response != null) {
                            if (response.responseCode == 0) {
                                loadCommonData()
                            } else {
                                if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                                AppUtils.showCustomToast(this@JLGCurrentAddressActivity, response.message)
                                showErrorDialog()
                            }
                        }
                    }

                    // A failed request shows its message, or the generic text when the message is
                    // empty, and the chain stops here.
                    Status.ERROR -> {
                        if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                        if (!TextUtils.isEmpty(result.message)) {
                            AppUtils.showCustomToast(this@JLGCurrentAddressActivity, result.message!!)
                        } else {
                            AppUtils.showCustomToast(
                                this@JLGCurrentAddressActivity,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    }

                    else -> {}
                }
            })
        commonViewModel.getTransactionEligibility().observe(this, ObserverWrapper { result: Resource<*> ->
            when (result.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    val baseModel = result.data as EligibilityTransactionModel?
                    if (baseModel != null) {
                        // The loader is dismissed before branching, because every outcome below
                        // opens another screen.
                        if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                        if (baseModel.responseCode == 0) {
                            // String?.equals is used here, so a null data or status equals neither
                            // value and falls through to showErrorDialog.
                            if (baseModel.data?.status.equals("INITIATE")) {
                                AnalyticsEvents.resumeTracking()
                                openKycDocuments()
                            } else if (baseModel.data?.status.equals("DENIED_1")) {
                                // On DENIED_1 the result is set and the failure screen opened, but
                                // this activity is not finished here.
                                setResult(Activity.RESULT_OK)
                                AnalyticsEvents.logFirebaseAndFacebook(this@JLGCurrentAddressActivity, "jlg_eligibility_failed", null)
                                startActivity(Intent(this@JLGCurrentAddressActivity, EligibilityFailedActivity::class.java))
                            } else {
                                showErrorDialog()
                            }
                        } else {
                            showErrorDialog()
                        }
                    }
                }

                Status.ERROR -> {
                    // An error whose message is "202" opens the digi-data failure screen and
                    // returns early, skipping the steps below.
                    if (result.message == "202") {
                        UtilKT.navigateToDigiDataFailure(this@JLGCurrentAddressActivity)
                        return@ObserverWrapper
                    }
                    if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                    showErrorDialog()
                }

                else -> {}
            }
        })
        addressViewModel.addressState.observe(this, ObserverWrapper { result: Resource<*> ->
            when (result.status) {
                Status.LOADING -> {
                    // The initial address load shows and dismisses the dialog whatever loaderShown
                    // holds.
                    ApiRequestHelper.showLoadingDialog(this@JLGCurrentAddressActivity)
                }

                Status.SUCCESS -> {
                    ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                    val response = result.data as UserAddressResponse?
                    if (response != null) {
                        if (response.responseCode == 0) {
                            // A successful response with at least one address shows the list. A
                            // successful but empty response, or one with isSuccess false, falls
                            // back to the new-address form.
                            if (response.isSuccess && !response.data?.addresses.isNullOrEmpty()) {
                                this@JLGCurrentAddressActivity.addressList = response.data!!.addresses!!
                                showAddressListLayout()
                                // Selection is reset before the new adapter is built, so a row
                                // chosen during an earlier load is not carried over.
                                AddressAdapter.selectedPosition = -1
                                setupRecyclerView()
                            } else {
                                // showNoAddressLayout hides both toggle buttons, so when there are
                                // no addresses the user cannot switch to an empty list.
                                showNoAddressLayout()
                            }
                        } else if (response.responseCode == 100) {
                            showErrorDialog()
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                    // If the load fails, the new-address form is shown anyway so the user can
                    // still enter an address.
                    showNoAddressLayout()
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.showError(this@JLGCurrentAddressActivity, result.message!!)
                    } else {
                        ToastHelper.showError(
                            this@JLGCurrentAddressActivity,
                            getString(R.string.something_went_wrong)
                        )
                    }
                }

                else -> {}
            }
        })
        addressViewModel.pinCodeCheckState
            .observe(this, ObserverWrapper { result: Resource<*> ->
                when (result.status) {
                    Status.LOADING -> {
                        // Only the submit path, which sets loaderShown, shows the dialog; the
                        // lookup started by typing six digits stays silent.
                        if (loaderShown) ApiRequestHelper.showLoadingDialog(this@JLGCurrentAddressActivity)
                    }

                    Status.SUCCESS -> {
                        val pincodeSupportModel = result.data as PincodeSupportResponse?
                        if (pincodeSupportModel != null) {
                            // Reset first, so a response without a name does not keep the previous
                            // pincode's city or state. Only cityName and stateName are read from
                            // the response here.
                            city = ""
                            state = ""
                            if (!TextUtils.isEmpty(pincodeSupportModel.cityName)) {
                                city = pincodeSupportModel.cityName!!
                            }
                            if (!TextUtils.isEmpty(pincodeSupportModel.stateName)) {
                                state = pincodeSupportModel.stateName!!
                            }
                            // If addressSelected is true and the form is visible, the chain goes
                            // on to addAddress; if it is true and the list is showing, it goes to
                            // fetchAddressByReference. If it is false, the form is only labelled:
                            // cityName "A" and stateName "B" show as "A, B", and with a blank
                            // stateName as "A, ".
                            if (addressSelected) {
                                if (isAddressFormVisible()) {
                                    addAddress()
                                } else {
                                    fetchAddressByReference()
                                }
                            } else {
                                if (isAddressFormVisible()) {
                                    binding.tvCityState.visibility = View.VISIBLE
                                    binding.tvCityState.text = "$city, $state"
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                        if (!TextUtils.isEmpty(result.message)) {
                            ToastHelper.showError(this@JLGCurrentAddressActivity, result.message!!)
                        } else {
                            ToastHelper.showError(
                                this@JLGCurrentAddressActivity,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    }

                    else -> {}
                }
            })
        addressViewModel.addAddressState.observe(this, ObserverWrapper { result: Resource<*> ->
            when (result.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    AppLogger2.d("990---> got success")
                    val data = result.data as AddAddressNewResponse?
                    if (data != null) {
                        // Code 0 stores the new address's id and reference number and moves on to
                        // the updateTransaction step.
                        if (data.responseCode == 0) {
                            presentAddressId = data.data?.address?.addressId
                            addressReferenceNumber = data.data?.address?.referenceNumber
                            fetchAddressByReference()
                        } else if (data.responseCode == 100) {
                            // Code 100 opens the technical error screen, while any other non-zero
                            // code shows the generic error toast instead.
                            if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                            showErrorDialog()
                        } else {
                            if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                            ToastHelper.showError(
                                this@JLGCurrentAddressActivity,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    }
                }

                Status.ERROR -> {
                    if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.showError(this@JLGCurrentAddressActivity, result.message!!)
                    } else {
                        ToastHelper.showError(
                            this@JLGCurrentAddressActivity,
                            getString(R.string.something_went_wrong)
                        )
                    }
                }

                else -> {}
            }
        })
        // The updateTransaction reply is handled in handleBaseModelResult.
        addressViewModel.transactionUpdateState
            .observe(this, ObserverWrapper { result: Resource<*> -> handleBaseModelResult(result) })
    }

    /**
     * Handles the updateTransaction reply for both the new-address and saved-address paths. Code 0
     * moves on to fetchPresentAddressById; code 100 dismisses the loader if it was shown and opens
     * the technical error screen.
     */
    private fun handleBaseModelResult(result: Resource<*>) {
        when (result.status) {
            Status.LOADING -> {}
            Status.ERROR -> {
                if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                if (!TextUtils.isEmpty(result.message)) {
                    ToastHelper.showError(this@JLGCurrentAddressActivity, result.message!!)
                } else {
                    ToastHelper.showError(
                        this@JLGCurrentAddressActivity,
                        getString(R.string.something_went_wrong)
                    )
                }
            }

            Status.SUCCESS -> {
                val baseModel = result.data as NewBaseModel?
                if (baseModel != null) {
                    if (baseModel.responseCode == 0) {
                        fetchPresentAddressById()
                    } else if (baseModel.responseCode == 100) {
                        if (loaderShown) ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                        showErrorDialog()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Switches from the list to the form and shows btnSelectAddress, so the user can go back to
     * the list.
     */
    private fun showAddNewAddressForm() {
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.VISIBLE
    }

    /**
     * Works like showAddNewAddressForm but hides both toggle buttons; it is used when there are no
     * addresses or loading them failed.
     */
    private fun showNoAddressLayout() {
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.GONE
    }

    /**
     * Shows the list and the button that switches to the new-address form.
     */
    private fun showAddressListLayout() {
        binding.layoutAddNewAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutExistingAddress)
        binding.btnAddNewAddress.visibility = View.VISIBLE
        binding.btnSelectAddress.visibility = View.GONE
    }

    /**
     * Saves residence details for the chosen address, then re-enters the pincode chain. For
     * example, key "Owned" and value "1 to 2 years" are sent as OWNED and 1_TO_2_YEARS, with
     * address_type set to present.
     */
    private fun saveResidenceInfo(key: String, value: String, referenceNumber: String) {
        val params = HashMap<String?, String?>()
        params["residence_type"] = key.uppercase(Locale.getDefault())
        params["residing_since"] = value.replace(" ", "_").uppercase(Locale.getDefault())
        params["address_type"] = "present"
        // Sets the interceptor's authToken before the request, so this call carries the token
        // taken from the intent.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $authToken"
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().updateResidence(referenceNumber, params),
                object : ApiCallHandler.ResponseCallback<NewBaseModel> {
                    override fun onData(data: NewBaseModel?) {
                        ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                        AppUtils.showCustomToast(this@JLGCurrentAddressActivity, data?.message)
                    }

                    override fun onRawResponse(data: NewBaseModel?) {
                        // Only an isSuccess response continues: addressSelected is set and the
                        // chosen address's pincode is looked up. Since the form is hidden, the
                        // observer then calls fetchAddressByReference.
                        if (data!!.isSuccess) {
                            addressSelected = true
                            fetchPincodeDetails(addressList!![AddressAdapter.selectedPosition].pincode)
                        }
                    }

                    override fun onFailure2(data: NewBaseModel?) {
                        // A null data fails the cast to NewBaseModel, and the catch logs the
                        // exception.
                        try {
                            ApiRequestHelper.dismissDialog(this@JLGCurrentAddressActivity)
                            val model = data as NewBaseModel
                            AppUtils.showCustomToast(this@JLGCurrentAddressActivity, model.message)
                        } catch (e: Exception) {
                            AppLogger2.d("Exception", "" + e.printStackTrace())
                        }
                    }
                },
                true,
                true
            )
    }

    fun validateForm(): Boolean {
        val line = binding.etRoomNumber.text.toString().trim()
        if (line.isNotEmpty()) {
            if (line.length < 3) {
                binding.tilRoomNumber.isErrorEnabled = true
                binding.tilRoomNumber.error = this.getString(R.string.text_room_number_error)
                AppUtils.shakeView(this, binding.tilRoomNumber)
                binding.etRoomNumber.requestFocus()
                return false
            }
            val line1 = binding.etAddressLine1.text.toString().trim()
            if (line1.isNotEmpty()) {
                if (line1.length < 10) {
                    binding.tilAddressLine1.isErrorEnabled = true
                    binding.tilAddressLine1.error = this.getString(R.string.txt_enter_valid_address)
                    AppUtils.shakeView(this, binding.tilAddressLine1)
                    binding.etAddressLine1.requestFocus()
                    return false
                }
                val landmark = binding.etLandmark.text.toString().trim()
                if (landmark.isNotEmpty()) {
                    if (landmark.length < 5) {
                        binding.tilLandmark.isErrorEnabled = true
                        binding.tilLandmark.error = this.getString(R.string.txt_enter_valid_landmark_error)
                        AppUtils.shakeView(this, binding.tilLandmark)
                        binding.etLandmark.requestFocus()
                        return false
                    }
                    val pinCode = binding.etPincode.text.toString().trim()
                    if (pinCode.isNotEmpty()) {
                        if (pinCode.length < 6) {
                            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
                            binding.tilPincode.isErrorEnabled = true
                            binding.tilPincode.error = this.getString(R.string.pincode_valid_err_msg)
                            AppUtils.shakeView(this, binding.tilPincode)
                            binding.etPincode.requestFocus()
                            return false
                        }
                        // A checked residence type is required here, and addAddress relies on this
                        // when it reads the checked radio button.
                        if (binding.rgResidenceType.checkedRadioButtonId == -1) {
                            AppUtils.shakeView(this, binding.rgResidenceType)
                            binding.scrollView.smoothScrollTo(0, binding.rgResidenceType.bottom)
                            return false
                        }
                        val residingSince = binding.residingSinceEt.text.toString().trim()
                        if (!residingSince.isEmpty()) {
                            return true
                        }
                        binding.tilResidingSince.isErrorEnabled = true
                        binding.tilResidingSince.error = "Please select Residing Since"
                        binding.residingSinceEt.requestFocus()
                        binding.scrollView.smoothScrollTo(0, binding.tilResidingSince.bottom)
                        AppUtils.shakeView(this, binding.tilResidingSince)
                        return false
                    }
                    // Reached only when the pincode is blank after trimming.
                    binding.tilPincode.isErrorEnabled = true
                    binding.tilPincode.error = this.getString(R.string.pincode_err_msg)
                    binding.tilPincode.setErrorTextColor(resources.getColorStateList(R.color.red))
                    AppUtils.shakeView(this, binding.tilPincode)
                    binding.etPincode.requestFocus()
                    return false
                }
                // Reached only when the landmark is blank after trimming.
                binding.tilLandmark.isErrorEnabled = true
                binding.tilLandmark.error = this.getString(R.string.text_enter_landmark)
                AppUtils.shakeView(this, binding.tilLandmark)
                binding.etLandmark.requestFocus()
                return false
            }
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = this.getString(R.string.text_enter_address_line1)
            AppUtils.shakeView(this, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            return false
        }
        // Reached only when the room number is blank after trimming.
        binding.tilRoomNumber.isErrorEnabled = true
        binding.tilRoomNumber.error = this.getString(R.string.text_enter_room_no)
        AppUtils.shakeView(this, binding.tilRoomNumber)
        binding.etRoomNumber.requestFocus()
        return false
    }

    /**
     * Called from the pincode observer on the submit path after validateForm has passed, so a
     * residence radio button is checked when findViewById reads it. The request uses the trimmed
     * form text plus a fixed label, tag, source and address type.
     */
    fun addAddress() {
        val request = AddAddressNewRequest()
        request.roomNumber = binding.etRoomNumber.text.toString().trim()
        request.line1 = binding.etAddressLine1.text.toString().trim()
        request.line2 = binding.etAddressLine2.text.toString().trim()
        request.landmark = binding.etLandmark.text.toString().trim()
        request.pincode = binding.etPincode.text.toString().trim()
        val resType =
            (findViewById<View>(binding.rgResidenceType.checkedRadioButtonId) as RadioButton).text.toString()
        // The radio label is uppercased with the default locale to form residenceType.
        request.residenceType = resType.uppercase(Locale.getDefault())
        request.label = "present_address"
        request.tag = "HOME"
        request.source = "EXAMPLEAPP"
        request.addressType = "present"
        // Without a network nothing is sent, and the chain stops here.
        if (AppUtils.isNetworkAvailable(this, true)) {
            addressViewModel.addAddress(request)
        }
    }

    fun showErrorDialog() {
        // Opens the technical error screen through UtilKT.navigateToJlgTechnicalError rather than
        // showing a dialog.
        UtilKT.navigateToJlgTechnicalError(this)
    }

    /**
     * Every menu item, including the toolbar home button, goes to the go-back dialog. Returning
     * false marks the item as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onClick(v: View?) {
        // v can be null; then id is null and neither branch runs.
        val id = v?.id
        if (id == R.id.btn_select_address) {
            showAddressListLayout()
        } else if (id == R.id.btn_add_new_address) {
            showAddNewAddressForm()
        }
    }

    fun bindErrorClearing(editText: EditText?, inputLayout: TextInputLayout) {
        // editText is asserted non-null with !!, and each field gets its own watcher bound to its
        // TextInputLayout.
        editText!!.addTextChangedListener(ErrorClearingWatcher(inputLayout, editText))
    }

    fun initViewModels() {
        // ViewModelProvider(this) scopes both view models to this activity, so the same instances
        // come back after a configuration change.
        commonViewModel =
            ViewModelProvider(this)[CommonViewModel::class.java]
        addressViewModel = ViewModelProvider(this)[AddAddressNewViewModel::class.java]
    }

    /**
     * Unlike the bottom sheet's watcher, this one removes all compound drawables from the field
     * instead of restoring a down arrow.
     */
    private class ErrorClearingWatcher(
        private val inputLayout: TextInputLayout,
        private val editText: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            inputLayout.error = ""
            inputLayout.isErrorEnabled = false
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Adapts a lambda to an Observer. Equality and hash follow the wrapped callback, so two wrappers of
     * the same lambda are equal. onChanged casts its argument to Resource and throws on any other type.
     */
    private class ObserverWrapper(val callback: (value: Resource<*>) -> Unit) : Observer<Any?>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = callback

        /**
         * A null value also fails the cast, since Resource<*> is a non-nullable type.
         */
        override fun onChanged(value: Any?) {
            callback(value as Resource<*>)
        }

        /**
         * Any observer that is also a FunctionAdapter with an equal delegate matches, not only
         * another ObserverWrapper.
         */
        override fun equals(other: Any?): Boolean {
            return (other is Observer<*>
                    && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate())
        }

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

}
