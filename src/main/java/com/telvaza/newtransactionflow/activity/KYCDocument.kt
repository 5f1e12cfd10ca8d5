/*
 * Runs the KYC step of the transaction flow: it fetches the customer's documents, marks the
 * Aadhaar front, back and selfie already on file, and lets the user photograph missing ones or go
 * through e-Aadhaar. Camera photos come back to onActivityResult under their document type and are
 * posted through the view model. Three observer classes receive the view model's document, upload
 * and eligibility results and call back into this activity through its public methods and the
 * companion bridges. The stored customerDocumentModel is the shared state: the document observer
 * sets it before validation reads it. A successful selfie upload starts the eligibility check,
 * whose observer moves the user off this screen.
 */
package com.telvaza.newtransactionflow.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.UploadResultListener
import com.telvaza.WelcomePreferences
import com.telvaza.databinding.ActivityKycdocumentsBinding
import com.telvaza.jlg.activity.JLGEAadhaarActivity
import com.telvaza.jlg.activity.formText
import com.telvaza.jlg.activity.photoPart
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.viewModel.KYCDocumentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class KYCDocument : ParentActionBarActivity() {

    private lateinit var binding: ActivityKycdocumentsBinding
    private lateinit var kycDocumentViewModel: KYCDocumentViewModel
    /**
     * Non-null only while the camera-permission sheet exists; showCameraPermissionSheet builds
     * nothing while it is set, and the sheet's buttons reset it.
     */
    private var permissionDialog: BottomSheetDialog? = null
    /**
     * Read by onBackPressed and, through getHowToUploadDialog, by the dismiss listener classes.
     */
    private var howToUploadDialog: BottomSheetDialog? = null
    /**
     * Set to true when e-Aadhaar returns RESULT_OK.
     */
    private var isUploadSuccessful = false
    /**
     * Last successful documents response, stored by the document observer and read by
     * validateAadhaarDocuments, validateSelfie and the e-Aadhaar cancel path; null until the first
     * such response.
     */
    private var customerDocumentModel: CustomerDocumentModel? = null
    /**
     * Permission request code for the selfie, and also the activity request code for the
     * app-settings page opened from the permission sheet.
     */
    private val CAMERA_PERMISSION_CODE = 101
    /**
     * Serves as the permission request code for the Aadhaar front and as the activity request code
     * for e-Aadhaar; the two arrive in different callbacks, so they don't collide.
     */
    private val E_AADHAAR_REQUEST_CODE = 102
    private var savedBundle: Bundle? = null
    /**
     * The "upload" preferences file, holding isRationale, the stored document paths and
     * aadhar_back_api_call.
     */
    private lateinit var mPrefs: SharedPreferences
    private var frontTag = "front"
    private var backTag = "back"
    private var selfieTag = "selfie"
    /**
     * The selfie's document type, also used as its camera request code; the front and back use 0
     * and 1 the same way, so none may equal the other request codes that onActivityResult handles
     * (101, 102, 113).
     */
    private var SELFIE_DOC_TYPE = 3
    private var fallbackCode = 92

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycdocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("KYC Documents")
        // This screen's steps: the Aadhaar photos and the selfie (the shared layout starts them hidden).
        binding.documentsLayout.visibility = View.VISIBLE
        binding.selfieLayout.visibility = View.VISIBLE
        mPrefs = getSharedPreferences("upload", Context.MODE_PRIVATE)
        // The caller's "BUNDLE" extra, possibly null; it is forwarded to e-Aadhaar (an empty
        // Bundle replaces null) and to the pending screen.
        savedBundle = intent.getBundleExtra("BUNDLE")
        kycDocumentViewModel = ViewModelProvider(this)[KYCDocumentViewModel::class.java]
        // Each observer gets this activity before observing starts, because its lateinit activity
        // is read on the first delivered value, which can arrive as soon as observe is called.
        val documentObserver = KYCDocumentCustomerDocumentObserver().also { it.activity = this }
        kycDocumentViewModel.customerDocumentsLiveData.observe(this) { documentObserver(it) }
        val uploadObserver = KYCDocumentUploadObserver().also { it.activity = this }
        kycDocumentViewModel.uploadResultLiveData.observe(this) { uploadObserver(it) }
        val eligibilityObserver = KYCDocumentEligibilityObserver().also { it.activity = this }
        kycDocumentViewModel.eligibilityResultLiveData.observe(this) { eligibilityObserver(it) }
        binding.btnAdharFront.setOnClickListener { takePhoto(0, E_AADHAAR_REQUEST_CODE) }
        // The back uses permission code 103, which onRequestPermissionsResult maps back to this
        // button.
        binding.btnAdharBack.setOnClickListener { takePhoto(1, 103) }
        binding.btnSelfie.setOnClickListener { takePhoto(SELFIE_DOC_TYPE, CAMERA_PERMISSION_CODE) }
        binding.btnAdharError.setOnClickListener {
            startActivityForResult(
                Intent(this, JLGEAadhaarActivity::class.java).putExtras(savedBundle ?: Bundle()),
                E_AADHAAR_REQUEST_CODE
            )
        }
        // The first fetch; the document observer then stores and validates the response.
        onRefreshDocuments()
    }

    /**
     * Opens the camera for this document (0 Aadhaar front, 1 back, 3 selfie), whose photo comes
     * back under the document type. Without the camera permission it is asked for first, under
     * the request code whose grant taps this document's button again.
     */
    private fun takePhoto(docType: Int, permissionRequest: Int) {
        if (hasCameraPermission()) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), docType)
        } else {
            requestCameraPermission(permissionRequest)
        }
    }

    /**
     * Uploads the camera's photo as a JPEG, with the server's document type (1 front, 2 back,
     * 3 selfie); the answer reaches the upload observer with docType. A cancelled camera brings no
     * photo.
     */
    private fun uploadPhoto(data: Intent?, docType: Int) {
        // Worked values: docType 0 gives 1 and "document1.jpg", 1 gives 2, and the selfie's 3
        // stays 3 rather than becoming 4.
        val documentType = if (docType == SELFIE_DOC_TYPE) 3 else docType + 1
        val photo = photoPart(data, "document$documentType.jpg") ?: return
        kycDocumentViewModel.postCustomerDocuments(
            formText("FASTCASH"), formText("$documentType"),
            formText(if (docType == SELFIE_DOC_TYPE) "1" else "0"), formText("OCR"), photo, docType
        )
    }

    /**
     * A document on file: its button says so and takes no more photos, and its failure note goes.
     */
    private fun showUploaded(button: Button, failureNote: View) {
        button.isEnabled = false
        button.text = "Uploaded"
        failureNote.visibility = View.GONE
    }


    /**
     * Taps the matching button again once every requested permission is granted, so the photo flow
     * resumes on its own; otherwise it opens the permission sheet.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_PERMISSION_CODE, E_AADHAAR_REQUEST_CODE, 103 -> {
                var granted = 0
                var showRationale = false
                // A denial for which shouldShowRequestPermissionRationale is false, as after
                // "don't ask again", records isRationale and makes the sheet send the user to the
                // app's settings.
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted += 1
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            mPrefs.edit().putBoolean("isRationale", true).apply()
                            showRationale = true
                        } else if (Manifest.permission.CAMERA == permissions[i]) {}
                    }
                }

                // An empty result, as when the request is interrupted, compares 0 with 0 and taps
                // the button again, which asks for the permission anew.
                if (granted == permissions.size && !showRationale) {
                    when (requestCode) {
                        CAMERA_PERMISSION_CODE -> binding.btnSelfie.performClick()
                        E_AADHAAR_REQUEST_CODE -> binding.btnAdharFront.performClick()
                        103 -> binding.btnAdharBack.performClick()
                    }
                } else {
                    showCameraPermissionSheet(showRationale, requestCode)
                }
            }
        }
    }

    /**
     * Closes the how-to-upload dialog if it is showing and hides the progress view before the
     * default back handling.
     */
    override fun onBackPressed() {

        try {
            if (howToUploadDialog != null) {
                if (howToUploadDialog!!.isShowing) {
                    howToUploadDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
        hideProgressBar()
        super.onBackPressed()
    }

    /**
     * Exceptions from the parent's onResume are logged rather than thrown.
     */
    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
            e.printStackTrace()
        }
    }

    /**
     * docType 0, 1 and 3 are the front, back and selfie as in takePhoto; 4 only hides the progress
     * view and toasts a non-blank message, and any other value is ignored. The front and back
     * clear their stored path and hand the error to the fragment tagged with the docType, or toast
     * it when that fragment is not an UploadResultListener.
     */
    fun onUploadError(errorResponse: String, docType: Int) {
        when (docType) {
            0 -> {
                mPrefs.edit().putString("aadhar_front_path", "").apply()
                val fragment = supportFragmentManager.findFragmentByTag(docType.toString())
                if (fragment is UploadResultListener) {
                    fragment.onDocumentUploadError(errorResponse, docType)
                } else {
                    Toast.makeText(this, errorResponse, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                // The back also resets aadhar_back_api_call, as its success path does.
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                mPrefs.edit().putString("aadhar_back_path", "").apply()
                val fragment = supportFragmentManager.findFragmentByTag(docType.toString())
                if (fragment is UploadResultListener) {
                    fragment.onDocumentUploadError(errorResponse, docType)
                } else {
                    Toast.makeText(this, errorResponse, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                mPrefs.edit().putString("selfie_path", "").apply()
                binding.selfieFailureUpload.visibility = View.VISIBLE
            }
            4 -> {
                hideProgressBar()
                if (errorResponse.isNotBlank()) {
                    Toast.makeText(this, errorResponse, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Same docType numbering as onUploadError. Type 1 marks the back uploaded, as the front and the
     * selfie are, and notifies the fragment tagged "1".
     */
    fun onUploadSuccess(responseObj: JLGUploadDocumentModel, docType: Int) {
        when (docType) {
            0 -> {
                showUploaded(binding.btnAdharFront, binding.aadharFrontFailureUpload)
            }
            1 -> {
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                showUploaded(binding.btnAdharBack, binding.aadharBackFailureUpload)
                val fragment = supportFragmentManager.findFragmentByTag(docType.toString())
                if (fragment is UploadResultListener) {
                    fragment.onDocumentUploadSuccess(responseObj, docType)
                }
            }
            // The selfie is the last document: the transaction's eligibility then names the next
            // step, which the eligibility observer opens.
            3 -> {
                showUploaded(binding.btnSelfie, binding.selfieFailureUpload)
                kycDocumentViewModel.saveEligibilityCheck()
            }
            // Type 4 flags isUserStateChanged and logs the completion events.
            4 -> {
                hideProgressBar()

                WelcomePreferences(this).setBooleanPref("isUserStateChanged", true)
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_docupload_complete", null)
                AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_docupload_complete", null)
            }
        }
    }

    /**
     * The code passed here decides which button onRequestPermissionsResult taps again once
     * permission is granted.
     */
    private fun requestCameraPermission(requestCode: Int) =
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), requestCode)


    /**
     * Reads the stored model rather than a response argument, so setCustomerDocumentModel must
     * have run first; a null model or null data changes nothing.
     */
    private fun validateAadhaarDocuments() {
        customerDocumentModel?.data?.let { eligibilityData ->
            val frontPath = eligibilityData.documents?.aadharFront?.documentUrl
            if (!frontPath.isNullOrBlank()) {
                showUploaded(binding.btnAdharFront, binding.aadharFrontFailureUpload)
            }

            val backPath = eligibilityData.documents?.aadharBack?.documentUrl
            if (!backPath.isNullOrBlank()) {
                showUploaded(binding.btnAdharBack, binding.aadharBackFailureUpload)
            }

            validateSelfie()
        }
    }

    /**
     * Replaces the photo layout with the error layout, whose button opens e-Aadhaar;
     * validateDocuments calls it when either side is missing, not only the front.
     */
    private fun showAadhaarFrontMissing() {
        binding.documentsErrorLayout.visibility = View.VISIBLE
        binding.btnAdharError.text = getString(R.string.aadhar_front_back)
        binding.documentsLayout.visibility = View.GONE
    }

    /**
     * Only responseCode 0 is processed. The branches depend on which of e-Aadhaar and OCR are
     * enabled.
     */
    private fun validateDocuments(response: CustomerDocumentModel) {
        if (response.responseCode == 0) {
            response.data?.let { eligibilityData ->
                if (eligibilityData.displayEaadhar && !eligibilityData.ocrDisplay) {
                    binding
                }
                if (eligibilityData.ocrDisplay && !eligibilityData.displayEaadhar) {
                    binding
                }
                if (eligibilityData.displayEaadhar && eligibilityData.ocrDisplay) {
                    // A verified e-Aadhaar hides its layout and returns before
                    // validateAadhaarDocuments, so in that case no button is marked uploaded.
                    if (eligibilityData.eaadharVerified) {
                        handleEaadharVerified()
                        return
                    } else {
                        val documents = eligibilityData.documents
                        if (documents == null) {
                            binding
                        } else {
                            val frontPath = documents.aadharFront.documentUrl
                            if (!frontPath.isNullOrBlank()) {
                                val backPath = documents.aadharBack.documentUrl
                                if (!backPath.isNullOrBlank()) {
                                    binding
                                }
                            }
                        }
                        // Example: with the front URL set and the back blank, the error layout is
                        // shown, and validateAadhaarDocuments below still marks the front button
                        // Uploaded.
                        if (documents == null || documents.aadharFront.documentUrl.isNullOrBlank() ||
                            documents.aadharBack.documentUrl.isNullOrBlank()) {
                            showAadhaarFrontMissing()
                        }
                    }

                    validateAadhaarDocuments()
                }
                binding
            } ?:binding
        }
    }

    private fun handleEaadharVerified() {
        binding.eadharLayout.visibility = View.GONE
    }

    /**
     * Called only from validateAadhaarDocuments, so the selfie is checked only when e-Aadhaar and
     * OCR are both enabled and e-Aadhaar is unverified.
     */
    private fun validateSelfie() {
        customerDocumentModel?.data?.let { eligibilityData ->
            val selfiePath = eligibilityData.documents?.selfie?.documentUrl
            if (!selfiePath.isNullOrBlank()) {
                showUploaded(binding.btnSelfie, binding.selfieFailureUpload)
            }
        }
    }

    /**
     * Any result other than PERMISSION_DENIED counts as granted.
     */
    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED
    }

    /**
     * Builds and shows the sheet only when none exists, so a second call while it is open does
     * nothing and the first call's showSettings and requestCode stay in effect.
     */
    private fun showCameraPermissionSheet(showSettings: Boolean, requestCode: Int) {
        if (permissionDialog == null) {
            permissionDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val layoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val contentView =
                layoutInflater.inflate(R.layout.camera_permission_bottom_sheet, null)
            permissionDialog?.setContentView(contentView)
            permissionDialog?.setCancelable(false)

            val btnEnablePermission =
                contentView.findViewById<Button>(R.id.btn_enable_permission)
            val btnNotNow = contentView.findViewById<Button>(R.id.btn_not_now)
            var layout = permissionDialog?.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // Expanding the sheet's frame shows the whole sheet at once instead of its peek
            // height.
            val bottomSheetBehavior = BottomSheetBehavior.from(layout!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            btnEnablePermission.setOnClickListener {
                if (showSettings) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        // The settings page is opened for a result under CAMERA_PERMISSION_CODE,
                        // so the user's return is handled in onActivityResult.
                        startActivityForResult(intent, CAMERA_PERMISSION_CODE)
                    } catch (e: Exception) {
                        AppLogger2.d("Exception", "" + e.stackTrace)
                        e.printStackTrace()
                        // If the settings page can't be opened, the screen closes.
                        finish()
                    }
                } else {
                    requestCameraPermission(requestCode)
                }
                // Clearing the field lets a later denial build a fresh sheet with its own
                // arguments.
                permissionDialog?.dismiss()
                permissionDialog = null
            }

            btnNotNow.setOnClickListener {
                permissionDialog?.dismiss()
                permissionDialog = null
            }
            permissionDialog?.show()
        }
    }

    /**
     * Public because the eligibility observer calls it; it hides the layout's own progress view.
     */
    fun hideProgressBar() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Public entry for a re-fetch; each result goes through the document observer's
     * store-then-validate path again.
     */
    fun onRefreshDocuments() {
            kycDocumentViewModel.getCustomerDocuments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Return from the settings page: without the camera permission the screen closes; with
            // it the rationale flag is cleared and the documents are fetched again.
            CAMERA_PERMISSION_CODE -> {
                if (!hasCameraPermission()) {
                    finish()
                } else {
                    mPrefs.edit().putBoolean("isRationale", false).apply()
                    onRefreshDocuments()
                }
            }
            E_AADHAAR_REQUEST_CODE -> {
                when (resultCode) {
                    -1 -> {
                        // -1 is RESULT_OK: the refetch then picks up the e-Aadhaar documents.
                        AppUtils.pendingDescription=""
                        AnalyticsEvents.logFirebaseAndFacebook(this, "eaadhaar_upload_successful", null)
                        AnalyticsEvents.logFirebaseAndFacebook(this, "new_eaadhaar_upload_successful", null)
                        isUploadSuccessful = true
                        onRefreshDocuments()
                    }
                    1 -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eaadhaar_cancel", null)
                        AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eaadhaar_cancel", null)
                        // For result 1, a stored model with OCR enabled reopens the photo layout
                        // as the fallback route; with no stored model or OCR off, only the cancel
                        // events are logged.
                        customerDocumentModel?.data?.let { eligibilityData ->
                            if (!eligibilityData.ocrDisplay) {
                                return
                            }
                            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eaadhaar_to_ocr_auto_redirect", null)
                            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eaadhaar_to_ocr_auto_redirect", null)
                            binding.documentsLayout.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eaadhaar_cancel", null)
                        AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eaadhaar_cancel", null)
                    }
                }
            }
            // Camera results arrive under the document type as request code; uploadPhoto decides
            // from the data alone whether a photo came back.
            0, 1, SELFIE_DOC_TYPE -> uploadPhoto(data, requestCode)
            // Request code 113 passes its result code on to this screen's caller and closes.
            113 -> {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * Every menu item, including the toolbar's up arrow, is handled as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    // Bridges used by the observer and listener classes of this package.
    companion object {
        @JvmStatic
        fun hideLoading(document: KYCDocument) {
            // This is the parent class's loader; hideProgressBar hides the layout's progress view
            // instead.
            document.dismissLoader()
        }

        @JvmStatic
        fun getSavedBundle(document: KYCDocument): Bundle? {
            return document.savedBundle
        }

        @JvmStatic
        fun getHowToUploadDialog(document: KYCDocument): BottomSheetDialog? {
            return document.howToUploadDialog
        }

        @JvmStatic
        fun processCustomerDocuments(document: KYCDocument, model: CustomerDocumentModel) {
            document.validateDocuments(model)
        }

        @JvmStatic
        fun setCustomerDocumentModel(document: KYCDocument, model: CustomerDocumentModel) {
            document.customerDocumentModel = model
        }

        @JvmStatic
        fun showLoading(document: KYCDocument) {
            document.showLoader()
        }
    }
}
