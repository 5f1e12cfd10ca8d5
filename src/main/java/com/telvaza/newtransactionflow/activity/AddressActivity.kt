/*
 * Collects the present address for a transaction flow, either by picking a saved address or by
 * entering a new one, and then passes the chosen address through a chain of server calls that ends
 * at an eligibility check. onCreate registers LiveData observers on two view models before it
 * requests the saved addresses, so every response arrives in setUpObservers, which decides the
 * next call. A submit runs the pincode check, then add address (new form only), then the
 * transaction update with the reference number, then the user update with the address id, and
 * finally the eligibility check that navigates onward. The pendingSubmit and showLoader flags are
 * shared across these observers: one tells a submit apart from a live pincode lookup, and the
 * other controls the loader.
 */
package com.telvaza.newtransactionflow.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.telvaza.AddressAdapter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ToastHelper
import com.telvaza.ActivityCurrentAddressTransactionWorkFlowBinding
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.response.AddAddressNewResponse
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.NewBaseModel
import com.telvaza.model.request.AddAddressNewRequest
import com.telvaza.model.request.CheckPinCodeRequest
import com.telvaza.model.response.CheckPincodeResponse
import com.telvaza.newtransactionflow.viewmodel.AddAddressNewViewModel
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class AddressActivity : ParentActionBarActivity() {

    private lateinit var addressViewModel: AddAddressNewViewModel
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var binding: ActivityCurrentAddressTransactionWorkFlowBinding
    private lateinit var welcomePreferences: WelcomePreferences

    /**
     * Replaced in getIntentData by the "BUNDLE" extra, which may be null. After eligibility
     * passes, it is passed unchanged to the pending screen.
     */
    private var intentBundle: Bundle? = Bundle()
    private var token = ""
    private var dob = ""
    private var referenceCode = ""
    private var transactionId = ""

    /**
     * Set from the selected saved address, from the add-address response, or in the bottom sheet.
     * fetchPresentAddressById sends it after the transaction update succeeds.
     */
    private var presentAddressId: String? = "-1"
    /**
     * Sent by fetchAddressByReference, which dereferences it with !!, so every path sets it before
     * that call.
     */
    private var presentAddressReferenceNumber: String? = ""
    private val addressItems = ArrayList<UserAddressResponse.DataBean.AddressBean>()
    /**
     * Holds only the saved addresses whose pincode is non-empty. AddressAdapter reads this same
     * list, and AddressAdapter.selectedPosition indexes into it.
     */
    private var addressList: MutableList<UserAddressResponse.DataBean.AddressBean> = ArrayList()

    /**
     * True from a validated submit until the next pincode response, whether that response is a
     * success or an error.
     */
    private var pendingSubmit = false
    /**
     * Gates showLoader and dismissLoader in most observers. Submits set it to true, while a live
     * six-digit pincode lookup sets it to false so that the lookup runs without a loader.
     */
    private var showLoader = false

    /**
     * Both values come from the latest pincode response and are shown together as one line only
     * while the new-address form is visible.
     */
    private var cityName: String = ""
    private var stateName: String = ""

    /**
     * Wires the three buttons. The show-form methods later decide which of the add and select
     * buttons is visible, while submit stays visible.
     */
    private fun setupButtons() {
        binding.btnAddNewAddress.setSafeOnClickListener { showAddNewAddressWithSave() }

        binding.btnSelectAddress.setSafeOnClickListener { showExistingAddressForm() }

        binding.btnSubmit.setSafeOnClickListener { onSubmitClicked() }
        binding.btnSubmit.apply { visibility = View.VISIBLE }
    }

    /**
     * Copies each value from the "BUNDLE" extra only when it is non-empty, so a missing or empty
     * key leaves the field at its empty default. With no extra at all, intentBundle becomes null
     * and no field changes.
     */
    private fun getIntentData() {
        intentBundle = intent.getBundleExtra("BUNDLE")
        if (intentBundle != null) {
            if (!TextUtils.isEmpty(intentBundle?.getString("token", ""))) {
                token = intentBundle?.getString("token", "")!!
            }
            if (!TextUtils.isEmpty(intentBundle?.getString("dob", ""))) {
                dob = intentBundle?.getString("dob", "")!!
            }
            if (!TextUtils.isEmpty(intentBundle?.getString(AppConstants.fbTransactionIdKey, ""))) {
                referenceCode = intentBundle?.getString(AppConstants.fbTransactionIdKey, "")!!
            }
            if (!TextUtils.isEmpty(intentBundle?.getString("TRANSACTION_ID", ""))) {
                transactionId = intentBundle?.getString("TRANSACTION_ID", "")!!
            }
            AppLogger2.log("163---> *** ::: $dob :::: $referenceCode :::: $transactionId ")
        }
    }

    /**
     * Binds the adapter to addressList itself, then plays the slide-in layout animation. It is
     * called after the list is filled and selectedPosition is reset.
     */
    private fun setupRecyclerView() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.adapter = AddressAdapter(addressList, this)
        val animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right)
        binding.rvAddresses.layoutAnimation = animation
        (binding.rvAddresses.adapter as AddressAdapter).notifyDataSetChanged()
        binding.rvAddresses.scheduleLayoutAnimation()
    }

    /**
     * Builds the add-address request from the new-address form. It runs only after validateForm
     * and the pincode check have passed, so every required field and a checked radio button exist
     * here. The result arrives in the addAddressState observer.
     */
    private fun submitNewAddress() {
        AddAddressNewRequest().apply {
            roomNumber = binding.etRoomNumber.text.toString().trim()
            line1 = binding.etAddressLine1.text.toString().trim()
            line2 = binding.etAddressLine2.text.toString().trim()
            landmark = binding.etLandmark.text.toString().trim()
            pincode = binding.etPincode.text.toString().trim()
            // Uses the checked radio button's label in upper case; a label "Rented", for example,
            // would be sent as "RENTED". validateForm has already rejected an unchecked group,
            // whose id would be -1.
            residenceType = findViewById<RadioButton>(binding.rgResidenceType.checkedRadioButtonId)
                .text.toString().uppercase(Locale.getDefault())
            // Sent as the other address screens send it: "1 to 3 years" becomes "1_TO_3_YEARS".
            residingSince = binding.residingSinceEt.text.toString().replace(" ", "_").uppercase(Locale.getDefault())
            // Fixed values mark this request as the home present address for this flow.
            label = "present_address"
            tag = "HOME"
            source = "TELVAZA"
            addressType = "present"
            if (AppUtils.isNetworkAvailable(this@AddressActivity, true)) {
                addressViewModel.addAddress(this)
            }
        }
    }

    /**
     * Last step of the submit chain. Its result is handled by the getTransactionEligibility
     * observer.
     */
    private fun fetchCommonData() {
        commonViewModel.checkTransactionEligibility()
    }

    /**
     * Called last in onCreate, after the observers are registered, so the LOADING, SUCCESS and
     * ERROR states of this request reach the addressState observer.
     */
    private fun loadAddressData() {
        // Initial data call - UI will be set via observer
        addressViewModel.getAddress()
    }

    /**
     * Every failure branch in the observers leaves through this eligibility-failed navigation
     * rather than finishing the activity.
     */
    private fun openHomeScreen() {
        UtilKT.navigateToEligibilityFailed(this)
    }

    /**
     * Decides both where a pincode success goes on submit and whether the city and state line is
     * shown while the user types.
     */
    private fun isNewAddressFormVisible() = binding.layoutAddNewAddress.visibility == View.VISIBLE

    /**
     * Asks for residence type and residing-since when the selected saved address lacks them, then
     * continues the chain at the transaction update with those values. The address argument is the
     * selected address's reference number, and it is the reference that gets sent.
     */
    private fun openResidenceBottomSheet(address: String) {
        val builder = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_address_bottom_sheet, null)
        builder.setContentView(view)
        builder.setCancelable(true)

        val residingSinceSpinner = view.findViewById<Spinner>(R.id.sp_residing_since)
        val residingSinceTextLayout = view.findViewById<TextInputLayout>(R.id.residing_since_tl)
        val residingSinceText = view.findViewById<TextInputEditText>(R.id.residing_since_et)
        var radioGroup = view.findViewById<RadioGroup>(R.id.rg_residence_type_bs)

        residingSinceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.logWithTag("RES SINCE ", residingSinceSpinner.selectedItem.toString())
                // Position 0 of the spinner acts as a placeholder and clears the text, so the
                // sheet's submit then reports the field as missing.
                if (position == 0) {
                    residingSinceText.setText("")
                } else {
                    residingSinceText.setText(residingSinceSpinner.selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The text field only displays the spinner's choice; tapping it opens the spinner's
        // dropdown.
        residingSinceText!!.setSafeOnClickListener { residingSinceSpinner.performClick() }

        residingSinceText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // These clear the error on this sheet's residing-since layout, which is where
                // this sheet's submit reports a missing value.
                residingSinceTextLayout.error = ""
                residingSinceTextLayout.isErrorEnabled = false
                residingSinceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_black, 0)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        val submitBtn = view.findViewById<Button>(R.id.submit_btn)
        submitBtn!!.setSafeOnClickListener {
            // The checks run in order and stop at the first failure: residence type first, then
            // residing-since, then network.
            if (radioGroup.checkedRadioButtonId == -1) {
                AppUtils.shakeView(this, radioGroup)
            } else if (residingSinceText.text.toString().isEmpty()) {
                residingSinceTextLayout.isErrorEnabled = true
                residingSinceTextLayout.error = "Please select Residing Since"
                AppUtils.shakeView(this, residingSinceTextLayout)
            } else if (AppUtils.isNetworkAvailable(this, true)) {
                builder.dismiss()
                // Uses the adapter's shared selected position, which onSubmitClicked has already
                // confirmed is not -1.
                presentAddressId = addressList[AddressAdapter.selectedPosition].addressId
                presentAddressReferenceNumber = addressList[AddressAdapter.selectedPosition].addressReferenceNumber
                val checkedRadioButtonId = radioGroup.checkedRadioButtonId
                val radioButton = view.findViewById(checkedRadioButtonId) as RadioButton
                presentAddressReferenceNumber = address
                // Makes the transaction update and the later observers show and dismiss the
                // loader. pendingSubmit is not set, because no pincode response is awaited on this
                // path.
                showLoader = true
                // This path calls fetchAddressByReference directly and skips the pincode check
                // used by the normal existing-address submit. The chosen residence type and
                // residing-since go with the reference number, in submitNewAddress's form.
                fetchAddressByReference(mapOf(
                    "residence_type" to radioButton.text.toString().uppercase(Locale.getDefault()),
                    "residing_since" to residingSinceText.text.toString().replace(" ", "_").uppercase(Locale.getDefault())))
            }
        }
        builder.show()
    }

    /**
     * Sends the address id to the user update after the transaction update returns code 0. Its
     * response goes to the getUserUpdate observer.
     */
    private fun fetchPresentAddressById() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            val params = HashMap<String, String?>()
            params["present_address_id"] = "" + presentAddressId
            commonViewModel.updateUser(params)
        }
    }

    /**
     * Serves both the live lookup at six typed digits and submits. Only submits set showLoader, so
     * only they show a loader here. Whichever path starts the lookup, the response arrives in
     * pinCodeSupportState.
     */
    private fun checkPincode(pincode: String) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (showLoader) {
                showLoader()
            }
            val request = CheckPinCodeRequest("MERCHANT_REF_NUM", pincode)
            addressViewModel.checkPincodeNewTransaction(request)
        }
    }

    private fun setUpObservers() {
        // Handles the user update result. Code 0 continues to the eligibility check with the
        // loader still up; any other code dismisses the loader, shows the message and ends on the
        // failure screen.
        commonViewModel.getUserUpdate().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    (result.data as UserUpdateResponse?)?.let { updateResponse ->
                        if (updateResponse.responseCode == 0) {
                            // SUCCESS -> CALL CHECK ELIGIBILITY
                            fetchCommonData()
                        } else {
                            if (showLoader) {
                                dismissLoader()
                            }
                            AppUtils.showCustomToast(this, updateResponse.message)
                            openHomeScreen()
                        }
                    }
                }

                Status.ERROR -> {
                    if (showLoader) {
                        dismissLoader()
                    }

                    // The server's message is preferred, and an empty or null message falls back
                    // to the generic string.
                    if (!TextUtils.isEmpty(result.message)) {
                        AppUtils.showCustomToast(this, result.message!!)
                    } else {
                        AppUtils.showCustomToast(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> {}
            }
        }

        // Final step of the chain. A code of 0 with isTxnAllowed true logs the completion events
        // and opens the next screen for the returned stage, forwarding the original intent bundle.
        commonViewModel.getTransactionEligibility().observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    (result.data as EligibilityTransactionModel?)?.let { responseModel ->
                        if (showLoader) {
                            dismissLoader()
                        }
                        when (responseModel.responseCode) {
                            0 -> {
                                if (responseModel.data?.isTxnAllowed!!) {
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "fc_address_complete", null)
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_address_complete", null)

                                    val stage = responseModel.data?.stage!!

                                    UtilKT.navigateToPendingScreen(this@AddressActivity, stage, intentBundle)
                                } else {
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eligibility_failed", null)

                                    openHomeScreen()
                                }
                            }

                            // Code 100 logs its own analytics events but ends on the same failure
                            // screen as the other failing codes.
                            100 -> {
                                //digi fail
                                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_digi_failure_basic_eligibility", null)
                                AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_digi_failure_basic_eligibility", null)

                                openHomeScreen()
                            }

                            else -> {
                                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                                AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eligibility_failed", null)

                                openHomeScreen()
                            }
                        }

                    }

                }

                Status.ERROR -> {
                    if (showLoader) {
                        dismissLoader()
                    }
                    // An error message equal to "202" opens the data-failure screen instead of the
                    // failure screen.
                    if (result.message == "202") {
                        UtilKT.navigateToDigiDataFailure(this)
                    } else {
                        openHomeScreen()
                    }
                }

                else -> {}
            }
        }

        //FETCH SAVED ADDRESSES
        addressViewModel.addressState.observe(this) { result ->
            when (result.status) {
                // Unlike the other observers, this one shows and dismisses the loader regardless
                // of showLoader.
                Status.SUCCESS -> {
                    dismissLoader()

                    (result.data as UserAddressResponse?)?.let { addressResponse ->
                        when (addressResponse.responseCode) {
                            0 -> {
                                if (addressResponse.isSuccess) {
                                    if (addressResponse.data?.addresses != null && addressResponse.data?.addresses?.isNotEmpty()!!) {
                                        // Keeps only addresses with a non-empty pincode, so every
                                        // address shown has a pincode for the later submit check.
                                        // For example, three saved addresses with one blank
                                        // pincode give a list of two.
                                        addressResponse.data?.addresses!!.forEachIndexed { index, _ ->
                                            if (addressResponse.data?.addresses?.get(index)?.pincode?.isNotEmpty() == true) {
                                                addressList.add(addressResponse.data?.addresses?.get(index)!!)
                                            }
                                        }
                                        if (addressList.size > 0) {
                                            showExistingAddressForm()
                                            // Clears any earlier selection, so submit asks the
                                            // user to pick an address before continuing.
                                            AddressAdapter.selectedPosition = -1
                                            setupRecyclerView()
                                        } else {
                                            // Saved addresses exist but none has a pincode, so the
                                            // user goes straight to the new-address form with both
                                            // switching buttons hidden.
                                            showAddNewAddressForm()
                                        }
                                    } else {
                                        showAddNewAddressForm()
                                    }
                                } else {
                                    showAddNewAddressForm()
                                }
                            }

                            // Code 100 leaves for the failure screen. Any other code has no branch
                            // here.
                            100 -> {
                                openHomeScreen()
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    // On a failed load, the new-address form is the fallback, so the user can
                    // still continue.
                    showAddNewAddressForm()
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.show(this, result.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                Status.LOADING -> {
                    showLoader()
                }

                else -> {}
            }
        }

        //PINCODE TRANSACTION
        addressViewModel.pinCodeSupportState.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    (result.data as CheckPincodeResponse?)?.let { response ->
                        cityName = ""
                        stateName = ""

                        if (!response.data?.pincodeDetails?.cityName.isNullOrEmpty()) {
                            cityName = response.data?.pincodeDetails?.cityName.toString()
                        }
                        if (!response.data?.pincodeDetails?.stateName.isNullOrEmpty()) {
                            stateName = response.data?.pincodeDetails?.stateName.toString()
                        }

                        // pendingSubmit is set only by onSubmitClicked and is cleared here, so
                        // only the pincode response for that submit continues the submit chain.
                        if (pendingSubmit) {
                            pendingSubmit = false
                            if (isNewAddressFormVisible()) {
                                // New address form was visible -> submit new address
                                submitNewAddress()
                            } else {
                                // Existing address was selected -> fetch by reference
                                fetchAddressByReference()
                            }
                        } else {
                            // Just live display, no submit intent
                            if (isNewAddressFormVisible()) {
                                // Joins city and state with a comma and a space into one line.
                                binding.tvCityState.visibility = View.VISIBLE
                                binding.tvCityState.text = TextUtils.concat("$cityName, $stateName")
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    // Clearing the flag here stops a later live lookup from being taken as the
                    // pending submit.
                    pendingSubmit = false
                    if (showLoader) {
                        dismissLoader()
                    }
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.show(this, result.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                Status.LOADING -> {
                    if (showLoader) {
                        showLoader()
                    }
                }

                else -> {}
            }
        }

        //ADD ADDRESS
        addressViewModel.addAddressState.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    AppLogger2.log("990---> got success")

                    (result.data as AddAddressNewResponse?)?.let { response ->
                        when (response.responseCode) {
                            // Code 0 stores the new address's id and reference number, then moves
                            // to the transaction update without a residence map, because the add
                            // request already carried residence type and residing-since.
                            0 -> {
                                presentAddressId = response.data?.address?.addressId
                                presentAddressReferenceNumber = response.data?.address?.addressReferenceNumber
                                fetchAddressByReference()
                            }

                            100 -> {
                                if (showLoader) {
                                    dismissLoader()
                                }
                                openHomeScreen()
                            }

                            else -> {
                                if (showLoader) {
                                    dismissLoader()
                                }
                                ToastHelper.show(this, getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    if (showLoader) {
                        dismissLoader()
                    }
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.show(this, result.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> {}
            }
        }

        //TRANSACTION UPDATE
        addressViewModel.transactionUpdateState.observe(this) { result ->
            when (result.status) {
                Status.LOADING -> {
                    if (showLoader) {
                        showLoader()
                    }
                }

                Status.SUCCESS -> {
                    (result.data as NewBaseModel?)?.let { response ->
                        when (response.responseCode) {
                            // Code 0 continues to the user update with presentAddressId, and the
                            // loader stays up until the eligibility result.
                            0 -> {
                                fetchPresentAddressById()
                            }

                            100 -> {
                                if (showLoader) {
                                    dismissLoader()
                                }
                                openHomeScreen()
                            }

                            else -> {
                                if (showLoader) {
                                    dismissLoader()
                                }
                                ToastHelper.show(this, getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    if (showLoader) {
                        dismissLoader()
                    }
                    if (!TextUtils.isEmpty(result.message)) {
                        ToastHelper.show(this, result.message!!)
                    } else {
                        ToastHelper.show(this, getString(R.string.something_went_wrong))
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Each form field clears its own error when edited. The pincode field also gets a second
     * watcher for the live lookup.
     */
    private fun setListeners() {
        attachErrorClearWatcher(binding.etRoomNumber, binding.tilRoomNumber)
        attachErrorClearWatcher(binding.etAddressLine1, binding.tilAddressLine1)
        attachErrorClearWatcher(binding.etAddressLine2, binding.tilAddressLine2)
        attachErrorClearWatcher(binding.etLandmark, binding.tilLandmark)
        attachErrorClearWatcher(binding.etPincode, binding.tilPincode)

        binding.etPincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs the lookup as soon as the sixth character is typed: typing the sixth digit
                // hides the keyboard and starts checkPincode, while deleting back to five digits
                // hides and clears the city and state line.
                if (s.length == 6) {
                    // A live lookup runs without the loader.
                    showLoader = false
                    AppUtils.toggleKeyboard(this@AddressActivity)

                    checkPincode(binding.etPincode.text.toString())
                } else {
                    binding.tvCityState.apply {
                        visibility = View.GONE
                        text = ""
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}

        })

        binding.spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.logWithTag("RES SINCE ", binding.spResidingSince.selectedItem.toString())
                // As in the bottom sheet, position 0 is the placeholder and empties the field,
                // which validateForm then reports as missing.
                if (position == 0) {
                    binding.residingSinceEt.setText("")
                } else {
                    binding.residingSinceEt.setText(binding.spResidingSince.selectedItem.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The text field only displays the spinner's choice, and tapping it opens the dropdown.
        binding.residingSinceEt.setSafeOnClickListener { binding.spResidingSince.performClick() }
    }

    /**
     * Both view models are scoped to this activity. They must exist before setUpObservers runs and
     * before any text watcher can call checkPincode.
     */
    private fun initViewModels() {
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        addressViewModel = ViewModelProvider(this).get(AddAddressNewViewModel::class.java)
    }

    /**
     * Used by the add button when saved addresses exist, so the select button is shown as a way
     * back to the list.
     */
    private fun showAddNewAddressWithSave() {
        setUpToolbar(resources.getString(R.string.add_current_address))
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.apply { visibility = View.GONE }
        binding.btnSelectAddress.apply { visibility = View.VISIBLE }
    }

    /**
     * Used when there is nothing to select, so both switching buttons are hidden.
     */
    private fun showAddNewAddressForm() {
        setUpToolbar(resources.getString(R.string.add_current_address))
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.apply { visibility = View.GONE }
        binding.btnSelectAddress.apply { visibility = View.GONE }
    }

    /**
     * Shown when the saved list is non-empty, or from the select button. The add button lets the
     * user switch to a new address.
     */
    private fun showExistingAddressForm() {
        setUpToolbar(getString(R.string.select_existing_address))
        binding.layoutAddNewAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutExistingAddress)
        binding.btnAddNewAddress.apply { visibility = View.VISIBLE }
        binding.btnSelectAddress.apply { visibility = View.GONE }
    }

    /**
     * Sends the transaction update with the current reference number. The optional residence map
     * is merged in after it, so the bottom sheet path adds residence_type and residing_since keys
     * while other callers send only the reference. The result goes to transactionUpdateState.
     */
    private fun fetchAddressByReference(residence: Map<String, String> = emptyMap()) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            HashMap<String, String?>().apply {
                put("present_address_reference_number", presentAddressReferenceNumber!!)
                putAll(residence)
                addressViewModel.updateTransaction(this)
            }
        }
    }

    /**
     * Routes by which layout is visible. For a new address, it validates and then checks the
     * pincode with pendingSubmit set, so the pincode observer continues to submitNewAddress. For a
     * saved address, it requires a selection, then either checks that address's pincode and
     * continues to the transaction update, or opens the bottom sheet when residence type or
     * residing-since is missing.
     */
    private fun onSubmitClicked() {
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {
            if (validateForm()) {
                pendingSubmit = true
                showLoader = true
                checkPincode(binding.etPincode.text.toString())
            }
        } else if (binding.layoutExistingAddress.visibility == View.VISIBLE) {
            // -1 is the adapter's no-selection value, set when the list is loaded.
            if (AddressAdapter.selectedPosition == -1) {
                AppUtils.showCustomToast(this, resources.getString(R.string.address_error_msg))
            } else {
                val pos = AddressAdapter.selectedPosition
                if (!addressList[pos].residenceType.isNullOrEmpty() && !addressList[pos].residingSince.isNullOrEmpty()) {
                    presentAddressId = addressList[pos].addressId
                    presentAddressReferenceNumber = addressList[pos].addressReferenceNumber

                    pendingSubmit = true
                    showLoader = true
                    checkPincode(addressList[pos].pincode)
                } else {
                    // Residence details missing for the selected address: ask for them first
                    openResidenceBottomSheet(addressList[pos].addressReferenceNumber)
                }
            }
        }
    }

    fun validateForm(): Boolean {
        return if (binding.etRoomNumber.text.toString().trim().isEmpty()) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_enter_room_no)
            AppUtils.shakeView(this, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            false
        } else if (binding.etRoomNumber.text.toString().trim().length < 3) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_room_number_error)
            AppUtils.shakeView(this, binding.tilRoomNumber)
            binding.etRoomNumber.requestFocus()
            false
        } else if (binding.etAddressLine1.text.toString().trim().isEmpty()) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.text_enter_address_line1)
            AppUtils.shakeView(this, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            false
        } else if (binding.etAddressLine1.text.toString().trim().length < 10) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.txt_enter_valid_address)
            AppUtils.shakeView(this, binding.tilAddressLine1)
            binding.etAddressLine1.requestFocus()
            false
        } else if (binding.etLandmark.text.toString().trim().isEmpty()) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.text_enter_landmark)
            AppUtils.shakeView(this, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            false
        } else if (binding.etLandmark.text.toString().trim().length < 5) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.txt_enter_valid_landmark_error)
            AppUtils.shakeView(this, binding.tilLandmark)
            binding.etLandmark.requestFocus()
            false
        } else if (binding.etPincode.text.toString().trim().isEmpty()) {
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_err_msg)
            binding.tilPincode.setErrorTextColor(resources.getColorStateList(R.color.red))
            AppUtils.shakeView(this, binding.tilPincode)
            binding.etPincode.requestFocus()
            false
        } else if (binding.etPincode.text.toString().trim().length < 6) {
            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_valid_err_msg)
            AppUtils.shakeView(this, binding.tilPincode)
            binding.etPincode.requestFocus()
            false
        } else if (binding.rgResidenceType.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgResidenceType)
            binding.scrollView.smoothScrollTo(0, binding.rgResidenceType.bottom)
            false
        } else if (!binding.residingSinceEt.text.toString().trim().isNotEmpty()) {
            binding.tilResidingSince.isErrorEnabled = true
            binding.tilResidingSince.error = "Please select Residing Since"
            binding.residingSinceEt.requestFocus()
            binding.scrollView.smoothScrollTo(0, binding.tilResidingSince.bottom)
            AppUtils.shakeView(this, binding.tilResidingSince)
            false
        } else {
            true
        }
    }

    /**
     * Removes the layout's error and the field's compound drawables as soon as its text changes,
     * so an error from validateForm disappears once the user edits the field.
     */
    fun attachErrorClearWatcher(text: EditText?, textInputLayout: TextInputLayout) {
        text!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textInputLayout.error = ""
                textInputLayout.isErrorEnabled = false
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * A result for request code 113 is passed back unchanged to this activity's caller, and the
     * activity closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 113) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Sets RESULT_OK before the exit dialog, so the result is already in place whatever the dialog
     * then does.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        AppUtils.showExitDialog(this)
    }

    /**
     * Order matters here: observers are registered only after the view models exist, and the
     * address load runs last so that its response reaches a registered observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentAddressTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        welcomePreferences = WelcomePreferences(this)

        setupButtons()
        setListeners()
        getIntentData()
        initViewModels()
        setUpObservers()
        loadAddressData()
    }

    override fun onDestroy() {
        addressViewModel.clearData()
        commonViewModel.clearData()
        super.onDestroy()
    }

    /**
     * Every menu item, including the toolbar's up button, is treated as a back press and shows the
     * exit dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Runs on every start, including when the user returns from another screen.
     */
    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this, binding.mainContainer)
    }
}
