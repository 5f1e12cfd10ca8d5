/*
 * Shows the signed-in user's account profile and routes taps on its rows to other screens. When
 * the view is created, it sends an account-details request through ApiRequestHelper with this
 * fragment as the ResponseListener. onResponse picks a handler by request code, closes the loading
 * dialog, and parses the JSON with Gson. The account handler fills each row, writing "-" where a
 * value is absent and showing a verification icon where a status says VERIFIED. State shared
 * through the companion object: languageNames (filled in onCreate, read when the response arrives)
 * and the static shouldShowBanner flag, which controls the change-PIN row. A sub-screen that
 * returns RESULT_OK under REQUEST_CODE causes a full reload.
 */
package com.telvaza.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.telvaza.AccountFragmentBinding
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.LanguageAdapter
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ResponseListener
import com.telvaza.WebViewBottomSheetBinding
import com.telvaza.WelcomePreferences
import com.telvaza.laterpay.activity.PinManagementActivity
import com.telvaza.model.AccountModel
import com.telvaza.model.LanguagePrefModel
import com.telvaza.my_account.activity.AccountDetailsActivity
import com.telvaza.my_account.activity.ChangeEmailActivity
import com.telvaza.my_account.activity.ChooseLanguageActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class AccountFragment : Fragment(), ResponseListener, View.OnClickListener {

    /**
     * Bound in onCreateView. handleAccountDetailsResponse writes to it directly, so a response
     * must not be handled before the view exists.
     */
    private lateinit var binding: AccountFragmentBinding
    /**
     * Cached only after a successful account response (code 0 with data). The bank-details and
     * address taps pass its data on, and pass nothing while it is still null.
     */
    private var accountModel: AccountModel? = null
    private lateinit var webViewBottomSheetBinding: WebViewBottomSheetBinding
    /**
     * Stays -1 until a successful response copies is_email_verified into it. A tap on change email
     * before that sends -1 to ChangeEmailActivity.
     */
    private var emailVerifiedStatus = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view or request exists, so the lookup table is ready when the account
        // response arrives. The map sits in the companion object, so a second fragment only
        // overwrites the same keys with the same values.
        initLanguageNames()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's layoutInflater, which is the one built in onGetLayoutInflater, so
        // the binding inflates with the fixed font scale.
        binding = AccountFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Copies the configuration instead of editing it in place, so that the host's resources keep
     * their own font scale. With fontScale fixed at 1.0, views inflated by this fragment ignore
     * the system font-size setting.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val configuration = Configuration(inflater.context.resources.configuration)
        configuration.fontScale = 1.0f
        val newContext = inflater.context.createConfigurationContext(configuration)
        // A context from createConfigurationContext does not carry the host's theme. Copying the
        // theme keeps themed attributes resolving the same way inside this fragment.
        newContext.theme.setTo(inflater.context.theme)
        return inflater.cloneInContext(newContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.versionTv?.text = TextUtils.concat("Version ", "2.6.1")
        binding.changeEmailMainLl?.setOnClickListener(this)
        binding.communicationPrefMainLl?.setOnClickListener(this)
        binding.languagePrefMainLl?.setOnClickListener(this)
        binding.privacyPolicyMainLl?.setOnClickListener(this)
        binding.changePin?.setOnClickListener(this)
        binding.bankDetailsMainLl?.setOnClickListener(this)
        binding.addressesMainLl?.setOnClickListener(this)

        // Starts the request as soon as the view exists. Every row is filled later, from
        // onResponse.
        loadAccountDetails()

        // shouldShowBanner is refreshed only when the host is HomeActivity. Under any other host
        // it keeps its last value, whether from a previous fragment or from setShouldShowBanner.
        if (activity is HomeActivity) {
            shouldShowBanner = (activity as HomeActivity).isWalletEnabled
        }

        if (shouldShowBanner) {
            binding.changePin?.visibility = View.VISIBLE
            binding.viewLine1?.visibility = View.VISIBLE
        } else {
            binding.changePin?.visibility = View.GONE
            binding.viewLine1?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-applied on every resume because the flag is static and may have changed while this
        // fragment was in the background.
        if (shouldShowBanner) {
            binding.changePin?.visibility = View.VISIBLE
            binding.viewLine1?.visibility = View.VISIBLE
        } else {
            binding.changePin?.visibility = View.GONE
            binding.viewLine1?.visibility = View.GONE
        }
    }

    private fun loadAccountDetails() {
        try {
            // The loading dialog shown here is closed in onResponse for the three handled codes,
            // or in onErrorResponse.
            ApiRequestHelper.showLoadingDialog(activity)
            val apiRequestHelper = ApiRequestHelper(activity, this)
            val requestParams: Map<String, String> = buildRequestParams()

            apiRequestHelper.getStringWithParams(
                Config.RequestEnum.GET_ACCOUNT_DETAILS.getUrl(),
                requestParams,
                Config.RequestEnum.GET_ACCOUNT_DETAILS.getCode()
            )
        } catch (e: Exception) {
            // Only logs the failure; the screen keeps its layout defaults.
            AppLogger2.d("Exception", e.stackTrace.toString() + "")
        }
    }

    /**
     * Keys are lowercase English language names. handleAccountDetailsResponse lowercases the
     * server's languagePreference and looks it up here, so a value not in this table gives null
     * text.
     */
    fun initLanguageNames() {
        languageNames!!["hindi"] = "हिंदी"
        languageNames!!["english"] = "English"
        languageNames!!["bengali"] = "বাংলা"
        languageNames!!["telugu"] = "తెలుగు"
        languageNames!!["marathi"] = "मराठी"
        languageNames!!["tamil"] = "தமிழ்"
        languageNames!!["kannada"] = "ಕನ್ನಡ"
        languageNames!!["gujarati"] = "ગુજરાતી"
        languageNames!!["odia"] = "\u0b13\u0b21\u0b3c\u0b3f\u0b06"
        languageNames!!["malayalam"] = "മലയാളം"
        languageNames!!["punjabi"] = "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40"
        languageNames!!["urdu"] = "اردو"
    }

    /**
     * Returns an empty map. SessionManager.getInstance() still runs before every account request.
     */
    fun buildRequestParams(): Map<String, String> {
        SessionManager.getInstance()
        val map: MutableMap<String, String> = HashMap()
        return map
    }

    /**
     * Gson returns null for an empty body, and then nothing happens.
     */
    fun handleAccountDetailsResponse(response: String) {
        val gson = Gson()
        val model = gson.fromJson(response, AccountModel::class.java)
        if (model != null) {
            // Codes -1 and 0 never produce a toast. Any other code, for example 5, shows the
            // server message and leaves the rows untouched. Code -1 and code 0 without data both
            // do nothing.
            if (model.responseCode != -1 && model.responseCode != 0) {
                Toast.makeText(activity, model.message, Toast.LENGTH_SHORT).show()
            } else if (model.responseCode == 0 && model.data != null) {
                // Stored before any row is filled, so the detail screens get this data even if a
                // later step throws.
                accountModel = model

                val data = model.data
                binding.nameTv.text = data!!.fullName
                binding.emailTv.text = data.email
                binding.mobileNumberTv.text = data.mobileNumber

                // PAN
                if (model.data!!.pan == null || (model.data!!.pan?.isBlank()
                        ?: true) || model.data!!.pan!!.isEmpty()
                ) {
                    // A null or blank value leaves the row's visibility as the layout set it. Only
                    // the else branch makes the row visible.
                    binding.panNumberTv.text = "-"
                } else {
                    binding.panCardMainLl.visibility = View.VISIBLE
                    binding.panNumberTv.text = model.data!!.pan
                }

                // UID
                if (model.data!!.uid_masked == null || (model.data!!.uid_masked?.isBlank()
                        ?: true) || model.data!!.uid_masked?.isEmpty() == true
                ) {
                    // The masked value is shown exactly as received; no masking happens in this
                    // method.
                    binding.aadhaarNumberTv.text = "-"
                } else {
                    binding.aadhaarMainLl.visibility = View.VISIBLE
                    binding.aadhaarChildLl.visibility = View.VISIBLE
                    binding.aadhaarNumberTv.text = model.data!!.uid_masked
                    if (model.data!!.panVerificationStatus.equals("VERIFIED", ignoreCase = true)) {
                        binding.aadhaarVerifiedIv?.visibility = View.VISIBLE
                    } else {
                        binding.aadhaarVerifiedIv?.visibility = View.GONE
                    }
                }

                // DOB
                if (model.data!!.dob == null || (model.data!!.dob?.isBlank()
                        ?: true) || model.data!!.dob?.contentEquals("0000-00-00") == true
                ) {
                    // Besides null and blank, the literal "0000-00-00" counts as no date.
                    binding.dobTv.text = "-"
                    binding.dobVerifiedIv?.visibility = View.GONE
                } else {
                    binding.dobChildLl.visibility = View.VISIBLE
                    binding.dobMainLl.visibility = View.VISIBLE
                    // The raw dob string is passed to AppUtils.formatDateDdMmmYyyy, and whatever
                    // it returns is displayed.
                    binding.dobTv.text =
                        AppUtils.formatDateDdMmmYyyy(
                            model.data!!.dob
                        )
                    if (model.data!!.dobVerificationStatus.equals("VERIFIED", ignoreCase = true)) {
                        binding.dobVerifiedIv?.visibility = View.VISIBLE
                    }
                }

                // Gender
                if (model.data!!.gender == null || (model.data!!.gender?.isBlank()
                        ?: true) || model.data!!.gender?.contentEquals("null") == true
                ) {
                    // The literal text "null" (exact case) counts as missing, like a real null.
                    binding.genderTv.text = "-"
                } else {
                    binding.genderMainLl.visibility = View.VISIBLE
                    binding.genderMainLl.visibility = View.VISIBLE
                    binding.genderTv.text = model.data!!.gender

                    // With a null or blank status, the gender shows with no change to its icon.
                    // This check compares case-sensitively, unlike the other status checks. For
                    // example, gender "Male" with status "PENDING" hides the icon and replaces the
                    // text with "-".
                    if (model.data!!.genderVerificationStatus != null &&
                        !model.data!!.genderVerificationStatus!!.isBlank()
                    ) {
                        if (model.data!!.genderVerificationStatus == "VERIFIED")
                            binding.genderVerifiedIv.visibility = View.VISIBLE
                        else {
                            binding.genderVerifiedIv.visibility = View.GONE
                            binding.genderTv.text = "-"
                        }
                    }
                }

                // Verification statuses
                if (model.data!!.nameVerificationStatus.equals("VERIFIED", ignoreCase = true)) {
                    binding.nameVerifiedIv.visibility = View.VISIBLE
                }
                if (model.data!!.panVerificationStatus.equals("VERIFIED", ignoreCase = true)) {
                    binding.panVerifiedIv.visibility = View.VISIBLE
                }

                // Email
                emailVerifiedStatus = model.data!!.is_email_verified!!

                // The !! on the line above throws on a null is_email_verified, after the earlier
                // rows are already filled. Here 2 shows the pending label; 0, 1 and 3 show the
                // verified icon; any other value hides both.
                when (model.data!!.is_email_verified) {
                    2 -> {
                        binding.pendingTv.visibility = View.VISIBLE
                        binding.emailVerifiedIv.visibility = View.GONE
                    }

                    1 -> {
                        binding.emailVerifiedIv.visibility = View.VISIBLE
                        binding.pendingTv.visibility = View.GONE
                    }

                    0, 3 -> {
                        binding.emailVerifiedIv.visibility = View.VISIBLE
                        binding.pendingTv.visibility = View.GONE
                    }

                    else -> {
                        binding.emailVerifiedIv.visibility = View.GONE
                        binding.pendingTv.visibility = View.GONE
                    }
                }

                binding.newEmailVerifiedIv.visibility = View.GONE
                binding.mobileNumberVerifiedIv.visibility = View.VISIBLE

                binding.bankDetailsMainLl.visibility = View.GONE
                binding.viewBank.visibility = View.GONE

                // Addresses
                if (model.data!!.addresses == null || model.data!!.addresses!!.isEmpty()) {
                    binding.addressesMainLl.visibility = View.VISIBLE
                } else {
                    binding.addressesMainLl.visibility = View.VISIBLE
                }

                // Marital status
                if (model.data!!.maritalStatus == null || (model.data!!.maritalStatus?.isBlank()
                        ?: true) || model.data!!.maritalStatus?.isEmpty() == true
                ) {
                    binding.maritalStatusTv.text = "-"
                } else {
                    // A value of "null" in any case counts as missing, so only real text reaches
                    // the visible branch.
                    if (model.data!!.maritalStatus.equals("null", ignoreCase = true)) {
                        binding.maritalStatusTv.text = "-"
                    } else {
                        binding.maritalStatusMainLl.visibility = View.VISIBLE
                        binding.maritalStatusChildLl.visibility = View.VISIBLE
                        // capitalize() uppercases only the first character, so "married" becomes
                        // "Married" and "MARRIED" stays as it is.
                        binding.maritalStatusTv.text =
                            model.data!!.maritalStatus!!.capitalize()
                    }
                }
                // The employment row is always shown, even when its text ends up as "-".
                binding.employmentStatusMainLl.visibility = View.VISIBLE

                // Employment type
                if (model.data!!.employmentType == null || (model.data!!.employmentType?.isBlank()
                        ?: true) || model.data!!.employmentType?.isEmpty() == true
                ) {
                    // Blank values and the words "none" or "null" in any case all display "-".
                    // Anything else, such as "salaried", is shown with its first letter raised, as
                    // "Salaried".
                    binding.employmentStatusTv.text = "-"
                } else if (model.data!!.employmentType.equals(
                        "none",
                        ignoreCase = true
                    ) || model.data!!.employmentType.equals("null", ignoreCase = true)
                ) {
                    binding.employmentStatusTv.text = "-"
                } else {
                    binding.employmentStatusTv.text = model.data!!.employmentType!!.capitalize()
                }

                // CKYC
                if (model.data!!.ckycKinNumber == null || (model.data!!.ckycKinNumber?.isBlank()
                        ?: true) || model.data!!.ckycKinNumber?.isEmpty() == true
                ) {
                    // The CKYC row is made visible only when a number is present.
                    binding.ckycTv.text = "-"
                } else {
                    binding.ckycMainLl.visibility = View.VISIBLE
                    binding.ckycTv.text = model.data!!.ckycKinNumber
                }

                try {
                    // requireContext() throws IllegalStateException if the fragment is no longer
                    // attached. The catch below then hides the language row and its divider
                    // instead of crashing.
                    if (WelcomePreferences(requireContext()).isMultilingualConsentOnClient) {
                        binding.languagePrefMainLl?.visibility = View.VISIBLE
                        binding.languagePrefDivider?.visibility = View.VISIBLE
                    } else {
                        binding.languagePrefMainLl?.visibility = View.GONE
                        binding.languagePrefDivider?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    binding.languagePrefMainLl?.visibility = View.GONE
                    binding.languagePrefDivider?.visibility = View.GONE
                    AppLogger2.e("AccountFragment", "PrefManager error", e)
                }

                // Language preference display & store
                binding.selectedLanguageTv?.text =
                    model.data!!.languagePreference?.lowercase(Locale.getDefault())
                        ?.let { languageNames[it] }
                // Clears the adapter's selected position before recording the server's language,
                // so the list is not left pointing at an earlier row.
                LanguageAdapter.setSelectedPosition(-1)
                LanguageAdapter.setSelectedLanguage(model.data!!.languagePreference)
                binding.selectedLanguageTv?.visibility = View.GONE
            }
        }
    }

    /**
     * Only closes the loading dialog; the user gets no message, and rows keep their current
     * values.
     */
    override fun onErrorResponse(error: VolleyError) {
        ApiRequestHelper.dismissDialog(activity)
    }

    override fun onResponse(response: Any?, requestCode: Int) {
        // Dispatches by request code. Codes other than these three are ignored and leave the
        // loading dialog open.
        if (Config.RequestEnum.GET_ACCOUNT_DETAILS.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(activity)
            if (response != null && response.toString() != null) {
                handleAccountDetailsResponse(response.toString())
            }
        } else if (Config.RequestEnum.POST_URL_POST_LIST_PREFERENCES.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(activity)
            if (response != null && response.toString() != null) {
                handleLanguagePrefResponse(response.toString())
            }
        } else if (Config.RequestEnum.POST_RESEND_EMAIL.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(activity)
            if (response != null && response.toString() != null) {
                response.toString()
            }
        }
    }

    fun handleLanguagePrefResponse(response: String) {
        val gson = Gson()
        val model = gson.fromJson(response, LanguagePrefModel::class.java)
        // Only response_code 0 opens the preference screen; any other code, or an unparsable body,
        // does nothing.
        if (model != null && model.response_code != -1 && model.response_code == 0) {
            // Gson builds List fields as ArrayList by default, which is what
            // putStringArrayListExtra needs.
            val languageList = model.data.language_preference as ArrayList<String>
            val intent =
                Intent(activity, CommunicationLanguagePrefActivity::class.java)
            intent.putStringArrayListExtra("data", languageList)
            // Started with REQUEST_CODE, so saving there with RESULT_OK reloads the account
            // details.
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object {
        @JvmField
        val languageNames: HashMap<String, String> = HashMap()
        /**
         * The same code is used for the change-email and language-preference launches, so
         * onActivityResult cannot tell them apart and reloads after either.
         */
        const val REQUEST_CODE: Int = 111

        /**
         * Static, so it survives recreation of the fragment within the process and is read in both
         * onViewCreated and onResume.
         */
        @JvmField
        var shouldShowBanner: Boolean = false

        /**
         * Takes effect on the next onViewCreated or onResume, not immediately on a visible
         * fragment.
         */
        fun setShouldShowBanner(show: Boolean) {
            shouldShowBanner = show
        }

        /** The user's saved language, as the last account answer set it in the language list's store. */
        fun getCurrentLanguage(): String = LanguageAdapter.languagePrefStore.selectedLanguage

        /**
         * Called from the sheet's close button, which is the only way to close it because the
         * dialog is not cancelable.
         */
        fun dismissBottomSheet(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /** Set by MyAccountActivity from its SHOW_CHANGE_PIN extra. */
        var showChangePin: Boolean = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled sub-screen (any result other than RESULT_OK) leaves the current values in
        // place.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadAccountDetails()
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        val id = v?.id
        if (id == R.id.change_pin) {
            val intent = Intent(requireContext(), PinManagementActivity::class.java)
            intent.putExtra("IS_CHANGE_PIN", true)
            startActivity(intent)

        } else if (id == R.id.change_email_main_ll) {

            val intent =
                Intent(activity, ChangeEmailActivity::class.java)
            // Passes the raw is_email_verified code (for example 2 for pending), or -1 if no
            // account response has been handled.
            intent.putExtra("isEmailVerified", emailVerifiedStatus)
            startActivityForResult(intent, REQUEST_CODE)
            AppLogger2.d("AccountFragment", "is_email_verified--$emailVerifiedStatus")

        } else if (id == R.id.communication_pref_main_ll) {

            startActivity(
                Intent(
                    activity,
                    CommunicationActivity::class.java
                )
            )

        } else if (id == R.id.language_pref_main_ll) {

            startActivity(
                Intent(
                    activity,
                    ChooseLanguageActivity::class.java
                )
            )

        } else if (id == R.id.privacy_policy_main_ll) {

            try {
                // activity is null when the fragment is detached, and then the !! below throws.
                // The catch at the end of this branch only prints the stack trace.
                val bottomSheetDialog = activity?.let {
                    BottomSheetDialog(
                        it,
                        R.style.BottomSheetDialog
                    )
                }
                webViewBottomSheetBinding = WebViewBottomSheetBinding.inflate(layoutInflater)
                bottomSheetDialog!!.setContentView(webViewBottomSheetBinding.root)
                // With cancel turned off, back presses and outside touches do not close the sheet.
                bottomSheetDialog.setCancelable(false)
                webViewBottomSheetBinding.closeButton?.setOnClickListener { view ->
                    dismissBottomSheet(
                        bottomSheetDialog, view
                    )
                }
                webViewBottomSheetBinding.urlText.text = "www.lendingapp.example"
                webViewBottomSheetBinding.webView.loadUrl("https://www.lendingapp.example/privacy-policy")
                webViewBottomSheetBinding.webView.settings.javaScriptEnabled = true
                // Any WebViewClient, even one with no overrides, keeps link navigation inside this
                // WebView instead of handing it to an external browser.
                webViewBottomSheetBinding.webView.webViewClient = (PrivacyWebViewClient())
                bottomSheetDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (id == R.id.bank_details_main_ll) {
            val intent =
                Intent(activity, AccountDetailsActivity::class.java)
            intent.putExtra("data_type", "bank_details")
            intent.putExtra("title", "Bank details")
            // Both detail screens get the same full account data. data_type tells the receiving
            // activity which section to show.
            if (accountModel?.data != null) {
                intent.putExtra("account_data", accountModel?.data)
            }
            startActivity(intent)

        } else if (id == R.id.addresses_main_ll) {
            val intent =
                Intent(activity, AccountDetailsActivity::class.java)
            intent.putExtra("data_type", "addresses")
            intent.putExtra("title", "My address")
            if (accountModel?.data != null) {
                intent.putExtra("account_data", accountModel?.data)
            }
            startActivity(intent)
        }
    }

    /**
     * Adds nothing to WebViewClient. Its only job is to be set on the privacy WebView.
     */
    class PrivacyWebViewClient : WebViewClient()
}
