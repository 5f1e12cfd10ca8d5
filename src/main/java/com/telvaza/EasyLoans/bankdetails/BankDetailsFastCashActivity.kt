/*
 * Collects or picks a bank account, sends it for verification and hands the verified account back
 * to the calling screen. onCreate reads the intent and then uses a bank list passed in by the
 * caller or fetches one. A non-empty list shows a selectable list; otherwise an entry form
 * appears, with IFSC lookup, a maskable account number, a grouped confirmation field and
 * account-type checkboxes. Submit validates, posts to addBankAccount and lets the raw response
 * choose between an error dialog, an auto-debit bottom sheet and returnBankResult. IFSC search and
 * auto-debit setup run as separate activities under request codes 2001 and 1001, and the
 * penny-drop warning arrives through the ResponseListener callbacks.
 */
package com.telvaza.EasyLoans.bankdetails

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.telvaza.AnalyticsEvents
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.BankAccountAdapter
import com.telvaza.BankDetailsBinding
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.ValidationUtils
import com.telvaza.EasyLoans.model.IfscInfoModel
import com.telvaza.EasyLoans.model.SaveBankModel
import com.telvaza.EasyLoans.model.UserBankListModel
import com.telvaza.model.DisbursalDashboardResponse
import com.telvaza.model.NewBaseModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvaza.autodebit.SetUpAutoDebitActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Acts as the click listener for the five buttons wired in setupViews and as the ResponseListener
 * for the penny-drop request made through ApiRequestHelper. Every other network call uses an
 * inline ApiCallHandler callback instead.
 */
class BankDetailsFastCashActivity : AppCompatActivity(), View.OnClickListener, ResponseListener {

    /**
     * Set only from the auto-debit result (request 1001) and passed unchanged in
     * returnBankResult's intent. It stays false if that screen never reports approval.
     */
    private var isNachApproved: Boolean = false

    /**
     * Length of the confirmation field after the previous edit. The grouping watcher compares it
     * with the new length to tell typing (the text grew) from deleting (the text shrank).
     */
    var accountNumberLength: Int = 0

    /**
     * True means the account number field is currently masked, which matches the ic_eye_close
     * icon. togglePasswordVisibility and the account number watcher keep it in step with the
     * field's transformation method.
     */
    private var isPasswordVisible: Boolean = false



    /**
     * Inflated first in onCreate. Every view access in the activity goes through it, so nothing
     * may touch views before that point.
     */
    private lateinit var binding: BankDetailsBinding

    /**
     * Saved accounts from the last successful list response. When a listed account is submitted,
     * this list is indexed by BankAccountAdapter.selectedPosition, so it must be filled whenever
     * the selector is visible.
     */
    var bankAccounts: MutableList<UserBankListModel.DataBean.BankAccountBean>? = null
    /**
     * Holds SAVINGS, CURRENT, OTHERS, OVERDRAFT or an empty string. selectAccountType sets it;
     * clearForm and a successful IFSC lookup reset it to empty. It is sent as bank_account_type.
     */
    var accountType: String = ""
    /**
     * Bearer token from the intent, empty if the caller omits it. It is written into the auth
     * header before each ApiCallHandler call and is forwarded to IFSCSelectorActivity.
     */
    var token: String = ""
    /**
     * Optional bank list supplied by the caller. When it is present, setupViews handles it
     * directly and skips the network fetch.
     */
    var bankListResponse: UserBankListModel? = null
    /**
     * Decides whether error dialogs show their third line and which set of messages an IMPS
     * verification failure uses.
     */
    var upiEnabled: Boolean = false
    /**
     * Whether the last list response contained any account. After an IFSC pick it chooses between
     * the add-new form, which keeps a button back to the list, and the empty form, which has none.
     */
    var hasBankAccounts: Boolean = false

    /**
     * Chooses between the jlg_ and fc_ analytics event names throughout the activity.
     */
    private var isJlgFlow = false


    /**
     * Reassigned on every setupToolbar call, which runs again at each change of layout mode.
     */
    var toolbar: Toolbar? = null
    var mainActionBar: ActionBar? = null
    var infoIcon: ImageView? = null




    /**
     * The order matters here. The binding must exist before setupToolbar and setupViews.
     * getIntentData must run before setupViews so the token and any passed-in list are available
     * when it decides whether to fetch.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BankDetailsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Initial title only. handleBankListResponse and the show methods replace it once the
        // layout mode is known.
        setupToolbar("Add Bank Details")

        getIntentData()

        setupViews()

        // The JLG init event carries no parameters, while the other flow tags its event with
        // bank_type Account.
        if (isJlgFlow) {
            AnalyticsEvents.logFirebaseAndFacebook(
                this@BankDetailsFastCashActivity,
                "jlg_bank_details_init",
                null
            )
        } else {
            val params = Bundle()
            params.putString("bank_type", "Account")
            AnalyticsEvents.logFirebaseAndFacebook(
                this@BankDetailsFastCashActivity,
                "fc_add_bank_init",
                params
            )
        }
    }

    /**
     * Each extra is read only when present, so the field defaults stay when the caller leaves one
     * out. The !! on token assumes that a present token extra holds a non-null string.
     */
    private fun getIntentData() {
        if (intent.hasExtra("IS_JLG_FLOW")) {
            isJlgFlow = intent.getBooleanExtra("IS_JLG_FLOW", false)
        }
        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")!!
        }
        if (intent.hasExtra("UPI_ENABLE")) {
            upiEnabled = intent.getBooleanExtra("UPI_ENABLE", false)
        }

        if (intent.hasExtra("BANK_RESPONSE")) {
            bankListResponse = intent.getParcelableExtra("BANK_RESPONSE")
        }

    }

    /**
     * Sets the first layout mode from the bank list, then wires the clicks, the error clearing,
     * the eye icon, the confirmation grouping, the IFSC lookup and the single-choice account-type
     * checkboxes.
     */
    private fun setupViews() {

        // let returns Unit, so the elvis branch runs only when bankListResponse is null. A
        // preloaded list is handled at once; otherwise fetchUserBankList shows a loader and
        // handles the result asynchronously.
        bankListResponse?.let {
            handleBankListResponse(it)
        } ?: fetchUserBankList()



        // All five views dispatch through onClick by view id.
        binding.btnAddNewBank.setOnClickListener(this)
        binding.btnSelectBank.setOnClickListener(this)
        binding.searchIfscTv.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.eyeAccountNumber.setOnClickListener(this)

        // Any edit in these three fields removes their error, so a message does not stay after the
        // user starts correcting the field. The IFSC field manages its own error in its watcher
        // below.
        attachErrorClearer(binding.etxtKYCAccountNumber, binding.txtiplKYCAccountNumber)
        attachErrorClearer(binding.etxtKYCAccountNumberConfirm, binding.txtiplKYCAccountNumberConfirm)
        attachErrorClearer(binding.etxtKYCBeneficiaryName, binding.txtiplKYCBeneficiaryName)


        binding.etxtKYCAccountNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}


            override fun afterTextChanged(editable: Editable?) {
            }

            // The eye icon appears only while the field has text. Emptying it removes the icon and
            // resets the flag, so the next character shows the icon matching the field's masking.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                if (binding.etxtKYCAccountNumber.text.toString().trim().isNotEmpty()) {
                    // The null-drawable check sets the icon only once in each stretch where the
                    // field has text. Further typing therefore does not overwrite an icon the
                    // toggle has already changed.
                    if (binding.eyeAccountNumber.drawable == null) {
                        isPasswordVisible =
                            binding.etxtKYCAccountNumber.transformationMethod is PasswordTransformationMethod
                        binding.eyeAccountNumber.setImageDrawable(
                            resources.getDrawable(
                                if (isPasswordVisible) R.drawable.ic_eye_close else R.drawable.ic_eye_open,
                                null
                            )
                        )
                    }
                } else {
                    if (binding.etxtKYCAccountNumber.text.toString().trim().isEmpty()) {
                        isPasswordVisible = false
                    }
                    binding.eyeAccountNumber.setImageDrawable(null)
                }
            }
        })

        // Groups the confirmed account number in blocks of four while typing
        binding.etxtKYCAccountNumberConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            // Adds a space when the length reaches 4, 9, 14 or 19 while growing, and removes a
            // trailing space at 5, 10, 15 or 20 while shrinking. Example: typing a fourth digit
            // goes from 3 to 4 characters, so the text becomes '1234 ' with the cursor at the end.
            // Deleting '5' from '1234 5' leaves '1234 ' at length 5 against a previous 6, so the
            // space is dropped and '1234' remains.
            override fun afterTextChanged(editable: Editable?) {
                val accountNumber = binding.etxtKYCAccountNumberConfirm.text.toString().length
                if (accountNumberLength <= accountNumber && (accountNumber == 4 || accountNumber == 9 || accountNumber == 14 || accountNumber == 19)) {
                    // setText runs this watcher again. The nested pass sees length 5 while the
                    // stored length still reads 3, fails both branches and just records 5.
                    binding.etxtKYCAccountNumberConfirm.setText("${binding.etxtKYCAccountNumberConfirm.text} ")
                    binding.etxtKYCAccountNumberConfirm.text?.length?.let {
                        binding.etxtKYCAccountNumberConfirm.setSelection(it)
                    }
                } else if (accountNumberLength >= accountNumber && (accountNumber == 5 || accountNumber == 10 || accountNumber == 15 || accountNumber == 20) && binding.etxtKYCAccountNumberConfirm.text.toString().endsWith(" ")) {
                    var accountString = binding.etxtKYCAccountNumberConfirm.text.toString()
                    accountString = accountString.substring(
                        0,
                        binding.etxtKYCAccountNumberConfirm.text.toString().length - 1
                    )
                    binding.etxtKYCAccountNumberConfirm.setText(accountString)
                    binding.etxtKYCAccountNumberConfirm.text?.length?.let {
                        binding.etxtKYCAccountNumberConfirm.setSelection(it)
                    }
                }
                // Recorded after any rewrite, so the next edit is compared against the length of
                // the grouped text.
                accountNumberLength = binding.etxtKYCAccountNumberConfirm.text.toString().length
            }
        })




        binding.etxtKYCIFSCCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

            override fun afterTextChanged(editable: Editable) {
                try {
                    // The code is acted on only at exactly 11 trimmed characters. A valid one
                    // clears the error and starts the bank lookup. An invalid one keeps focus,
                    // puts the cursor at the end and shows the format error.
                    if (editable.toString().trim().length == 11) {
                        if (ValidationUtils.isValidIfsc(editable.toString().trim())) {
                            setLayoutError(binding.txtiplKYCIFSCCode, "")
                            fetchIfscInfo(editable.toString().trim())
                        } else {
                            binding.etxtKYCIFSCCode.isEnabled = true
                            binding.etxtKYCIFSCCode.setSelection(binding.etxtKYCIFSCCode.text!!.length)
                            binding.etxtKYCIFSCCode.requestFocus()
                            val errorMessage = resources.getString(R.string.text_valid_ifsc_code)
                            setLayoutError(binding.txtiplKYCIFSCCode, errorMessage)
                        }
                    } else {
                        // Any other length hides the bank, account and account-type sections.
                        // Editing an IFSC that was already looked up therefore forces a new lookup
                        // before the account fields return. clearForm also reaches this branch
                        // when it empties the field.
                        binding.etxtKYCIFSCCode.isEnabled = true
                        setLayoutError(binding.txtiplKYCIFSCCode, "")
                        binding.bankDetailsLl.visibility = View.GONE
                        binding.accountDetailsLl.visibility = View.GONE
                        binding.accountTypeLl.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLogger2.d("Exception", "" + e.stackTrace)
                }
            }
        })

        // Each box passes its own current state. Unchecking calls selectAccountType with false,
        // which changes nothing, so accountType keeps its last value. validateInputs checks the
        // boxes themselves rather than accountType.
        binding.cbABDSaving.setOnCheckedChangeListener { _, isChecked ->
            try {
                selectAccountType("SAVINGS", binding.cbABDSaving.isChecked)
            } catch (e: Exception) {
                AppLogger2.d("Exception", "" + e.stackTrace)
            }
        }
        binding.cbABDCurrent.setOnCheckedChangeListener { _, isChecked ->
            try {
                selectAccountType("CURRENT", binding.cbABDCurrent.isChecked)
            } catch (e: Exception) {
                AppLogger2.d("Exception", "" + e.stackTrace)
            }
        }
        binding.cbABDOther.setOnCheckedChangeListener { _, isChecked ->
            try {
                selectAccountType("OTHERS", binding.cbABDOther.isChecked)
            } catch (e: Exception) {
                AppLogger2.d("Exception", "" + e.stackTrace)
            }
        }
        binding.cbABDOverdraft.setOnCheckedChangeListener { _, isChecked ->
            try {
                selectAccountType("OVERDRAFT", binding.cbABDOverdraft.isChecked)
            } catch (e: Exception) {
                AppLogger2.d("Exception", "" + e.stackTrace)
            }
        }
    }

    /**
     * Attaches one ErrorClearingTextWatcher tying the field to its layout.
     */
    private fun attachErrorClearer(
        editText: AppCompatEditText,
        layout: TextInputLayout
    ) {
        editText.addTextChangedListener(
            ErrorClearingTextWatcher(layout, editText)
        )
    }


    /**
     * On every text change it clears and disables the layout's error and removes all four compound
     * drawables from the field; 0 means no drawable.
     */
    class ErrorClearingTextWatcher(
        private val layout: TextInputLayout,
        private val editText: AppCompatEditText
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, st: Int, c: Int, a: Int) {}

        override fun onTextChanged(s: CharSequence, st: Int, b: Int, c: Int) {
            layout.error = ""
            layout.isErrorEnabled = false
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * An empty message disables the error display and sets the error to null. Any other text
     * enables the display and shows it.
     */
    private fun setLayoutError(
        textInputLayout: TextInputLayout,
        errorMessage: String
    ) {
        try {
            if (errorMessage.equals("", ignoreCase = true)) {
                textInputLayout.isErrorEnabled = false
                textInputLayout.error = null
            } else {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = errorMessage
            }
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }

    /**
     * Shows a non-cancelable dialog from layout_new_error_dialog with up to three lines. msg is
     * always set, msg2 is hidden when empty, and msg3 appears only when upiEnabled. With
     * isCanbeLoading, pressing OK also refetches the bank list before dismissing, so the screen is
     * rebuilt from the server's current accounts.
     */
    fun showErrorDialog(
        msg: String?,
        msg2: String,
        msg3: String,
        isCanbeLoading: Boolean
    ) {
        try {
            val dialog: Dialog =
                Dialog(this@BankDetailsFastCashActivity, R.style.MyAlertDialogStyle)
            dialog.setContentView(R.layout.layout_new_error_dialog)
            dialog.setCancelable(false)
            dialog.setTitle("Title...")
            val ok: TextView = dialog.findViewById(R.id.ok_tv)
            val error: TextView = dialog.findViewById(R.id.error_tv)
            val error2: TextView = dialog.findViewById(R.id.error_2)
            val error3: TextView = dialog.findViewById(R.id.error_3)
            if (upiEnabled) {
                error3.visibility = View.VISIBLE
                error3.text = msg3
            } else {
                error3.visibility = View.GONE
                error3.text = ""
            }
            error.text = msg

            if (msg2.isEmpty()) {
                error2.visibility = View.GONE
            }
            error2.text = msg2

            ok.setOnClickListener {
                if ( isCanbeLoading) {
                    fetchUserBankList()
                }
                dialog.dismiss()
            }
            dialog.show()
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }


    /**
     * Makes the four checkboxes behave as one choice. Checking a box records its name and unchecks
     * the other three. Those uncheck calls re-enter their listeners with false, which do nothing,
     * so there is no loop. An unknown type clears the value and every box.
     */
    fun selectAccountType(acType: String, isSelected: Boolean) {
        try {
            when (acType) {
                "SAVINGS" -> if (isSelected) {
                    accountType = "SAVINGS"
                    binding.cbABDCurrent.isChecked = false
                    binding.cbABDOther.isChecked = false
                    binding.cbABDOverdraft.isChecked = false
                }

                "CURRENT" -> if (isSelected) {
                    accountType = "CURRENT"
                    binding.cbABDSaving.isChecked = false
                    binding.cbABDOther.isChecked = false
                    binding.cbABDOverdraft.isChecked = false
                }

                "OTHERS" -> if (isSelected) {
                    accountType = "OTHERS"
                    binding.cbABDSaving.isChecked = false
                    binding.cbABDCurrent.isChecked = false
                    binding.cbABDOverdraft.isChecked = false
                }

                "OVERDRAFT" -> if (isSelected) {
                    accountType = "OVERDRAFT"
                    binding.cbABDSaving.isChecked = false
                    binding.cbABDCurrent.isChecked = false
                    binding.cbABDOther.isChecked = false
                }

                else -> {
                    accountType = ""
                    binding.cbABDSaving.isChecked = false
                    binding.cbABDCurrent.isChecked = false
                    binding.cbABDOverdraft.isChecked = false
                    binding.cbABDOther.isChecked = false
                }
            }
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }

    /**
     * A masked field is unmasked and gets the open-eye icon with the flag false. An unmasked field
     * is masked and gets the closed-eye icon with the flag true. The cursor is then put back at
     * the end of the text.
     */
    private fun togglePasswordVisibility(editText: AppCompatEditText) {
        if (editText.transformationMethod is PasswordTransformationMethod) {
            isPasswordVisible = false
            editText.transformationMethod = null
            binding.eyeAccountNumber.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_open, null))
        } else {
            isPasswordVisible = true
            editText.transformationMethod = PasswordTransformationMethod()
            binding.eyeAccountNumber.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_close, null))
        }
        editText.setSelection(editText.length())
    }

    /**
     * Builds the request from whichever view is visible. The list sends the selected account's id
     * and number. The form sends the confirmation digits with spaces removed, the holder name, the
     * IFSC and accountType. canShowSheet is true for the form and false for the list, and it
     * decides how a verified result is routed. Nothing is sent when AppUtils.isNetworkAvailable
     * returns false.
     */
    private fun verifyAndAddAccount(canShowSheet: Boolean) {
        if (AppUtils.isNetworkAvailable(this@BankDetailsFastCashActivity, true)) {
            val params = HashMap<String, String?>()
            // selectedPosition is not -1 here, because onSubmitClicked rejects -1 before calling
            // with the list visible.
            if (binding.selectBankLl.isVisible) {
                params["bank_details_id"] =
                    bankAccounts!![BankAccountAdapter.selectedPosition]?.accountId.toString()
                params["user_bank_reference_number"] =
                    bankAccounts!![BankAccountAdapter.selectedPosition]?.accountNumber.toString()
            } else if (binding.addBankDataScrollView.isVisible) {
                // The number comes from the confirmation field. validateInputs has already checked
                // that it matches the first field once spaces are removed.
                params["bank_account_no"] =
                    binding.etxtKYCAccountNumberConfirm.text.toString().replace(" ", "").trim()
                params["bank_account_holder_name"] =
                    binding.etxtKYCBeneficiaryName.text.toString().trim()
                params["bank_branch_ifsc"] = binding.etxtKYCIFSCCode.text.toString().trim()
                params["bank_account_type"] = accountType
            }
            // authToken is a value on the interceptor class rather than on this activity, so it is
            // set again right before each call.
            ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
            ApiCallHandler.create2(this@BankDetailsFastCashActivity)
                .setMessage(getString(R.string.loading))
                .executeWithMode(
                    ApiClientFactory.createLongTimeoutService().addBankAccount(params),
                    object : ApiCallHandler.ResponseCallback<Any> {
                        override fun onData(data: Any?) {
                            handleSaveBankData(data as SaveBankModel?)
                        }

                        override fun onRawResponse(rawResponse: Any?) {
                            handleSaveBankRawResponse(rawResponse as SaveBankModel?, canShowSheet)
                        }

                        // Code 108 gets the same handling as a failed name check in
                        // handleSaveBankRawResponse: a name_verified_failed event, the own-account
                        // message, and a reload on OK only for form submissions. Any other code
                        // shows the server's message without a reload. A failure object that is
                        // not a NewBaseModel throws ClassCastException, which the catch below
                        // swallows.
                        override fun onFailure2(failureResponse: Any?) {
                            try {
                                val genericModel = failureResponse as NewBaseModel
                                if (genericModel.responseCode == 108) {
                                    val bundle = Bundle()
                                    bundle.putString("name_verified_failed", "true")
                                    if (isJlgFlow) {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this@BankDetailsFastCashActivity,
                                            "jlg_addbank_failed", bundle
                                        )
                                    } else {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this@BankDetailsFastCashActivity,
                                            "fc_addbank_failed", bundle
                                        )
                                    }
                                    val errorMessage =
                                        resources.getString(R.string.acc_holder_not_match)
                                    val secondError =
                                        resources.getString(R.string.select_own_account)
                                    showErrorDialog(
                                        errorMessage,
                                        secondError, "", canShowSheet
                                    )

                                    clearForm()
                                } else {
                                    clearForm()
                                    if (isJlgFlow) {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this@BankDetailsFastCashActivity,
                                            "jlg_addbank_failed", null
                                        )
                                    } else {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this@BankDetailsFastCashActivity,
                                            "fc_addbank_failed", null
                                        )
                                    }
                                    showErrorDialog(
                                        genericModel.message, "", "",
                                        false
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AppLogger2.d("Exception", "" + Unit)
                            }
                        }
                    }, true, true
                )
        }
    }

    /**
     * Clears the form, logs the code and shows the server message with no reload. The !! means a
     * null response throws here.
     */
    private fun handleSaveBankData(response: SaveBankModel?) {
        clearForm()
        AppLogger2.logError("ERROR " + response!!.code)
        showErrorDialog(response.message, "", "", false)
    }

    /**
     * Acts only when the response code is 0; a null response or another code changes nothing.
     * isSuccess false shows the message. A failed name check shows the mismatch dialog. A matched
     * name with impsStatus other than SUCCESS (any case) shows a failure dialog that reloads on
     * OK. When both checks pass, the completion event is logged and the account is routed on.
     */
    private fun handleSaveBankRawResponse(response: SaveBankModel?, canShowSheet: Boolean) {
        if (response?.code == 0) {
            if (response.isSuccess) {
                val accountData = response.data
                AppLogger2.d("ACCOUNT DATA IS ", " $accountData")
                if (accountData.bankAccount.isNameVerified) {

                    if (accountData.bankAccount.impsStatus.equals("SUCCESS", true)) {
                        val bundle = Bundle()
                        bundle.putString("bank_type", "Account")
                        if (isJlgFlow) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "jlg_bankdetails_complete", bundle
                            )
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "fc_addbank_complete", bundle
                            )
                        }

                        // Form submissions always end in a bottom sheet: the auto-debit sheet when
                        // eMandateIsRequired is neither mandatory nor optional, otherwise the
                        // e-mandate sheet. List submissions go through routeBankAccountByType,
                        // which may return the account straight away.
                        if (canShowSheet) {
                            if (!accountData.bankAccount.eMandateIsRequired().equals("mandatory") &&
                                !accountData.bankAccount.eMandateIsRequired().equals("optional")
                            ) {
                                showAutoDebitSheet(accountData.bankAccount)
                            } else {
                                showEMandateSheet(
                                    accountData.bankAccount,
                                    accountData.bankAccount.eMandateIsRequired()
                                )
                            }
                        } else {
                            routeBankAccountByType(accountData.bankAccount)
                        }

                    } else {


                        val bundle = Bundle()
                        bundle.putString("imps_verified_failed", "true")
                        if (isJlgFlow) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "jlg_addbank_failed", bundle
                            )
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "fc_addbank_failed", bundle
                            )
                        }

                        // Both branches pass true, so OK refetches the bank list. The UPI variant
                        // fills the dialog's third line as well.
                        if (upiEnabled) {
                            val errorMessage =
                                resources.getString(R.string.bank_verification_failed_upi)
                            val secondError =
                                resources.getString(R.string.unable_to_verify_account)
                            val thirderror =
                                resources.getString(R.string.try_upi_id_bank_verifiecation_fail)
                            showErrorDialog(errorMessage, secondError, thirderror, true)
                        } else {
                            val errorMessage =
                                resources.getString(R.string.cannot_verify_bank)
                            val secondError =
                                resources.getString(R.string.select_another_account)
                            showErrorDialog(errorMessage, secondError, "", true)
                        }

                        clearForm()
                    }
                } else {
                    // Bank account NOT verified
                    if (!accountData.bankAccount.isNameVerified) {
                        val bundle = Bundle()
                        bundle.putString("name_verified_failed", "true")
                        if (isJlgFlow) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "jlg_addbank_failed", bundle
                            )
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this@BankDetailsFastCashActivity,
                                "fc_addbank_failed", bundle
                            )
                        }
                        val errorMessage =
                            resources.getString(R.string.acc_holder_not_match)
                        val secondError = resources.getString(R.string.select_own_account)
                        // canShowSheet decides the reload here too: the form path refetches on OK
                        // and the list path only closes the dialog.
                        showErrorDialog(
                            errorMessage, secondError, "", canShowSheet
                        )
                        clearForm()
                    }
                }
            } else {
                // The server reported no success. Its message is shown after the form is cleared,
                // and OK does not reload.
                clearForm()
                if (isJlgFlow) {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this@BankDetailsFastCashActivity,
                        "jlg_addbank_failed", null
                    )
                } else {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this@BankDetailsFastCashActivity,
                        "fc_addbank_failed", null
                    )
                }
                showErrorDialog(
                    response.message, "", "", false
                )
            }
        }
    }

    // The bottom sheet on show
    lateinit var debitBottomSheet : BottomSheetDialog

    /**
     * setCancelable(false) stops back presses and outside touches from closing the sheet. The
     * sheet is stored in debitBottomSheet so the button handler can dismiss it.
     */
    fun showAutoDebitSheet(bankAccount: SaveBankModel.DataBean.BankAccountBean) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_enable_auto_debit_bottom_sheet, null)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(false)
        startSetUpOnClick(view, bankAccount)
        // Assigned before show, because the button handler reads this lateinit field, and reading
        // it before any assignment would throw.
        debitBottomSheet = bottomSheet
        debitBottomSheet.show()
    }

    // The sheet's button hands the account to the auto-debit setup; its result returns under 1001.
    private fun startSetUpOnClick(view: View, bankAccount: SaveBankModel.DataBean.BankAccountBean) {
        view.findViewById<View>(R.id.setup_auto_debit_btn).setOnClickListener {
            debitBottomSheet.dismiss()
            startActivityForResult(Intent(this, SetUpAutoDebitActivity::class.java).putExtra("data", bankAccount), 1001)
        }
    }

    /**
     * Checks the cases in order and the first match wins. enableEligible 1 with mandateEligible 0
     * shows the sheet with flag false; enableEligible 1 with mandateEligible 1 shows it with flag
     * true. Both of these need eMandateIsRequired to differ from not_required, ignoring case.
     * Next, mandatory or optional (exact case) shows the e-mandate sheet, and anything else
     * returns the account at once. Example: 1, 1 and optional takes the second branch, not the
     * third.
     */
    private fun routeBankAccountByType(bankAccount: SaveBankModel.DataBean.BankAccountBean) {
        when {
            bankAccount.nachStatus.enableEligible == 1 &&
                    bankAccount.nachStatus.mandateEligible == 0 &&
                    !bankAccount.eMandateIsRequired().equals("not_required", ignoreCase = true) -> {
                showAutoDebitSheetWithFlag(bankAccount, false)
            }

            bankAccount.nachStatus.enableEligible == 1 &&
                    bankAccount.nachStatus.mandateEligible == 1 &&
                    !bankAccount.eMandateIsRequired().equals("not_required", ignoreCase = true) -> {

                showAutoDebitSheetWithFlag(bankAccount, true)
            }

            bankAccount.eMandateIsRequired().equals("mandatory") ||
                    bankAccount.eMandateIsRequired().equals("optional") -> {

                showEMandateSheet(bankAccount, bankAccount.eMandateIsRequired())
            }

            else -> {
                returnBankResult(bankAccount)
            }
        }
    }

    /**
     * Builds the same sheet layout and setup button as showAutoDebitSheet and replaces
     * debitBottomSheet.
     */
    fun showEMandateSheet(
        bankAccount: SaveBankModel.DataBean.BankAccountBean,
        eMandateRequired: String
    ) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_enable_auto_debit_bottom_sheet, null)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(false)
        startSetUpOnClick(view, bankAccount)
        debitBottomSheet = bottomSheet
        debitBottomSheet.show()
    }

    /**
     * Opened when auto-debit setup returns failure_type hard. It offers the same setup button
     * again, with the same account.
     */
    fun showHardFailureSheet(bankAccount: SaveBankModel.DataBean.BankAccountBean) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_enable_auto_debit_bottom_sheet, null)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(false)
        startSetUpOnClick(view, bankAccount)
        debitBottomSheet = bottomSheet
        debitBottomSheet.show()
    }

    /**
     * Opened when auto-debit setup returns failure_type soft. It uses the same layout and setup
     * button as the hard-failure sheet.
     */
    fun showSoftFailureSheet(bankAccount: SaveBankModel.DataBean.BankAccountBean) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_enable_auto_debit_bottom_sheet, null)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(false)
        startSetUpOnClick(view, bankAccount)
        debitBottomSheet = bottomSheet
        debitBottomSheet.show()
    }

    /**
     * Chosen by routeBankAccountByType for accounts with enableEligible 1, for both values of
     * mandateEligible. It builds the same sheet as the others.
     */
    private fun showAutoDebitSheetWithFlag(bank: SaveBankModel.DataBean.BankAccountBean, showEmandate: Boolean) {
        val bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_enable_auto_debit_bottom_sheet, null)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(false)
        startSetUpOnClick(view, bank)
        debitBottomSheet = bottomSheet
        debitBottomSheet.show()
    }

    /**
     * Looks up bank and branch for a valid 11-character IFSC. On success handleIfscRawResponse
     * fills the header and reveals the account sections. onFailure2 shows the server message as a
     * toast and leaves those sections hidden.
     */
    private fun fetchIfscInfo(ifscCode: String) {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        ApiCallHandler.create2(this@BankDetailsFastCashActivity)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createLongTimeoutService().getIfscInfo(ifscCode, true),
                object : ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(data: Any?) {
                        handleIfscData(data as IfscInfoModel?)
                    }

                    override fun onRawResponse(rawResponse: Any?) {
                        handleIfscRawResponse(rawResponse as IfscInfoModel?)
                    }

                    override fun onFailure2(failureResponse: Any?) {
                        try {
                            val genericModel = failureResponse as NewBaseModel
                            AppUtils.showCustomToast(
                                this@BankDetailsFastCashActivity,
                                genericModel.message
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.d("Exception", "" + Unit)
                        }
                    }
                }, true, true
            )
    }

    /**
     * Dismisses the loader and logs the code. The account sections stay hidden, since only a
     * successful raw response reveals them. A null response throws at the !!.
     */
    private fun handleIfscData(response: IfscInfoModel?) {
        ApiRequestHelper.dismissDialog(this@BankDetailsFastCashActivity)
        AppLogger2.logError("ERROR " + response!!.code)
    }

    /**
     * On success it fills bank name, branch and logo, showing the placeholder icon while the logo
     * loads. It then empties the account fields and the type, so details typed for an earlier IFSC
     * are not submitted with the new bank. A null response throws at the !!, and isSuccess false
     * changes nothing.
     */
    private fun handleIfscRawResponse(response: IfscInfoModel?) {
        if (response?.isSuccess!!) {
            AppLogger2.d("ADDRESS ", " " + response.data.bankInfo.bankName)
            binding.bankNameTv.text = response.data.bankInfo.bankName
            binding.branchNameTv.text = response.data.bankInfo.branchName
            Glide.with(this@BankDetailsFastCashActivity)
                .load(response.data.bankInfo.logo)
                .placeholder(R.drawable.ic_bank_icon_small)
                .into(binding.logoTv)
            binding.etxtKYCAccountNumber.setText("")
            binding.etxtKYCAccountNumberConfirm.setText("")
            binding.etxtKYCBeneficiaryName.setText("")
            binding.cbABDSaving.isChecked = false
            binding.cbABDCurrent.isChecked = false
            binding.cbABDOther.isChecked = false
            binding.cbABDOverdraft.isChecked = false
            accountType = ""
            binding.bankDetailsLl.visibility = View.VISIBLE
            binding.accountDetailsLl.visibility = View.VISIBLE
            binding.accountTypeLl.visibility = View.VISIBLE
        }
    }

    /**
     * Takes a separate request path: ApiRequestHelper calls this activity's onResponse or
     * onErrorResponse, both of which dismiss the loader shown here. If starting the request
     * throws, the error is logged and the screen carries on without the warning.
     */
    private fun fetchPennyDropFailurePercentage() {
        try {
            ApiRequestHelper.showLoadingDialog(this)
            val pennyDropRequest =
                ApiRequestHelper(this, this)
            pennyDropRequest.getConnection(
                Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.url,
                Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.code
            )
        } catch (e: Exception) {
            AppLogger2.e("Exception", "**", e)
        }
    }

    /**
     * Reloads saved accounts. It runs at start when no list was passed, when a reloading error
     * dialog is confirmed, and when auto-debit setup returns result 0. A failure falls back to the
     * empty add form.
     */
    private fun fetchUserBankList() {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        ApiCallHandler.create2(this@BankDetailsFastCashActivity)
            .setMessage(getString(R.string.loading))
            .executeWithMode(ApiClientFactory.createLongTimeoutService().getUserBankList(true),
                object : ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(data: Any?) {
                        handleUserBankData(data as UserBankListModel?)
                    }

                    override fun onRawResponse(rawResponse: Any?) {
                        handleBankListResponse(rawResponse as UserBankListModel?)
                    }

                    override fun onFailure2(failureResponse: Any?) {
                        ApiRequestHelper.dismissDialog(this@BankDetailsFastCashActivity)
                        AppLogger2.d("USer ", "ERROR Failed")
                        showEmptyBankForm()
                    }
                }, true, true
            )
    }

    /**
     * Dismisses the loader and logs the code, then shows the empty add form. A null response
     * throws at the !!.
     */
    private fun handleUserBankData(response: UserBankListModel?) {
        ApiRequestHelper.dismissDialog(this@BankDetailsFastCashActivity)
        AppLogger2.logError("ERROR " + response!!.code)
        showEmptyBankForm()
    }

    /**
     * A non-empty list is stored, the selector is shown with nothing selected and the recycler is
     * built. An empty list or an unsuccessful response shows the add form. Every path then
     * requests the penny-drop warning. A null response throws at the !!.
     */
    private fun handleBankListResponse(data: UserBankListModel?) {

        if (data?.isSuccess!!) {
            AppLogger2.d("ADDRESS ", " " + data.data.bankAccounts.size)
            if (data.data.bankAccounts.size > 0) {
                bankAccounts = data.data.bankAccounts
                showBankSelector()
                // selectedPosition is read through the adapter class rather than an instance, so
                // it is reset here to keep an earlier choice from carrying over. -1 means no
                // account is selected.
                BankAccountAdapter.selectedPosition =
                    -1
                setupBankRecycler()
                fetchPennyDropFailurePercentage()
                hasBankAccounts = true
                setupToolbar("Bank Details")
            } else {
                setupToolbar("Add Bank Details")
                hasBankAccounts = false
                showEmptyBankForm()
                fetchPennyDropFailurePercentage()
            }
        } else {
            showEmptyBankForm()
            fetchPennyDropFailurePercentage()
        }
    }

    /**
     * A title and message pair takes priority and shows the warning card. Otherwise a
     * failPercentage of 30 or more shows the failure text. Otherwise both views are hidden.
     * Example: an empty title with failPercentage 45 shows only bankFailureTv; 29 hides both.
     */
    private fun handlePennyDropResponse(response: String) {
        AppLogger2.log("PENNY DROP RESPONSE ", response)

        val dashRes: DisbursalDashboardResponse =
            Gson().fromJson(response, DisbursalDashboardResponse::class.java)

        val pennyDropTitle = dashRes.data?.pennydrop?.title
        val pennyDropMessage = dashRes.data?.pennydrop?.message

        when {
            !pennyDropTitle.isNullOrEmpty() && !pennyDropMessage.isNullOrEmpty() -> {
                binding.titleWarningTv.text = dashRes.data?.pennydrop?.title.orEmpty()
                binding.descTv.text = dashRes.data?.pennydrop?.message.orEmpty()
                binding.warningCardview.visibility = View.VISIBLE
            }

            dashRes.data?.pennydrop?.failPercentage != null &&
                    (dashRes.data?.pennydrop?.failPercentage ?: 0) >= 30 -> {
                binding.bankFailureTv.visibility = View.VISIBLE
            }

            else -> {
                binding.warningCardview.visibility = View.GONE
                binding.bankFailureTv.visibility = View.GONE
            }
        }
    }

    /**
     * Empties the IFSC and account fields, unchecks the types and hides the account section.
     * Emptying the IFSC also fires its watcher, which hides the bank, account and type sections
     * too. The account-field watchers clear their errors as the fields are emptied.
     */
    private fun clearForm() {
        try {
            binding.etxtKYCIFSCCode.setText("")
            binding.etxtKYCAccountNumber.setText("")
            binding.etxtKYCAccountNumberConfirm.setText("")
            binding.etxtKYCBeneficiaryName.setText("")
            binding.cbABDSaving.isChecked = false
            binding.cbABDCurrent.isChecked = false
            binding.cbABDOther.isChecked = false
            binding.cbABDOverdraft.isChecked = false
            binding.accountDetailsLl.visibility = View.GONE
            accountType = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks in order and stops at the first failure, showing that field's error and focusing it.
     * The checks are: IFSC format; account number of at least 5 characters; confirmation, with
     * spaces removed, of at least 5; the two matching; a name present; a name of at least 4
     * characters; one type checked. Example: '12345678' and '1234 5678' match, because spaces are
     * stripped from the confirmation only.
     */
    private fun validateInputs(): Boolean {
        val ifsc = binding.etxtKYCIFSCCode.text.toString().trim()
        val accountNumber = binding.etxtKYCAccountNumber.text.toString().trim()
        val accountNumberConfirm = binding.etxtKYCAccountNumberConfirm.text.toString()
            .replace(" ", "").trim()
        val name = binding.etxtKYCBeneficiaryName.text.toString().trim()



        if (ifsc.isEmpty() || !ValidationUtils.isValidIfsc(ifsc)) {
            val errorMessage = resources.getString(R.string.text_valid_ifsc_code)
            setLayoutError(binding.txtiplKYCIFSCCode, errorMessage)
            binding.etxtKYCIFSCCode.requestFocus()
            return false
        } else if (accountNumber.isEmpty() || accountNumber.length < 5) {
            val errorMessage = resources.getString(R.string.val_abd_account_number)
            setLayoutError(binding.txtiplKYCAccountNumber, errorMessage)
            binding.etxtKYCAccountNumber.requestFocus()
            return false
        } else if (accountNumberConfirm.isEmpty() || accountNumberConfirm.length < 5) {
            val errorMessage = resources.getString(R.string.val_abd_account_number_confirm)
            setLayoutError(binding.txtiplKYCAccountNumberConfirm, errorMessage)
            binding.etxtKYCAccountNumberConfirm.requestFocus()
            return false
        } else if (!accountNumber.equals(accountNumberConfirm, true)) {
            val errorMessage = resources.getString(R.string.text_confirm_account_number)
            setLayoutError(binding.txtiplKYCAccountNumberConfirm, errorMessage)
            binding.etxtKYCAccountNumberConfirm.requestFocus()
            return false
        } else if (name.isEmpty()) {
            val errorMessage = resources.getString(R.string.text_account_holder_name)
            setLayoutError(binding.txtiplKYCBeneficiaryName, errorMessage)
            binding.etxtKYCBeneficiaryName.requestFocus()
            return false
        } else if (name.length < 4) {
            val errorMessage = resources.getString(R.string.valid_account_holder_name)
            setLayoutError(binding.txtiplKYCBeneficiaryName, errorMessage)
            binding.etxtKYCBeneficiaryName.requestFocus()
            return false
        } else if (!binding.cbABDSaving.isChecked && !binding.cbABDCurrent.isChecked &&
            !binding.cbABDOther.isChecked && !binding.cbABDOverdraft.isChecked) {
            AppUtils.showCustomToast(
                this@BankDetailsFastCashActivity, resources.getString(R.string.val_abd_bank_type)
            )
            // post defers the scroll to the bottom until the scroll view's pending layout has run.
            binding.addBankDataScrollView.post { binding.addBankDataScrollView.fullScroll(View.FOCUS_DOWN) }
            return false
        } else {
            return true
        }
    }

    /**
     * Finishes with RESULT_OK and an intent holding DATA, a JSON string of account number, bank
     * name and logo, along with isNachApproved. It is the only place in the activity that sets a
     * result.
     */
    private fun returnBankResult(
        bankAccount: SaveBankModel.DataBean.BankAccountBean
    ) {
        val json = JSONObject()
        json.put("bank_account_no", bankAccount.bankAccountNo)
        json.put("bank_name", bankAccount.bankName)
        json.put("logo", bankAccount.logo)
        val returnIntent = Intent()
        returnIntent.putExtra("DATA", json.toString())
        returnIntent.putExtra("isNachApproved", isNachApproved)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Builds the list with a slide-in layout animation and clears the shared selection again once
     * the new adapter is in place.
     */
    private fun setupBankRecycler() {
        binding.bankRv.layoutManager =
            LinearLayoutManager(this@BankDetailsFastCashActivity)
        binding.bankRv.adapter =
            BankAccountAdapter(bankAccounts, this@BankDetailsFastCashActivity)
        val animation = AnimationUtils.loadLayoutAnimation(
            this@BankDetailsFastCashActivity,
            R.anim.layout_animation_slide_from_right
        )
        binding.bankRv.layoutAnimation = animation
        (binding.bankRv.adapter as BankAccountAdapter).notifyDataSetChanged()
        binding.bankRv.scheduleLayoutAnimation()
        BankAccountAdapter.selectedPosition = -1
    }

    /**
     * A result of 2001 with OK means an IFSC was chosen. A 1001 result with OK returns the
     * account, or reopens the hard or soft failure sheet, depending on failure_type. A 1001 result
     * of 0, which is RESULT_CANCELED, clears the form and reloads the list. Exceptions, including
     * a missing data extra, are logged and swallowed.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 2001 && resultCode == RESULT_OK) {
                // The form is shown before the IFSC is set, because setting it fires the watcher's
                // lookup, which fills the sections of that form.
                if (hasBankAccounts)
                    showAddNewBankForm() else showEmptyBankForm()
                binding.etxtKYCIFSCCode.setText(data!!.getStringExtra("IFSC"))
            } else {
                if (requestCode == 1001 && resultCode == RESULT_OK) {

                    if (data != null &&
                        (data.hasExtra("isNachApproved") && data.getBooleanExtra("isNachApproved", false))) {
                        isNachApproved = true
                    }

                    val dataBean =
                        data?.extras?.getParcelable<SaveBankModel.DataBean.BankAccountBean>("data")!!

                    // An empty failure_type returns the account to the caller. Any value other
                    // than hard or soft leaves the activity open with no sheet.
                    val routeAfter = data?.getStringExtra("failure_type") ?: ""
                    if (routeAfter == "") {
                        returnBankResult(dataBean)
                    } else if (routeAfter.equals("hard", true)) {
                        showHardFailureSheet(dataBean)
                    } else if (routeAfter.equals("soft", true)) {
                        showSoftFailureSheet(dataBean)
                    }
                } else if (requestCode == 1001 && resultCode == 0) {

                    clearForm()
                    fetchUserBankList()
                }
            }
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }

    /**
     * The !! assumes Android always passes the clicked view.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_add_new_bank -> showAddNewBankForm()
            R.id.btn_select_bank -> showBankSelector()
            // The IFSC search screen gets the token and replies under 2001 with the chosen code in
            // its IFSC extra.
            R.id.search_ifsc_tv -> startActivityForResult(
                Intent(
                    this@BankDetailsFastCashActivity,
                    IFSCSelectorActivity::class.java
                ).putExtra("token", token),
                2001
            )

            R.id.btn_submit -> onSubmitClicked()
            R.id.eye_account_number -> togglePasswordVisibility(binding.etxtKYCAccountNumber)
        }
    }


    /**
     * Shows the entry form while keeping the select bank button, so the user can return to the
     * saved accounts.
     */
    private fun showAddNewBankForm() {
        binding.selectBankLl.visibility = View.GONE
        binding.btnAddNewBank.visibility = View.GONE
        binding.btnSelectBank.visibility = View.VISIBLE
        AppUtils.showWithSlideIn(
            this@BankDetailsFastCashActivity,
            binding.addBankDataScrollView
        )
        setupToolbar("Add New Bank")
    }


    /**
     * Shows the entry form with neither switch button, for users with no saved accounts. It also
     * logs AnalyticsEvents.logAddPaymentInfo with false.
     */
    private fun showEmptyBankForm() {
        AnalyticsEvents.logAddPaymentInfo(this@BankDetailsFastCashActivity, false)
        binding.selectBankLl.visibility = View.GONE
        binding.btnAddNewBank.visibility = View.GONE
        binding.btnSelectBank.visibility = View.GONE
        AppUtils.showWithSlideIn(
            this@BankDetailsFastCashActivity,
            binding.addBankDataScrollView
        )
        setupToolbar("Add New Bank")
    }


    /**
     * Hides the form and shows the saved accounts, with the add new bank button as the way into
     * the form.
     */
    private fun showBankSelector() {
        binding.addBankDataScrollView.visibility = View.GONE
        AppUtils.showWithSlideIn(
            this@BankDetailsFastCashActivity,
            binding.selectBankLl
        )
        binding.btnAddNewBank.visibility = View.VISIBLE
        binding.btnSelectBank.visibility = View.GONE
        setupToolbar("Bank Details")
    }

    /**
     * The visible view decides the flow. The form is validated and then sent with sheets allowed.
     * The list requires a selection other than -1 and is sent without sheets. When neither view is
     * visible, nothing happens.
     */
    fun onSubmitClicked() {
        if (binding.addBankDataScrollView.isVisible) {
            if (validateInputs()) verifyAndAddAccount(true)
        } else if (binding.selectBankLl.isVisible) {
            if (BankAccountAdapter.selectedPosition == -1) {
                AppUtils.showCustomToast(
                    this@BankDetailsFastCashActivity,
                    resources.getString(R.string.select_bank_account)
                )
            } else {
                verifyAndAddAccount(false)
            }
        }
    }

    /**
     * Handles only the penny-drop request code and dismisses its loader before the body is parsed.
     */
    override fun onResponse(response: Any?, requestCode: Int) {
        if (requestCode == Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.code) {
            ApiRequestHelper.dismissDialog(this)


            response.toString()

            if (response != null) {
                if (response.toString() != null) {
                    handlePennyDropResponse(response.toString())
                }
            }
        }
    }

    /**
     * Only dismisses the loader, so the warning views keep whatever visibility they already had.
     */
    override fun onErrorResponse(error: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Runs on every mode change. Each time it sets the title, attaches the toolbar as the action
     * bar again and restores the back arrow. Any exception is printed and ignored.
     */
    private fun setupToolbar(title: CharSequence) {
        try {
            super.setTitle(title)
            toolbar =
                binding.layoutToolbar.toolbar
            setSupportActionBar(toolbar)
            infoIcon = findViewById(R.id.iv_info)
            mainActionBar = supportActionBar
            mainActionBar!!.setDisplayHomeAsUpEnabled(true)
            if (toolbar != null) {
                toolbar!!.title = title
                toolbar!!.setNavigationIcon(R.drawable.ic_back_arrow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The toolbar's back arrow acts like the system back button, so the activity leaves without
     * calling setResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
