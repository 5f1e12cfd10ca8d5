/*
 * Runs a KYC document step: Aadhaar front, Aadhaar back and selfie rows each take a camera photo
 * that KYCBNPLDocumentViewModel uploads, and Next hands off to AadhaarActivity. Results flow
 * through three LiveData observers: an upload result marks its row, sets uploadSuccess and reloads
 * the documents; the reload redraws the rows and, once all three are on file after an upload,
 * starts the eligibility check, whose answer opens MainActivity or a failure screen. Camera
 * permission is asked under a per-row code so a grant replays that row's tap, and a permanent
 * denial offers a sheet leading to app settings.
 */
package com.telvaza.bnpl.activity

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
import com.telvaza.ApplicationLoader
import com.telvaza.DocumentUploadCallback
import com.telvaza.MainActivity
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.WelcomePreferences
import com.telvaza.bnpl.viewmodel.KYCBNPLDocumentViewModel
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityKycdocumentsBinding
import com.telvaza.homepage.model.EligibilityApplicationModel
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.activity.formText
import com.telvaza.jlg.activity.photoPart
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class KYCBNPLDocument : ParentActionBarActivity() {

    private lateinit var binding: ActivityKycdocumentsBinding
    private lateinit var kycBNPLDocumentViewModel: KYCBNPLDocumentViewModel
    private lateinit var commonViewModel: CommonViewModel
    /**
     * Built by showCameraPermissionSheet and set back to null whenever it is dismissed, so null
     * means no permission sheet is up.
     */
    private var permissionDialog : BottomSheetDialog? = null
    /**
     * Public so the click handler classes can dismiss it; onBackPressed also closes it when it is
     * showing.
     */
    var howToUploadDialog : BottomSheetDialog? = null
    /**
     * Set only after an upload succeeds or eAadhaar returns OK; until then a document reload
     * redraws the rows but never starts the eligibility check.
     */
    private var uploadSuccess = false
    /**
     * Last successful documents response; onActivityResult reads its ocrDisplay flag to decide
     * whether a cancelled eAadhaar falls back to the front photo.
     */
    private var customerDocument : CustomerDocumentModel? = null
    private var extras: Bundle? = null
    private lateinit var mPrefs: SharedPreferences
    /**
     * Activity-result code for the app settings page opened from the permission sheet.
     */
    private val settingsRequestCode = 101
    /**
     * Activity-result code for AadhaarActivity; the front row uses the same number as a permission
     * code, but permission answers come back through onRequestPermissionsResult.
     */
    private val aadhaarRequestCode = 102
    /**
     * Face values sent with uploads, picked by docType: 0 gives front, 1 gives back, anything else
     * gives selfie.
     */
    private var frontLabel = "front"
    private var backLabel = "back"
    private var selfieLabel = "selfie"
    /**
     * Selfie document type; it doubles as the camera activity-result code and the upload's type
     * value.
     */
    private var selfieDocType = 3
    /**
     * Permission request code for the selfie row; 101, 102 and 103 are taken by the other replays.
     */
    var docRequestCode = 92

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityKycdocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("KYC Documents")
        // This screen's steps: the three document rows and Next (the shared layout starts them hidden).
        binding.constraintStart.visibility = View.VISIBLE
        binding.ctbtnNext.visibility = View.VISIBLE
        extras = intent.extras
        // Holds the stored capture paths, the back-upload flag and isRationale, which records that
        // the camera was denied with no rationale left to show.
        mPrefs = getSharedPreferences("kyc_documents", MODE_PRIVATE)
        kycBNPLDocumentViewModel = ViewModelProvider(this).get(KYCBNPLDocumentViewModel::class.java)
        // Each observer gets activity assigned before it is observed, since invoke reads that
        // lateinit field and would throw if a value arrived first.
        val documentsObserver = CustomerDocumentsObserver().apply { activity = this@KYCBNPLDocument }
        kycBNPLDocumentViewModel.customerDocumentsLiveData.observe(this) { documentsObserver(it) }
        val uploadObserver = UploadObserver().apply { activity = this@KYCBNPLDocument }
        kycBNPLDocumentViewModel.uploadDocumentsLiveData.observe(this) { uploadObserver(it) }
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        val submissionObserver = ApplicationEligibilityObserver().apply { activity = this@KYCBNPLDocument }
        commonViewModel.getApplicationEligibility().observe(this) { submissionObserver(it) }
        // First load: records the tokens and fetches the documents; uploadSuccess is still false,
        // so this pass only draws the rows.
        loadDocuments()

        // Each row takes its photo with the camera once the camera is allowed (asked under the row's code).
        binding.clFrontDoc.documentLayout.setOnClickListener { takePhoto(0, 102) }
        // Back uses 103 because 102 is the front row's code; each code maps back to exactly one
        // row in onRequestPermissionsResult.
        binding.clBackDoc.documentLayout.setOnClickListener { takePhoto(1, 103) }
        binding.clSelfie.documentLayout.setOnClickListener { takePhoto(selfieDocType, docRequestCode) }

        binding.ctbtnNext.setOnClickListener {
            val aadhaarIntent = Intent(this@KYCBNPLDocument, AadhaarActivity::class.java)
            // Extras are required here: the !! throws if the screen was opened without any.
            aadhaarIntent.putExtras(extras!!)
            // The answer arrives in onActivityResult under aadhaarRequestCode.
            startActivityForResult(aadhaarIntent, aadhaarRequestCode)
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        }
    }

    /**
     * Every menu item, the toolbar's up arrow included, goes through onBackPressed, so its loading
     * guard applies here too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Missing extras or keys store empty strings. Called on start, after every upload, after an
     * eAadhaar success and after returning from settings with the camera allowed.
     */
    private fun loadDocuments() {
        WelcomePreferences(ApplicationLoader.getAppContext()).setToken(extras?.getString("token", "") ?: "")
        WelcomePreferences(ApplicationLoader.getAppContext()).setTxnWorkflowTokenValue(extras?.getString("transaction_token", "") ?: "")
        kycBNPLDocumentViewModel.getCustomerDocumentsFromUserGateway()
    }

    /**
     * While the bar is visible, onBackPressed ignores back presses.
     */
    fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    /** The camera's answer comes back under the document type. */
    private fun takePhoto(docType: Int, permissionRequestCode: Int) {
        // Without camera permission nothing opens now; a grant replays this row's click from
        // onRequestPermissionsResult.
        if (hasCameraPermission()) startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), docType)
        else requestCameraPermission(permissionRequestCode)
    }

    /** The photo goes up as the document of its row: type 1 front, 2 back, 3 selfie, with the row's face. */
    private fun uploadPhoto(data: Intent?, docType: Int) {
        // No photo part means nothing is sent and no error is shown; the file name carries
        // docType, so the selfie gives document3.jpg.
        val photo = photoPart(data, "document$docType.jpg") ?: return
        val face = when (docType) { 0 -> frontLabel; 1 -> backLabel; else -> selfieLabel }
        // docType is passed through as well; UploadObserver routes the result by the response's
        // docType.
        kycBNPLDocumentViewModel.postCustomerDocumentsWithUserGateWay(formText("BNPL"),
            formText(if (docType == selfieDocType) "3" else "${docType + 1}"), formText(face), formText("OCR"), formText("CAMERA"), photo, docType)
    }

    /**
     * Rolls back a failed upload by docType: stored paths are cleared, front and back errors go to
     * the fragment tagged with the docType if it implements DocumentUploadCallback, else to a
     * toast; the selfie row gets its prompt text back; 4 hides the progress bar and toasts only a
     * non-blank message. Any other type is ignored.
     */
    fun handleErrorResponse(message: String, docType: Int) {
        when(docType){
            /*aadhaar front*/
            0->{
                mPrefs.edit().putString("aadhar_front_path", "").apply()
                val frg = supportFragmentManager.findFragmentByTag(docType.toString())
                if (frg is DocumentUploadCallback) {
                    frg.onUploadError(message, docType)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
            /*aadhaar back*/
            1->{
                // Reset on failure just as on success in handleUploadResponse.
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                mPrefs.edit().putString("aadhar_back_path", "").apply()
                val frg = supportFragmentManager.findFragmentByTag(docType.toString())
                if (frg is DocumentUploadCallback) {
                    frg.onUploadError(message, docType)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }

            }
            /*selfie*/
            3->{
                mPrefs.edit().putString("selfie_path", "").apply()
                binding.clSelfie.tvDocumentDescription.text = "Live Selfie capture..."
            }

            4->{
                hideProgressBar()
                if (message.isNotBlank())
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Marks a successful upload: front and selfie show their check icons, back resets its flag and
     * is handed to its fragment, and 4 hides the bar and flags a user-state change. Every docType,
     * listed or not, then sets uploadSuccess and reloads.
     */
    fun handleUploadResponse(responseObj: JLGUploadDocumentModel, docType: Int) {
        when(docType){
            /*aadhaar front*/
            0->{
                binding.clFrontDoc.iconCheck.visibility = View.VISIBLE
            }
            /*aadhaar back*/
            1->{
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                val frg = supportFragmentManager.findFragmentByTag(docType.toString())
                if (frg is DocumentUploadCallback) {
                    frg.onUploadSuccess(responseObj, docType)
                }
            }
            /*selfie*/
            3->{
                binding.clSelfie.iconCheck.visibility = View.VISIBLE
            }
            4->{
                hideProgressBar()
                WelcomePreferences(this).setBooleanPref("isUserStateChanged",true)

            }
        }
        // The rows are drawn again from the documents on file, which submits them once all are in.
        uploadSuccess = true
        loadDocuments()
    }


    /**
     * Draws the rows from the server flags; nothing happens unless responseCode is 0, and a null
     * model throws. A drawn row shows its check icon and selected border only when its flag
     * (front, back or selfie) is true. The wording depends on displayEaadhar and ocrDisplay.
     */
    private fun handleDocumentModel(customerDocumentModel: CustomerDocumentModel?) {
        if (customerDocumentModel!!.responseCode == 0){

            // eAadhaar without OCR: only front and selfie are redrawn, so the back row keeps
            // whatever it showed before.
            if (customerDocumentModel!!.data.displayEaadhar && !customerDocumentModel!!.data.ocrDisplay){
                binding.clFrontDoc.tvDocumentDescription.text =
                    "eAadhaar is registered in your name and mobile"
                binding.clFrontDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.front) View.VISIBLE else View.GONE
                binding.clFrontDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.front) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clSelfie.iconCheck.visibility =
                    if (customerDocumentModel!!.data.selfie) View.VISIBLE else View.GONE
                binding.clSelfie.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.selfie) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
            }else if (customerDocumentModel!!.data.ocrDisplay && !customerDocumentModel!!.data.displayEaadhar){
                binding.clFrontDoc.tvDocumentDescription.text =
                    "Aadhaar card photo front page....."
                binding.clFrontDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.front) View.VISIBLE else View.GONE
                binding.clFrontDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.front) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clBackDoc.tvDocumentDescription.text =
                    "Aadhaar card photo back page....."
                binding.clBackDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.back) View.VISIBLE else View.GONE
                binding.clBackDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.back) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clSelfie.iconCheck.visibility =
                    if (customerDocumentModel!!.data.selfie) View.VISIBLE else View.GONE
                binding.clSelfie.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.selfie) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
            }else if (customerDocumentModel!!.data.displayEaadhar && customerDocumentModel!!.data.ocrDisplay){
                binding.clFrontDoc.tvDocumentDescription.text =
                    "eAadhaar is registered in your name and mobile"
                binding.clFrontDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.front) View.VISIBLE else View.GONE
                binding.clFrontDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.front) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clBackDoc.tvDocumentDescription.text =
                    "Address on eAadhaar is same as current address"
                binding.clBackDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.back) View.VISIBLE else View.GONE
                binding.clBackDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.back) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clSelfie.iconCheck.visibility =
                    if (customerDocumentModel!!.data.selfie) View.VISIBLE else View.GONE
                binding.clSelfie.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.selfie) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
            }
            else{
                binding.clFrontDoc.tvDocumentDescription.text =
                    "Aadhaar card photo front page....."
                binding.clFrontDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.front) View.VISIBLE else View.GONE
                binding.clFrontDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.front) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clBackDoc.tvDocumentDescription.text =
                    "Aadhaar card photo back page....."
                binding.clBackDoc.iconCheck.visibility =
                    if (customerDocumentModel!!.data.back) View.VISIBLE else View.GONE
                binding.clBackDoc.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.back) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
                binding.clSelfie.iconCheck.visibility =
                    if (customerDocumentModel!!.data.selfie) View.VISIBLE else View.GONE
                binding.clSelfie.documentLayout.setBackgroundResource(if (customerDocumentModel!!.data.selfie) R.drawable.bg_rect_gray_border_on_selected else R.drawable.bg_rect_gray_border)
            }
        }
    }

    /**
     * Closes the how-to sheet if it is open, then leaves only when no request is showing progress;
     * while the bar is visible the press is swallowed.
     */
    override fun onBackPressed() {
        try {
            if (howToUploadDialog != null){
                if (howToUploadDialog!!.isShowing){
                    howToUploadDialog!!.dismiss()
                }
            }
        } catch (ex: Exception) {
            AppLogger2.d("Exception", "" + ex.stackTrace)
            ex.printStackTrace()
            ex.printStackTrace()
        }
        if (binding.progressBar.visibility != View.VISIBLE) {
            finish()
        }
    }




    /**
     * Routes results by request code, checked top to bottom: settings, AadhaarActivity, 113, then
     * camera photos, so the camera docTypes 0, 1 and 3 must stay distinct from 101, 102 and 113.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == settingsRequestCode) {
            // Returning from settings still without the camera ends the screen; with it,
            // isRationale is cleared and the documents reload.
            if (!hasCameraPermission()) {
                finish()
            } else {
                mPrefs.edit().putBoolean("isRationale", false).apply()
                loadDocuments()
            }
        } else if(requestCode == aadhaarRequestCode){
            when(resultCode){
                RESULT_OK->{
                    // A successful eAadhaar clears pendingText and reloads, so the rows
                    // show the new document state.
                    AppUtils.pendingText = ""
                    AnalyticsEvents.logFirebaseAndFacebook(this, "lp_eaadhaar_upload_successful", null)
                    uploadSuccess= true
                    loadDocuments()
                }
                // RESULT_FIRST_USER is logged as a cancel; when OCR is offered the user goes
                // straight to the front photo, which opens the camera or asks for permission under
                // code 102.
                RESULT_FIRST_USER->{
                    AnalyticsEvents.logFirebaseAndFacebook(this, "lp_eaadhaar_cancel", null)
                    if (customerDocument?.data?.ocrDisplay == true){
                        AnalyticsEvents.logFirebaseAndFacebook(this, "lp_eaadhaar_to_ocr_auto_redirect", null)
                        binding.clFrontDoc.documentLayout.performClick()
                    }
                }
                else->{
                    AnalyticsEvents.logFirebaseAndFacebook(this, "lp_eaadhaar_cancel", null)
                }
            }
        }else if(requestCode == 113){
            // Passes the result code on to this screen's caller, then closes.
            setResult(resultCode)
            finish()
        }else if (resultCode == RESULT_OK && (requestCode == 0 || requestCode == 1 || requestCode == selfieDocType)) {
            uploadPhoto(data, requestCode)
        }

    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (ex: Exception) {
            AppLogger2.d("Exception", "" + ex.stackTrace)
            ex.printStackTrace()
        }
    }

    /**
     * Any state other than PERMISSION_DENIED counts as allowed.
     */
    fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED
    }

    private fun requestCameraPermission(requestCode: Int) {

        ActivityCompat.requestPermissions(
            this@KYCBNPLDocument,
            arrayOf<String>(Manifest.permission.CAMERA),
            requestCode
        )

    }

    /**
     * Builds and shows a non-cancelable, fully expanded sheet only when none is open, so repeated
     * denials never stack sheets. The buttons capture hasExplainShown and requestCode at build
     * time, which is why both buttons null permissionDialog: the next call rebuilds the sheet with
     * fresh values.
     */
    fun showCameraPermissionSheet(hasExplainShown: Boolean, requestCode: Int) {

        if (permissionDialog== null) {

            permissionDialog = BottomSheetDialog(this@KYCBNPLDocument, R.style.bottomSheetDialogTheme)
            val permissionDialogView = (this@KYCBNPLDocument).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val permissionValueView = permissionDialogView.inflate(R.layout.camera_permission_bottom_sheet, null)
            permissionDialog?.setContentView(permissionValueView)
            permissionDialog?.setCancelable(false)

            val btnAllow = permissionValueView.findViewById<Button>(R.id.btn_enable_permission)
            val btnNotNow = permissionValueView.findViewById<Button>(R.id.btn_not_now)

            val bottomSheet = permissionDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            btnAllow.setOnClickListener {

                    onEnablePermissionClick( hasExplainShown, this, requestCode ,it)


            }

            btnNotNow.setOnClickListener {

                dismissPermissionDialog(this, it)

            }

            permissionDialog?.show()

        }

    }

    fun dismissPermissionDialog( activity : KYCBNPLDocument, view: View) {

        activity.permissionDialog?.dismiss()
        activity.permissionDialog= null

    }

    /**
     * hasExplainShown true means the system will not ask again, so the app settings page opens
     * under settingsRequestCode, and failing to open it closes the screen; otherwise the system
     * prompt is shown again under the same code, so a grant replays the row.
     */
    fun onEnablePermissionClick(hasExplainShown: Boolean, activity: KYCBNPLDocument, requestCode: Int, it: View) {

        if (hasExplainShown) {
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivityForResult(intent, activity.settingsRequestCode)
            } catch (ex: Exception) {
                AppLogger2.d("Exception", "" + ex.stackTrace)
                ex.printStackTrace()
                activity.finish()
            }
        } else {
            activity.requestCameraPermission(requestCode)
        }
        activity.permissionDialog?.dismiss()
        activity.permissionDialog= null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // These codes come from camera permission requests and map to the action to replay:
            // 101 the Next button, 102 the front document, 103 the back document, docRequestCode
            // the selfie. Permission code
            // 101 arrives here, not in onActivityResult, so it does not clash with
            // settingsRequestCode.
            101,
            102,
            103,
            docRequestCode -> {
                // A grant is counted; a denial with no rationale left means the system will not
                // ask again, so it is recorded in isRationale and takes the settings route. A
                // denial that still allows a rationale only fails the all-granted check. Example:
                // one CAMERA result DENIED with no rationale gives 0 of 1 granted and
                // toNavigateSetting true, so the sheet sends the user to settings.
                var numOfPermissionGranted = 0
                var toNavigateSetting = false
                rs@ for (count in permissions.indices) {
                    when (grantResults[count]) {
                        PackageManager.PERMISSION_GRANTED -> {
                            numOfPermissionGranted += 1
                            continue@rs
                        }
                        PackageManager.PERMISSION_DENIED -> {
                            if (!shouldShowRequestPermissionRationale(permissions[count])) {
                                mPrefs.edit().putBoolean("isRationale", true).apply()
                                toNavigateSetting = true
                            } else if (Manifest.permission.CAMERA == permissions[count]) {
                            }
                        }
                    }
                }

                // Only a full grant replays the click that asked, so the tapped row now opens the
                // camera.
                if (numOfPermissionGranted == permissions.size && !toNavigateSetting) {
                    when (requestCode) {

                        101 -> {
                            binding.ctbtnNext.performClick()
                        }
                        102 -> {
                            binding.clFrontDoc.documentLayout.performClick()
                        }
                        103 -> {
                            binding.clBackDoc.documentLayout.performClick()
                        }
                        docRequestCode -> {
                            binding.clSelfie.documentLayout.performClick()
                        }
                    }
                } else {
                    // toNavigateSetting picks the sheet's Allow action: true opens the settings
                    // page, false shows the system prompt again.
                    showCameraPermissionSheet(toNavigateSetting, requestCode)
                }
            }
        }
    }

    inner class TransactionEligibilityObserver : (Resource<*>) -> Unit {
        lateinit var activity : KYCBNPLDocument
        override fun invoke(resource: Resource<*>) {
            when(resource.status){
                Status.SUCCESS -> {
                    val eligibilityResponse = resource.data as EligibilityTransactionModel?
                    if (eligibilityResponse!= null){
                        if (eligibilityResponse.responseCode == 0){
                            activity.hideProgressBar()
                            if (eligibilityResponse.data?.isTxnAllowed!!){
                                UtilKT.navigateToPendingScreen(activity, eligibilityResponse.data?.stage!!, activity.extras)
                            }else{
                                UtilKT.navigateToEligibilityFailed(activity)
                            }
                        }else{
                            UtilKT.navigateToEligibilityFailed(activity)
                        }
                    }
                }
                Status.ERROR -> {
                    Toast.makeText(activity, "${resource.message}",Toast.LENGTH_SHORT).show()
                    UtilKT.navigateToEligibilityFailed(activity)
                }
                else -> {}
            }

        }
    }

    /**
     * Handles the eligibility check that CustomerDocumentsObserver starts after the last document.
     * A zero responseCode ends either in the denied screen or in MainActivity with this screen's
     * extras; a non-zero or null code goes to eligibility failed; a null body does nothing.
     */
    inner class ApplicationEligibilityObserver : (Resource<*>) -> Unit {
        lateinit var activity : KYCBNPLDocument
        override fun invoke(resource: Resource<*>) {
            when(resource.status){
                Status.SUCCESS -> {
                    val responseBody = resource.data as EligibilityApplicationModel?
                    if (responseBody != null) {
                        if (responseBody.responseCode != null && responseBody.responseCode == 0) {
                            activity.hideProgressBar()
                            val status = responseBody.data?.status
                            // DENIED_1 to DENIED_3 all go to the failed screen; any other status,
                            // null included, continues to MainActivity.
                            if (status != null && (status == "DENIED_1" || status == "DENIED_2" || status == "DENIED_3")) {
                                AnalyticsEvents.logFirebaseAndFacebook(activity, "lp_denied", null)
                                val i = Intent(activity, BNPLEligibilityFailedActivity::class.java)
                                activity.startActivity(i)
                                activity.finish()
                            } else {
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    activity,
                                    "lp_docupload_complete",
                                    null
                                )
                                val i = Intent(activity, MainActivity::class.java)
                                if (activity.extras != null) {
                                    i.putExtras(activity.extras!!)
                                }
                                // source tells MainActivity where to land: eligibility_pending
                                // passes the stage itself, acceptance_pending passes bnpl_offer,
                                // and any other stage passes no source.
                                if (responseBody.data?.stage.equals("eligibility_pending")) {
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        activity,
                                        "lp_eligibility_pending",
                                        null
                                    )
                                    i.putExtra("source", responseBody.data?.stage ?: "eligibility_pending")
                                } else if (responseBody.data?.stage.equals("acceptance_pending")) {
                                    i.putExtra("source","bnpl_offer")
                                }
                                i.putExtra("comeFromNative", "Yes")
                                activity.startActivity(i)
                                activity.finish()
                            }
                        } else {
                            UtilKT.navigateToEligibilityFailed(activity)
                        }
                    }
                }
                Status.ERROR -> {
                    // Errors are sorted by substrings of the message, checked in order: a message
                    // like "HTTP 502" goes to technical error, while one containing "202" anywhere
                    // goes to navigateToDigiDataFailure first, even if it also contains 500.
                    if (resource.message.orEmpty().contains("202")){
                        UtilKT.navigateToDigiDataFailure(activity)
                    }else if (resource.message.orEmpty().contains("400") || resource.message.orEmpty().contains("500") || resource.message.orEmpty().contains("502")){
                        UtilKT.navigateToTechnicalError(activity)
                    }else{
                        UtilKT.navigateToEligibilityFailed(activity)
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Redraws the rows from a documents response and keeps it in customerDocument. Code 0 with
     * success false changes nothing; a non-zero code or any error goes to eligibility failed; a
     * null body is ignored.
     */
    inner class CustomerDocumentsObserver() : (Resource<*>) -> Unit {
        lateinit var activity : KYCBNPLDocument
        override fun invoke(resource: Resource<*>){
            when(resource.status){
                Status.SUCCESS -> {
                    val customerDocumentModel = resource.data as CustomerDocumentModel?
                    customerDocumentModel?.let {
                        if (customerDocumentModel.responseCode == 0){
                            if (customerDocumentModel!!.success){
                                // Stored before drawing so that a later eAadhaar cancel can read
                                // ocrDisplay.
                                activity.customerDocument = customerDocumentModel
                                activity.handleDocumentModel(customerDocumentModel)
                                // After an upload, the documents are submitted once all three are on file.
                                val data = customerDocumentModel.data
                                if (activity.uploadSuccess && data.front && data.back && data.selfie) {
                                    activity.commonViewModel.checkApplicationEligibility()
                                }
                            }
                        }else{
                            UtilKT.navigateToEligibilityFailed(activity)
                        }
                    }
                }
                Status.ERROR -> {
                    UtilKT.navigateToEligibilityFailed(activity)
                }
                else -> {}
            }
        }
    }

    /**
     * Turns upload states into row updates: LOADING shows the loader; code 0 goes to the success
     * or error handler by its success flag; 102 goes to the error handler; any other code and any
     * error go to eligibility failed. Each non-loading path dismisses the loader.
     */
    inner class UploadObserver() : (Resource<*>) -> Unit {
        lateinit var activity : KYCBNPLDocument
        override fun invoke(resource: Resource<*>) {
            when(resource.status){
                Status.SUCCESS -> {
                    val uploadResponse = resource.data as JLGUploadDocumentModel?
                    uploadResponse?.let {
                        when(it.responseCode){
                            0->{
                                if (uploadResponse!!.success){
                                    activity.handleUploadResponse(uploadResponse!!, uploadResponse!!.docType)
                                }else{
                                    // handle Error
                                    activity.handleErrorResponse(it.message, uploadResponse!!.docType)
                                }
                                activity.dismissLoader()
                            }
                            102->{
                                activity.dismissLoader()
                                activity.handleErrorResponse(it.message, uploadResponse!!.docType)
                            }
                            else->{
                                activity.dismissLoader()
                                UtilKT.navigateToEligibilityFailed(activity)
                            }
                        }

                    }
                }
                Status.ERROR -> {
                    activity.dismissLoader()
                    UtilKT.navigateToEligibilityFailed(activity)
                }
                Status.LOADING -> {
                    activity.showLoader()
                }

            }
        }
    }




}
