/*
 * Collects three reference contacts, validates them and posts them through
 * ReferanceDetailViewModel: one family member, whose relation comes from three tabs, and two
 * friends. A post that succeeds with responseCode 0 starts CommonViewModel's transaction
 * eligibility check. That result opens the KYC screen, an eligibility-failed screen or a
 * technical-error screen. Contacts picked from the address book arrive in onActivityResult, which
 * cleans their numbers and fills the field pair that matches the request code. The loading dialog
 * shown before posting is dismissed in the observers, not where it is shown.
 */
package com.telvaza.ui.voucher

import androidx.core.content.res.ResourcesCompat
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.AnalyticsEvents
import com.telvaza.ActivityReferenceBinding
import com.telvaza.DialogReferenceBinding
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.shop.model.ContactRequestData
import com.telvaza.shop.model.ReferenceResponse
import com.telvaza.ui.voucher.viewModel.ReferanceDetailViewModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class VoucherReferenceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // getIntentData stores the launch extras that navigateToKyc later forwards, and
        // initViewModels must run before observeViewModels subscribes to their data.
        getIntentData()
        initViewModels()
        supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.setTitle(getString(R.string.reference_details))
        initView()
        observeViewModels()
    }

    /**
     * View binding for the whole screen; it is lateinit, so any use before inflation in onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityReferenceBinding
    /**
     * Assigned only when a picked contact has more than one number, and re-inflated each time the
     * chooser dialog is built.
     */
    private lateinit var referenceDetail: DialogReferenceBinding
    private lateinit var referenceViewModel: ReferanceDetailViewModel
    private lateinit var eligibilityViewModel: CommonViewModel
    private lateinit var prefManager: WelcomePreferences
    /**
     * getIntentData replaces this with the launching intent's extras, which can be null when the
     * intent carries none; navigateToKyc forwards it only when non-null.
     */
    private var extras: Bundle? = Bundle()
    /**
     * Text of the tapped relation tab, empty until one is tapped; validateAndSubmit stops at its
     * first check while this is empty, and the value is upper-cased into the first request entry.
     */
    private var relation: String = ""
    private var fbTransactionId: String? = ""
    private var transactionId: String? = ""
    private var dob: String? = ""
    /**
     * These four keep their empty-string start value unless the intent has the matching key;
     * getStringExtra can still set them to null when the key holds a non-string value.
     */
    private var token: String? = ""
    /**
     * Becomes "YES", "OPT" or "NO" from the reference-mode preference, or stays empty when the
     * setting matches none of the three; it is sent with both reference analytics events.
     */
    private var referenceMode = ""
    /**
     * These three request codes tell fillContactFields which name and number pair receives a
     * picked contact.
     */
    private val contactPickRequestOne = 1001
    private val contactPickRequestTwo = 1002
    private val contactPickRequestThree = 1003
    /**
     * Serves as the request code for the app-settings screen and for the runtime permission
     * result.
     */
    private val permissionRequestCode = 101
    /**
     * Set to true when a permission is denied with no rationale to show; nothing in this class
     * sets it back to false, so it lasts for the activity's life.
     */
    private var permissionDenied = false
    /**
     * Non-null while the permission sheet is built and showing; showContactPermissionSheet builds
     * a new sheet only when this is null, and both sheet buttons clear it.
     */
    private var contactPermissionSheet: BottomSheetDialog? = null

    /**
     * ViewModelProvider(this) scopes both view models to this activity, so a configuration change
     * returns the same instances.
     */
    private fun initViewModels() {
        eligibilityViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        referenceViewModel = ViewModelProvider(this).get(ReferanceDetailViewModel::class.java)
    }

    /**
     * Call this once from onCreate. Each call adds another TextWatcher to etFamilyNumber, etFriendNumber and etSecondFriendNumber.
     */
    private fun initView() {
        prefManager = WelcomePreferences(this)
        var modeBundle = Bundle()
        // The privacy block is hidden even though its header text is still filled at the end of
        // this method.
        binding.layoutDataSecure.root.visibility = View.GONE
        binding.referenceCard.setBackgroundResource(R.drawable.top_left_right_rounded)
        binding.tvSkipReferences.visibility = View.GONE

        // Matching ignores case, so "optional" also gives "OPT"; a setting that matches none of
        // the three leaves referenceMode empty.
        when {
            prefManager.getReferenceModeSetting().equals("MANDATORY", true) -> {
                referenceMode = "YES"
            }
            prefManager.getReferenceModeSetting().equals("OPTIONAL", true) -> {
                referenceMode = "OPT"
            }
            prefManager.getReferenceModeSetting().equals("HIDDEN", true) -> {
                referenceMode = "NO"
            }
        }

        modeBundle.putString("reference_details", referenceMode)
        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_reference_init", modeBundle)
        // Each tab calls selectTab, which restyles all three tabs and stores the tapped tab's text
        // as relation.
        binding.tabFather.setOnClickListener { selectTab(binding.tabFather) }
        binding.tabMother.setOnClickListener { selectTab(binding.tabMother) }
        binding.tabSpouse.setOnClickListener { selectTab(binding.tabSpouse) }

        // Rejects a leading zero while typing: when the field holds exactly one character and that
        // character is "0", a toast shows and the text is cleared. Pasting "0987654321" in one
        // step passes here because its length is 10, and only the first-digit rule in
        // validateAndSubmit catches it. clear() fires this watcher again with empty text, which
        // matches nothing.
        binding.etFamilyNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    Toast.makeText(
                        this@VoucherReferenceActivity,
                        "Enter a valid mobile number",
                        Toast.LENGTH_SHORT
                    ).show()
                    s?.clear()
                }
            }
        })

        // Applies the same single-leading-zero rule to the friend number field.
        binding.etFriendNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    Toast.makeText(
                        this@VoucherReferenceActivity,
                        "Enter a valid mobile number",
                        Toast.LENGTH_SHORT
                    ).show()
                    s?.clear()
                }
            }
        })

        // Applies the same single-leading-zero rule to the second friend number field.
        binding.etSecondFriendNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    Toast.makeText(
                        this@VoucherReferenceActivity,
                        "Enter a valid mobile number",
                        Toast.LENGTH_SHORT
                    ).show()
                    s?.clear()
                }
            }
        })

        // The spinner only gets its entries here; relation is set only by selectTab, so the
        // spinner's selection never reaches the request.
        setupRelationSpinner()
        // Submission goes only through validateAndSubmit, which posts nothing until every check
        // passes.
        binding.btnSubmitReferences.setOnClickListener {
            validateAndSubmit()
        }
        UtilKT.showPrivacyPolicyHeader(binding.layoutDataSecure.descriptionPrivacyTv, this)
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. A missing relation shows a
     * toast; every other failure puts an error on a field and focuses it. etFamilyNumber, etFriendNumber and etSecondFriendNumber must each be
     * digits only and at least 10 long, with no upper limit here. They must also differ pairwise
     * as exact strings. etFamilyName, etFriendName and etSecondFriendName must be non-blank after trimming. The first-digit rule (6 to 9)
     * comes last, checked etFamilyNumber, then etFriendNumber, then etSecondFriendNumber.
     */
    private fun validateAndSubmit() {

        // Only this branch returns explicitly; every other branch ends the method by falling out
        // of the else-if chain.
        if (TextUtils.isEmpty(relation)) {
            ToastHelper.messageDisplayer.show(this, getString(R.string.lbl_ref_sel_rel))
            return
        } else if (TextUtils.isEmpty(binding.etFamilyNumber.text.toString())) {
            binding.tilFamilyNumber.error = getString(R.string.enter_family_ref_number)
            binding.etFamilyNumber.requestFocus()
        } else if (!TextUtils.isDigitsOnly(binding.etFamilyNumber.text.toString())) {
            binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFamilyNumber.requestFocus()
        } else if (binding.etFamilyNumber.text.toString().length < 10) {
            binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFamilyNumber.requestFocus()
        } else if (TextUtils.isEmpty(binding.etFamilyName.text.toString().trim())) {
            binding.tilFamilyNumber.error = getString(R.string.enter_family_ref_name)
            binding.etFamilyName.requestFocus()
        } else if (TextUtils.isEmpty(binding.etFriendNumber.text.toString())) {
            binding.tilFriendNumber.error = getString(R.string.enter_friend_ref_number)
            binding.etFriendNumber.requestFocus()
        } else if (!TextUtils.isDigitsOnly(binding.etFriendNumber.text.toString())) {
            binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFriendNumber.requestFocus()
        } else if (binding.etFriendNumber.text.toString().length < 10) {
            binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFriendNumber.requestFocus()
        } else if (TextUtils.isEmpty(binding.etFriendName.text.toString().trim())) {
            binding.tilFriendName.error = getString(R.string.enter_friend_ref_name)
            binding.etFriendName.requestFocus()
            // Scrolling to the layout's bottom edge brings the lower fields into view; the family
            // field failures above do not scroll.
            binding.scrollReference.smoothScrollTo(0, binding.tilFriendName.bottom)
        } else if (binding.etFamilyNumber.text.toString() == binding.etFriendNumber.text.toString()) {
            binding.tilFriendNumber.error = getString(R.string.duplicate_reference_error_new)
            binding.etFriendNumber.requestFocus()
        } else if (TextUtils.isEmpty(binding.etSecondFriendNumber.text.toString())) {
            binding.tilSecondFriendNumber.error = getString(R.string.enter_friend_ref_number)
            binding.etSecondFriendNumber.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
        } else if (!TextUtils.isDigitsOnly(binding.etSecondFriendNumber.text.toString())) {
            binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etSecondFriendNumber.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
        } else if (binding.etSecondFriendNumber.text.toString().length < 10) {
            binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etSecondFriendNumber.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
        } else if (TextUtils.isEmpty(binding.etSecondFriendName.text.toString().trim())) {
            binding.tilSecondFriendName.error = getString(R.string.enter_friend_ref_name)
            binding.etSecondFriendName.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendName.bottom)
        } else if (binding.etFamilyNumber.text.toString() == binding.etSecondFriendNumber.text.toString()) {
            binding.tilSecondFriendNumber.error = getString(R.string.duplicate_reference_error_new)
            binding.etSecondFriendNumber.requestFocus()
        } else if (binding.etFriendNumber.text.toString() == binding.etSecondFriendNumber.text.toString()) {
            binding.tilSecondFriendNumber.error = getString(R.string.duplicate_reference_error_new)
            binding.etSecondFriendNumber.requestFocus()
        } else if (!(binding.etFamilyNumber.text.toString().startsWith("6") || binding.etFamilyNumber.text.toString()
                .startsWith("7") || binding.etFamilyNumber.text.toString()
                .startsWith("8") || binding.etFamilyNumber.text.toString().startsWith("9"))
        ) {
            // Error display is switched on before the message is set so the layout shows the error
            // line.
            binding.tilFamilyNumber.isErrorEnabled = true
            binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFamilyNumber.requestFocus()
        } else {
            // Each number's error is cleared and its error space removed only after that number
            // passes, and the friend and second friend numbers follow the same nested pattern.
            binding.tilFamilyNumber.error = null
            binding.tilFamilyNumber.isErrorEnabled = false

            if (!(binding.etFriendNumber.text.toString().startsWith("6") || binding.etFriendNumber.text.toString()
                    .startsWith("7") || binding.etFriendNumber.text.toString()
                    .startsWith("8") || binding.etFriendNumber.text.toString().startsWith("9"))
            ) {
                binding.tilFriendNumber.isErrorEnabled = true
                binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                binding.etFriendNumber.requestFocus()
            } else {
                binding.tilFriendNumber.error = null
                binding.tilFriendNumber.isErrorEnabled = false

                if (!(binding.etSecondFriendNumber.text.toString().startsWith("6") || binding.etSecondFriendNumber.text.toString()
                        .startsWith("7") || binding.etSecondFriendNumber.text.toString()
                        .startsWith("8") || binding.etSecondFriendNumber.text.toString().startsWith("9"))
                ) {
                    binding.tilSecondFriendNumber.isErrorEnabled = true
                    binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                    binding.etSecondFriendNumber.requestFocus()
                    binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
                } else {
                    binding.tilSecondFriendNumber.error = null
                    binding.tilSecondFriendNumber.isErrorEnabled = false

                    // The request holds three entries in the order etFamilyNumber, etFriendNumber, etSecondFriendNumber. All carry the label
                    // RELATIVE_NUMBER, and only the first takes the chosen relation.
                    var referenceDetailItem: ContactRequestData = ContactRequestData()

                    val referenceDetailsRequest = ContactRequestData.ContactRequestDataItem()

                    referenceDetailsRequest.contactLabel = "RELATIVE_NUMBER"
                    // The name is sent as typed, including any leading or trailing spaces,
                    // although the emptiness check above trimmed it.
                    referenceDetailsRequest.contactName = binding.etFamilyName.text.toString()
                    referenceDetailsRequest.contactNumber = binding.etFamilyNumber.text.toString()
                    // A tab text such as "Father" is sent as "FATHER"; the two friend entries
                    // always send "FRIEND".
                    referenceDetailsRequest.relationship = relation.uppercase(Locale.getDefault())
                    referenceDetailsRequest.contactType = "MOBILE"
                    referenceDetailItem.add(referenceDetailsRequest)

                    val referenceDetailsRequestSecond =
                        ContactRequestData.ContactRequestDataItem()
                    referenceDetailsRequestSecond.contactLabel = "RELATIVE_NUMBER"
                    referenceDetailsRequestSecond.contactName = binding.etFriendName.text.toString()
                    referenceDetailsRequestSecond.contactNumber = binding.etFriendNumber.text.toString()
                    referenceDetailsRequestSecond.relationship = "FRIEND"
                    referenceDetailsRequestSecond.contactType = "MOBILE"
                    referenceDetailItem.add(referenceDetailsRequestSecond)

                    val referenceDetailsRequestThird =
                        ContactRequestData.ContactRequestDataItem()
                    referenceDetailsRequestThird.contactLabel = "RELATIVE_NUMBER"
                    referenceDetailsRequestThird.contactName = binding.etSecondFriendName.text.toString()
                    referenceDetailsRequestThird.contactNumber = binding.etSecondFriendNumber.text.toString()
                    referenceDetailsRequestThird.relationship = "FRIEND"
                    referenceDetailsRequestThird.contactType = "MOBILE"
                    referenceDetailItem.add(referenceDetailsRequestThird)

                    // When the network check fails, nothing is posted and no loader appears;
                    // otherwise the loader stays up until an observer in observeViewModels
                    // dismisses it.
                    if (AppUtils.isNetworkAvailable(this, true)) {
                        ApiRequestHelper.showLoadingDialog(this)
                        referenceViewModel.postReferanceDetails(referenceDetailItem)
                    }
                }
            }
        }
    }

    /**
     * Sets all three tabs to grey text and the unselected background, then marks the tapped one.
     * relation takes the tab's displayed text, so the value sent depends on the string resource's
     * wording.
     */
    fun selectTab(selectedTab: TextView) {
        binding.tabFather.setTextColor(resources.getColor(R.color.grey_4, theme))
        binding.tabMother.setTextColor(resources.getColor(R.color.grey_4, theme))
        binding.tabSpouse.setTextColor(resources.getColor(R.color.grey_4, theme))

        binding.tabFather.background = resources.getDrawable(R.drawable.tab_background_unselected)
        binding.tabMother.background = resources.getDrawable(R.drawable.tab_background_unselected)
        binding.tabSpouse.background = resources.getDrawable(R.drawable.tab_background_unselected)

        selectedTab.setTextColor(resources.getColor(R.color.white))
        selectedTab.background = resources.getDrawable(R.drawable.tab_background_selected)
        relation = selectedTab.text.toString()
    }

    private fun setupRelationSpinner() {
        // Item views use cust_spinner_small and the open drop-down uses cust_spinner.
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.array_ref_relation, R.layout.cust_spinner_small
        )
        adapter.setDropDownViewResource(R.layout.cust_spinner)
        binding.spinnerRelation.adapter = adapter
    }

    /**
     * The toolbar back arrow goes through onBackPressed so the result code and confirmGoBack
     * apply; the super call still runs and supplies the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 112 is the KYC screen launched by navigateToKyc; its result code is passed
        // up unchanged and this screen closes.
        if (requestCode == 112) {
            setResult(resultCode)
            finish()

        } else if (resultCode == RESULT_OK) {
            // Holds cleaned phone numbers, not names, each kept once.
            val nameList = ArrayList<String>()
            var name = ""
            var id = ""
            var hasPhone = ""
            // The picked contact's URI is read directly from the result, and only the first row of
            // the query supplies the display name, id and has-phone flag.
            val uri: Uri = data!!.data!!
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    name = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    id = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    hasPhone = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                }
            }
            // HAS_PHONE_NUMBER is read as a string and parsed, and a value of 1 runs a second
            // query for every phone row with this contact id.
            if (Integer.valueOf(hasPhone) == 1) {
                val phonesCursor: Cursor? = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(id),
                    null
                )
                phonesCursor?.use { pc ->
                    while (pc.moveToNext()) {
                        val rawNumber = pc.getString(pc.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Remove spaces, dashes and parentheses
                        var clean = rawNumber.replace("[()\\-\\s]".toRegex(), "").trim()
                        // Keep the last 10 digits
                        if (clean.length >= 10) {
                            // For example, "+1 (234) 567-8900" becomes "+12345678900" after
                            // cleaning, then its last 10 digits give "2345678900". Shorter values
                            // are kept as they are.
                            clean = clean.takeLast(10)
                        }
                        // Duplicates are found after cleaning and cutting: "98765 43210" and "+91
                        // 98765-43210" both reduce to "9876543210", so the contact yields one
                        // entry.
                        if (!nameList.contains(clean)) {
                            nameList.add(clean)
                        }
                    }
                }
            }
            // One number fills the fields directly, several open a chooser dialog, and none shows
            // a toast.
            if (nameList.size > 0) {
                if (nameList.size > 1) {
                    try {
                        var name_selected = ""
                        // The dialog fills the screen over a transparent background and can be
                        // dismissed with back or an outside tap.
                        val dialog = Dialog(this, R.style.Theme_Dialog)
                        dialog.window?.setLayout(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        referenceDetail = DialogReferenceBinding.inflate(layoutInflater)
                        dialog.setContentView(referenceDetail.root)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setCancelable(true)
                        referenceDetail.tvContactName.text = name

                        // There is one radio button per number. The first is checked and stored in
                        // advance, so confirming without a tap uses nameList[0].
                        for (i in nameList.indices) {
                            val radioButton = RadioButton(this)
                            radioButton.id = View.generateViewId()
                            radioButton.text = nameList[i]
                            radioButton.typeface =
                                ResourcesCompat.getFont(this, R.font.roboto_regular)
                            radioButton.layoutParams =
                                RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT
                                )
                            // setPadding takes raw pixels, not dp.
                            radioButton.setPadding(16, 0, 0, 5)
                            if (i == 0) {
                                radioButton.isChecked = true
                                name_selected = nameList[i]
                            }
                            referenceDetail.rgContactNumbers.addView(radioButton)
                        }
                        // Each change stores the checked button's text, which is the cleaned
                        // number.
                        referenceDetail.rgContactNumbers.setOnCheckedChangeListener { group, i ->
                            val radio: RadioButton = group.findViewById(i)
                            name_selected = radio.text.toString()
                        }
                        // Confirming passes the contact's display name, the chosen number and the
                        // original request code, so the matching field pair is filled.
                        referenceDetail.btnConfirmContact.setOnClickListener {
                            fillContactFields(name, name_selected, requestCode)
                            dialog.dismiss()
                        }
                        dialog.show()
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                    }
                } else {
                    fillContactFields(name, nameList[0], requestCode)
                }
            } else {
                ToastHelper.messageDisplayer.showRes(this, R.string.no_number_for_this_contact)
            }
        } else if (requestCode == permissionRequestCode) {
            if (!isContactListEmpty()) {
                finish()
            }
        }
    }

    /**
     * Fills one name and number pair from a picked contact, chosen by request code: 1001 family,
     * 1002 friend, 1003 second friend; any other code fills nothing.
     */
    private fun fillContactFields(name: String, name_selected: String, requestCode: Int) {
        var name = name
        // Spaces are removed only for this check, so "Ravi Kumar" is kept with its space. Any
        // other character, such as in "Anne-Marie" or the accented "José", makes the name empty
        // because the pattern allows only ASCII letters and digits.
        if (!Pattern.compile("^[a-zA-Z0-9]*$")
                .matcher(name.replace(" ", "")).matches()
        ) {
            name = ""
        }

        // The chosen number is compared with all three number fields, including the one about to
        // be filled, so picking the same number again for the same slot shows the duplicate toast
        // and changes nothing.
        if (binding.etFamilyNumber.text.toString() == name_selected || binding.etFriendNumber.text.toString() == name_selected || binding.etSecondFriendNumber.text.toString() == name_selected) {
            ToastHelper.messageDisplayer.show(this, getString(R.string.duplicate_reference_error))
        } else {

            if (requestCode == contactPickRequestTwo) {
                binding.etFriendNumber.setText(name_selected)
                binding.etFriendName.setText(name)
                binding.etFriendName.requestFocus()
                // The cursor is placed at the end of the filled name so that further typing
                // appends to it.
                binding.etFriendName.text?.let {
                    binding.etFriendName.setSelection(it.length)
                }
                binding.tilFriendNumber.isErrorEnabled = false
                binding.tilFriendName.isErrorEnabled = false
            } else if (requestCode == contactPickRequestOne) {
                // The family branch also clears the friend number's error.
                binding.tilFamilyNumber.isErrorEnabled = false
                binding.tilFriendNumber.isErrorEnabled = false
                binding.etFamilyNumber.setText(name_selected)
                binding.etFamilyName.setText(name)
                binding.etFamilyName.requestFocus()
                binding.etFamilyName.text?.let {
                    binding.etFamilyName.setSelection(it.length)
                }
            } else if (requestCode == contactPickRequestThree) {
                binding.etSecondFriendNumber.setText(name_selected)
                binding.etSecondFriendName.setText(name)
                binding.etSecondFriendName.requestFocus()
                binding.etSecondFriendName.text?.let {
                    binding.etSecondFriendName.setSelection(it.length)
                }
                binding.tilSecondFriendNumber.isErrorEnabled = false
                binding.tilSecondFriendName.isErrorEnabled = false
            }

        }
    }

    override fun onBackPressed() {
        // The result is OK when the stored voucher-closed count is above zero and CANCELED
        // otherwise. It is set before AppUtils.confirmGoBack runs, so it is in place whenever the
        // activity finishes.
        if (WelcomePreferences(this).getVoucherClosedCount() > 0) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        AppUtils.confirmGoBack(this)

    }

    private fun observeViewModels() {
        // Observers are bound to this activity's lifecycle. On success, responseCode 0 logs
        // completion and starts the eligibility check while the loader stays up. Code 100 opens
        // the technical-error screen and closes this one, and any other code or a null body
        // dismisses the loader silently.
        referenceViewModel.getDetailData()
            .observe(this@VoucherReferenceActivity) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        val referenceResponse = resource.data as ReferenceResponse?
                        if (referenceResponse != null) {
                            when (referenceResponse.responseCode) {
                                0 -> {
                                    val bundle = Bundle()
                                    bundle.putString("reference_details", referenceMode)
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this@VoucherReferenceActivity,
                                        "vc_reference_complete",
                                        bundle
                                    )
                                    eligibilityViewModel.checkTransactionEligibility()
                                }
                                100 -> {
                                    ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                                    startActivity(
                                        Intent(
                                            this@VoucherReferenceActivity,
                                            TechnicalErrorActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                                else -> ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                            }
                        } else {
                            ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                        }
                    }
                    // Errors dismiss the loader and show the message, and any exception raised
                    // while doing so is swallowed.
                    Status.ERROR -> {
                        try {
                            ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                            AppUtils.showCustomToast(
                                this@VoucherReferenceActivity,
                                resource.message
                            )
                        } catch (e: Exception) {
                        }
                    }
                    else -> {}
                }
            }

        // A non-null success dismisses the loader. Code 0 with status "INITIATE" opens KYC for a
        // result, and this screen stays. "DENIED_1" logs an event and opens the eligibility-failed
        // screen without finishing, and any other status or code 100 goes to the technical-error
        // screen and finishes.
        eligibilityViewModel.getTransactionEligibility()
            .observe(this@VoucherReferenceActivity) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        val eligibilityTransactionModel = resource.data as EligibilityTransactionModel?
                        if (eligibilityTransactionModel != null) {
                            ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                            when (eligibilityTransactionModel.responseCode) {
                                0 -> {
                                    if (eligibilityTransactionModel.data?.status == "INITIATE") {
                                        navigateToKyc()
                                    } else {
                                        if (eligibilityTransactionModel.data?.status == "DENIED_1") {
                                            AnalyticsEvents.logFirebaseAndFacebook(
                                                this@VoucherReferenceActivity,
                                                "vc_eligibility_failed",
                                                null
                                            )
                                            intent = Intent(
                                                this@VoucherReferenceActivity,
                                                EligibilityFailedActivity::class.java
                                            )
                                            startActivity(intent);
                                        } else {
                                            navigateToTechnicalError();
                                        }

                                    }
                                }
                                100 -> navigateToTechnicalError()
                            }
                        }
                    }
                    Status.ERROR -> {
                        ApiRequestHelper.dismissDialog(this@VoucherReferenceActivity)
                        // An error message equal to "202" routes to
                        // UtilKT.navigateToDigiDataFailure; any other message is shown as a toast.
                        if (resource.message == "202") {
                            val message: String? = resource.message
                            UtilKT.navigateToDigiDataFailure(this@VoucherReferenceActivity)
                        } else {
                            // String concatenation turns a null message into the text "null".
                            Toast.makeText(
                                this@VoucherReferenceActivity,
                                "" + resource.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                    else -> {}
                }
            }
    }

    /**
     * The whole extras bundle is kept for forwarding, while the single keys are read only when
     * present.
     */
    private fun getIntentData() {
        extras = this.intent.extras

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }
        if (intent.hasExtra("fb_transaction_id")) {
            fbTransactionId = intent.getStringExtra("fb_transaction_id")
        }
        if (intent.hasExtra("transaction_id")) {
            transactionId = intent.getStringExtra("transaction_id")
        }
        if (intent.hasExtra("dob")) {
            dob = intent.getStringExtra("dob")
        }
    }

    private fun navigateToKyc() {
        // All launch extras are forwarded to the KYC screen, and its result returns under request
        // code 112, which onActivityResult passes up before finishing.
        val intent = Intent(this, VoucherKYCDocuments::class.java)
        extras?.let { intent.putExtras(it) }
        startActivityForResult(intent, 112)
    }

    override fun onDestroy() {
        // This runs on every destroy, including those from configuration changes, although the
        // view model itself outlives them.
        referenceViewModel.clearData()
        super.onDestroy()
    }

    private fun navigateToTechnicalError() {
        val intent = Intent(this, TechnicalErrorActivity::class.java)
        startActivity(intent)
        // Finishing keeps back navigation from the error screen from returning here.
        finish()
    }

    fun isContactListEmpty(): Boolean {
        val contactList = arrayListOf<Any>()
        return contactList.isEmpty()
    }

    private fun onContactPermissionSkipped() {}
    override fun onResume() {
        super.onResume()
        if (!isContactListEmpty()) showContactPermissionSheet(false)
    }

    /**
     * Builds and shows the sheet only when none exists, so repeated calls while it is up do
     * nothing. It cannot be cancelled, so only its two buttons close it. isManually is captured
     * when the sheet is built and decides whether the enable button opens the app's settings page.
     */
    private fun showContactPermissionSheet(isManually: Boolean) {
        if (contactPermissionSheet == null) {
            contactPermissionSheet =
                BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val permissionView: View =
                inflater.inflate(R.layout.contact_permission_bottom_sheet, null)
            contactPermissionSheet?.setContentView(permissionView)
            contactPermissionSheet?.setCancelable(false)
            val btn_enable_contact =
                permissionView.findViewById<Button>(R.id.btn_enable_contact)
            val btn_deny_contact =
                permissionView.findViewById<Button>(R.id.btn_deny_contact)
            // The material design_bottom_sheet frame is looked up after setContentView, and its
            // behavior is set to expanded so the sheet opens at full height.
            BottomSheetBehavior.from((contactPermissionSheet?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!))
                .state = BottomSheetBehavior.STATE_EXPANDED
            btn_enable_contact.setOnClickListener {
                if (isManually) {
                    try {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        val uri: Uri = Uri.fromParts("package", this.packageName, null)
                        intent.data = uri
                        // The settings page returns through onActivityResult with
                        // permissionRequestCode; if launching it throws, the error is logged and
                        // this screen finishes.
                        startActivityForResult(intent, permissionRequestCode)
                    } catch (e: Exception) {
                        AppLogger2.d("Exception", "" + e.stackTrace)
                        finish()
                    }
                } else {
                    onContactPermissionSkipped()
                }
                // Both buttons dismiss the sheet and null the field so the next call builds a
                // fresh one.
                contactPermissionSheet?.dismiss()
                contactPermissionSheet = null
            }
            btn_deny_contact.setOnClickListener {
                contactPermissionSheet?.dismiss()
                contactPermissionSheet = null
            }
            contactPermissionSheet?.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            var allPermissionGranted = 0
            var perbyperm = false
            // Grants are counted, and a denial with no rationale to show sets permissionDenied.
            // The else branch is reached only for results that are not GRANTED, so perbyperm
            // becomes false there and adds nothing.
            for (i in permissions.indices) {
                when {
                    grantResults[i] == PackageManager.PERMISSION_GRANTED -> {
                        ++allPermissionGranted
                    }
                    grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                        permissions[i]
                    ) -> {
                        permissionDenied = true
                    }
                    else -> {
                        perbyperm = grantResults[i] == PackageManager.PERMISSION_GRANTED
                        if (perbyperm) ++allPermissionGranted
                    }
                }
            }
            // Because perbyperm cannot end up true, these two conditions reduce to: at least one
            // permission not granted and permissionDenied true. Example: one of two permissions
            // permanently denied gives allPermissionGranted 1, so the settings sheet opens.
            // permissionDenied may also carry over from an earlier result.
            if (allPermissionGranted != permissions.size || perbyperm && permissionDenied) {
                if (allPermissionGranted == permissions.size || !perbyperm && permissionDenied) {
                    if (permissionDenied) {
                        showContactPermissionSheet(true)
                    }
                }
            }
        }
    }
}
