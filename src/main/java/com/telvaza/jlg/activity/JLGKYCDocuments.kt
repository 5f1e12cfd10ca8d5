/*
 * Shows the KYC document step. It fetches the customer's document status, shows the matching
 * upload card and sends the user on to the e-Aadhaar, OCR, offer or error screens. onCreate
 * registers the eligibility observer first. Then loadCustomerDocuments stores the response in
 * customerDocuments, and handleDocumentStatus turns its two display flags into a visible card and,
 * when both flags are on, a content or error state with the stored images. Results come back
 * through onActivityResult: an e-Aadhaar upload reloads the status, while a completed result under
 * 111 asks the view model for eligibility, and the observer then opens the offer, refusal or
 * technical-error screen. Camera permission answers go through onRequestPermissionsResult into a
 * bottom sheet that either asks again or opens app settings, and onActivityResult checks the
 * permission again on return.
 */
package com.telvaza.jlg.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import com.telvaza.ApiCallHandler
import com.telvaza.AnalyticsEvents
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import androidx.core.app.ActivityCompat
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ResponseListener
import androidx.core.content.ContextCompat
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityKycdocumentsBinding
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.NewBaseModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class JLGKYCDocuments: ParentActionBarActivity(),ResponseListener{
    /**
     * Request code for the e-Aadhaar screen launched from card1. onActivityResult reads its
     * result, and onRequestPermissionsResult also accepts it.
     */
    val documentRequestCode = 102
    /**
     * Request code for the app-details settings screen opened from the permission sheet. On
     * return, onActivityResult checks the camera permission again.
     */
    val settingsRequestCode = 101
    /**
     * Matched only in onRequestPermissionsResult; the OCR screen itself is launched with the
     * literal 111.
     */
    private var ocrRequestCode = 103
    private var frontKey = "front"
    private var backKey = "back"
    private var selfieKey = "selfie"
    private var maxAttempts = 3
    private var nextRequestCode = 92
    private var cameraPermissionSheet: BottomSheetDialog? = null
    /**
     * Set to true once the e-Aadhaar screen returns RESULT_OK, before the reload that follows.
     */
    var documentsUploaded: Boolean = false
    private var extras:Bundle?= null
    /**
     * Built on the first tap of the help card. onBackPressed dismisses it first when it is
     * showing.
     */
    private var howToUploadSheet : BottomSheetDialog?=null
    /**
     * The last successful document-status response, null until the first one arrives.
     * checkAadhaarImages, checkSelfieImage and the e-Aadhaar cancel branch read this field rather
     * than taking a parameter.
     */
    private var customerDocuments: CustomerDocumentModel? = null

    private lateinit var binding: ActivityKycdocumentsBinding

    /**
     * The app preferences file "Prefs"; only the "isRationale" flag is written here. It is
     * lateinit, so it must be set in onCreate before any permission or activity result arrives.
     */
    private lateinit var mPrefs: SharedPreferences

    /**
     * onCreate observes its eligibility LiveData, and checkTransactionEligibility pushes the next
     * value into it.
     */
    private lateinit var commonViewModel: CommonViewModel





    /**
     * Uses the same visibility as showRetryState; only the message differs, asking the user to
     * upload again.
     */
    private fun showErrorState() {
        binding.loader.gone()
        binding.constraintStart.gone()
        binding.constraintOcrContent.gone()
        binding.constraintError.visible()
        binding.tvError.text = "Unable to upload documents.\nPlease upload documents again to continue."
    }

    /**
     * Shown when the e-Aadhaar is already verified; the message tells the user to try later
     * instead of uploading again.
     */
    private fun showRetryState() {
        binding.loader.gone()
        binding.constraintStart.gone()
        binding.constraintOcrContent.gone()
        binding.constraintError.visible()
        binding.tvError.text = "Unable to upload documents.\nYou have had multiple failed attempts to upload your documents.\nPlease try again later."
    }

    /**
     * Acts only when responseCode is 0, and then expects data to be non-null. The two flags pick
     * the view: e-Aadhaar alone shows card1, OCR alone shows card2, both show card3 plus a content
     * or state view, and neither shows nothing new.
     */
    private fun handleDocumentStatus(result:CustomerDocumentModel){
        if(result.responseCode==0){
            if(result.data!!.displayEaadhar && !result.data!!.ocrDisplay){
                binding.apply {
                    card1.visible()
                }

            }else if (!result.data!!.displayEaadhar && result.data!!.ocrDisplay){
                binding.apply {
                    card2.visible()
                }

            }else if (result.data!!.displayEaadhar && result.data!!.ocrDisplay){
                // In this branch documents, aadharFront and aadharBack must all be non-null,
                // because they are read with !!.
                if(!result.data!!.eaadharVerified){
                    // Both Aadhaar sides uploaded: show the content, otherwise the error state
                    var aadharFrontUrl: String? = result.data!!.documents!!.aadharFront!!.documentUrl
                    if(!aadharFrontUrl.isNullOrBlank() && !result.data!!.documents!!.aadharBack!!.documentUrl.isNullOrBlank()) {
                        showContent()
                    }else {
                        showErrorState()
                    }
                    // Runs after showContent or showErrorState, so when a front or back URL exists
                    // it hides constraintStart again. For example, with both URLs set, showContent
                    // makes constraintStart visible and this call hides it.
                    checkAadhaarImages()
                    binding.card3.visible()
                }else{
                    // e-Aadhaar already verified: show the retry state
                    showRetryState()
                    binding.card3.visible()
                }

            }
        }
    }

    /**
     * Reads the stored customerDocuments field, so it relies on loadCustomerDocuments storing the
     * response before calling handleDocumentStatus. Each side loads only when its URL is
     * non-blank, and the selfie check runs afterwards in every case with its own null check.
     */
    private fun checkAadhaarImages() {

        if(customerDocuments?.data!=null) {
            var aadharFrontUrl: String? = customerDocuments?.data?.documents?.aadharFront?.documentUrl
            if (!aadharFrontUrl.isNullOrBlank()) {
                binding.constraintStart.gone()
                binding.ivEaadharFront.loadImageWithGlideFromURL(
                    customerDocuments?.data!!.documents?.aadharFront?.documentUrl.toString(),
                    Integer.MAX_VALUE
                )
            }

            var aadharBackUrl: String? = customerDocuments?.data?.documents?.aadharBack?.documentUrl
            if (!aadharBackUrl.isNullOrBlank()) {
                binding.constraintStart.gone()
                binding.ivEaadharBack.loadImageWithGlideFromURL(
                    customerDocuments?.data!!.documents?.aadharBack?.documentUrl.toString(),
                    Integer.MAX_VALUE
                )
            }

        }

        checkSelfieImage()
    }

    /**
     * Unlike the Aadhaar images, the selfie view is also made visible once its URL is non-blank.
     */
    private fun checkSelfieImage() {
        if(customerDocuments?.data!=null) {

            var aadharSelfieUrl: String? = customerDocuments?.data?.documents?.selfie?.documentUrl
            if (!aadharSelfieUrl.isNullOrBlank()) {
                binding.constraintStart.gone()
                binding.ivSelfie.loadImageWithGlideFromURL(
                    customerDocuments!!.data!!.documents?.selfie?.documentUrl.toString(),
                    Integer.MAX_VALUE
                )
                binding.ivSelfie.visible()
            }

        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so LiveData delivers values only while
     * the activity is at least started.
     */
    private fun setObserver(eligibilityResponse: LiveData<Resource<Any>>){
        val activity = this
        eligibilityResponse.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS value is expected to carry an EligibilityTransactionModel; a null
                    // payload skips the whole branch.
                    val freshNessModel = resource.data as EligibilityTransactionModel?
                    freshNessModel?.let { model: EligibilityTransactionModel ->
                        if (model.responseCode == 0) {
                            // equals on a nullable String returns false for a null status, so a
                            // missing status falls through to the last else.
                            if (model.data?.status.equals("COND_APPROVED")) {
                                //Application Approved
                                //Should move users to the offerDetails screen
                                activity.hideProgressBar()
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    activity,
                                    "jlg_docupload_complete",
                                    null
                                )
                                activity.setResult(Activity.RESULT_OK)
                                val intent = Intent(activity, JLGOfferDetailActivity::class.java)
                                // The offer screen receives the transaction id under
                                // "TRANSACTION_ID", read from this screen's "transaction_id"
                                // extra. Missing extras become "".
                                intent.putExtra("fb_transaction_id",activity.extras?.getString("fb_transaction_id", ""))
                                intent.putExtra("TRANSACTION_ID",activity.extras?.getString("transaction_id", ""))
                                intent.putExtra("token", activity.extras?.getString("token", ""))
                                ActivityCompat.startActivityForResult(activity,intent,111,null)
                                // This screen closes right after the offer screen starts.
                                activity.finish()
                            }else if (model.data?.status.equals("DENIED_1")) {
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    activity,
                                    "jlg_eligibility_failed",
                                    null
                                )
                                // Replaces this activity's own intent with the refusal intent
                                // before starting it; this screen is not finished here.
                                activity.intent =
                                    Intent(activity, EligibilityFailedActivity::class.java)
                                activity.startActivity(activity.intent)
                            } else {
                                // Any other status opens the technical error screen when the
                                // network check passes, and this screen stays open.
                                if (AppUtils.isNetworkAvailable(activity, true)) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            JLGTechnicalErrorActivity::class.java
                                        )
                                    )
                                    activity.overridePendingTransition(
                                        R.anim.slide_in,
                                        R.anim.slide_out
                                    )
                                }
                            }
                        } else {
                            // A non-zero responseCode ends this screen with RESULT_OK whether or
                            // not the error screen was started.
                            if (AppUtils.isNetworkAvailable(activity, true)) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        JLGTechnicalErrorActivity::class.java
                                    )
                                )
                            }
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
                Status.ERROR -> {
                    // A message equal to "202" goes to the separate failure screen and keeps this
                    // screen open. Other errors show the message as a toast, may open the
                    // technical error screen, and finish with RESULT_OK.
                    if (resource.message == "202") {
                        UtilKT.navigateToDigiDataFailure(activity)
                    } else {
                        if (AppUtils.isNetworkAvailable(activity, true)) {
                            Toast.makeText(activity, "" + resource.message, Toast.LENGTH_SHORT)
                                .show()
                            activity.startActivity(
                                Intent(
                                    activity,
                                    TechnicalErrorActivity::class.java
                                )
                            )
                        }
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called only from the permission sheet's enable button, with the request code the previous
     * result arrived on. The answer therefore returns to the same branch of
     * onRequestPermissionsResult.
     */
    private fun requestCameraPermission(reqCode: Int) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>( Manifest.permission.CAMERA),
            reqCode
        )
    }


    /**
     * Comparing against PERMISSION_DENIED gives true only for PERMISSION_GRANTED, since
     * checkSelfPermission returns one of those two values.
     */
    private fun hasCameraPermission():Boolean{
        return( ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA ) != PackageManager.PERMISSION_DENIED)
    }




    /**
     * At most one sheet exists: a call while cameraPermissionSheet is non-null does nothing. Both
     * buttons dismiss the sheet and clear the field, so the next call builds a new one. When
     * enableSettings is true the button opens the app's settings page; when false it asks again at
     * runtime.
     */
    private fun showPermissionSheet(enableSettings:Boolean, permissionRequest: Int) {
        if (cameraPermissionSheet == null) {
            cameraPermissionSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.camera_permission_bottom_sheet, null)
            cameraPermissionSheet?.setContentView(view)
            // Not cancelable, so touching outside or pressing back does not close it; only the two
            // buttons do.
            cameraPermissionSheet?.setCancelable(false)
            val btnEnable = view.findViewById<Button>(R.id.btn_enable_permission)
            val btnNotNow = view.findViewById<Button>(R.id.btn_not_now)
            val bottomSheet =
                cameraPermissionSheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
            btnEnable.setOnClickListener {
                if(enableSettings) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        // The result returns to onActivityResult under settingsRequestCode, which
                        // finishes this screen if the camera is still not granted.
                        startActivityForResult(intent, settingsRequestCode)
                    } catch (e: Exception) {
                        AppLogger2.d("Exception", "" + e.stackTrace)
                        e.printStackTrace()
                        // If the settings screen cannot be opened, this screen is closed.
                        finish()
                    }
                }else{
                    requestCameraPermission(permissionRequest)
                }
                cameraPermissionSheet?.dismiss()
                cameraPermissionSheet = null
            }
            btnNotNow.setOnClickListener {
                cameraPermissionSheet?.dismiss()
                cameraPermissionSheet = null
            }
            cameraPermissionSheet?.show()
        }
    }

    /**
     * Each of the four buttons only dismisses the sheet.
     */
    private fun openBottomSheetForhowtoupload() {
        if(howToUploadSheet==null) {
            howToUploadSheet = BottomSheetDialog(this@JLGKYCDocuments,R.style.bottomSheetDialogTheme)
            val view: View =
                this@JLGKYCDocuments.layoutInflater.inflate(R.layout.layout_how_to_upload, null)
            howToUploadSheet!!.setContentView(view)

            val btnTxtOk: TextView =
                view.findViewById<TextView>(R.id.btn_txt_ok)

            val btnTxtOk2: TextView =
                view.findViewById<TextView>(R.id.btn_txt_ok2)
            val btn1: MaterialButton = view.findViewById(R.id.btn1)
            val btn2: MaterialButton = view.findViewById(R.id.btn2)
            btn1.setOnClickListener {
                howToUploadSheet!!.dismiss()
            }
            btn2.setOnClickListener {
                howToUploadSheet!!.dismiss()
            }
            btnTxtOk.setOnClickListener {
                howToUploadSheet!!.dismiss()
            }
            btnTxtOk2.setOnClickListener {
                howToUploadSheet!!.dismiss()
            }
            val bottomSheet =
                howToUploadSheet!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            BottomSheetBehavior.from(bottomSheet!!).state =
                BottomSheetBehavior.STATE_EXPANDED
            howToUploadSheet!!.show()
        }
    }

    fun loadCustomerDocuments(){
        // Sets the bearer token held on the header interceptor from the stored workflow token
        // before the call, so the request carries it.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + WelcomePreferences(this).txnWorkflowToken
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.please_wait))
            .executeWithMode(ApiClientFactory.createShortTimeoutService().getCustomerDocuments(), object : ApiCallHandler.ResponseCallback<CustomerDocumentModel?> {
                override fun onRawResponse(response: CustomerDocumentModel?) {
                    // A null response or a null success flag throws here; a false flag leaves the
                    // screen unchanged.
                    if (response?.success!!) {
                        // Stored before handleDocumentStatus because checkAadhaarImages reads this
                        // field, not the argument.
                        customerDocuments = response
                        handleDocumentStatus(response)
                    }
                }

                override fun onData(response: CustomerDocumentModel?) {
                    AppLogger2.d("HERE ","2")
                }

                // The toast shows only when the response casts to NewBaseModel. Any exception from
                // the cast, including one from a null response, is swallowed, and only the log
                // line runs.
                override fun onFailure2(response: CustomerDocumentModel?) {
                    try {
                        val responseModel = response as NewBaseModel
                        AppUtils.showCustomToast(this@JLGKYCDocuments, responseModel.message)
                    } catch (exception: Exception) {
                    }
                    AppLogger2.d("HERE ","3")
                }
            }, true, true)
    }

    /**
     * The reverse of the error states. Callers that load images afterwards may hide
     * constraintStart again.
     */
    fun showContent() {
        binding.loader.gone()
        binding.constraintStart.visible()
        binding.constraintOcrContent.visible()
        binding.constraintError.gone()
    }

    /**
     * Volley error callback from ResponseListener; it closes the helper dialog and the loader
     * without showing any message.
     */
    override fun onError(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this);
        hideProgressBar()
    }

    fun hideProgressBar() {
        binding.loader.gone()
    }

    /**
     * Only logs the payload with its request code; no request code changes the screen.
     */
    override fun onResponse(response: Any?, requestCode: Int) {
        ApiRequestHelper.dismissDialog(this);
        AppLogger2.log("obj to string " + requestCode +"\n" + response)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from app settings, the screen closes if the camera is still not granted. If it
        // is granted, the "isRationale" flag is cleared and the document status reloads.
        if (requestCode == settingsRequestCode) {
            if(!hasCameraPermission()){
                finish()
            }else{
                mPrefs.edit().putBoolean("isRationale",false).apply()
                loadCustomerDocuments()
            }
        }else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // The photo upload is complete: the eligibility answer decides between offer and refusal.
            commonViewModel.checkTransactionEligibility()
        }else if (requestCode == documentRequestCode) {
            // RESULT_OK reloads the status, so handleDocumentStatus redraws with the new URLs. A
            // code of 1 may switch the view to OCR. Any other code, such as RESULT_CANCELED from
            // back, only logs an event.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    AppUtils.pendingDescription = ""
                    AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_eaadhaar_upload_successful", null)
                    documentsUploaded = true
                    loadCustomerDocuments()
                }
                1 -> {
                    AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_eaadhaar_cancel", null)
                    // Fall back to OCR when it is offered
                    if(customerDocuments!=null && customerDocuments?.data!=null && customerDocuments?.data!!.ocrDisplay) {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_eaadhaar_to_ocr_auto_redirect", null)
                        if (customerDocuments != null && customerDocuments?.data != null && customerDocuments?.data!!.ocrDisplay) {
                            binding.apply {
                                tvEaadhaarContent.gone()
                                tvOcrTitle.visible()
                                tvOcrContent.visible()
                                ivProcess.gone()
                                constraintOcrContent.visible()
                            }
                            // Calling showContent and then checkAadhaarImages reveals the OCR
                            // block and any stored Aadhaar images, and hides constraintStart when
                            // an image URL exists.
                            showContent()
                            checkAadhaarImages()
                        }
                    }
                }
                else -> {
                    AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_eaadhaar_cancel", null)
                }
            }
        }
    }

    /**
     * Back first closes the how-to-upload sheet when it is showing; otherwise it leaves the
     * screen. The toolbar item and bottombtnNext route here too.
     */
    override fun onBackPressed() {
        // Any exception from the dismiss or from super.onBackPressed is logged and swallowed, so
        // the screen stays where it is.
        try {
            if (howToUploadSheet != null) {
                if (howToUploadSheet!!.isShowing) {
                    howToUploadSheet!!.dismiss()
                    return
                }
            }
            super.onBackPressed()
        }catch (exception:Exception){
            AppLogger2.d("Exception",""+exception.stackTrace)
            exception.printStackTrace()
            exception.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any observer callback or click touches it. mPrefs and
        // extras are also set before loadCustomerDocuments starts the first status request.
        binding = ActivityKycdocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity, so after recreation the new observer receives
        // the value it already holds.
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        setObserver(commonViewModel.getTransactionEligibility())
        setUpToolbar("KYC Documents")
        binding.apply {
            // This screen's own help card and Next (the shared layout starts them hidden).
            cardHowUpload.visible()
            bottombtnNext.visible()
            cardHowUpload.setOnClickListener {
                openBottomSheetForhowtoupload()
            }
            bottombtnNext.setOnClickListener {
                // Next submits nothing; it behaves exactly like back.
                this@JLGKYCDocuments.onBackPressed()
            }
        }

        extras = intent.extras

        mPrefs =
            applicationContext.getSharedPreferences("Prefs", MODE_PRIVATE)
        // The first document-status load. In this file, later loads come only from
        // onActivityResult.
        loadCustomerDocuments()
        binding.apply {
            card1.setOnClickListener {
                val intent = Intent(this@JLGKYCDocuments, JLGEAadhaarActivity::class.java)
                // Extras are forwarded only when the launch bundle exists. Missing name, address,
                // dob or mn keys pass null, while the ids and token default to "".
                extras?.let { it1 ->
                    intent.putExtra("address", it1.getString("address"))
                    intent.putExtra("dob", it1.getString("dob"))
                    intent.putExtra("fnam", it1.getString("fnam"))
                    intent.putExtra("mnam", it1.getString("mnam"))
                    intent.putExtra("lnam", it1.getString("lnam"))
                    intent.putExtra("mn", it1.getString("mn"))
                    intent.putExtra("fb_transaction_id", it1.getString("fb_transaction_id",""))
                    intent.putExtra("transaction_id", it1.getString("transaction_id",""))
                    intent.putExtra("token", it1.getString("token",""))

                }
                // The e-Aadhaar result comes back under documentRequestCode (uploaded, or 1 for cancelled).
                startActivityForResult(intent,documentRequestCode)
            }
            card2.setOnClickListener {
                val intent = Intent(this@JLGKYCDocuments, JLGOCRActivity::class.java)
                extras?.let { it1 ->
                    intent.putExtra("address", it1.getString("address"))
                    intent.putExtra("dob", it1.getString("dob"))
                    intent.putExtra("fnam", it1.getString("fnam"))
                    intent.putExtra("mnam", it1.getString("mnam"))
                    intent.putExtra("lnam", it1.getString("lnam"))
                    intent.putExtra("mn", it1.getString("mn"))
                    intent.putExtra("fb_transaction_id",it1.getString("fb_transaction_id",""))
                    intent.putExtra("transaction_id", it1.getString("transaction_id",""))
                    intent.putExtra("token", it1.getString("token",""))
                }
                // Launched with 111, the same code onActivityResult treats as a finished upload
                // that starts the eligibility check.
                startActivityForResult(intent,111)
            }

        }
    }

    /**
     * Every menu item, including the toolbar's up button, acts as back; returning false leaves the
     * event unconsumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only codes 101, 102 and 103 are handled; results for any other code are ignored.
        when(requestCode){
            settingsRequestCode,documentRequestCode,ocrRequestCode->{
                // Counts the granted entries. For example, with [CAMERA] granted the count is 1,
                // which equals the size 1, so no sheet shows.
                var permissionCount = 0
                var isRational = false
                for(i in permissions.indices){
                    if(grantResults[i]==PackageManager.PERMISSION_GRANTED) {
                        permissionCount += 1
                    }else if(grantResults[i]==PackageManager.PERMISSION_DENIED){
                        // A denial with no rationale to show means the system will not prompt
                        // again. The flag is saved, and the sheet then points to settings.
                        if(!shouldShowRequestPermissionRationale(permissions[i])){
                            mPrefs.edit().putBoolean("isRationale",true).apply()
                            isRational = true
                        }else if(Manifest.permission.CAMERA == permissions[i]){

                        }
                    }
                }
                // For example, CAMERA denied with a rationale available gives a count of 0, not 1,
                // and isRational stays false, so the sheet asks again at runtime. Denied without a
                // rationale, isRational is true and the sheet opens settings.
                if(permissionCount!=permissions.size || isRational){
                    showPermissionSheet(isRational,requestCode)
                }else{
                    when (requestCode) {
                        settingsRequestCode -> {
                        }
                        documentRequestCode -> {
                        }
                        ocrRequestCode -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Exceptions from super.onResume are logged and swallowed, so the screen stays up.
     */
    override fun onResume() {
        try{
            super.onResume()
        }catch (exception:Exception){
            AppLogger2.d("Exception",""+exception.stackTrace)
            exception.printStackTrace()
        }
    }


}
