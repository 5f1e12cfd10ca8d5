/*
 * Shows a user's uploaded Aadhar Card and selfie images in the transaction flow, once camera
 * permission is held. onCreate resets the stored upload state, then either fetches the document
 * list or opens a bottom sheet. The sheet's enable button either starts the runtime permission
 * request or opens this app's system settings page. Both routes come back through
 * onRequestPermissionsResult or onActivityResult, which then fetch the documents or finish. The
 * "isRationale" preference records a permanent denial across launches, so the next visit goes
 * straight to the settings route. The fetched JSON is parsed in parseDocumentsResponse, and each
 * matching document URL is loaded into an image view with Glide.
 */
package com.telvaza.transactionflow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.action.DocsDataModel
import com.telvaza.databinding.ActivityKycTwfBinding
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class KYCActivityTWF : ParentActionBarActivity(), ResponseListener {

    lateinit var binding: ActivityKycTwfBinding
    lateinit var mPrefs: SharedPreferences
    /**
     * Replaced with an empty Bundle in onCreate when the launch intent has no extras, so lookups
     * such as getBoolean("is_eaadhar") then return false.
     */
    var intentExtras: Bundle? = null
    var transactionResponse: CreateTransactionResponse? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Stays "" unless the intent carries a "data" extra, because getIntentData reads it only in
     * that case.
     */
    var token: String? = ""

    companion object {
        /**
         * Both request codes are 101, but they do not collide: the runtime request answers in
         * onRequestPermissionsResult and the settings screen answers in onActivityResult.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 101
        private const val APP_SETTINGS_REQUEST_CODE = 101
        const val AADHAR_ACTIVITY_REQUEST_CODE: Int = 102
    }

    private var pendingValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycTwfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Documents")
        //init lead level
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("userLevel", "Initiate")
            .apply()
        AppUtils.scheduleNotifications("Initiate")
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_doc_upload_init", null)

        mPrefs = getSharedPreferences(this.resources.getString(R.string.app_name), MODE_PRIVATE)
        // These values are cleared on every creation, so each visit starts with no Aadhar front or
        // back path, no selfie path and no pending back-side call.
        mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
        mPrefs.edit().putString("aadhar_front_path", "").apply()
        mPrefs.edit().putString("aadhar_back_path", "").apply()
        mPrefs.edit().putString("selfie_path", "").apply()

        intentExtras = intent.extras
        if (intentExtras == null) intentExtras = Bundle()
        getIntentData()

        if (intentExtras!!.getBoolean("is_eaadhar")) openAadharFlow()

        // isRationale is false until a permanent denial is recorded in onRequestPermissionsResult.
        // While it is false, the code asks for permission normally. Once it is true, the user is
        // sent to the settings route instead, unless permission has since been granted outside the
        // app.
        if (!mPrefs.getBoolean("isRationale", false)) {
            if (!hasCameraPermission()) {
                //ask for runtime permission
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                    showPermissionSheet()
                else {
                    showPermissionSheet()
                }
                // Whichever branch above runs, showPermissionSheet is reached a second time here.
                // The extra call does nothing, because showCameraPermissionSheet builds and shows
                // a sheet only while bottomSheetDialog is null.
                showPermissionSheet()
            } else {
                //fetch data onwards only
                fetchUploadedDocuments()
            }
        } else if (hasCameraPermission()) {
            // Clears the flag because permission was granted outside the app, so later denials are
            // judged afresh.
            mPrefs.edit().putBoolean("isRationale", false).apply()
            fetchUploadedDocuments()
        } else {                                                                                    //permission already denied earlier
            showPermissionRationaleSheet()
        }


        // All four cards lead to openAadharFlow, which only shows the progress bar.
        binding.docApprovedCard.setOnClickListener {
            openAadharFlow()
        }
        binding.docKycRejectFront.setOnClickListener {
            openAadharFlow()
        }
        binding.docKycRejectBack.setOnClickListener {
            openAadharFlow()
        }
        binding.docKycNotValidItem.setOnClickListener {
            openAadharFlow()
        }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE)
    }

    /**
     * The response arrives asynchronously in onResponse or onError, because this activity is
     * passed as the listener. With no network the screen closes instead of waiting.
     */
    private fun fetchUploadedDocuments() {
        if (AppUtils.isNetworkConnected(this)) {
            val request = Config.RequestEnum.GET_UPLOADED_DOCUMENTS_TXN
            ApiRequestHelper(this, this).get(request.url, null, request.code)
        } else {
            finish()
        }
    }

    /**
     * checkSelfPermission returns only GRANTED or DENIED, so "not denied" means the same as
     * granted.
     */
    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED


    fun showPermissionSheet() {
        showCameraPermissionSheet(false)
    }

    fun showPermissionRationaleSheet() {
        showCameraPermissionSheet(true)
    }

    /**
     * show is the flag captured when the sheet was built. When true, it opens the app's details
     * page in system settings, and the outcome returns to onActivityResult. When false, it raises
     * the system permission dialog, which answers in onRequestPermissionsResult. If no settings
     * screen can be started, the exception is logged and the activity closes.
     */
    private fun onEnablePermissionClick(
        show: Boolean,
        it: KYCActivityTWF,
        view: View
    ) {
        if (show) {
            try {
                val i = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivityForResult(
                    i,
                    APP_SETTINGS_REQUEST_CODE
                )
            } catch (e: Exception) {
                AppLogger2.d("Exception", "" + e.stackTrace)
                e.printStackTrace()
                finish()
            }
        } else {
            requestCameraPermission()

        }
        bottomSheetDialog?.dismiss()
        // Nulling the field lets a later showCameraPermissionSheet call build a new sheet,
        // possibly with a different show flag.
        bottomSheetDialog = null
    }

    /**
     * Only closes the sheet. The documents are not fetched, so the screen stays without images
     * until permission is obtained.
     */
    private fun onNotNowClick(it: KYCActivityTWF, view: View) {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    private fun getIntentData() {
        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
            token = intent.getStringExtra("token")
        }
    }

    private fun hideProgressBar() {
        binding.pb.visibility = View.GONE
    }

    override fun onError(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this)
        hideProgressBar()
        // The message comes from the Volley error. The progress dialog and bar are hidden first,
        // so the screen is not left loading.
        Toast.makeText(this, error!!.message.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(response: Any?, requestType: Int) {
        ApiRequestHelper.dismissDialog(this)

        // Responses to any other request code only dismiss the progress dialog.
        if (requestType == Config.RequestEnum.GET_UPLOADED_DOCUMENTS_TXN.code) {
            AppUtils.logLongMessage("Response in KYC TWF : " + response)
            parseDocumentsResponse(response.toString())
        }
    }

    /**
     * Each document is checked against every condition, and matches load into fixed views. A back
     * image that is APPROVE goes to doc, the same view the front images use. A back image that is
     * NOT_SEEN goes to docUnderWriting, and one that is REWORK goes to docKycRejectBackDoc. Any
     * Selfie goes to docKycNotValidItem. For example, with an approved front followed by an
     * approved back, doc first loads the front and then the back. Glide replaces the earlier
     * request on the same view, so the last match in list order is shown.
     */
    fun parseDocumentsResponse(response: String) {
        try {
            AppLogger2.log("STP RESPONSE ", response)
            val baseData = Gson().fromJson(response, DocsDataModel::class.java)
            for (i in baseData.data.documents.indices) {
                if (baseData.data.documents[i].documentFace.equals("FRONT", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("APPROVE", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.doc)
                }
                if (baseData.data.documents[i].documentFace.equals("FRONT", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("NOT_SEEN", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.doc)
                }
                if (baseData.data.documents[i].documentFace.equals("FRONT", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("REWORK", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.doc)
                }
                // The face is compared ignoring case, so "Back" also matches "BACK" or "back".
                if (baseData.data.documents[i].documentFace.equals("Back", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("APPROVE", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.doc)
                }
                if (baseData.data.documents[i].documentFace.equals("Back", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("NOT_SEEN", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.docUnderWriting)
                }
                if (baseData.data.documents[i].documentFace.equals("Back", ignoreCase = true) &&
                    baseData.data.documents[i].documentTypeName.equals(
                        "Aadhar Card",
                        ignoreCase = true,
                    ) &&
                    baseData.data.documents[i].underwriterStatus.equals("REWORK", ignoreCase = true)
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.docKycRejectBackDoc)
                }
                if (baseData.data.documents[i].documentTypeName.equals(
                        "Selfie",
                        ignoreCase = true,
                    )
                ) {
                    Glide.with(this).load(baseData.data.documents[i].documentUrl).centerCrop()
                        .into(binding.docKycNotValidItem)
                }


            }
        } catch (e: Exception) {
            // Any parse error or missing field ends the loop early. The images already loaded
            // stay, and the failure is only logged.
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }

    /**
     * A sheet is built only when none exists. A call made while one is showing is ignored, even if
     * it passes a different show flag.
     */
    private fun showCameraPermissionSheet(show: Boolean) {
        // call the bottom sheet
        if (bottomSheetDialog == null) {
            // init the dialog
            bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val view: View = (this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(
                    R.layout.camera_permission_bottom_sheet,
                    null,
                )

            bottomSheetDialog?.setContentView(view)

            // Not cancelable, so back presses and outside touches leave it open, and only its two
            // buttons close it.
            bottomSheetDialog?.setCancelable(false)
            val btnEnable = view.findViewById<Button>(R.id.btn_enable_permission)
            val btnNotNow = view.findViewById<Button>(R.id.btn_not_now)
            val dialog = bottomSheetDialog
            // The design_bottom_sheet frame exists only after setContentView, so this lookup must
            // come after that call.
            val bottomSheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from((dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))!!)

            // Show the dialog in expanded mode initially.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

            btnEnable.setOnClickListener {
                onEnablePermissionClick(show, this, it)
            }

            btnNotNow.setOnClickListener { onNotNowClick(this, it) }

            bottomSheetDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning from the settings screen re-checks the permission. If it is still missing, the
        // activity closes. If it was granted, the permanent-denial flag is cleared and the fetch
        // starts.
        if (requestCode == APP_SETTINGS_REQUEST_CODE) {
            val enabled = hasCameraPermission()
            if (!enabled) {
                finish()
            } else {
                mPrefs.edit().putBoolean("isRationale", false).apply()
                fetchUploadedDocuments()
            }
        } else if (requestCode == AADHAR_ACTIVITY_REQUEST_CODE) {
            // RESULT_OK is -1. Code 1 is a separate result that may carry a "message" extra for a
            // toast. Any other code, such as RESULT_CANCELED (0), is logged only as a cancel.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "offline_aadhar_verified_complete",
                        null,
                    )
                    openAadharFlow()
                }

                1 -> {
                    if (data != null) {
                        Toast.makeText(
                            this,
                            data.getStringExtra("message"),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "offline_aadhar_cancel_process",
                        null,
                    )
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "offline_aadhar_to_ocr_auto_redirect",
                        null,
                    )
                    // Leaves the progress bar showing. Nothing here hides it again apart from
                    // onError or a back press.
                    binding.pb.visibility = View.VISIBLE
                }

                else -> {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "offline_aadhar_cancel_process",
                        null,
                    )
                }
            }
        } else if (requestCode == 1) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Only makes the progress bar visible. No screen is started and no request is sent here.
     */
    private fun openAadharFlow() {
        binding.pb.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        binding.pb.visibility = View.GONE
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        // Returns true for every item, so the superclass never handles menu selections. Only the
        // home/up item has an effect.
        return true
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger2.d("Exception", "" + Unit)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            var isPermissionGranted = false
            var isAccessPermanentlyDenied = false
            // An empty grantResults array leaves both flags false, so the permission sheet is
            // shown again.
            grantResults.forEachIndexed { index, value ->
                when (value) {
                    PackageManager.PERMISSION_GRANTED -> {
                        isPermissionGranted = true
                    }

                    PackageManager.PERMISSION_DENIED -> {
                        // A denial with no rationale to show is treated as "never ask again". It
                        // is stored as isRationale, so the next onCreate takes the settings route.
                        val didUserSelectNeverAsk =
                            !shouldShowRequestPermissionRationale(permissions[index])
                        if (didUserSelectNeverAsk) {
                            mPrefs.edit().putBoolean("isRationale", true).apply()
                            isAccessPermanentlyDenied = true
                        } else {
                            if (Manifest.permission.CAMERA == permissions[index]) {
                                isPermissionGranted = false
                            }
                        }
                    }
                }
            }
            // A permanent denial takes priority over a grant: the activity finishes even if
            // another entry in the array was granted.
            if (isPermissionGranted && !isAccessPermanentlyDenied) {
                fetchUploadedDocuments()
            } else if (!isPermissionGranted && !isAccessPermanentlyDenied) {
                //show bottom sheet
                showPermissionSheet()
            } else if (isAccessPermanentlyDenied) {
                finish()
            }
        }
    }
}
