/*
 * Lets the user pick a bank account for payout, either from accounts already on file or by
 * entering a new one, and returns the chosen account to the caller as a JSON string in the "DATA"
 * result extra. At start it reuses a bank list passed in the intent or fetches one; a non-empty
 * list shows the selection view, otherwise the add-account form is shown. The form looks up branch
 * details once an 11-character IFSC passes IfscValidator, then validates account number,
 * confirmation, holder name and account type before saving. saveBankAccount sends either the
 * selected account's ids or the form fields, then branches on the verification outcome into a
 * confirm dialog, a direct result or an error dialog. A separate penny-drop request, started each
 * time a list result is handled, fills the warning banner.
 */
package com.telvaza.EasyLoans.bankdetails

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvaza.EasyLoans.model.IfscInfoModel
import com.telvaza.EasyLoans.model.SaveBankModel
import com.telvaza.EasyLoans.model.UserBankListModel
import com.telvaza.R
import com.telvaza.AppLogTags
import com.telvaza.AppUtils
import com.telvaza.Analytics
import com.telvaza.util.Config
import com.telvaza.util.ApiRequestHelper
import com.telvaza.ApiClient2
import com.telvaza.ApiRequestBuilder
import com.telvaza.ResponseListener
import com.telvaza.ActivityEvent
import com.telvaza.GlideImageLoader
import com.telvaza.IfscValidator
import com.telvaza.AppLogger
import com.telvaza.UserBankListAdapter
import com.telvaza.model.DisbursalDashboardResponse
import com.telvaza.model.NewBaseModel
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import org.json.JSONObject

/**
 * Acts as its own click listener for buttons and the eye icon, and as the ResponseListener that
 * receives the penny-drop result or error from ApiRequestHelper.
 */
class BankDetailsActivityFastCash : AppCompatActivity(), View.OnClickListener, ResponseListener {
    var toolbar: Toolbar? = null
    var actionBar: ActionBar? = null
    /**
     * Length of the confirm-account field after the last formatting pass; the spacing watcher
     * compares it with the new length to tell typing from deleting.
     */
    var accountNumberLength: Int = 0

    /**
     * Accounts backing the selection list; the adapter's selected position is used as an index
     * into this list when submitting.
     */
    private var bankAccounts: List<UserBankListModel.DataBean.BankAccountBean>? = null
    /**
     * Bank list handed over in the intent; when present, setupListeners uses it instead of
     * fetching the list again.
     */
    private var bankListResponse: UserBankListModel? = null
    /**
     * Chooses which failure text is shown after a failed verification and whether the error dialog
     * shows its third line.
     */
    private var upiEnabled = false
    /**
     * Set only by selectAccountType from the checkboxes and sent as bank_account_type; reset to ""
     * whenever the form is cleared or a new IFSC is looked up.
     */
    private var accountType = ""
    /**
     * Written into ApiClient2.AuthTokenHolder.authHeader as "Bearer <token>" before each
     * ApiClient2 call in this activity.
     */
    private var token = ""

    /**
     * Switches the account-number field between masked and plain text and sets the eye icon to
     * match the new state.
     */
    private fun togglePasswordVisibility(etPassword: AppCompatEditText) {
        if (etPassword.transformationMethod is PasswordTransformationMethod) {
            etPassword.transformationMethod = null
            findViewById<AppCompatImageView>(R.id.eye_account_number).setImageDrawable(resources.getDrawable(R.drawable.ic_eye_open, null))
        } else {
            etPassword.transformationMethod = PasswordTransformationMethod()
            findViewById<AppCompatImageView>(R.id.eye_account_number).setImageDrawable(resources.getDrawable(R.drawable.ic_eye_close, null))
        }
        // Places the cursor after the last character so typing continues at the end after the
        // switch.
        etPassword.setSelection(etPassword.length())
    }


    /**
     * Picks the submit path from whichever container is visible: the form path validates first and
     * asks for a confirmation dialog on success, the list path needs a selected row and returns
     * the result directly.
     */
    private fun submitSelectedBank() {
        if (findViewById<ScrollView>(R.id.add_bank_data_scroll_view).visibility == View.VISIBLE) {
            if (validateForm()) {
                saveBankAccount(true);
            }
        } else if (findViewById<LinearLayout>(R.id.select_bank_ll).visibility == View.VISIBLE) {
            val pos = UserBankListAdapter.selection.selectedPosition()
            // -1 is the "nothing selected" value that setupBankRecyclerView and handleBankList
            // reset the selection to.
            if (pos == -1) {
                AppUtils.showMessage(this, this.resources.getString(R.string.select_bank_account))
            } else {
                Log.e("SELECTED BANK ", "" + bankAccounts!!.get(pos).bankName())
                saveBankAccount(false);
            }
        }
    }

    /**
     * Only hides the loader that startPennyDropRequest showed; the warning banner keeps whatever
     * state it had.
     */
    override fun onApiError(err: ActivityEvent?) {
        ApiRequestHelper.hideLoader(this)
    }

    /**
     * Builds the request body from the visible container and interprets the reply;
     * showConfirmDialog is true only for the add-account form.
     */
    private fun saveBankAccount(showConfirmDialog: Boolean) {
        var param = HashMap<String, String>()
        if (findViewById<LinearLayout>(R.id.select_bank_ll).visibility == View.VISIBLE) {
            // The position comes from the adapter's selection; submitSelectedBank only calls this
            // after checking it is not -1.
            val pos = UserBankListAdapter.selection.selectedPosition()
            param["bank_details_id"] = "" + bankAccounts!!.get(pos).bankDetailsId()
            param["user_bank_reference_number"] = "" + bankAccounts!!.get(pos).userBankReferenceNumber()
        } else if (findViewById<ScrollView>(R.id.add_bank_data_scroll_view).visibility == View.VISIBLE) {
            // Takes the number from the confirm field with the inserted spaces stripped, for
            // example "1234 5678 90" becomes "1234567890".
            val accountNumber = findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).text.toString().replace(" ", "")
            param["bank_account_no"] = accountNumber.trim()
            val accountHolderName = findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).text.toString()
            param["bank_account_holder_name"] = accountHolderName.trim()
            val ifscCode = findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).text.toString()
            param["bank_branch_ifsc"] = ifscCode.trim()
            param["bank_account_type"] = accountType
        }

        ApiClient2.AuthTokenHolder.authHeader = "Bearer $token"
        val builder = ApiRequestBuilder.from(this)
        builder.setMessage(getString(R.string.loading))
        builder.execute(
            ApiClient2.service().saveBankAccount(
                param
            ),
            object : ApiRequestBuilder.ApiResponseListener<SaveBankModel?> {
                override fun onFailure(error: Any?) {
                    try {
                        val model: NewBaseModel = error as NewBaseModel
                        AppUtils.showMessage(this@BankDetailsActivityFastCash, model.message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.error("Exception", AppLogTags.tag + "")
                    }
                }

                // A reply the API reports as an error clears the form and shows its message; OK
                // does not reload the list.
                override fun onError(error: SaveBankModel?) {
                    clearAccountFields()
                    AppLogger.debug("ERROR " + error!!.errorDetail())
                    showErrorDialog(error.message(), "", "", false)
                }

                override fun onSuccess(response: SaveBankModel?) {
                    // Outcome table: not successful shows the server message; verified with status
                    // SUCCESS completes; verified with any other status reports a transfer failure
                    // and reloads the list on OK; not verified reports a holder-name mismatch.
                    if (response!!.isSuccess) {
                        AppLogger.error("ACCOUNT DATA IS ", " " + response!!.data())
                        if (response.data()!!.bankAccount()!!.isAccountVerified()) {
                            if (!response.data()!!.bankAccount()!!.status()
                                    .equals("SUCCESS", ignoreCase = true)
                            ) {
                                var bundle = Bundle()
                                bundle.putString("imps_verified_failed", "true")
                                Analytics.logEvent(
                                    this@BankDetailsActivityFastCash,
                                    "fc_addbank_failed",
                                    bundle
                                )
                                // With UPI enabled the dialog gets a third line suggesting a UPI
                                // id instead.
                                if (upiEnabled) {
                                    showErrorDialog(
                                        resources.getString(R.string.bank_verification_failed_upi),
                                        resources.getString(R.string.unable_to_verify_account),
                                        resources.getString(R.string.try_upi_id_bank_verifiecation_fail),
                                        true
                                    )
                                } else {
                                    showErrorDialog(
                                        resources.getString(R.string.cannot_verify_bank),
                                        resources.getString(R.string.select_another_account),
                                        "",
                                        true
                                    )
                                }
                                clearAccountFields()
                            } else {
                                var bundle = Bundle()
                                bundle.putString("bank_type", "Account")
                                Analytics.logEvent(
                                    this@BankDetailsActivityFastCash,
                                    "fc_addbank_complete",
                                    bundle
                                )
                                // Form entries go through the confirmation dialog first; a list
                                // selection returns the same JSON result at once.
                                if (showConfirmDialog) {
                                    showConfirmAccountDialog(response.data()!!.bankAccount()!!)
                                } else {
                                    val returnIntent = Intent()
                                    val returnObj = JSONObject()
                                    returnObj.put(
                                        "bank_account_no",
                                        response.data()!!.bankAccount()!!.accountNumber()
                                    )
                                    returnObj.put(
                                        "bank_name",
                                        response.data()!!.bankAccount()!!.bankName()
                                    )
                                    returnObj.put("logo", response.data()!!.bankAccount()!!.logoLink())
                                    returnIntent.putExtra("DATA", returnObj.toString())
                                    setResult(Activity.RESULT_OK, returnIntent)
                                    finish()
                                }
                            }
                        } else if (response.data()!!.bankAccount()!!.isAccountVerified()) {

                        } else {
                            // Name mismatch: the list is reloaded on OK only when the attempt came
                            // from the form.
                            val bundle = Bundle()
                            bundle.putString("name_verified_failed", "true")
                            Analytics.logEvent(
                                this@BankDetailsActivityFastCash,
                                "fc_addbank_failed",
                                bundle
                            )
                            showErrorDialog(
                                resources.getString(R.string.acc_holder_not_match),
                                resources.getString(R.string.select_own_account),
                                "",
                                showConfirmDialog
                            )
                            clearAccountFields()
                        }
                    } else {
                        clearAccountFields()
                        Analytics.logEvent(
                            this@BankDetailsActivityFastCash,
                            "fc_addbank_failed",
                            null
                        )
                        showErrorDialog(response.message(), "", "", false)
                    }
                }
            }, true, true)
    }

    /**
     * Shows the verified account returned by the server; Confirm finishes with RESULT_OK and the
     * same JSON keys as the direct path, Cancel clears the form and reloads the list.
     */
    private fun showConfirmAccountDialog(
        bankAccount: SaveBankModel.DataBean.BankAccountBean
    ) {
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.setContentView(R.layout.layout_confirm_account)

        val tvName = dialog.findViewById<TextView>(R.id.tv_acc_holder_name)
        val tvBankName = dialog.findViewById<TextView>(R.id.tv_bank_name)
        val tvAccountNo = dialog.findViewById<TextView>(R.id.tv_acc_no)
        val tvIFSC = dialog.findViewById<TextView>(R.id.tv_ifsc)
        val ivBankLogo = dialog.findViewById<ImageView>(R.id.iv_bank_logo)
        val tvAccType = dialog.findViewById<TextView>(R.id.tv_acc_type)
        val tvConfirm = dialog.findViewById<TextView>(R.id.tv_confirm)
        val tvCancel = dialog.findViewById<TextView>(R.id.tv_cancel)

        tvName.text = bankAccount.holderName()
        tvBankName.text = bankAccount.bankName()
        tvIFSC.text = bankAccount.ifsc()
        tvAccountNo.text = bankAccount.accountNumber()
        loadBankLogo(ivBankLogo, bankAccount.logoLink())
        tvAccType.text = bankAccount.accountType()


        tvConfirm.setOnClickListener {
            dialog.dismiss()
            val returnIntent = Intent()
            val returnObj = JSONObject()
            returnObj.put("bank_account_no", bankAccount.accountNumber())
            returnObj.put("bank_name", bankAccount.bankName())
            returnObj.put("logo", bankAccount.logoLink())

            returnIntent.putExtra("DATA", returnObj.toString())
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        // Reloading goes through handleBankList, which switches back to the selection view if any
        // accounts exist.
        tvCancel.setOnClickListener {
            dialog.dismiss()
            clearAccountFields()
            loadUserBankList()
        }

        dialog.show()
    }

    /**
     * Callback from ApiRequestHelper. Only the penny-drop request code is handled; results for any other
     * code are ignored.
     */
    override fun <T> onPennyDropResult(result: T, requestCode: Int) {
        // Results for any other request code are ignored; the loader is hidden only for this code.
        if (Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.code == requestCode) {
            ApiRequestHelper.hideLoader(this)
            Log.e("PENNY PPENNY ", result.toString())
            if (result != null && result.toString() != null) {
                showPennyDropResponse(result.toString())
            }
        }
    }

    /**
     * Looks up branch details for a validated IFSC, fills the bank header, and resets every
     * account field because the entry now refers to a different branch.
     */
    private fun fetchIfscDetails(ifsc_code: String) {
        ApiClient2.AuthTokenHolder.authHeader = "Bearer $token"
        val builder = ApiRequestBuilder.from(this)
        builder.setMessage(getString(R.string.loading))
        builder.execute(
            ApiClient2.service().fetchIfscInfo(ifsc_code, true),
            object : ApiRequestBuilder.ApiResponseListener<IfscInfoModel?> {
                override fun onFailure(error: Any?) {
                    try {
                        val model: NewBaseModel = error as NewBaseModel
                        AppUtils.showMessage(this@BankDetailsActivityFastCash, model.message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.error("Exception", AppLogTags.tag + "")
                    }
                }

                // Only hides the loader and logs; the account sections stay hidden, so the form
                // cannot be filled until a lookup succeeds.
                override fun onError(error: IfscInfoModel?) {
                    ApiRequestHelper.hideLoader(this@BankDetailsActivityFastCash)
                    AppLogger.debug("ERROR " + error!!.message())
                }

                override fun onSuccess(response: IfscInfoModel?) {
                    if (response!!.isSuccess) {
                        AppLogger.error("ADDRESS ", " " + response.data()!!.ifscDetails()!!.bankName())
                        findViewById<TextView>(R.id.bank_name_tv).text = response.data()!!.ifscDetails()!!.bankName()
                        findViewById<TextView>(R.id.branch_name_tv).text = response.data()!!.ifscDetails()!!.branchName()
                        GlideImageLoader.with(this@BankDetailsActivityFastCash)
                            .load(response.data()!!.ifscDetails()!!.logoLink())
                            .placeholder(R.drawable.ic_bank_icon_small)
                            .into(findViewById<ImageView>(R.id.logo_tv))
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).setText("")
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setText("")
                        findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).setText("")
                        findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
                        accountType = ""
                        // These three sections are hidden again by the IFSC watcher whenever the
                        // code is not 11 characters long.
                        findViewById<LinearLayout>(R.id.bank_details_ll).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.account_details_ll).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.account_type_ll).visibility = View.VISIBLE

                    }
                }
            }, true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_details_fast_cash)
        setupToolbar("Bank Details")
        // Extras are read before setupListeners because it decides between the passed-in list and
        // a network fetch from bankListResponse.
        readIntentExtras()
        setupListeners()
        var bundle = Bundle()
        bundle.putString("bank_type", "Account")
        Analytics.logEvent(this, "fc_addbank_init", bundle)
    }

    /**
     * Each extra is read only if present, so missing extras leave the defaults: empty token, UPI
     * off, no preloaded list.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token") ?: ""
        }
        if (intent.hasExtra("UPI_ENABLE")) {
            upiEnabled = intent.getBooleanExtra("UPI_ENABLE", false)
        }
        if (intent.hasExtra("BANK_RESPONSE")) {
            bankListResponse =
                intent.getParcelableExtra<UserBankListModel>("BANK_RESPONSE")
        }
    }

    /**
     * The loader shown here is hidden by onPennyDropResult or onApiError; exceptions thrown while
     * starting the request are reported and the loader stays up.
     */
    private fun startPennyDropRequest() {
        try {
            ApiRequestHelper.showLoader(this)
            ApiRequestHelper(
                this,
                this
            ).execute(
                Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.url,
                Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.code
            )
        } catch (e: Exception) {
            AppLogger.report("Exception", "**", e)
        }
    }

    /**
     * Fetches the saved accounts; any failure or error falls back to the add-account form.
     */
    private fun loadUserBankList() {
        ApiClient2.AuthTokenHolder.authHeader = "Bearer $token"
        val builder = ApiRequestBuilder.from(this)
        builder.setMessage(getString(R.string.loading))
        builder.execute(
            ApiClient2.service().fetchUserBankList(true),
            object : ApiRequestBuilder.ApiResponseListener<UserBankListModel?> {
                override fun onFailure(error: Any?) {
                    ApiRequestHelper.hideLoader(this@BankDetailsActivityFastCash)
                    AppLogger.error("USer ", "ERROR Failed")
                    showNoBanksView()
                }

                override fun onError(error: UserBankListModel?) {
                    ApiRequestHelper.hideLoader(this@BankDetailsActivityFastCash)
                    AppLogger.debug("ERROR " + error!!.message())
                    showNoBanksView()
                }

                override fun onSuccess(response: UserBankListModel?) {
                    handleBankList(response)
                }
            }, true, true)
    }

    /**
     * Shows the first view, then wires clicks, error-clearing watchers, the eye icon,
     * account-number spacing, IFSC lookup and the account-type checkboxes.
     */
    fun setupListeners() {
        if (bankListResponse != null) {
            handleBankList(bankListResponse)
        } else {
            loadUserBankList()
        }
        findViewById<AppCompatButton>(R.id.btn_add_new_bank).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn_select_bank).setOnClickListener(this)
        findViewById<TextView>(R.id.search_ifsc_tv).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn_submit).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.eye_account_number).setOnClickListener(this)
        attachErrorWatcher(
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber),
            findViewById<TextInputLayout>(R.id.txtiplKYCAccountNumber)
        )
        attachErrorWatcher(
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm),
            findViewById<TextInputLayout>(R.id.txtiplKYCAccountNumberConfirm)
        )
        attachErrorWatcher(
            findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName),
            findViewById<TextInputLayout>(R.id.txtiplKYCBeneficiaryName)
        )
        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val accountNumber = findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).text.toString()

                // The eye icon is shown only while the field holds non-blank text, and its image
                // reflects the current masked or plain state.
                if (accountNumber.trim().isNotEmpty()) {
                    findViewById<AppCompatImageView>(R.id.eye_account_number).setImageDrawable(
                        resources.getDrawable(if (findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).transformationMethod is PasswordTransformationMethod) R.drawable.ic_eye_close else R.drawable.ic_eye_open, null)
                    )
                } else {
                    findViewById<AppCompatImageView>(R.id.eye_account_number).setImageDrawable(
                        null
                    )
                }
            }

            override fun afterTextChanged(p0: Editable?) {


            }

        })
        // Inserts or removes a space after each block of four digits while typing
        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val currentLength =
                    findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText().toString().length
                // Worked example: typing the fourth digit changes length from 3 to 4, so "1234"
                // becomes "1234 " (length 5); the nested callback matches neither branch, and
                // accountNumberLength ends at 5. Groups end at lengths 4, 9, 14 and 19.
                if ((accountNumberLength <= currentLength) && (currentLength == 4 || currentLength == 9 || currentLength == 14 || currentLength == 19)) {
                    findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setText(
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText()
                            .toString()
                            .toString() + " "
                    )
                    findViewById<AppCompatEditText>(
                        R.id.etxtKYCAccountNumberConfirm
                    ).text?.length?.let {
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setSelection(it)
                    }
                } else if ((accountNumberLength >= currentLength) && (currentLength == 5 || currentLength == 10 || currentLength == 15 || currentLength == 20) && findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText().toString().endsWith(" ")) {
                    findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setText(
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText()
                            .toString().substring(
                                0,
                                findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText().toString().length -1
                            )
                    )
                    findViewById<AppCompatEditText>(
                        R.id.etxtKYCAccountNumberConfirm
                    ).text?.length?.let {
                        findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setSelection(it)
                    }
                }
                // Recorded after any edit this callback made, so the next change is compared with
                // the formatted length.
                accountNumberLength =
                    findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).getText()
                        .toString().length
            }
        })

        findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    // Lookup runs only when the trimmed code is exactly 11 characters and
                    // IfscValidator accepts it; any other length clears the error and hides the
                    // account sections, which also happens when the field is cleared.
                    if (editable.toString().trim().length == 11) {

                        if (IfscValidator.isValid(editable.toString().trim())) {
                            setLayoutError(findViewById<TextInputLayout>(R.id.txtiplKYCIFSCCode), "")
                            fetchIfscDetails(editable.toString().trim())
                        } else {
                            findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).isEnabled = true
                            findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).setSelection(
                                findViewById<AppCompatEditText>(
                                    R.id.etxtKYCIFSCCode
                                ).text!!.length
                            )
                            findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).requestFocus()
                            setLayoutError(
                                findViewById<TextInputLayout>(R.id.txtiplKYCIFSCCode),
                                resources.getString(R.string.text_valid_ifsc_code)
                            )
                        }
                    } else {
                        findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).isEnabled = true
                        setLayoutError(findViewById<TextInputLayout>(R.id.txtiplKYCIFSCCode), "")
                        findViewById<LinearLayout>(R.id.bank_details_ll).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.account_details_ll).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.account_type_ll).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
            }
        })
        // Together with selectAccountType these listeners make the four checkboxes act like a
        // radio group: checking one unchecks the others, and those unchecks arrive here with false
        // and leave accountType unchanged.
        findViewById<CheckBox>(R.id.cbABDSaving).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                try {
                    selectAccountType("SAVINGS", findViewById<CheckBox>(R.id.cbABDSaving).isChecked)
                } catch (e: java.lang.Exception) {
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
            }
        })
        findViewById<CheckBox>(R.id.cbABDCurrent).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                try {
                    selectAccountType("CURRENT", findViewById<CheckBox>(R.id.cbABDCurrent).isChecked)
                } catch (e: java.lang.Exception) {
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
            }
        })
        findViewById<CheckBox>(R.id.cbABDOther).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                try {
                    selectAccountType("OTHERS", findViewById<CheckBox>(R.id.cbABDOther).isChecked)
                } catch (e: java.lang.Exception) {
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
            }
        })
        findViewById<CheckBox>(R.id.cbABDOverdraft).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                try {
                    selectAccountType("OVERDRAFT", findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked)
                } catch (e: java.lang.Exception) {
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
            }
        })
    }

    /**
     * Checks fields top to bottom; the first failure sets an error or message, moves focus there
     * and returns false, so only one error is shown at a time.
     */
    private fun validateForm(): Boolean {
        val ifscCode = findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).text.toString()

        if (ifscCode.trim().isEmpty() || !IfscValidator.isValid(ifscCode.trim())) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCIFSCCode),
                resources.getString(R.string.text_valid_ifsc_code)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).requestFocus()
            return false
        }
        val accountNumber = findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).text.toString()
        // The trimmed account number must be at least 5 characters; the first field has no spaces
        // inserted, so it is compared as typed.
        if (accountNumber.trim().isEmpty() || accountNumber.trim().length < 5) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCAccountNumber),
                resources.getString(R.string.val_abd_account_number)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).requestFocus()
            return false
        }
        // Spaces are removed before checking, so "1234 5" counts as 5 characters and is then
        // compared with the first field.
        val confirmAccountNumber =
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).text.toString()
                .replace(" ", "")
        if (confirmAccountNumber.trim().isEmpty() || confirmAccountNumber.trim().length < 5) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCAccountNumberConfirm),
                resources.getString(R.string.val_abd_account_number_confirm)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).requestFocus()
            return false
        }
        if (!accountNumber.trim().equals(confirmAccountNumber.trim(), ignoreCase = true)) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCAccountNumberConfirm),
                resources.getString(R.string.text_confirm_account_number)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).requestFocus()
            return false
        }
        val beneficiaryName =
            findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).text.toString()
        if (beneficiaryName.trim().isEmpty()) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCBeneficiaryName),
                resources.getString(R.string.text_account_holder_name)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).requestFocus()
            return false
        }

        // A non-blank holder name still fails below 4 characters, for example "Abc".
        if (beneficiaryName.trim().length < 4) {
            setLayoutError(
                findViewById<TextInputLayout>(R.id.txtiplKYCBeneficiaryName),
                resources.getString(R.string.valid_account_holder_name)
            )
            findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).requestFocus()
            return false
        }
        // Checks the boxes rather than accountType, so unchecking the selected box fails here even
        // though accountType keeps its old value.
        if (!(findViewById<CheckBox>(R.id.cbABDSaving).isChecked || findViewById<CheckBox>(R.id.cbABDCurrent).isChecked
                    || findViewById<CheckBox>(R.id.cbABDOther).isChecked || findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked
                    )
        ) {
            AppUtils.showMessage(this, resources.getString(R.string.val_abd_bank_type))
            // Posted so the scroll runs on a later pass of the UI thread, bringing the checkboxes
            // at the bottom into view.
            findViewById<ScrollView>(R.id.add_bank_data_scroll_view).post {
                findViewById<ScrollView>(R.id.add_bank_data_scroll_view).fullScroll(ScrollView.FOCUS_DOWN)
            }
            return false
        }
        return true
    }

    /**
     * Loads the logo into the given view with no placeholder, unlike the IFSC lookup.
     */
    fun loadBankLogo(logoImageView: ImageView, logoUrl: String) {
        GlideImageLoader.withContext(logoImageView.context)
            .load(logoUrl)
            .into(logoImageView)
    }

    /**
     * Parses the penny-drop JSON and picks one display state for the warning area.
     */
    private fun showPennyDropResponse(result: String) {
        AppLogger.info("PENNY DROP RESPONSE ", result)
        val gson = Gson()
        val response: DisbursalDashboardResponse = gson.fromJson(
            result.toString(),
            DisbursalDashboardResponse::class.java
        )
        // A non-empty title and message take priority and show the warning card with that text.
        if (response != null && response?.data?.pennydrop?.title != null && response?.data?.pennydrop?.title?.isNotEmpty() ?: false && response?.data?.pennydrop?.message != null && response?.data?.pennydrop?.message?.isNotEmpty() ?: false) {
            findViewById<TextView>(R.id.title_warning_tv).setText(response?.data?.pennydrop?.title ?: "")
            findViewById<TextView>(R.id.desc_tv).setText(response?.data?.pennydrop?.message ?: "")
            findViewById<ConstraintLayout>(R.id.warning_cardview).visibility = View.VISIBLE
        } else if (response?.data?.pennydrop?.failPercentage != null
        ) {
            // Otherwise the threshold decides: a failPercentage of 30 or more shows the failure
            // strip, 29 hides both views; this branch leaves the card's visibility as it was.
            if ((response?.data?.pennydrop?.failPercentage ?: 0) >= 30) {
                findViewById<LinearLayout>(R.id.bank_failure_tv).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.warning_cardview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bank_failure_tv).visibility = View.GONE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.warning_cardview).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bank_failure_tv).visibility = View.GONE
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2001 is the request code onClick uses to launch IFSCSelectorActivity.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                try {
                    showAddBankView()
                    // Setting the returned IFSC fires the IFSC watcher, which starts the lookup
                    // when the code is 11 characters and valid.
                    findViewById<EditText>(R.id.etxtKYCIFSCCode).setText(data!!.getStringExtra("IFSC"))
                } catch (e : java.lang.Exception){
                    try {
                        AppLogger.error("Exception",""+e.stackTrace)
                    } catch (e : java.lang.Exception){
                        AppLogger.error("Exception",""+e.stackTrace)
                    }
                }
            }
        }

    }

    /**
     * Routes taps on the IFSC search link, the two view-switch buttons, submit and the eye icon;
     * other views are ignored.
     */
    override fun onClick(clickedView: View?) {
        when (clickedView!!.id) {
            R.id.search_ifsc_tv -> {
                var intent = Intent(this, IFSCSelectorActivity::class.java)
                intent.putExtra("token", token)
                startActivityForResult(intent, 2001)
            }
            R.id.btn_add_new_bank -> {
                showAddBankView()
            }
            R.id.btn_select_bank -> {
                showSelectBankList()
            }
            R.id.btn_submit -> {
                submitSelectedBank()
            }

            R.id.eye_account_number -> togglePasswordVisibility(findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber))

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resets the add-account form; clearing the IFSC makes its watcher hide the bank, account and
     * type sections, and unchecking the boxes reaches selectAccountType with false only.
     */
    private fun clearAccountFields() {
        try {
            findViewById<AppCompatEditText>(R.id.etxtKYCIFSCCode).setText("")
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumber).setText("")
            findViewById<AppCompatEditText>(R.id.etxtKYCAccountNumberConfirm).setText("")
            findViewById<AppCompatEditText>(R.id.etxtKYCBeneficiaryName).setText("")
            findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
            findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
            findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
            findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
            findViewById<LinearLayout>(R.id.account_details_ll).visibility = View.GONE
            accountType = ""

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a fresh adapter over bankAccounts each time, replays the slide-in animation and
     * clears the selection so a fresh choice is needed before submitting.
     */
    private fun setupBankRecyclerView() {
        findViewById<RecyclerView>(R.id.bank_rv).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        findViewById<RecyclerView>(R.id.bank_rv).setAdapter(
            UserBankListAdapter(
                bankAccounts,
                this
            )
        )
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_slide_from_right)
        findViewById<RecyclerView>(R.id.bank_rv).setLayoutAnimation(controller)
        (findViewById<RecyclerView>(R.id.bank_rv).getAdapter() as UserBankListAdapter).notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.bank_rv).scheduleLayoutAnimation()
        UserBankListAdapter.selection.select(-1)
    }

    /**
     * The response is asserted non-null; an unsuccessful reply or an empty list falls back to the
     * add-account form. Each of the three outcomes starts the penny-drop request.
     */
    private fun handleBankList(response: UserBankListModel?) {
        if (response!!.isSuccess) {
            AppLogger.error("ADDRESS ", " " + response.data()!!.bankAccounts()!!.size)
            if (response.data()!!.bankAccounts()!!.size > 0) {
                bankAccounts = response.data()!!.bankAccounts() as List<UserBankListModel.DataBean.BankAccountBean>?;
                showSelectBankList()
                UserBankListAdapter.selection.select(-1)
                setupBankRecyclerView()
                startPennyDropRequest()
            } else {
                showNoBanksView();
                startPennyDropRequest()
            }
        } else {
            showNoBanksView();
            startPennyDropRequest()
        }
    }

    /**
     * An empty string clears and disables the error; any other string shows it.
     */
    private fun setLayoutError(textInputLayout: TextInputLayout, error: String) {
        try {
            if (error.equals("", ignoreCase = true)) {
                textInputLayout.isErrorEnabled = false
                textInputLayout.error = null
            } else {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = error
            }
        } catch (e : java.lang.Exception){
            AppLogger.error("Exception",""+e.stackTrace)
        }

    }

    /**
     * Uses the layout's toolbar as the action bar with a back-arrow navigation icon; exceptions
     * here are only printed.
     */
    fun setupToolbar(title: CharSequence?) {
        try {
            super.setTitle(title)
            toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar?
            setSupportActionBar(toolbar)
            var mTitle = findViewById<ImageView>(R.id.iv_info)
            actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar?.title = title
            toolbar?.setNavigationIcon(R.drawable.ic_back_arrow)
        } catch (e : java.lang.Exception){
            e.printStackTrace()
        }

    }

    /**
     * Both arguments are asserted non-null, so the layout must contain both views.
     */
    private fun attachErrorWatcher(
        editText: AppCompatEditText?,
        textInputLayout: TextInputLayout?
    ) {
        editText!!.addTextChangedListener(
            ErrorClearingWatcher(
                textInputLayout!!, editText
            )
        )
    }

    /**
     * Shows the form and offers a button back to the saved list, hiding the add-new button.
     */
    private fun showAddBankView() {
        findViewById<LinearLayout>(R.id.select_bank_ll).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_add_new_bank).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_select_bank).visibility = View.VISIBLE
        AppUtils.showView(this, findViewById<ScrollView>(R.id.add_bank_data_scroll_view))
    }

    /**
     * Used when no saved accounts can be shown: both switch buttons are hidden, since there is no
     * list to return to.
     */
    private fun showNoBanksView() {
        Analytics.setBankSelectionVisible(this, false)
        findViewById<LinearLayout>(R.id.select_bank_ll).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_add_new_bank).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btn_select_bank).visibility = View.GONE
        AppUtils.showView(this, findViewById<ScrollView>(R.id.add_bank_data_scroll_view))
    }

    /**
     * Shows up to three lines and cannot be dismissed except by OK; the second line is hidden when
     * empty, and the third appears only when UPI is enabled.
     */
    private fun showErrorDialog(
        errorMessage: String,
        message_2: String,
        message_3: String,
        loadBankListOnDismiss: Boolean
    ) {
        try {
            val dialog = Dialog(this, R.style.MyAlertDialogStyle)
            dialog.setContentView(R.layout.layout_new_error_dialog)
            dialog.setCancelable(false)
            dialog.setTitle("Title...")

            val btnDone = dialog.findViewById<TextView>(R.id.ok_tv)
            val error1 = dialog.findViewById<TextView>(R.id.error_1)
            val error2 = dialog.findViewById<TextView>(R.id.error_2)
            val error3 = dialog.findViewById<TextView>(R.id.error_3)
            if (upiEnabled) {
                error3.visibility = View.VISIBLE
                error3.text = message_3
            } else {
                error3.visibility = View.GONE
                error3.text = ""
            }
            error1.text = errorMessage
            if (message_2.isEmpty()) {
                error2.visibility = View.GONE
            }
            error2.text = message_2
            btnDone.setOnClickListener {
                // Reloading happens before dismissal and only when requested, which refreshes the
                // list and view after a failed verification.
                if (loadBankListOnDismiss) loadUserBankList()
                dialog.dismiss()
            }
            dialog.show()
        } catch (e : java.lang.Exception){
            AppLogger.error("Exception",""+e.stackTrace)
        }

    }

    private fun showSelectBankList() {
        findViewById<ScrollView>(R.id.add_bank_data_scroll_view).visibility = View.GONE
        AppUtils.showView(this, findViewById<LinearLayout>(R.id.select_bank_ll))
        findViewById<AppCompatButton>(R.id.btn_add_new_bank).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.btn_select_bank).visibility = View.GONE
    }

    /**
     * With value true, stores the type and unchecks the other three boxes; with false nothing
     * changes, so accountType still holds the last checked type.
     */
    private fun selectAccountType(type: String, value: Boolean) {
        try {
            when (type) {
                "SAVINGS" -> {
                    if (value) {
                        accountType = "SAVINGS"
                        findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
                    }
                }
                "CURRENT" -> {
                    if (value) {
                        accountType = "CURRENT"
                        findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
                    }
                }
                "OTHERS" -> {
                    if (value) {
                        accountType = "OTHERS"
                        findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
                    }
                }
                "OVERDRAFT" -> {
                    if (value) {
                        accountType = "OVERDRAFT"
                        findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
                        findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
                    }
                }
                else -> {
                    accountType = ""
                    findViewById<CheckBox>(R.id.cbABDSaving).isChecked = false
                    findViewById<CheckBox>(R.id.cbABDCurrent).isChecked = false
                    findViewById<CheckBox>(R.id.cbABDOverdraft).isChecked = false
                    findViewById<CheckBox>(R.id.cbABDOther).isChecked = false
                }
            }
        } catch (e : java.lang.Exception){
            AppLogger.error("Exception",""+e.stackTrace)
        }

    }
}
