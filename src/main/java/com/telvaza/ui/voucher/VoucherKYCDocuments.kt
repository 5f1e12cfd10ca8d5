/*
 * Walks a voucher customer through KYC. The customer either photographs the Aadhaar front and back
 * or takes the e-Aadhaar step, then takes a selfie, and an eligibility check then picks the next
 * screen. Every server call goes through KYCDocumentViewModel, and the three LiveData observers
 * set up in setObserver react to the results: the document fetch redraws the layouts, each upload
 * locks its button and opens the next step, and the eligibility verdict routes to the offer,
 * failure or error screen. A camera tap first clears the runtime permission and repeats the same
 * button once it is granted. The photo then returns through onActivityResult, keyed by document
 * type, and is posted with its form fields. The selfie's success schedules the eligibility check
 * 15 seconds later on the main looper, and the offer screen's result under request code 112 is
 * passed back to this activity's caller.
 */
package com.telvaza.ui.voucher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.DocUploadFragment2
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityKycdocumentsBinding
import com.telvaza.jlg.activity.JLGEAadhaarActivity
import com.telvaza.jlg.activity.formText
import com.telvaza.jlg.activity.photoPart
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.viewModel.KYCDocumentViewModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class VoucherKYCDocuments : ParentActionBarActivity() {
    private lateinit var kycDocumentViewModel: KYCDocumentViewModel
    /**
     * Built lazily by showCameraPermissionSheet and reset to null on dismissal, so each new sheet
     * captures the latest denial state and request code. While one is still open, further requests
     * leave it unchanged.
     */
    private var cameraPermissionDialog: BottomSheetDialog? = null
    /**
     * Created once by openBottomSheetForhowtoupload and never reset to null, so closing it only
     * hides it. onBackPressed dismisses it if it is still showing.
     */
    private var howToUploadDialog: BottomSheetDialog? = null
    private var aadharUploadSuccessful = false
    /**
     * Last fetch that came back with responseCode 0 and success true. It stays null until such a
     * fetch arrives, and the validate methods and the e-Aadhaar cancel path read it.
     */
    private var customerDocumentModel: CustomerDocumentModel? = null
    /**
     * The extras this activity was started with, forwarded unchanged to the e-Aadhaar and offer
     * screens.
     */
    private var intentExtras : Bundle? = null
    private lateinit var binding: ActivityKycdocumentsBinding
    /**
     * 101 is both the selfie's permission code and the return code from app settings. 102 is both
     * the Aadhaar front's permission code and the e-Aadhaar activity's request code. Permission
     * answers and activity results arrive in separate callbacks, so the shared numbers do not
     * collide.
     */
    private val cameraPermissionRequestCode = 101
    private val settingsRequestCode = 102
    /**
     * Face labels sent with each upload: docType 0 sends front, 1 sends back, and any other type
     * sends selfie.
     */
    private var frontDocType = "front"
    private var backDocType = "back"
    private var selfieDocType = "selfie"
    private var maxCaptureAttempts = 3
    /**
     * Activity request code for the selfie camera. The Aadhaar photos use their docType (0 or 1)
     * as the code, so 92 keeps the selfie result apart from them.
     */
    var selfieRequestCode = 92
    /**
     * Main-looper handler holding the delayed eligibility check that is posted after the selfie
     * upload.
     */
    private val eligibilityHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main thread. Its verdict arrives through eligibilityResultLiveData.
     */
    private val eligibilityCheck = Runnable { kycDocumentViewModel.saveEligibilityCheck() }


    /**
     * Backed by the private "upload" preferences file, which holds the per-document api_call
     * flags, the cleared photo paths and the isRationale marker.
     */
    private lateinit var mPrefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycdocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("KYC Documents")
        binding.selfieLayout.visibility = View.GONE
        // The Aadhaar photos come first (the shared layout starts them hidden).
        binding.documentsLayout.visibility = View.VISIBLE
        mPrefs = getSharedPreferences("upload", Context.MODE_PRIVATE)
        // ViewModelProvider keeps the same view model across activity recreation, so the observers
        // attached next receive its last posted results again.
        kycDocumentViewModel = ViewModelProvider(this)[KYCDocumentViewModel::class.java]
        setObserver()
        if (intent != null && intent.extras != null) {
            intentExtras = intent.extras
        }
        // Fetches the stored documents. handleCustomerDocuments then decides which sections and
        // buttons to show.
        reloadCustomerDocuments()
        // Each button takes its photo once the camera is allowed (asked under the button's code).
        binding.btnAdharFront.setOnClickListener { takePhoto(0, settingsRequestCode) }
        binding.btnAdharBack.setOnClickListener { takePhoto(1, 103) }
        binding.btnSelfie.setOnClickListener { takePhoto(3, cameraPermissionRequestCode) }
        // The e-Aadhaar step answers under settingsRequestCode (uploaded, or RESULT_FIRST_USER to upload photos).
        binding.btnAdharError.setOnClickListener {
            val eAadhaar = Intent(this, JLGEAadhaarActivity::class.java)
            intentExtras?.let { eAadhaar.putExtras(it) }
            startActivityForResult(eAadhaar, settingsRequestCode)
        }
    }

    /** The camera's answer comes back under the document type (the selfie's under selfieRequestCode). */
    private fun takePhoto(docType: Int, permissionRequestCode: Int) {
        if (hasCameraPermission()) {
            // Example: the back button runs takePhoto(1, 103). With the camera allowed, the
            // capture intent goes out under request code 1, and onActivityResult later uploads the
            // photo as docType 1.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), if (docType == 3) selfieRequestCode else docType)
        } else {
            // The answer comes back in onRequestPermissionsResult, which clicks this same button
            // again once the permission is granted.
            requestCameraPermission(permissionRequestCode)
        }
    }

    /** The photo goes up as the transaction's document: type 1 Aadhaar front, 2 back, 3 selfie, with its face. */
    private fun uploadPhoto(data: Intent?, docType: Int) {
        // A missing photo returns before the loader is shown, so there is no pending upload result
        // that needs to dismiss it.
        val photo = photoPart(data, "document$docType.jpg") ?: return
        // Worked example: docType 0 goes up as server type 1 with face front, 1 as type 2 with
        // back, and the selfie's 3 stays 3 with selfie.
        val face = when (docType) { 0 -> frontDocType; 1 -> backDocType; else -> selfieDocType }
        // The loader stays up until the jlgUploadDocumentResult observer dismisses it in one of
        // its branches.
        ApiRequestHelper.showLoader(this)
        // docType is passed along so the upload result can say which document it belongs to, and
        // handleUploadResponse reads it back from the model.
        kycDocumentViewModel.postCustomerDocuments(formText("VOUCHER"), formText(if (docType == 3) "3" else "${docType + 1}"),
            formText(face), formText("OCR"), photo, docType)
    }

    private fun setObserver() {
        // Eligibility verdict, triggered by the delayed check that the selfie upload schedules.
        kycDocumentViewModel.eligibilityResultLiveData.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val model = resource.data
                    if (model != null) {
                        val responseCode = model.responseCode
                        if (responseCode == 0) {
                            // Only responseCode 0 with status COND_APPROVED leads to the offer.
                            // String?.equals on a null status returns false, so a missing status
                            // falls through to the technical error screen.
                            if (model.data?.status.equals("COND_APPROVED")) {
                                hideProgressBar()
                                AnalyticsEvents.logFirebaseAndFacebook(this, "vc_docupload_complete", null)
                                val offerIntent = Intent(this, VoucherOfferActivity::class.java)
                                val extras = intentExtras
                                if (extras != null) {
                                    offerIntent.putExtras(extras)
                                }
                                // Request code 112 lets onActivityResult pass the offer screen's
                                // result back and then finish this activity.
                                ActivityCompat.startActivityForResult(this, offerIntent, 112, null)
                            } else if (model.data?.status.equals("DENIED_1")) {
                                AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eligibility_failed", null)
                                AnalyticsEvents.logFirebaseAndFacebook(this, "vc_offer_reject_afterdoc", null)
                                intent = Intent(this, EligibilityFailedActivity::class.java)
                                // This activity is not finished here, so going back from the
                                // failure screen returns to it.
                                startActivity(intent)
                            } else {
                                startActivity(Intent(this, TechnicalErrorActivity::class.java))
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                            }
                        } else if (responseCode == 101) {
                            UtilKT.handleSessionExpired(this)
                        } else {
                            startActivity(Intent(this, TechnicalErrorActivity::class.java))
                            finish()
                        }
                    }
                }

                Status.ERROR -> {
                    // On the error path the code arrives as text in message. Both branches finish
                    // this activity.
                    if (resource.message == "202") {
                        UtilKT.handleSessionExpired(this)
                    } else {
                        Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    }
                    finish()
                }

                else -> {}
            }
        }

        // Document fetch result. A responseCode 0 with success false changes nothing, leaving the
        // previous model and layouts in place.
        kycDocumentViewModel.customerDocumentResult.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val model = resource.data
                    if (model != null) {
                        if (model.responseCode == 0) {
                            if (model.success) {
                                // Stored before handling, so the validate methods and the
                                // e-Aadhaar cancel path see this fetch.
                                customerDocumentModel = model
                                handleCustomerDocuments(model)
                            }
                        } else {
                            startActivity(Intent(this, TechnicalErrorActivity::class.java))
                            finish()
                        }
                    }
                }

                Status.ERROR -> {
                    Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        // Upload results for every document type. Each branch that has a model dismisses the
        // loader that uploadPhoto showed.
        kycDocumentViewModel.jlgUploadDocumentResult.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val model = resource.data
                    if (model != null) {
                        val responseCode = model.responseCode
                        if (responseCode == 0) {
                            if (model.success) {
                                // model.docType decides which button is updated, not the request
                                // code the photo came back under.
                                handleUploadResponse(model, model.docType)
                            } else {
                                handleErrorResponse(model.message, model.docType)
                            }
                            ApiRequestHelper.dismissLoader(this)
                        } else if (responseCode == 102) {
                            ApiRequestHelper.dismissLoader(this)
                            handleErrorResponse(model.message, model.docType)
                        } else {
                            ApiRequestHelper.dismissLoader(this)
                            startActivity(Intent(this, TechnicalErrorActivity::class.java))
                            finish()
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissLoader(this)
                    Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }
    }

    
    /**
     * Disables each Aadhaar button whose document URL is already set, then does the same for the
     * selfie. Nothing changes until a fetch has been stored.
     */
    private fun validateAadharDocuments() {
        val data = customerDocumentModel?.data
            ?: return
        val aadharFrontUrl = data.documents?.aadharFront?.documentUrl
        // aadhaar front already uploaded
        if (!aadharFrontUrl.isNullOrBlank()) {
            binding.btnAdharFront.isEnabled = false
            binding.aadharFrontFailureUpload.visibility = View.GONE
            binding.btnAdharFront.text = "Uploaded"
            binding.btnAdharFront.alpha = 0.5f
        }

        val aadharBackUrl = data.documents?.aadharBack?.documentUrl
        // aadhaar back already uploaded
        if (!aadharBackUrl.isNullOrBlank()) {
            binding.btnAdharBack.isEnabled = false
            binding.btnAdharBack.alpha = 0.5f
            binding.aadharBackFailureUpload.visibility = View.GONE
            binding.btnAdharBack.text = "Uploaded"
        }
        validateSelfieDocument()
    }

    
    /**
     * Same check for the selfie. A null or blank URL leaves the capture button usable.
     */
    private fun validateSelfieDocument() {
        val model = customerDocumentModel?.data ?: return

        val selfieUrl = model.documents?.selfie?.documentUrl

        // selfie document already uploaded: disable the capture button
        if (!selfieUrl.isNullOrBlank()) {
            binding.btnSelfie.isEnabled = false

            binding.btnSelfie.alpha = 0.5f

            binding.selfieFailureUpload.visibility = View.GONE
            binding.btnSelfie.text = "Uploaded"
        }

    }

    
    /**
     * Every result other than PERMISSION_DENIED counts as allowed, which for the platform means
     * PERMISSION_GRANTED.
     */
    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED
    }

    
    private fun requestCameraPermission(requestCode: Int) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            requestCode
        )
    }

    
    /**
     * Each call starts a new fetch, whose result reaches handleCustomerDocuments through the
     * customerDocumentResult observer. It is called at start-up, after the front upload, after a
     * successful e-Aadhaar step and after returning from app settings with the camera allowed.
     */
    fun reloadCustomerDocuments() {
        kycDocumentViewModel.fetchCustomerDocuments()
    }

    
    /**
     * Picks the screen from two server flags. If only one of displayEaadhar and ocrDisplay is set,
     * only the status message is hidden. If both are set, a verified e-Aadhaar goes straight to
     * the selfie. Otherwise both Aadhaar URLs present shows the e-Aadhaar/OCR error, and anything
     * less shows the front/back error. If neither is set, only the progress bar changes.
     */
    private fun handleCustomerDocuments(response: CustomerDocumentModel) {
        // The only caller shown, the fetch observer, has already checked responseCode 0.
        if (response.responseCode == 0) {
            val data = response.data
            // data is forced non-null, so a response with code 0 but no data throws here.
            if (data!!.displayEaadhar && !data.ocrDisplay) {
                binding.kycStatusMessage.visibility = View.GONE
            } else if (data.ocrDisplay && !data.displayEaadhar) {
                binding.kycStatusMessage.visibility = View.GONE
            } else if (data.displayEaadhar && data.ocrDisplay) {
                if (data.eaadharVerified) {
                    showSelfieError()
                } else {
                    val documentResponse = data.documents
                    if (documentResponse != null) {
                        // Here a document counts as present when its URL is non-null, while
                        // validateAadharDocuments needs a non-blank URL. A blank URL therefore
                        // counts as uploaded for this choice but leaves its button enabled.
                        if (documentResponse.aadharFront?.documentUrl != null && documentResponse.aadharBack?.documentUrl != null) {
                            showAadharError()
                        } else {
                            showAadharFrontError()
                        }
                    }
                    // Runs after the error layout is chosen, so buttons for documents already on
                    // file end up disabled.
                    validateAadharDocuments()
                    binding.kycStatusMessage.visibility = View.GONE
                }
            }
            hideProgressBar()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the three camera request codes are handled, and each maps back to the button that
        // asked.
        when (requestCode) {
            cameraPermissionRequestCode, settingsRequestCode, 103 -> {
                // This counter holds granted results. The request counts as successful only when
                // it equals the number of permissions asked for.
                var deniedPermissionCount = 0
                var shouldShowPermanentDeniedSheet = false
                for (index: Int in permissions.indices) {
                    val grantResult = grantResults[index]
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        deniedPermissionCount++
                    } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                        val permission = permissions[index]
                        // A denial with no rationale to show is taken as permanent ("don't ask
                        // again"). isRationale is stored as true, and the sheet will offer app
                        // settings instead of asking again.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            mPrefs.edit().putBoolean("isRationale", true).apply()
                            shouldShowPermanentDeniedSheet = true
                        } else {
                            when (permission) {
                                Manifest.permission.CAMERA -> {}
                            }
                        }
                    }
                }
                // Example: one CAMERA request denied with a rationale available gives a count of 0
                // against 1, so the sheet offers to ask again. The same denial marked permanent
                // makes the sheet offer settings.
                if (deniedPermissionCount != permissions.size || shouldShowPermanentDeniedSheet) {
                    showCameraPermissionSheet(
                        shouldShowRequestPermanentDeniedSheet = shouldShowPermanentDeniedSheet,
                        requestCode = requestCode
                    )
                    return
                }
                // Granted: clicking the same button again calls takePhoto, which now finds the
                // permission and opens the camera.
                when (requestCode) {
                    cameraPermissionRequestCode ->
                        binding.btnSelfie.performClick()
                    settingsRequestCode ->
                        binding.btnAdharFront.performClick()
                    103 ->
                        binding.btnAdharBack.performClick()
                }
            }
        }
    }

    private fun showCameraPermissionSheet(
        shouldShowRequestPermanentDeniedSheet: Boolean,
        requestCode: Int
    ) {
        // Built only when no sheet exists. The flags below are captured at build time, and the
        // field is cleared on dismissal so the next denial builds a fresh sheet.
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater =
                getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.camera_permission_bottom_sheet,
                null
            )
            cameraPermissionDialog?.setContentView(view)
            // Not cancelable, so the sheet closes only through its two buttons.
            cameraPermissionDialog?.setCancelable(false)
            val enableButton = view.findViewById<Button>(R.id.btn_enable_permission)
            val cancelButton = view.findViewById<Button>(R.id.btn_not_now)
            val bottomSheet =
                cameraPermissionDialog?.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
            val behavior =
                BottomSheetBehavior.from(
                    bottomSheet!!
                )
            // Expanded at once so the whole sheet shows without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            enableButton.setOnClickListener { view ->
                onEnablePermissionClicked(
                    shouldShowRequestPermanentDeniedSheet,
                    this@VoucherKYCDocuments,
                    requestCode,
                    view = view
                )
            }
            cancelButton.setOnClickListener { dismissCameraPermissionSheet(this@VoucherKYCDocuments, view = it) }
            cameraPermissionDialog?.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, is treated as back, which finishes
        // the activity.
        onBackPressed()
        return false
    }

    /**
     * Updates the screen after a successful upload, by docType. Types 0 and 1 lock their buttons,
     * and 1 also reveals the selfie step. Type 3 schedules the eligibility check, and type 4 goes
     * straight to the offer screen.
     */
    fun handleUploadResponse(responseObj: JLGUploadDocumentModel, docType: Int) {
        val intent = Intent()
        when (docType) {
            0 -> {
                hideProgressBar()
                mPrefs.edit().putBoolean("aadhar_front_api_call", false).apply()
                binding.btnAdharFront.text = "UPLOADED"
                binding.btnAdharFront.alpha = 0.5f
                binding.frontUploadInProgress.visibility = View.GONE
                binding.btnAdharFront.isEnabled = false
                // The refetch reruns handleCustomerDocuments, which may swap the visible sections
                // based on the new document state.
                reloadCustomerDocuments()
            }
            1 -> {
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                val fragmentBack =
                    supportFragmentManager.findFragmentByTag("" + docType)
                if (fragmentBack is DocUploadFragment2) {
                    fragmentBack.setDocumentResult(responseObj, docType)
                }
                hideProgressBar()
                binding.btnAdharBack.text = "UPLOADED"
                binding.btnAdharBack.alpha = 0.5f
                binding.btnAdharBack.isEnabled = false
                // The Aadhaar's back is in: the selfie comes next.
                binding.selfieLayout.visibility = View.VISIBLE
            }
            3 -> {
                hideProgressBar()
                mPrefs.edit().putBoolean("selfie_api_call", false).apply()
                binding.btnSelfie.text = "UPLOADED"
                binding.btnSelfie.alpha = 0.5f
                binding.selfieInProgress.visibility = View.GONE
                binding.btnSelfie.isEnabled = false
                // The check runs 15000 ms later on the main thread. onDestroy removes it unless
                // the activity is only being recreated.
                eligibilityHandler.postDelayed(eligibilityCheck, 15000)
            }
            4 -> {
                hideProgressBar()
                AnalyticsEvents.logFirebaseAndFacebook(
                    this,
                    "vc_docupload_complete",
                    null
                )

                // isUserStateChanged is set only when the voucher-closed count is zero. Each call
                // builds its own WelcomePreferences instance.
                if (WelcomePreferences(this).getVoucherClosedCount() == 0) {
                    WelcomePreferences(this).setBooleanPref(
                        "isUserStateChanged",
                        true
                    )
                }

                intent.setClass(this, VoucherOfferActivity::class.java)
                if (intentExtras!=null){
                    intent.putExtras(intentExtras!!)
                }
                // Uses the same 112 request code as the eligibility path, so the offer's result
                // closes this screen here too.
                ActivityCompat.startActivityForResult(this, intent, 112, null)
            }
        }
    }

    /**
     * Hides every capture section and shows the error container with the front/back label on
     * btnAdharError. That button's click opens the e-Aadhaar step.
     */
    private fun showAadharFrontError() {
        binding.aadharErrorContainer.visibility = View.VISIBLE
        binding.documentsErrorLayout.visibility = View.VISIBLE
        binding.btnAdharError.text = getString(R.string.aadhar_front_back)
        binding.eadharLayout.visibility = View.GONE
        binding.documentsLayout.visibility = View.GONE
        binding.selfieLayout.visibility = View.GONE
        binding.eadharSuccess.visibility = View.GONE
    }

    /**
     * Same layout change as showAadharFrontError but with the e-Aadhaar/OCR label. It is used when
     * both Aadhaar URLs are present and the e-Aadhaar is unverified.
     */
    fun showAadharError() {
        binding.aadharErrorContainer.visibility = View.VISIBLE
        binding.documentsErrorLayout.visibility = View.VISIBLE
        binding.btnAdharError.text = getString(R.string.eaadhar_ocr)
        binding.eadharLayout.visibility = View.GONE
        binding.eadharSuccess.visibility = View.GONE
        binding.documentsLayout.visibility = View.GONE
        binding.selfieLayout.visibility = View.GONE
    }

    /**
     * Shows only the selfie section. It is reached when the e-Aadhaar is already verified, so no
     * Aadhaar photos are needed.
     */
    private fun showSelfieError() {
        binding.selfieLayout.visibility = View.VISIBLE
        binding.eadharLayout.visibility = View.GONE
        binding.documentsLayout.visibility = View.GONE
        binding.eadharSuccess.isVisible = false
    }

    fun hideProgressBar() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Failures for docType 0, 1 and 3 go to the matching DocUploadFragment2 by tag, or are toasted
     * when no such fragment is present. docType 4 only
     * hides the progress bar and toasts.
     */
    fun handleErrorResponse(message: String, docType: Int) {
        Log.d("errorResponse", "errorResponse: $message Doc Type:$docType")
        // No branch disables a button, so after any failure the same document can be captured
        // again.
        when (docType) {
            0 -> {
                // The front branch clears its saved path but leaves aadhar_front_api_call as it
                // was.
                mPrefs.edit().putString("aadhar_front_path", "")
                    .apply()
                val fragmentFront =
                    supportFragmentManager.findFragmentByTag("" + docType)
                if (fragmentFront is DocUploadFragment2) {
                    (fragmentFront as DocUploadFragment2).showError(message, docType)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                // Unlike the front, the back branch also resets aadhar_back_api_call before
                // clearing its path.
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                mPrefs.edit().putString("aadhar_back_path", "")
                    .apply()
                val fragmentBack =
                    supportFragmentManager.findFragmentByTag("" + docType)
                if (fragmentBack is DocUploadFragment2) {
                    (fragmentBack as DocUploadFragment2).showError(message, docType)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                mPrefs.edit().putString("selfie_path", "").apply()
                // Only the selfie branch hides its in-progress view on failure.
                binding.selfieInProgress.visibility = View.GONE
                val fragmentBack =
                    supportFragmentManager.findFragmentByTag("" + docType)
                if (fragmentBack is DocUploadFragment2) {
                    (fragmentBack as DocUploadFragment2).showError(message, docType)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                hideProgressBar()
                if (message.isNotBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes by request code: 101 returns from app settings, 102 from the e-Aadhaar step, 112
        // from the offer screen, and 0, 1 and 92 from the camera.
        when (requestCode) {
            cameraPermissionRequestCode -> {
                // Coming back from app settings without the camera allowed closes the screen. With
                // it allowed, the rationale flag is reset and the documents are fetched again.
                if (!hasCameraPermission()) {
                    finish()
                } else {
                    mPrefs.edit().putBoolean("isRationale", false).apply()
                    reloadCustomerDocuments()
                }
            }
            settingsRequestCode -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A successful e-Aadhaar clears the shared pending description and
                        // triggers a refetch. Once the server reports eaadharVerified,
                        // handleCustomerDocuments moves on to the selfie.
                        AppUtils.pendingDescription = ""
                        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eaadhaar_upload_successful", null)
                        aadharUploadSuccessful = true
                        reloadCustomerDocuments()
                    }

                    // RESULT_FIRST_USER means the user chose photo upload instead. The photo
                    // section appears only if the stored fetch allows OCR; otherwise only the
                    // cancel events are logged.
                    Activity.RESULT_FIRST_USER -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eaadhaar_cancel", null)
                        if (customerDocumentModel?.data != null && customerDocumentModel?.data!!.ocrDisplay) {
                            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eaadhaar_to_ocr_auto_redirect", null)
                            binding.documentsLayout.visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eaadhaar_cancel", null)
                    }
                }
            }
            112 -> {
                // The offer screen's result code is handed on to this activity's caller before it
                // closes.
                setResult(resultCode)
                finish()
            }
            0, 1, selfieRequestCode -> if (resultCode == Activity.RESULT_OK) {
                // Example: a selfie returns under 92 and is uploaded as docType 3, while front and
                // back keep 0 and 1. A cancelled camera uploads nothing.
                uploadPhoto(data, if (requestCode == selfieRequestCode) 3 else requestCode)
            }
        }
    }


    /**
     * Closes the how-to sheet if it is open, then finishes without calling super, so back always
     * ends this screen.
     */
    override fun onBackPressed() {
        try {
            if (howToUploadDialog != null && howToUploadDialog!!.isShowing) {
                howToUploadDialog!!.dismiss()
            }
        } catch (e: Exception) {
            AppLogger.d("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }
        binding.progress.visibility = View.GONE
        finish()
    }


    /**
     * Neither parameter is read. It only dismisses the sheet and clears the field so the next
     * denial rebuilds it.
     */
    private fun dismissCameraPermissionSheet(activity: VoucherKYCDocuments, view:  View) {
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog!!.dismiss()
            cameraPermissionDialog = null
        }
    }

    /**
     * shouldShow is the permanent-denial flag captured when the sheet was built. True opens this
     * app's settings page, and its return is handled under request code 101; false asks for the
     * camera again under the original code. If settings cannot be opened, the activity finishes.
     * In every case the sheet is dismissed and cleared.
     */
    private fun onEnablePermissionClicked(shouldShow: Boolean, context: VoucherKYCDocuments,
                                          requestCode: Int,view: View) {
        if (shouldShow) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val packageName: Uri = Uri.fromParts(
                    "package",
                    context.packageName, null
                )
                intent.data = packageName
                context.startActivityForResult(intent, context.cameraPermissionRequestCode)
            } catch (exception: Exception) {
                AppLogger.d("Exception", "" + exception.stackTrace)
                exception.printStackTrace()
                context.finish()
            }
        } else {
            context.requestCameraPermission(requestCode)
        }
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog!!.dismiss()
            cameraPermissionDialog = null
        }
    }

    /**
     * Builds and shows the sheet on the first call only. The field is never cleared, so later
     * calls leave it untouched and the close icon merely hides it.
     */
    private fun openBottomSheetForhowtoupload(activity: VoucherKYCDocuments) {

        if (howToUploadDialog == null) {
            howToUploadDialog = BottomSheetDialog(
                activity,
                R.style.bottomSheetDialogTheme
            )
            val inflater =
                activity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.bottom_sheet_how_to_upload,
                null
            )
            howToUploadDialog!!.setContentView(view)
            howToUploadDialog!!.setCancelable(false)
            val imageView = view.findViewById<ImageView>(R.id.close_icon)
            val bottomSheet =
                howToUploadDialog!!.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
            val behavior =
                BottomSheetBehavior.from(
                    bottomSheet!!
                )
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            imageView.setOnClickListener { howToUploadDialog!!.dismiss() }
            howToUploadDialog!!.show()
        }

    }

    override fun onResume() {
        // An exception thrown by super.onResume is logged and not rethrown.
        try {
            super.onResume()
        } catch (e: Exception) {
            AppLogger.d("Exception", "" + e.stackTrace)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // During a configuration change the check stays queued on the main looper. It still
        // reaches the retained view model, whose result the recreated activity observes.
        if (!isChangingConfigurations) eligibilityHandler.removeCallbacks(eligibilityCheck)
        super.onDestroy()
    }
}
