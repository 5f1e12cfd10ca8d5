/*
 * Collects the customer's current address during a transaction flow. The user either picks one of
 * their saved addresses or fills in a new-address form, and the screen then checks eligibility and
 * moves on. onCreate reads a CreateTransactionResponse from the intent and at once loads the saved
 * addresses; which panel is visible afterwards decides what the submit button does. Each network
 * call first writes a Bearer token from that response into the static
 * ApiClientFactory.AuthHeaderInterceptor.authToken, so the intent data must be read before any
 * call. Saving an address chains into checkEligibility, whose result opens the income-details
 * screen or the order-status screen and finishes this one.
 */
package com.telvaza.transactionflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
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
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.telvaza.ActivityCurrentAddressTransactionWorkFlowBinding
import com.telvaza.AddressAdapter
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.AddNewAddressRequest
import com.telvaza.transactionflow.request_models.CheckEligibilityResponse
import com.telvaza.transactionflow.response_models.AddNewAddressResponse
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject

/**
 * Acts as View.OnClickListener for its three action buttons and as ResponseListener for the
 * pincode lookup sent through ApiRequestHelper.
 */
class CurrentAddressActivityTransactionWorkFlow : ParentActionBarActivity(), View.OnClickListener,
    ResponseListener {

    lateinit var binding: ActivityCurrentAddressTransactionWorkFlowBinding
    /**
     * Holds the saved addresses from the last successful load. onSubmitClicked indexes it with
     * AddressAdapter.selectedPosition, so it must be the same list the current adapter was built
     * from.
     */
    var addresses: List<UserAddressResponse.DataBean.AddressBean>? = ArrayList()
    val savedAddresses: ArrayList<UserAddressResponse.DataBean.AddressBean> = ArrayList()
    /**
     * Parsed from the "data" extra. It supplies the token for every API call here and is passed on
     * unchanged to the income-details screen.
     */
    var transactionResponse: CreateTransactionResponse? = null

    /**
     * If the "data" extra is absent the field stays null, and the !! in loadUserAddresses, which
     * runs right after, throws. The screen therefore needs this extra to start.
     */
    private fun getIntentData() {
        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
            AppLogger2.debugLog("token on ADdress ", transactionResponse!!.data.token)
        }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before any listener or toggle touches a view.
        binding = ActivityCurrentAddressTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Add Current Address")
        bindClickListeners()
        setListeners()

        // Must run before loadUserAddresses, because that call dereferences transactionResponse to
        // build the auth token.
        getIntentData()
        loadUserAddresses()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the main container is passed to AppUtils.vibrateView each time
        // the screen comes back to the foreground, not only on first creation.
        AppUtils.vibrateView(this, binding.mainContainer)
    }

    /**
     * Every toolbar menu item, including the up arrow, is routed to onBackPressed, so leaving
     * always goes through the exit dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    //endregion

    //region Setup
    private fun bindClickListeners() {
        binding.btnAddNewAddress.setOnClickListener(this)
        binding.btnSelectAddress.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        // Submit is made visible here because its single handler serves both the saved-address
        // mode and the new-address mode.
        binding.btnSubmit.visibility = View.VISIBLE
    }

    /**
     * Builds a new AddressAdapter over the current addresses list and replays the slide-from-right
     * layout animation. loadUserAddresses calls it after resetting
     * AddressAdapter.selectedPosition.
     */
    private fun setupAddressRecycler() {
        binding.rvAddresses.layoutManager = LinearLayoutManager(this)
        binding.rvAddresses.adapter = AddressAdapter(addresses, this)
        val controller = AnimationUtils.loadLayoutAnimation(
            this,
            R.anim.layout_animation_slide_from_right
        )
        binding.rvAddresses.layoutAnimation = controller
        (binding.rvAddresses.adapter as AddressAdapter).notifyDataSetChanged()
        binding.rvAddresses.scheduleLayoutAnimation()
    }

    /**
     * Called once from onCreate. It wires error clearing for each form field, the pincode lookup
     * watcher and the bridge from the residing-since spinner to its text field.
     */
    private fun setListeners() {
        addErrorClearingListener(
            binding.etRoomNumber, binding.tilRoomNumber
        )
        addErrorClearingListener(
            binding.etAddressLine1, binding.tilAddressLine1
        )
        addErrorClearingListener(
            binding.etAddressLine2, binding.tilAddressLine2
        )
        addErrorClearingListener(
            binding.etLandmark, binding.tilLandmark
        )
        addErrorClearingListener(
            binding.etPincode, binding.tilPincode
        )
        addErrorClearingListener(
            binding.residingSinceEt, binding.tilResidingSince
        )

        // One helper serves every pincode lookup. Passing this activity as the listener sends
        // results to onResponse and failures to onError.
        var requestHelper = ApiRequestHelper(this, this)

        // Looks up city and state once a full pincode has been typed
        binding.etPincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable) {}
            override fun beforeTextChanged(edit: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(edit: CharSequence, i: Int, i1: Int, i2: Int) {
                // Fires on any change that leaves exactly six characters, such as typing the sixth
                // digit or pasting a full code. Editing back to six characters sends the lookup
                // again, while lengths of 5 or 7 send nothing.
                if (edit.length == 6) {
                    val reqEnum = Config.RequestEnum.POST_EXISTS_PINCODE
                    requestHelper.postRequest(
                        reqEnum.url,
                        createPincodeParams(binding.etPincode.text.toString()),
                        reqEnum.code
                    )
                }
            }
        })

        // Mirrors the spinner into residingSinceEt. Position 0 counts as no choice and clears the
        // text, so validateForm then rejects it; any other position copies the selected item's
        // text.
        binding.spResidingSince?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                AppLogger2.debugLog("RES SINCE ", binding.spResidingSince.selectedItem.toString())
                if (position == 0) binding.residingSinceEt.setText("")
                else binding.residingSinceEt.setText(binding.spResidingSince.selectedItem.toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // Tapping the text field opens the spinner's drop-down, so the value is picked from the
        // spinner's list.
        binding.residingSinceEt.setOnClickListener {
            binding.spResidingSince.performClick()
        }

        binding.residingSinceEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.tilResidingSince.error = ""
                binding.tilResidingSince.isErrorEnabled = false
                binding.residingSinceEt.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    0,
                    0)
            }
        })
    }
    //endregion

    //region Button click dispatcher
    override fun onClick(view: View?) {
        // Dispatches by view id. Clicks from any other view, or a null view, fall through and do
        // nothing.
        when (view?.id) {
            R.id.btn_select_address -> showAddressList()
            R.id.btn_add_new_address -> showAddNewAddressForm()
            R.id.btn_submit -> onSubmitClicked()
        }
    }

    /**
     * Only the pincode lookup reports back through this listener. Other request codes and null
     * responses are ignored.
     */
    override fun onResponse(response: Any?, requestCode: Int) {
        if (Config.RequestEnum.POST_EXISTS_PINCODE.code == requestCode) {
            if (response != null) {
                handlePincodeResponse(response.toString())
            }
        }
    }

    /**
     * On a failed pincode lookup only the progress dialog is dismissed. The pincode field keeps
     * its current text and error line.
     */
    override fun onError(error: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    //endregion

    //region Visibility toggles
    fun showAddressList() {
        binding.layoutAddNewAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutExistingAddress)
        binding.btnAddNewAddress.visibility = View.VISIBLE
        binding.btnSelectAddress.visibility = View.GONE
    }

    /**
     * Slides the form in and the saved list out, then swaps the toggle buttons so "select address"
     * returns to the list.
     */
    fun showAddNewAddressForm() {
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        AppUtils.hideSliding(this, binding.layoutExistingAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.VISIBLE
    }

    /**
     * Used whenever there is nothing to choose from: an empty list, an unsuccessful flag, an error
     * body or a failed call. Both toggle buttons are hidden, so the form is the only way forward.
     */
    fun showNoAddressState() {
        binding.layoutExistingAddress.visibility = View.GONE
        AppUtils.showWithSlideIn(this, binding.layoutAddNewAddress)
        binding.btnAddNewAddress.visibility = View.GONE
        binding.btnSelectAddress.visibility = View.GONE
    }

    //endregion

    override fun onBackPressed() {
        // Back never pops this screen directly; the choice is left to AppUtils.showExitDialog.
        AppUtils.showExitDialog(this)
    }

    /**
     * Hands the same transaction to the next step and finishes this screen, so pressing back there
     * does not return here.
     */
    fun openIncomeDetails() {
        val intent = Intent(
            this,
            IncomeDetailsActivityTransactionWorkFlowNew::class.java
        )
        intent.putExtra("data", transactionResponse)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    //region Form validation
    fun addErrorClearingListener(editText: EditText?, inputLayout: TextInputLayout) {
        editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                inputLayout.error = ""
                inputLayout.isErrorEnabled = false
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        })
    }
    //endregion

    //region Form submit
    private fun onSubmitClicked() {
        // The form takes precedence when it is visible; otherwise the saved list is used if it is
        // visible. If neither panel is visible, the click does nothing.
        if (binding.layoutAddNewAddress.visibility == View.VISIBLE) {
            // Add-new-address form is visible
            if (validateForm()) submitNewAddress()
        } else if (binding.layoutExistingAddress.visibility == View.VISIBLE) {
            // Saved addresses list is visible
            if (AddressAdapter.selectedPosition == -1) {
                // selectedPosition is static on AddressAdapter. A value of -1 means no row has
                // been chosen since the list was last loaded.
                AppUtils.showCustomToast(this, resources.getString(R.string.address_error_msg))
            } else {
                // If a saved address has a null or empty residenceType or residingSince, the
                // bottom sheet collects them first. For example, a filled residenceType with an
                // empty residingSince opens the sheet, while two non-empty values go straight to
                // setPresentAddress.
                val pos = AddressAdapter.selectedPosition
                val isPresent = addresses!![pos].residenceType
                val isComplete = addresses!![pos].residingSince

                if (isPresent.isNullOrEmpty() || isComplete.isNullOrEmpty()) {
                    showAddressDetailsSheet(addresses!![pos].addressReferenceNumber)
                } else {
                    setPresentAddress(addresses!![pos].addressReferenceNumber)
                }
            }
        }
    }

    fun validateForm(): Boolean {
        if (binding.etRoomNumber.text.toString().trim().isEmpty()) {
            binding.tilRoomNumber.isErrorEnabled = true
            binding.tilRoomNumber.error = getString(R.string.text_enter_room_no)
            AppUtils.shakeView(this, binding.tilRoomNumber)

            return false
        }
        if (binding.etAddressLine1.text.toString().trim().isEmpty()) {
            binding.tilAddressLine1.isErrorEnabled = true
            binding.tilAddressLine1.error = getString(R.string.text_enter_address_line1)
            AppUtils.shakeView(this, binding.tilAddressLine1)

            return false
        }
        if (binding.etLandmark.text.toString().trim().isEmpty()) {
            binding.tilLandmark.isErrorEnabled = true
            binding.tilLandmark.error = getString(R.string.text_enter_landmark)
            AppUtils.shakeView(this, binding.tilLandmark)

            return false
        }
        if (binding.etPincode.text.toString().trim().isEmpty()) {
            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_err_msg)
            AppUtils.shakeView(this, binding.tilPincode)

            return false
        }
        // The trimmed pincode needs at least six characters. A five-digit value fails here, and
        // the lookup watcher only fires at exactly six.
        if (binding.etPincode.text.toString().trim().length < 6) {
            binding.tilPincode.setErrorTextAppearance(R.style.error_appearance)
            binding.tilPincode.isErrorEnabled = true
            binding.tilPincode.error = getString(R.string.pincode_valid_err_msg)
            AppUtils.shakeView(this, binding.tilPincode)

            return false
        }
        // A missing residence type gets no error text, only a shake of the radio group.
        if (binding.rgResidenceType.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgResidenceType)

            return false
        }
        if (binding.residingSinceEt.text.toString().trim().isEmpty()) {
            binding.tilResidingSince.isErrorEnabled = true
            binding.tilResidingSince.error = "Please select Residing Since"
            // Scrolls so the residing-since field is in view, using the layout's y offset within
            // its parent.
            binding.scrollView.scrollTo(0, binding.tilResidingSince.y.toInt())

            AppUtils.shakeView(this, binding.tilResidingSince)
            return false
        }
        return true
    }
    //endregion

    //region API calls
    private fun submitNewAddress() {
        // Built from the trimmed form values. Residence type is the checked radio button's label
        // in upper case, which validateForm guarantees exists. Residing since has its spaces
        // replaced by underscores and is then upper-cased, so "More than 5 years" becomes
        // "MORE_THAN_5_YEARS". Label, tag, source and address type are fixed constants.
        val body = AddNewAddressRequest().apply {
            setRoomNumber(binding.etRoomNumber.text.toString().trim())
            setAddressLine1(binding.etAddressLine1.text.toString().trim())
            setAddressLine2(binding.etAddressLine2.text.toString().trim())
            setLandmark(binding.etLandmark.text.toString().trim())
            setPincode(binding.etPincode.text.toString().trim())
            setResidenceType(
                findViewById<RadioButton>(binding.rgResidenceType.checkedRadioButtonId)
                    .text.toString().uppercase()
            )
            setResidingSince(
                binding.residingSinceEt.text.toString()
                    .replace(" ".toString(), "_").uppercase()
            )
            setAddressLabel("present_address")
            setAddressTag("HOME")
            setSource("KISSHT")
            setAddressType("present")
        }



        // The interceptor token is static and shared, so each API method here sets it just before
        // its own request.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        // Only onRawResponse moves the flow forward. onData just shows the response message, and
        // onFailure2 toasts the message when the error is a NewBaseModel; if the cast fails, the
        // exception is caught and logged.
        ApiCallHandler.create2(this@CurrentAddressActivityTransactionWorkFlow)
            .setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().addNewAddress(body),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showResponseMessage(data as AddNewAddressResponse?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleAddResult(data as AddNewAddressResponse?)
                    }

                    override fun onFailure2(error: Any?) {
                        try {
                            val errorResponse = error as NewBaseModel
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                errorResponse.getMessage()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debugLog("Exception", "" + Unit)
                        }
                    }

                    fun showResponseMessage(response: AddNewAddressResponse?) {
                        AppUtils.showCustomToast(
                            this@CurrentAddressActivityTransactionWorkFlow,
                            response?.message
                        )
                    }

                    fun handleAddResult(response: AddNewAddressResponse?) {
                        // A successful save moves on to the eligibility check. The !! throws if
                        // the response or its success flag is null.
                        if (response?.success!!) {
                            checkEligibility()
                        } else {
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                response?.message
                            )
                        }
                    }
                },true)
    }

    /**
     * Asks whether the transaction may proceed now that a present address is set. It sends no
     * body, only the auth header.
     */
    private fun checkEligibility() {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        ApiCallHandler.create2(this@CurrentAddressActivityTransactionWorkFlow)
            .setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().checkEligibility(),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showError(data as CheckEligibilityResponse?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleEligibility(data as CheckEligibilityResponse?)
                    }

                    override fun onFailure2(error: Any?) {
                        try {
                            // Unlike the other calls, a failure here leaves the screen: the error
                            // message is handed to the order-status screen instead of being
                            // toasted.
                            val errorResponse = error as NewBaseModel
                            openOrderStatus(
                                errorResponse.getMessage()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debugLog("Exception", "" + Unit)
                        }
                    }

                    fun showError(response: CheckEligibilityResponse?) {
                        AppLogger2.log("ERROR " + response!!.code)
                        AppUtils.showCustomToast(
                            this@CurrentAddressActivityTransactionWorkFlow,
                            response.detail
                        )
                    }

                    fun handleEligibility(response: CheckEligibilityResponse?) {
                        // If approved with CUST_ABORT, INITIATE or COND_APPROVED, the
                        // income-details screen opens. If approved with DENIED_1 or DENIED_2, the
                        // order-status screen opens with txnDeclineReason; for example, isApproved
                        // true with "DENIED_2" goes there. Any other approved status does nothing,
                        // and the user stays here. A response that is not approved always opens
                        // order status.
                        if (response?.isApproved!!) {
                            if (response.data.txnStatus == "CUST_ABORT" || response.data.txnStatus == "INITIATE" || response.data.txnStatus == "COND_APPROVED") {
                                openIncomeDetails()
                            }
                            else if (response.data.txnStatus == "DENIED_1" || response.data.txnStatus == "DENIED_2") {
                                openOrderStatus(response.data.txnDeclineReason)
                            }
                        }
                        else {
                            openOrderStatus(response.data.txnDeclineReason)
                        }
                    }
                },true)
    }

    /**
     * Marks a saved address as the present address by its reference number. A successful reply
     * then runs checkEligibility, the same next step a newly added address takes.
     */
    fun setPresentAddress(reference: String?) {
        val body = HashMap<String?, String?>().apply {
            put("present_address_reference_number", reference)
        }
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        ApiCallHandler.create2(this@CurrentAddressActivityTransactionWorkFlow)
            .setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().updatePresentAddress(body),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showMessage(data as NewBaseModel?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleResult(data as NewBaseModel?)
                    }

                    override fun onFailure2(error: Any?) {
                        try {
                            val errorResponse = error as NewBaseModel
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                errorResponse.getMessage()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debugLog("Exception", "" + Unit)
                        }
                    }

                    fun showMessage(response: NewBaseModel?) {
                        AppUtils.showCustomToast(this@CurrentAddressActivityTransactionWorkFlow, response?.getMessage())
                    }

                    fun handleResult(response: NewBaseModel?) {
                        if (response?.isSuccess()!!) {
                            checkEligibility()
                        } else {
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                response?.getMessage()
                            )
                        }
                    }
                },true)
    }

    /**
     * Loads the saved addresses. Any outcome other than success with a non-empty list ends in
     * showNoAddressState, so the form is always reachable.
     */
    private fun loadUserAddresses() {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        ApiCallHandler.create2(this@CurrentAddressActivityTransactionWorkFlow)
            .setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().getUserAddresses(),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showUserAddressError(data as UserAddressResponse?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleUserAddresses(data as UserAddressResponse?)
                    }

                    override fun onFailure2(error: Any?) {
                        AppLogger2.debugLog("USer ", "ERROR Failed")
                        showNoAddressState()
                    }

                    fun showUserAddressError(response: UserAddressResponse?) {
                        AppLogger2.log("ERROR " + response!!.message)
                        showNoAddressState()
                    }

                    fun handleUserAddresses(response: UserAddressResponse?) {
                        if (response?.isSuccess!!) {
                            AppLogger2.debugLog("ADDRESS ", " " + response.data.addresses.size)
                            if (response.data.addresses.size > 0) {
                                addresses = response.data.addresses
                                showAddressList()
                                // Reset before the new adapter is built, so a static index left
                                // from an earlier list cannot point into this one.
                                AddressAdapter.selectedPosition = -1
                                setupAddressRecycler()
                            } else {
                                showNoAddressState()
                            }
                        } else {
                            showNoAddressState()
                        }
                    }
                },true)
    }

    /**
     * The lookup body carries the typed pincode plus a fixed merchant_id value.
     */
    private fun createPincodeParams(pinCode: String?): Map<String?, String?> {
        val map: MutableMap<String?, String?> =
            HashMap()
        map["pincode"] = pinCode
        map["merchant_id"] = "YOUR_MERCHANT_ID"
        return map
    }
    //endregion

    //region Address details bottom sheet (present residence info)
    private fun showAddressDetailsSheet(referenceNumber: String) {
        // Views are looked up inside the inflated sheet, which has its own spinner, text field and
        // radio group. Their wiring mirrors the main form through the companion's helper classes,
        // and the submit button forwards everything, with this address's reference number, to
        // onAddressDetailsSubmitted.
        val bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val bottomSheetView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_address_bottom_sheet,
            null
        )

        bottomSheetDialog.setContentView(bottomSheetView)
        // Cancelling the sheet saves nothing and leaves the saved list and its selection as they
        // were.
        bottomSheetDialog.setCancelable(true)

        val residingSinceSpinner =
            bottomSheetView.findViewById<Spinner>(R.id.sp_residing_since)
        val residingSinceTextInputLayout: TextInputLayout =
            bottomSheetView.findViewById(R.id.residing_since_tl)
        val residingSinceEditText: TextInputEditText =
            bottomSheetView.findViewById(R.id.residing_since_et)
        val radioGroupResidenceType: RadioGroup =
            bottomSheetView.findViewById(R.id.rg_residence_type_bs)

        residingSinceSpinner?.onItemSelectedListener =
            ResidingSinceSpinnerListener(residingSinceSpinner, residingSinceEditText)

        residingSinceEditText.setOnClickListener {
            openResidingSinceSpinner(residingSinceSpinner, it)
        }

        residingSinceEditText.addTextChangedListener(
            ResidingSinceTextWatcher(residingSinceTextInputLayout, residingSinceEditText)
        )

        val submitButton: Button = bottomSheetView.findViewById(R.id.submit_btn)
        submitButton.setOnClickListener {
            onAddressDetailsSubmitted(
                radioGroupResidenceType,
                this,
                residingSinceEditText,
                residingSinceTextInputLayout,
                bottomSheetDialog,
                bottomSheetView,
                referenceNumber,
                it
            )
        }

        bottomSheetDialog.show()
    }

    /**
     * Saves the collected details for one saved address in the same format submitNewAddress uses:
     * upper case, with spaces turned into underscores. On success it calls setPresentAddress with
     * the same reference, so the chain runs from saving details to setting the present address to
     * the eligibility check.
     */
    private fun saveResidenceDetails(
        residenceType: String,
        residingSinceDate: String,
        referenceNumber: String
    ) {
        val params: MutableMap<String?, String?> =
            HashMap()
        params["residence_type"] = residenceType.uppercase()
        params["residing_since"] = residingSinceDate.replace(" ".toString(), "_").uppercase()
        params["address_type"] = "present"

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        ApiCallHandler.create2(this@CurrentAddressActivityTransactionWorkFlow)
            .setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().updateAddressDetails(
                    referenceNumber, params
                ),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showMessage(data as NewBaseModel?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handlePresentResult(data as NewBaseModel?)
                    }

                    override fun onFailure2(error: Any?) {
                        try {
                            val errorResponse = error as NewBaseModel
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                errorResponse.getMessage()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debugLog("Exception", "" + Unit)
                        }
                    }

                    fun showMessage(response: NewBaseModel?) {
                        AppUtils.showCustomToast(this@CurrentAddressActivityTransactionWorkFlow, response?.getMessage())
                    }

                    fun handlePresentResult(response: NewBaseModel?) {
                        if (response?.isSuccess()!!) {
                            setPresentAddress(referenceNumber)
                        } else {
                            AppUtils.showCustomToast(
                                this@CurrentAddressActivityTransactionWorkFlow,
                                response?.getMessage()
                            )
                        }
                    }
                },true)
    }

    /**
     * Static helpers for the bottom sheet. Without an activity instance, onAddressDetailsSubmitted
     * takes the activity as a parameter so it can reach saveResidenceDetails.
     */
    companion object {
        private fun openResidingSinceSpinner(residingSinceSpinner: Spinner?, view: View) {
            // The spinner must be non-null because the !! throws otherwise. The view parameter is
            // not read.
            residingSinceSpinner!!.performClick()
        }

        /**
         * Applies the same rule as the main form: position 0 clears the field, and any other
         * position copies the item text into it.
         */
        private class ResidingSinceSpinnerListener(
            private val spinner: Spinner,
            private val editText: TextInputEditText
        ) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                AppLogger2.debugLog("RES SINCE ", spinner.selectedItem.toString())
                if (position == 0) editText.setText("")
                else editText.setText(spinner.selectedItem.toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        /**
         * Clears the sheet's residing-since error as soon as the spinner writes a value into the
         * field.
         */
        private class ResidingSinceTextWatcher(
            private val textInputLayout: TextInputLayout,
            private val editText: TextInputEditText
        ) : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                textInputLayout.error = ""
                textInputLayout.isErrorEnabled = false
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        fun onAddressDetailsSubmitted(
            radioGroupResidenceType: RadioGroup?,
            activity: CurrentAddressActivityTransactionWorkFlow,
            residingSinceEditText: TextInputEditText,
            residingSinceTextInputLayout: TextInputLayout?,
            dialog: BottomSheetDialog?,
            sheetView: View?,
            referenceNumber: String,
            button: View?
        ) {
            // Residence type is checked first and only shakes the group. Residing since is checked
            // next and shows error text plus a shake. While either fails, the sheet stays open.
            if (radioGroupResidenceType!!.checkedRadioButtonId == -1) {
                AppUtils.shakeView(activity, radioGroupResidenceType)
            } else {
                if (residingSinceEditText.text.toString().length == 0) {
                    residingSinceTextInputLayout!!.isErrorEnabled = true
                    residingSinceTextInputLayout.error = "Please select Residing Since"
                    AppUtils.shakeView(activity, residingSinceTextInputLayout)
                } else {
                    // The sheet is dismissed before the request is sent, so a failed save shows
                    // only a toast over the list.
                    dialog!!.dismiss()
                    val selectedId = radioGroupResidenceType.checkedRadioButtonId
                    // The checked button is looked up in sheetView because its id belongs to the
                    // sheet layout, not the activity's layout.
                    val residingRadioButton = sheetView!!.findViewById<RadioButton>(
                        selectedId
                    )
                    val selectedText = residingRadioButton.text.toString()

                    activity.saveResidenceDetails(
                        selectedText,
                        residingSinceEditText.text.toString(),
                        referenceNumber
                    )
                }
            }
        }
    }
    //endregion

    //region Navigation
    fun openOrderStatus(message: String) {
        // Passes the decline reason or error text as "message" and finishes this screen, so it is
        // not left on the back stack.
        val intent = Intent(this, OrderStatusTransactionWorkFlow::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }
    //endregion

    //region Pincode lookup
    private fun handlePincodeResponse(rawResponse: String?) {
        // Reads the lookup's JSON text. ERROR_CODE "0" shows "city, state" in the pincode error
        // slot with a separate text appearance; for example, city_name "Pune" and state_name
        // "Maharashtra" give "Pune, Maharashtra", and missing keys leave empty parts, giving ", ".
        // Any other code toasts ERROR_DESCRIPTION, or the server-error string when that key is
        // absent. Parse failures, including a missing ERROR_CODE, are caught and logged.
        try {
            val response = JSONObject(rawResponse)
            if (response.getString("ERROR_CODE") == "0") {
                val city = if (response.has("city_name")) response.getString("city_name") else ""
                val state = if (response.has("state_name")) response.getString("state_name") else ""

                binding.tilPincode.setErrorTextAppearance(R.style.pincode_state_city_appearance)
                binding.tilPincode.error = "$city, $state"
            } else {
                Toast.makeText(
                    this,
                    if (response.has("ERROR_DESCRIPTION") && response.getString("ERROR_DESCRIPTION") != null)
                        response.getString("ERROR_DESCRIPTION")
                    else resources.getString(R.string.server_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: java.lang.Exception) {
            AppLogger2.debugLog("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
    }
    //endregion
}
