/*
 * Drives the KYC document screen. It fetches the customer's image status and sends the user to an
 * e-Aadhaar screen. After a cancel with OCR display on, it asks for photos of both Aadhaar sides
 * instead. It then takes and uploads a selfie. Camera steps check permission first, and after a
 * denial a bottom sheet asks again or opens app settings. Server answers reach onResponse by
 * request code (Aadhaar sides through their own listener) and go to success or error handlers
 * keyed by document type. A successful selfie upload starts the final submission, whose success
 * opens the fast cash progress screen.
 */
package com.telvaza.docupload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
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

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.android.volley.VolleyError
import com.telvaza.EasyLoans.ProgressActivityFastCash
import com.telvaza.EAadhaarUploadFragment
import com.telvaza.AppUtils
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.ResponseListener
import com.telvaza.SessionManager
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.databinding.ActivityKycdocumentsBinding
import com.telvaza.jlg.activity.JLGEAadhaarActivity
import com.telvaza.model.GetCustomerImageModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import org.json.JSONObject

import java.io.File

class KYCDocuments : ParentActionBarActivity(), ResponseListener {
    /**
     * The values 101 to 103 are also permission request codes below. Activity results and
     * permission results arrive in separate callbacks, so the overlap does not mix them.
     */
    private val settingsRequestCode = 101
    private val eAadhaarRequestCode = 102
    private val selfieRequestCode = 103

    /**
     * Non-null while the permission sheet is open; showPermissionDialog builds a new one only when
     * this is null, and both of its buttons reset it.
     */
    private var permissionDialog: BottomSheetDialog? = null
    /**
     * Internal so the package's click handlers can dismiss it; back handling checks it for null
     * and for showing before dismissing.
     */
    internal var howToUploadDialog: BottomSheetDialog? = null
    private var uploadSucceeded = false
    /**
     * The last image status answer (1002); null until it arrives, so an e-Aadhaar cancel before
     * then offers no photo fallback.
     */
    private var customerImageModel: GetCustomerImageModel? = null
    /**
     * The launch intent's extras, possibly null; every read goes through a safe call with a
     * default.
     */
    private var extras: Bundle? = null
    /**
     * Holds the Aadhaar side paths, the selfie path, the back-side in-flight flag and the
     * rationale flag under the keys used below.
     */
    private lateinit var mPrefs: SharedPreferences

    private lateinit var binding: ActivityKycdocumentsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycdocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("KYC Documents")
        extras = intent.extras
        mPrefs = getSharedPreferences("kyc_documents", MODE_PRIVATE)
        // Runs before the buttons are wired; its answer (1002) arrives later, and only then is
        // customerImageModel filled.
        fetchCustomerImages()
        binding.progressBar.isVisible = false
        // This screen's steps: the e-Aadhaar and the selfie buttons (the shared layout starts them hidden).
        binding.btnUploadEaadhar.isVisible = true
        binding.btnUploadSelfie.isVisible = true
        binding.btnUploadEaadhar.setOnClickListener {
            // Without camera permission the request goes out under this button's own code, so a
            // later grant can replay this click from onRequestPermissionsResult.
            if (!hasCameraPermission()) {
                requestCameraPermission(eAadhaarRequestCode)
            } else {
                // The launch extras (token, transaction ids) are passed on, or an empty bundle
                // when the screen got none.
                startActivityForResult(
                    Intent(this, JLGEAadhaarActivity::class.java).putExtras(extras ?: Bundle()),
                    eAadhaarRequestCode
                )
            }
        }
        binding.btnUploadSelfie.setOnClickListener {
            if (!hasCameraPermission()) {
                requestCameraPermission(selfieRequestCode)
            } else {
                // With no output Uri the camera returns only a small bitmap in the result's "data"
                // extra, which uploadPhoto reads.
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), selfieRequestCode)
            }
        }
    }

    /**
     * Opens the camera for one Aadhaar side (0 front, 1 back), asked by that side's upload
     * fragment; the photo comes back under the side.
     */
    fun takeAadhaarPhoto(side: Int) {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), side)
    }

    /**
     * Sends the camera's photo as this document type (1 Aadhaar front, 2 back, 3 selfie); its
     * answer comes back under the request's code. A cancelled camera brings no photo.
     */
    private fun uploadPhoto(data: Intent?, documentType: Int, request: Config.RequestEnum) {
        // Any result without a Bitmap under "data" stops here with no upload and no message,
        // leaving the spinner as it was.
        val photo = data?.extras?.get("data") as? Bitmap ?: return
        // One cache file per document type, overwritten by each new photo of that type, e.g.
        // document3.jpg for the selfie.
        val file = File(cacheDir, "document$documentType.jpg")
        // JPEG at quality 90; use closes the stream even if compress throws.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val params = documentParams()
        params["document_type_id"] = documentType.toString()
        // Aadhaar uploads (types 1 and 2) get the listener for side type − 1, e.g. type 2 → side
        // 1, the back; the selfie answer goes to this activity's onResponse.
        val listener: ResponseListener =
            if (request == Config.RequestEnum.UPLOAD_DOC_EAADHAAR) sideListener(documentType - 1) else this
        // The photo is sent as the multipart field "file", tagged with the request's own code.
        ApiRequestHelper(this, listener).uploadFile(request.url, params, file, "file", request.code)
    }

    /**
     * Takes the answer of one Aadhaar side's upload, so each side's answer reaches its own fragment.
     */
    private fun sideListener(side: Int): ResponseListener = object : ResponseListener {
        override fun onResponse(obj: Any?, requestCode: Int) {
            // Closes the shared loading dialog just as onResponse does, since this listener takes
            // its place for the call.
            ApiRequestHelper.dismissDialog(this@KYCDocuments)
            // The side (0 or 1) picks the branch in the handlers and the fragment tag they look
            // up.
            handleUploadAnswer(obj, side)
        }

        override fun onError(error: VolleyError) = this@KYCDocuments.onError(error)
    }

    /**
     * The final submission, once the selfie is in: the server checks that every document is on
     * file, and its answer comes back as 1003.
     */
    private fun submitDocuments() {
        // Sends the same transaction and user params as the image fetch, with the launch token for
        // auth.
        ApiRequestHelper(this, this).postJsonWithAuthToken(
            Config.RequestEnum.MTW_VERIFY_DOCUMENT_V3.url,
            documentParams(),
            extras?.getString("token", ""),
            1003
        )
    }

    /**
     * An upload's answer goes to the document's own success or error handling. Returns whether the
     * upload succeeded.
     */
    private fun handleUploadAnswer(obj: Any?, docType: Int): Boolean {
        // The answer must be a JSON object string; org.json throws otherwise.
        val answer = JSONObject(obj.toString())
        if (answer.optBoolean("success")) {
            handleDocVerificationResponse(answer, docType)
        } else {
            // A failure without "info" gets the generic message.
            handleUploadError(answer.optString("info", "Something went wrong!!!"), docType)
        }
        // Read again rather than stored; optBoolean treats a missing key as false.
        return answer.optBoolean("success")
    }

    override fun onResume() {
        // An exception from the superclass's resume is logged and swallowed so the screen stays
        // up.
        try {
            super.onResume()
        } catch (e: Exception) {
            AppLogger2.debug("Exception", "" + e.stackTrace)
            e.printStackTrace()
        }
    }

    /**
     * Undoes a failed step by its type: 4 final submission, 3 selfie, 1 Aadhaar back, 0 front; any
     * other value does nothing.
     */
    fun handleUploadError(message: String, requestCode: Int) {
        when (requestCode) {
            4 -> {
                hideProgressBar()
                // A blank message only hides the spinner, with no toast.
                if (message.isNotBlank()) {
                    Toast.makeText(this@KYCDocuments, message, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                // Clears the stored path and relabels the button so the user retakes the selfie.
                mPrefs.edit().putString("selfie_path", "").apply()
                binding.btnUploadSelfie.text = ("Reshoot")
            }

            1 -> {
                // Clearing the back flag makes a later UPLOAD_DOC_EAADHAAR answer in onResponse
                // count as the front (0).
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()
                mPrefs.edit().putString("aadhar_back_path", "").apply()
                // Pass the failure on to the upload fragment tagged with this request code
                val frg: Fragment? =
                    supportFragmentManager.findFragmentByTag(requestCode.toString())
                // Fragments under tags "0" and "1" exist only after the OCR fallback added them;
                // without one the error goes nowhere once the prefs are cleared.
                if (frg != null && frg is EAadhaarUploadFragment) {
                    frg.showError(message, requestCode)
                }
            }
            0 -> {
                mPrefs.edit().putString("aadhar_front_path", "").apply()

                val frg: Fragment? =
                    supportFragmentManager.findFragmentByTag(requestCode.toString())
                if (frg != null && frg is EAadhaarUploadFragment) {
                    frg.showError(message, requestCode)
                }
            }
        }
    }

    /**
     * Finishes a successful step by type: 0 and 3 only hide the spinner, 1 hands the answer to the
     * back-side fragment, and 4 leaves for the progress screen; other types do nothing.
     */
    fun handleDocVerificationResponse(responseObj: JSONObject, docVerificationType: Int) {
        var digitalPrimaryID = ""
        AppLogger2.debug("successResponse", "docVerificationType: $docVerificationType\n$responseObj")
        if (responseObj.has("result") && docVerificationType != 3 && docVerificationType != 4) {
            val result: JSONObject = responseObj.getJSONObject("result")
            if (result.has("digital_primary_id")) {
                digitalPrimaryID = result.getString("digital_primary_id")
            }
        }

        when (docVerificationType) {
            0 -> {
                hideProgressBar()
            }
            1 -> {
                // The back side's answer is in, so its in-flight flag is cleared.
                mPrefs.edit().putBoolean("aadhar_back_api_call", false).apply()

                val frg: Fragment? =
                    supportFragmentManager.findFragmentByTag(docVerificationType.toString())
                if (frg != null && frg is EAadhaarUploadFragment) {
                    frg.showResponse(responseObj, docVerificationType)
                }
            }
            3 -> {
                hideProgressBar()
            }
            4 -> {
                hideProgressBar()
                val welcomePreferences = WelcomePreferences(this)

                // isUserStateChanged is set only while fastCashClosedCount is 0.
                if (welcomePreferences.fastCashClosedCount == 0) {
                    welcomePreferences.setBooleanPref("isUserStateChanged", true)
                }

                AnalyticsEvents.logFirebaseAndFacebook(
                    this@KYCDocuments,
                    "fc_docupload_complete",
                    null
                )

                // Each id is copied from the launch extras: an empty string when the key is
                // missing, and null when the screen had no extras at all.
                val intent = Intent(
                    this@KYCDocuments, ProgressActivityFastCash::class.java
                )
                intent.putExtra(
                    "fb_transaction_id",
                    extras?.getString("fb_transaction_id", "")
                )
                intent.putExtra("transaction_id", extras?.getString("transaction_id", ""))
                intent.putExtra("token", extras?.getString("token", ""))
                startActivity(intent)
                // finish removes this screen, so back from the progress screen does not return
                // here.
                finish()
            }
        }
    }

    fun hideProgressBar() {
        binding.progressBar.isVisible = false
    }

    override fun onResponse(obj: Any?, requestCode: Int) {
        // The loading dialog is closed for every answer, whatever its code.
        ApiRequestHelper.dismissDialog(this)

        AppLogger2.log("obj to string $requestCode\n$obj")

        // 1002 is the customer image fetch and 1003 the final submission; then the Aadhaar and the
        // selfie uploads, the selfie's success leading to the submission. Other codes are ignored.
        when (requestCode) {
            // The side comes from the flag saved when the photo was taken: true means the back
            // (1), false or unset means the front (0).
            Config.RequestEnum.UPLOAD_DOC_EAADHAAR.code ->
                handleUploadAnswer(obj, if (mPrefs.getBoolean("aadhar_back_api_call", false)) 1 else 0)
            // Only a successful selfie upload (handleUploadAnswer returns true) starts the final
            // submission.
            Config.RequestEnum.MTW_CUST_PHOTO.code -> if (handleUploadAnswer(obj, 3)) submitDocuments()
            1002 -> {
                // Gson maps the whole answer; the views change only when errorCode is 0, otherwise
                // nothing happens.
                customerImageModel = Gson().fromJson(obj.toString(), GetCustomerImageModel::class.java)

                if (customerImageModel != null) {
                    if (customerImageModel!!.errorCode == 0) {
                        when {
                            // Of the four combinations, only displayEaadhar true with
                            // eaadharVerified false shows the e-Aadhaar error layout; the other
                            // three hide it.
                            customerImageModel!!.result.displayEaadhar && customerImageModel!!.result.eaadharVerified -> {
                                binding.eAadhaarModuleErrorLayout.visibility = View.GONE
                            }
                            !customerImageModel!!.result.displayEaadhar && customerImageModel!!.result.eaadharVerified -> {
                                binding.eAadhaarModuleErrorLayout.visibility = View.GONE
                            }
                            customerImageModel!!.result.displayEaadhar && !customerImageModel!!.result.eaadharVerified -> {
                                binding.eAadhaarModuleErrorLayout.visibility = View.VISIBLE
                            }
                            !customerImageModel!!.result.displayEaadhar && !customerImageModel!!.result.eaadharVerified -> {
                                binding.eAadhaarModuleErrorLayout.visibility = View.GONE
                            }
                        }

                        // Only an empty bannerTag hides the banner; a null one makes the
                        // comparison false, so bannerTag = null leaves the banner visible.
                        binding.bottomBannerSelfie.visibility =
                            if (customerImageModel!!.result.bannerTag?.isEmpty() == true) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                }
            }
            1003 -> {
                try {
                    val responseObj = JSONObject(obj.toString())
                    val logString = responseObj.toString()

                    // An answer without a "success" key changes nothing and leaves the spinner as
                    // it is.
                    if (responseObj.has("success")) {
                        if (responseObj.getBoolean("success")) {
                            handleDocVerificationResponse(responseObj, 4)
                        } else {
                            if (responseObj.has("info")) {
                                val info = responseObj.getString("info")

                                handleUploadError(info, 4)
                                hideProgressBar()
                            } else
                            {
                                handleUploadError("Something went wrong!!!", 4)
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger2.debug("Exception", "" + e.stackTrace)
                    e.printStackTrace()
                    e.printStackTrace()

                    // Any parse or handling failure is shown through the type-4 error path, using
                    // the exception's message.
                    handleUploadError(e.message.toString(), 4)
                }
            }

        }
    }

    override fun onError(error: VolleyError) {
        // Errors show no message; the dialog and spinner are only cleared. The side listeners
        // forward their errors here too.
        ApiRequestHelper.dismissDialog(this)
        hideProgressBar()
    }

    fun fetchCustomerImages() {
        // Sends nothing when the extras hold an empty token or lack the "token" key.
        if (!extras?.getString("token", "").equals("")) {
            if (AppUtils.isNetworkConnected(this)) {

                // The loading dialog opened here is closed by onResponse or onError.
                ApiRequestHelper.showMessageDialog(
                    this, this.getString(R.string.loading)
                )

                val apiRequest = ApiRequestHelper(
                    this,
                    this
                )
                val params = documentParams()

                // Built from Config.baseUrl, unlike the uploads, which use their RequestEnum's
                // url.
                val url = (Config.baseUrl + "/Fastcash_Api/Fastcash/get_customer_images")
                apiRequest.postJsonWithAuthToken(
                    url,
                    params,
                    extras?.getString("token", ""),
                    1002
                )
            } else {
                // When offline, closes any loading dialog still up and only shows a toast; no
                // retry follows.
                ApiRequestHelper.dismissDialog(this)
                Config.showToastSafely("No Internet Connection")
            }
        }
    }

    /**
     * The transaction and the user that every document request names. Missing identifiers are
     * sent as empty strings, not left out.
     */
    private fun documentParams(): HashMap<String, String> {
        // A new map on each call, so a caller can add keys (as uploadPhoto adds document_type_id)
        // without touching other requests.
        val params: HashMap<String, String> = HashMap()
        params["fb_transaction_id"] = extras?.getString("fb_transaction_id", "") ?: ""
        params["user_reference_number"] =
                SessionManager.getInstance().userData?.userReferenceNumber ?: ""
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 101 to 103 are this screen's own launches; 0 and 1 come from takeAadhaarPhoto.
        when (requestCode) {
            settingsRequestCode -> {
                // Coming back from app settings without camera permission closes the screen.
                if (!hasCameraPermission()) {
                    finish()
                } else {
                    // Granted in settings, so the permanent-denial mark is cleared and the image
                    // status is fetched again.
                    mPrefs.edit().putBoolean("isRationale", false).apply()

                    fetchCustomerImages()
                }
            }
            eAadhaarRequestCode -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        AppUtils.pendingText = ""

                        AnalyticsEvents.logFirebaseAndFacebook(
                            this@KYCDocuments,
                            "eaadhaar_upload_successful",
                            null
                        )
                        uploadSucceeded = true
                        // The refetch hides the error layout once the server reports
                        // eaadharVerified as true.
                        fetchCustomerImages()
                    }
                    // RESULT_FIRST_USER logs the same cancel event as a plain cancel. When OCR
                    // display is enabled, it also logs the redirect, shows the spinner and offers
                    // the photo upload of both Aadhaar sides, one upload fragment a side.
                    Activity.RESULT_FIRST_USER -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this@KYCDocuments, "eaadhaar_cancel", null)

                        // Null until the 1002 answer arrives, so no OCR fallback is offered before
                        // then.
                        if (customerImageModel?.result?.ocrDisplay == true) {
                            AnalyticsEvents.logFirebaseAndFacebook(this@KYCDocuments, "eaadhaar_to_ocr_auto_redirect", null)
                            binding.progressBar.isVisible = true
                            // Checking tag "0" keeps a repeat cancel from adding a second pair;
                            // the tags match the side numbers the handlers look up.
                            if (supportFragmentManager.findFragmentByTag("0") == null) {
                                // commitNow adds both fragments at once, so findFragmentByTag
                                // finds them straight away.
                                supportFragmentManager.beginTransaction()
                                    .add(R.id.aadhaar_upload, EAadhaarUploadFragment(), "0")
                                    .add(R.id.aadhaar_upload, EAadhaarUploadFragment(), "1")
                                    .commitNow()
                            }
                        }
                    }
                    else -> {
                        AnalyticsEvents.logFirebaseAndFacebook(this@KYCDocuments, "eaadhaar_cancel", null)
                    }
                }
            }
            // A cancelled camera still calls uploadPhoto, which returns when no bitmap came back.
            selfieRequestCode -> uploadPhoto(data, 3, Config.RequestEnum.MTW_CUST_PHOTO)
            // An Aadhaar side's photo. Each side's answer comes back to a listener of its own.
            0, 1 -> {
                // Saved before the upload so the side is known later; true only for code 1, the
                // back.
                mPrefs.edit().putBoolean("aadhar_back_api_call", requestCode == 1).apply()
                // Side 0 becomes document type 1 (front), and side 1 becomes type 2 (back).
                uploadPhoto(data, requestCode + 1, Config.RequestEnum.UPLOAD_DOC_EAADHAAR)
            }
        }


    }


    /**
     * Back dismisses the how-to dialog, hides the spinner and leaves the screen.
     */
    override fun onBackPressed() {
        try {
            // Dismisses only a dialog that is showing; any exception from it is logged and back
            // handling goes on.
            if (howToUploadDialog != null && howToUploadDialog!!.isShowing) {
                howToUploadDialog!!.dismiss()
            }
        } catch (e: Exception) {
            AppLogger2.debug("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }

        binding.progressBar.isVisible = false
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only home, acts as back; returning false reports the item as not
        // consumed.
        onBackPressed()
        return false
    }

    private fun requestCameraPermission(requestCode: Int) {
        // Asks for the camera only; the result comes back under this same code to
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), requestCode)
    }

    private fun hasCameraPermission(): Boolean {
        // Anything other than DENIED counts as granted; checkSelfPermission returns either GRANTED
        // or DENIED.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED
    }

    /**
     * isType true means the permission was denied with no rationale to show, so the sheet sends
     * the user to app settings instead of asking again.
     */
    private fun showPermissionDialog(
        isType: Boolean, requestCode: Int
    ) {

        // Built only when no sheet is open, so repeated denials do not stack sheets.
        if (permissionDialog == null) {

            permissionDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val sheetView =
                inflater.inflate(R.layout.camera_permission_bottom_sheet, null)

            permissionDialog?.setContentView(sheetView)
            // Not cancelable, so only its two buttons close it.
            permissionDialog?.setCancelable(false)

            val btnEnablePermission = sheetView.findViewById<Button>(R.id.btn_enable_permission)
            val btnNotNow = sheetView.findViewById<Button>(R.id.btn_not_now)

            val bottomSheetLayout =
                permissionDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from<FrameLayout>(bottomSheetLayout!!)
            // Opens fully expanded; the design_bottom_sheet container must exist after
            // setContentView, or the !! throws.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            btnEnablePermission.setOnClickListener {
                if (isType) {
                    // Permission was permanently denied, so only the app settings can grant it
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        // The result comes back as code 101, which closes the screen if the
                        // permission is still missing.
                        startActivityForResult(intent, settingsRequestCode)
                    } catch (e: Exception) {
                        AppLogger2.debug("Exception", "" + e.stackTrace)
                        e.printStackTrace()
                        // If the settings screen cannot be opened, this screen closes.
                        finish()
                    }
                } else {
                    requestCameraPermission(requestCode)
                }
                permissionDialog?.dismiss()
                // Cleared so the next denial can build a fresh sheet.
                permissionDialog = null
            }

            btnNotNow.setOnClickListener {
                permissionDialog?.dismiss()
                // Not now only closes the sheet; the step stays undone until its button is tapped
                // again.
                permissionDialog = null
            }

            permissionDialog?.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The codes this screen asks for permissions under.
            101, 102, 103 -> {

                var granded = 0
                var shouldShow = false
                for (i in permissions.indices) {
                    val permission = permissions[i]
                    // Counts grants; a denial whose rationale the system will not show is treated
                    // as permanent.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granded++
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // Denied with "don't ask again"
                            shouldShow = true
                            // Kept across launches until a grant through app settings clears it.
                            mPrefs.edit().putBoolean("isRationale", true).apply()
                        } else {
                            if (permission == Manifest.permission.CAMERA) {
                            }
                        }
                    }
                }
                // Example: CAMERA granted for 103 gives granded 1 = size 1, so the selfie button
                // is clicked again, now past the permission check. CAMERA denied with the
                // rationale still available leaves shouldShow false, so the sheet asks again.
                if (granded == permissions.size && !shouldShow) {
                    when (requestCode) {
                        // Both 101 and 102 replay the e-Aadhaar step.
                        101 -> binding.btnUploadEaadhar.performClick()
                        102 -> binding.btnUploadEaadhar.performClick()
                        103 -> binding.btnUploadSelfie.performClick()
                    }
                } else {
                    showPermissionDialog(shouldShow, requestCode)
                }
            }
        }
    }
}
