/*
 * Runs the fast-cash home screen: it collects the device location and identifiers, asks the view
 * model for the user's loan status, loads home-screen data and sends the user to the matching loan
 * step. Requests go out through the view model and come back through LiveData observers, which
 * store each response in a field and then call routeByStatus or navigateToNextScreen. The response
 * fields and the latitude/longitude pair, where 0.0 means no location yet, are shared by the
 * observers, the routing code and the click handler. A bottom sheet, a settings check whose dialog
 * answers in onActivityResult, and a one-shot network listener obtain the location.
 */
package com.telvaza

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telvaza.EasyLoans.Basicinformation.BasicInformationActivityFastCashNew
import com.telvaza.EasyLoans.ProgressActivityFastCash
import com.telvaza.EasyLoans.normal_offer.NormalLoanOfferActivity
import com.telvaza.EasyLoans.pan.FastCashPanActivityNew
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityFastCashNew
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityWithInsurance
import com.telvaza.EasyLoans.statuscreens.LoanDisbursedFinalActivity
import com.telvaza.EasyLoans.statuscreens.LocationFailedActivity
import com.telvaza.EasyLoans.statuscreens.OfferActivityFastCash
import com.telvaza.databinding.FragmentHomeFastCashBinding
import com.telvaza.docupload.KYCDocuments
import com.telvaza.homepage.HomeFragmentFCViewModel
import com.telvaza.homepage.model.BasicEligibilityModel
import com.telvaza.homepage.model.KoinoStatusModel
import com.telvaza.homepage.model.SyncDocExistingCustomerModel
import com.telvaza.model.AccountModel
import com.telvaza.model.HomeScreenModel
import com.telvaza.newtransactionflow.activity.KYCDocument
import com.telvaza.ui.GetInTouchActivity
import com.telvaza.ui.HomeActivity
import com.telvaza.ui.RequiredPermissionsActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.data.utils.Status
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Registered as the click listener for all five buttons in setupBinding; onClick dispatches by
 * view id.
 */
class FastCashHomeFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in initViewModel during onViewCreated; every observer and request goes through it,
     * so nothing may touch it before that call.
     */
    private lateinit var viewModel: HomeFragmentFCViewModel

    /**
     * Created in onViewCreated. It supplies the advertising and global device ids sent with each
     * status request, and it holds the employment, reference and closed-count values that
     * routeByStatus copies out of the loan status.
     */
    private var fastCashPrefs: WelcomePreferences? = null

    private val tag = FastCashHomeFragment::class.java.simpleName

    /**
     * Written by the eligibility observer and cleared by resetState; routing reads the errorCode
     * of the live response, not this field.
     */
    private var basicEligibility: BasicEligibilityModel? = null

    /**
     * Cached account response; once its responseCode is 0, the next button skips the account
     * request and navigates directly.
     */
    private var accountData: AccountModel? = null

    /**
     * Home-screen response, taken from fragment arguments or from the home-screen observer;
     * routeByStatus needs both this and koinoStatus, otherwise it requests the status again.
     */
    private var homeScreen: HomeScreenModel? = null

    /**
     * Latest loan-status response; it is the source of eligibility, ongoing loans, offers and the
     * transaction ids put into almost every outgoing intent.
     */
    private var koinoStatus: KoinoStatusModel? = null

    /**
     * Created lazily by isNetworkProviderEnabled; until then, listener registration and removal
     * through ?. do nothing.
     */
    private var locationManager: LocationManager? = null

    private var locationProvider: String? = ""

    /**
     * Exactly 0.0 in either coordinate means no location yet, and the status handler then shows
     * the permission sheet. Nullable because arguments?.getDouble yields null when the fragment
     * has no arguments.
     */
    private var longitude: Double? = 0.0

    /**
     * Same 0.0 convention as longitude; handleKoinoStatus tests each coordinate on its own.
     */
    private var latitude: Double? = 0.0

    /**
     * Set in onStop and consumed in onResume, so the restore-and-route path runs again only after
     * the fragment was stopped while still without a location.
     */
    private var stopped = false

    /**
     * One-shot listener: it removes itself on the first fix, so each requestNetworkLocation call
     * produces at most one status refresh.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            val lat = location.latitude
            val longt = location.longitude

            // A mocked fix is discarded. Updates stop and only a message is shown, so the
            // coordinates keep their previous values and no status request is sent.
            if (location.isFromMockProvider) {
                locationManager?.removeUpdates(this)
                DialogHelper.showMessage(
                    activity,
                    "Mock Location Enabled, Kindly disable to continue.",
                    true,
                )

            } else {
                latitude = location.latitude
                longitude = location.longitude
                locationProvider = location.provider

                // Unregistering before the refresh stops a second fix that arrives meanwhile from
                // posting another status request.
                locationManager?.removeUpdates(this)

                // true sends the stored coordinates rather than the 0.0 placeholders.
                refreshDeviceInfo(true)
            }
        }

        // Empty override; only onLocationChanged does any work.
        override fun onStatusChanged(
            provider: String?,
            status: Int,
            extras: Bundle?,
        ) {
        }
    }

    /**
     * Request code passed to startIntentSenderForResult; onActivityResult acts only on results
     * that carry this code.
     */
    private  val locationRequestCode = 101

    /**
     * Shown when the status response arrives without coordinates or reports a LOCATION failure. It
     * is not cancelable, so the user must choose Proceed or Not now.
     */
    private fun showLocationPermissionSheet() {
        // Safety check (VERY IMPORTANT for fragments)
        if (!isAdded || activity == null) return

        val dialog = BottomSheetDialog(
            requireActivity(),
            R.style.bottomSheetDialogTheme
        )

        val inflater = requireActivity()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(
            R.layout.location_permission_bottom_sheet,
            null
        )

        dialog.setContentView(view)

        dialog.setCancelable(false)

        val btnProceed = view.findViewById<Button>(R.id.btnProceed)
        val btnNotNow = view.findViewById<Button>(R.id.btnNotNow)


        // The !! relies on the Material bottom-sheet dialog having created its design_bottom_sheet
        // container once the content view is set.
        val bottomSheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!

        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Opens fully expanded so both buttons are visible without dragging.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        btnProceed.setOnClickListener {
            onProceedClicked(dialog, it)
        }
        btnNotNow.setOnClickListener {
            onNotNowClicked(dialog, it)
        }
        dialog.show()
    }

    /**
     * Proceed starts the location-settings check; nothing happens if the fragment has lost its
     * activity by then.
     */
    private fun onProceedClicked(dialog: BottomSheetDialog, it: View) {
        dialog.dismiss()
        activity?.let { checkLocationSettings(it) }
    }

    /**
     * Not now leaves this screen. Inside HomeActivity it only switches the bottom navigation to
     * home; elsewhere it starts HomeActivity in a cleared task and finishes the current activity.
     */
    private fun onNotNowClicked(dialog: BottomSheetDialog, it: View) {
        dialog.dismiss()

        val act = activity
        if (act is HomeActivity) {
            act.bottomNav.selectedItemId =
                R.id.navigation_home
        } else {
            val intent =
                Intent(
                    activity,
                    HomeActivity::class.java,
                ).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }

            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Builds the device-info payload and requests the loan status. gps=false sends the literal 0.0
     * for both coordinates, which is used when location settings cannot be enabled. The response
     * is handled in handleKoinoStatus.
     */
    private fun refreshDeviceInfo(gps: Boolean) {
        // Create JSON object
        val data = HashMap<String, String>()
        // With gps=true the stored Double is written as text, e.g. 12.97 becomes "12.97".
        data["lat"] = if (gps) {
            "$latitude"
        } else {
            "0.0"
        }
        data["long"] = if (gps) {
            "$longitude"
        } else {
            "0.0"
        }
        data["android_id"] = AppUtils.getAndroidId(activity)
        // Missing preference values are sent as empty strings rather than being left out.
        data["advertising_id"] = fastCashPrefs?.advertisingId ?: ""

        data["imei_number"] = AppUtils.getDeviceId(activity)
        data["global_device_id"] = fastCashPrefs?.globalDeviceId ?: ""

        // Convert to JSON object

        val requestBody: RequestBody = JSONObject(data as Map<*, *>)
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The response comes back through the user-status observer, not to this caller.
        viewModel.fetchKoInoStatus(requestBody)
    }
    /**
     * Checks whether the device location settings meet a high-accuracy request (10000 ms interval,
     * 5000 ms fastest) before asking for a fix. If the settings are satisfied, a network fix
     * starts. If they can be fixed, the system dialog opens and its answer comes to
     * onActivityResult. If they cannot be fixed, or the dialog fails to launch, the status is
     * requested without coordinates.
     */
    private fun checkLocationSettings(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()

        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000
            fastestInterval = 5000
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        builder.setAlwaysShow(true)

        val result = LocationServices.SettingsApi.checkLocationSettings(
            googleApiClient, builder.build()
        )

        result.setResultCallback { locationSettingsResult ->
            val status = locationSettingsResult.status
            // Status codes other than these three fall through with no action.
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    requestNetworkLocation()
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // Show the dialog to turn on location

                        activity?.let {
                            // Launched from the fragment so the result returns to this fragment's
                            // onActivityResult under locationRequestCode.
                            startIntentSenderForResult(status.resolution!!.intentSender, locationRequestCode, null, 0, 0, 0, null)
                        }

                    } catch (e: IntentSender.SendIntentException) {
                        // If the dialog cannot be sent, the status is requested with 0.0
                        // coordinates so the flow still gets a response.
                        refreshDeviceInfo(false)
                    }
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    // Settings that no dialog can fix also fall back to a request without
                    // coordinates.
                    refreshDeviceInfo(false)
                }
            }
        }
    }

    /**
     * Chooses the next loan step from the PAN status. A case-insensitive "verified" (e.g.
     * "VERIFIED") opens basic information; anything else, including a null status, opens PAN
     * entry. Both screens receive the account data, coordinates and loan-purpose list twice: as
     * top-level extras and inside a "BUNDLE" bundle. Any exception while building them, such as
     * the !! or non-null casts below meeting null, is shown as a toast and recorded in Crashlytics
     * instead of escaping.
     */
    private fun navigateToNextScreen() {
        try {
            if (accountData?.data?.panVerificationStatus?.lowercase(
                    Locale.US,
                ).contentEquals(
                    "verified",
                )
            ) {
                activity?.let {
                    val intent =
                        Intent(
                            it,
                            BasicInformationActivityFastCashNew::class.java,
                        )

                    val bundle = Bundle()

                    AppLogger2.log("351---> $latitude :::: $longitude")

                    intent.putExtra(
                        "account_data",
                        accountData,
                    )

                    intent.putExtra("current_latitude", latitude)
                    intent.putExtra("current_longitude", longitude)
                    intent.putStringArrayListExtra(
                        "loan_purpose",
                        koinoStatus?.data?.extraData?.loanPurpose
                            as java.util.ArrayList<String>,
                    )

                    bundle.putParcelable(
                        "account_data",
                        accountData,
                    )

                    bundle.putDouble("current_latitude", latitude!!)
                    bundle.putDouble("current_longitude", longitude!!)

                    bundle.putStringArrayList(
                        "loan_purpose",
                        koinoStatus?.data?.extraData?.loanPurpose
                            as java.util.ArrayList<String>,
                    )

                    AppLogger2.log("351---> $latitude :::: $longitude")

                    intent.putExtra(
                        "BUNDLE",
                        bundle,
                    )
                    startActivity(intent)
                    // Applied right after startActivity so the slide animation governs this
                    // transition.
                    it.overridePendingTransition(
                        R.anim.slide_in,
                        R.anim.slide_out,
                    )
                }
            } else {
                activity?.let {
                    val intent =
                        Intent(
                            it,
                            FastCashPanActivityNew::class.java,
                        )
                    val bundle = Bundle()

                    intent.putExtra(
                        "account_data",
                        accountData,
                    )
                    intent.putExtra("current_latitude", latitude)
                    intent.putExtra("current_longitude", longitude)
                    intent.putStringArrayListExtra(
                        "loan_purpose",
                        koinoStatus?.data?.extraData?.loanPurpose
                            as java.util.ArrayList<String>,
                    )

                    bundle.putParcelable(
                        "account_data",
                        accountData,
                    )

                    bundle.putDouble("current_latitude", latitude!!)
                    bundle.putDouble("current_longitude", longitude!!)
                    bundle.putStringArrayList(
                        "loan_purpose",
                        koinoStatus?.data?.extraData?.loanPurpose
                            as java.util.ArrayList<String>,
                    )
                    intent.putExtra(
                        "BUNDLE",
                        bundle,
                    )

                    startActivity(intent)
                    it.overridePendingTransition(
                        R.anim.slide_in,
                        R.anim.slide_out,
                    )
                }
            }
        } catch (e: Exception) {
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Only coarse location is checked; the result is false when the fragment is detached from its
     * activity.
     */
    private fun hasLocationPermission(): Boolean =
            activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            } ?: false

    /**
     * Caches the system LocationManager on first use so that requestNetworkLocation and the
     * removeUpdates calls can reach it; returns false when no manager is available.
     */
    private fun isNetworkProviderEnabled(): Boolean {
        if (locationManager == null) {
            locationManager = activity?.getSystemService(
                Context.LOCATION_SERVICE,
            ) as LocationManager
        }

        return locationManager?.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER,
        ) ?: false
    }

    /**
     * Returns every field to its initial value, including the 0.0 coordinates and the cleared
     * stopped flag, so a recreated view holds no responses from the old one.
     */
    private fun resetState() {
        basicEligibility = null
        accountData = null
        homeScreen = null
        koinoStatus = null
        longitude = 0.0
        latitude = 0.0
        locationProvider = ""
        stopped = false
    }

    /**
     * Registers the one-shot listener on the network provider with minimums of 5000 ms and 5 m. It
     * does nothing without coarse permission or before locationManager exists.
     */
    private fun requestNetworkLocation() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Code requires permission
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                5000,
                5f,
                locationListener,
            )
        }
    }

    /**
     * Must run after onCreateView assigns binding; the fragment itself handles all five clicks.
     */
    private fun setupBinding() {
        binding.chatTv.setOnClickListener(this)
        binding.emailTv.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.caContinueButton.setOnClickListener(this)
        binding.initiateContinueButton.setOnClickListener(this)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
     * again on each onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.syncDocStatusLiveData.observe(viewLifecycleOwner) { api ->
            handleSyncDocResponse(api)
        }

        viewModel.basicEligibilityLiveData.observe(viewLifecycleOwner) { api ->
            handleEligibilityResponse(api)
        }

        viewModel.accountDetailsLiveData.observe(viewLifecycleOwner) { api ->
            handleAccountResponse(api)
        }

        viewModel.koInoStatusLiveData.observe(viewLifecycleOwner) { api ->
            handleKoinoStatus(api)
        }

        viewModel.homeScreenDataLiveData.observe(viewLifecycleOwner) { api ->
            handleHomeScreenResponse(api)
        }
    }

    /**
     * Stores the loan status and decides whether location is still needed. For an eligible user
     * with status COND_APPROVED, FINAL_APPROVED or INITIATE, home-screen data loads even without
     * coordinates. In every other case, eligible or not, a coordinate equal to 0.0 hides the
     * loader and shows the permission sheet. Example: latitude 12.9, longitude 0.0 and a null
     * status shows the sheet; two non-zero coordinates load the home screen, which continues in
     * handleHomeScreenResponse.
     */
    private fun handleKoinoStatus(ah: Resource<*>) {
        when (ah.status) {
            Status.SUCCESS -> {
                // A null payload on success is ignored and leaves the previous status in place.
                val resp = ah.data as KoinoStatusModel?
                resp?.let {
                    koinoStatus = it

                    if (it.data?.isEligible == true) {

                        val status = koinoStatus?.data?.homeScreen?.status
                        // The null check sends a missing status down the coordinate test below.
                        if (status != null && (status == "COND_APPROVED" || status == "FINAL_APPROVED" || status == "INITIATE")) {
                            viewModel.fetchHomeScreenData()
                        } else if (latitude == 0.0 || longitude == 0.0) {
                            ApiRequestHelper.dismissLoader(activity)
                            showLocationPermissionSheet()
                        } else {
                            viewModel.fetchHomeScreenData()
                        }
                    }
                    else if (latitude == 0.0 || longitude == 0.0) {
                        ApiRequestHelper.dismissLoader(activity)
                        showLocationPermissionSheet()
                    } else {
                        viewModel.fetchHomeScreenData()
                    }
                }
            }

            // Errors hide the loader and show the server message; the stored status is kept.
            Status.ERROR -> {
                ApiRequestHelper.dismissLoader(activity)
                Toast.makeText(
                    activity,
                    ah.message,
                    Toast.LENGTH_LONG,
                ).show()
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Stores the home screen and, only when responseCode is 0, hides the loader and routes. A
     * non-zero code leaves the data stored and routes nothing.
     */
    private fun handleHomeScreenResponse(ah: Resource<*>) {
        when (ah.status) {
            Status.SUCCESS -> {
                val resp = ah.data as HomeScreenModel?

                resp?.let {
                    homeScreen = it

                    it.responseCode?.let { responseCode ->
                        if (responseCode == 0) {
                            activity?.let { act ->
                                ApiRequestHelper.dismissLoader(act)
                            }
                            routeByStatus()
                        }
                    }
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissLoader(activity)
                Toast.makeText(
                    activity,
                    ah.message,
                    Toast.LENGTH_LONG,
                ).show()
            }

            else -> {
                // Do nothing
            }
        }
    }

    private lateinit var binding: FragmentHomeFastCashBinding
    /**
     * Answers the existing-customer document sync started from the eligibility handler. errorCode
     * 0 opens the progress screen with the transaction ids as extras. Any other code opens
     * document upload with the same ids plus the user's date of birth, also copied into a "BUNDLE"
     * extra.
     */
    private fun handleSyncDocResponse(ah: Resource<*>) {
        when (ah.status) {
            Status.SUCCESS -> {
                val resp = ah.data as SyncDocExistingCustomerModel?
                resp?.let {
                    if (it.errorCode == 0) {
                        val intent = Intent(activity, ProgressActivityFastCash::class.java)
                        val bundle = Bundle()
                        intent.putExtra("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                        intent.putExtra("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                        intent.putExtra("token", koinoStatus?.data?.homeScreen?.token)
                        bundle.putString("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                        bundle.putString("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                        bundle.putString("token", koinoStatus?.data?.homeScreen?.token)
                        startActivity(intent)
                    } else {
                        val intent = Intent(activity, KYCDocuments::class.java)
                        val bundle = Bundle()
                        intent.putExtra("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                        intent.putExtra("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                        intent.putExtra("token", koinoStatus?.data?.homeScreen?.token)
                        intent.putExtra("dob", UserSession.getCurrentUser().userData?.dob)
                        bundle.putString("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                        bundle.putString("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                        bundle.putString("token", koinoStatus?.data?.homeScreen?.token)
                        bundle.putString("dob", UserSession.getCurrentUser().userData?.dob)
                        intent.putExtra("BUNDLE", bundle)
                        startActivity(intent)
                    }
                }
            }

            Status.ERROR -> {
                Toast
                    .makeText(
                        activity,
                        ah.message,
                        Toast.LENGTH_LONG,
                    ).show()
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Handles the eligibility check started by the initiate-continue button. errorCode 0 starts
     * the document sync only when the stored closed-loan count is above 0; a count of 0, or no
     * preference store, ends the flow there. Any other errorCode logs a failure event and opens
     * the eligibility-failed screen.
     */
    private fun handleEligibilityResponse(ah: Resource<*>) {
        when (ah.status) {
            Status.SUCCESS -> {
                val resp = ah.data as BasicEligibilityModel?
                resp?.let {
                    basicEligibility = it

                    if (it.errorCode == 0) {

                        val fastCashClosedCount = fastCashPrefs?.fastCashClosedCount ?: 0

                        if (fastCashClosedCount > 0) {
                            viewModel.syncDocFCExistingCustomer()
                        }

                    } else {

                        AnalyticsEvents.logEventWithBundle(
                            activity,
                            "fc_eligibility_failed",
                            null
                        )

                        val intent =
                            Intent(
                                activity,
                                EligibilityFailedActivity::class.java,
                            )
                        intent.putExtra("MONTHS_FAILED", 3)

                        startActivity(intent)
                    }
                }
            }

            Status.ERROR -> {
                Toast
                    .makeText(
                        activity,
                        ah.message,
                        Toast.LENGTH_LONG,
                    ).show()
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Stores the account data. On responseCode 0 it hides the loader shown by the next button and
     * navigates, and a later tap reuses this cache.
     */
    private fun handleAccountResponse(ah: Resource<*>) {
        when (ah.status) {
            Status.SUCCESS -> {
                val resp = ah.data as AccountModel?

                resp?.let {
                    accountData = it

                    it.responseCode?.let { responseCode ->
                        if (responseCode == 0) {
                            activity?.let { act ->
                                ApiRequestHelper.dismissLoader(act)
                            }
                            navigateToNextScreen()
                        }
                    }
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissLoader(activity)
                Toast
                    .makeText(
                        activity,
                        ah.message,
                        Toast.LENGTH_LONG,
                    ).show()
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Routes once both the status and home-screen responses are present. Otherwise it re-requests
     * the status with the stored coordinates, and that response comes back here through the
     * home-screen handler. With responseCode 0, an eligible user has preferences updated and the
     * home layout made visible. An ineligible user sees the permission sheet for a LOCATION
     * failure and the location-failed screen for any other reason. A non-zero responseCode does
     * nothing.
     */
    private fun routeByStatus() {
        if (homeScreen != null && koinoStatus != null) {

            homeScreen?.responseCode?.let { responseCode ->
                if (responseCode == 0) {

                    if (koinoStatus?.data?.isEligible == true) {

                        // 1. Prepare data
                        fastCashPrefs?.fastcashEmployment = koinoStatus?.data?.configData?.employment
                        fastCashPrefs?.fastcashRef = koinoStatus?.data?.configData?.reference
                        // A missing count is stored as 0, which later keeps the eligibility
                        // handler from starting a document sync.
                        fastCashPrefs?.fastCashClosedCount = koinoStatus?.data?.fastCashClosedCount ?: 0
                        // Only the first ongoing-loan entry is inspected; the PENDING, HOLD and
                        // other branches all make the root view visible.
                        if (koinoStatus?.data?.ongoingLoanCount ?: 0 > 0) {

                            // 2. Check Disbursement Category (PENDING, HOLD, etc.)
                            if (koinoStatus
                                    ?.data
                                    ?.koInoOngoingDetails
                                    ?.get(0)
                                    ?.paymentStatus
                                    ?.status == "PENDING"
                            ) {
                                // sub_header, description
                                binding.root.visibility = View.VISIBLE
                            } else if (koinoStatus
                                    ?.data
                                    ?.koInoOngoingDetails
                                    ?.get(0)
                                    ?.paymentStatus
                                    ?.status == "HOLD"
                            ) {
                                // sub_header, description
                                binding.root.visibility = View.VISIBLE
                            } else {
                                // General disbursement category
                                binding.root.visibility = View.VISIBLE
                            }

                        } else if (koinoStatus?.data?.homeScreen?.status == "INITIATE") {
                            // Processing (document upload) state
                            binding.root.visibility = View.VISIBLE
                        } else if (koinoStatus?.data?.homeScreen?.status == "COND_APPROVED") {
                            // Conditionally approved state
                            binding.root.visibility = View.VISIBLE
                        } else {
                            // Approved state
                            binding.root.visibility = View.VISIBLE
                        }
                    } else {
                        // contentEquals on a null reason returns false, so a missing reason leads
                        // to the location-failed screen.
                        if (koinoStatus?.data?.failureReason.contentEquals("LOCATION")) {
                            showLocationPermissionSheet()

                        } else {
                            activity?.let { act ->
                                val bundle = Bundle()
                                bundle.putString("from", "fast_cash_home_screen")

                                AnalyticsEvents.logEventWithBundle(
                                    act,
                                    "fc_location_unavailable",
                                    bundle
                                )

                                startActivity(
                                    Intent(act, LocationFailedActivity::class.java),
                                )
                            }
                        }
                    }
                }
            }
        } else {
            refreshDeviceInfo(true)
        }
    }

    /**
     * Stores the binding before returning its root; setupBinding in onViewCreated depends on it
     * being set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentHomeFastCashBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Scoped to this fragment, so the view model and its LiveData survive view recreation but not
     * the fragment itself.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(HomeFragmentFCViewModel::class.java)
    }

    /**
     * Receives the answer to the location-settings dialog. On acceptance it shows the loader and
     * asks for a network fix, whose listener posts the status. On refusal it shows a toast and
     * returns home the same way as Not now. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == locationRequestCode) {
            when (resultCode) {

                Activity.RESULT_OK -> {
                    // The loader is dismissed by the koino-status or home-screen response handlers
                    // once data arrives or the request fails.
                    ApiRequestHelper.showLoader(activity)
                    requestNetworkLocation()
                }

                Activity.RESULT_CANCELED -> {
                    Toast.makeText(activity, "Location not enabled", Toast.LENGTH_LONG).show()

                    val act = activity
                    if (act is HomeActivity) {
                        act.bottomNav?.selectedItemId = R.id.navigation_home
                    } else {
                        val intent =
                            Intent(
                                activity,
                                HomeActivity::class.java,
                            ).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            }

                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Dispatches the five buttons wired in setupBinding; a null view is ignored.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {

            // Chat and email differ only in the contact-mode extra passed to the contact screen.
            R.id.chat_tv -> {
                val intent =
                    Intent(
                        activity,
                        GetInTouchActivity::class.java,
                    )
                intent.putExtra(
                    AppConstants.EXTRA_CONTACT_MODE,
                    AppConstants.CONTACT_MODE_CHAT,
                )
                startActivity(intent)
            }

            R.id.email_tv -> {
                val intent =
                    Intent(
                        activity,
                        GetInTouchActivity::class.java,
                    )
                intent.putExtra(
                    AppConstants.EXTRA_CONTACT_MODE,
                    AppConstants.CONTACT_MODE_EMAIL,
                )
                startActivity(intent)
            }

            // With any ongoing loan, this opens the disbursed-loan screen for the first ongoing
            // loan, with an empty token. Otherwise it continues to the PAN or basic-information
            // step, fetching account details first unless a successful account response is cached.
            R.id.next_button -> {
                if ((koinoStatus?.data?.ongoingLoanCount ?: 0) > 0) {
                    val intent =
                        Intent(
                            activity,
                            LoanDisbursedFinalActivity::class.java,
                        )

                    val gson = Gson()

                    intent.putExtra("token", "")
                    intent.putExtra(
                        "fb_transaction_id",
                        koinoStatus?.data?.homeScreen?.fbTransactionId,
                    )
                    // Loan details travel as a Gson JSON string; Gson writes a null entry as
                    // "null".
                    intent.putExtra(
                        "DATA",
                        gson.toJson(
                            koinoStatus?.data?.koInoOngoingDetails?.get(0)?.loanDetails,
                        )
                    )
                    // CLEAR_TOP reuses a disbursed-loan screen already in the task instead of
                    // stacking a second one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } else {
                    // If account data is already present, skip the API
                    // call

                    if (accountData?.responseCode == 0) {
                        navigateToNextScreen()
                    } else {
                        activity?.let { act ->
                            ApiRequestHelper.showLoader(act)
                        }
                        // The result arrives in handleAccountResponse, which dismisses the loader
                        // and calls navigateToNextScreen.
                        viewModel.fetchAccountDetails()
                    }
                }
            }

            // Picks the offer screen from the first offer; nothing happens when there are no
            // offers. A processing fee above 0.0 sets the insurance flag. Checks run in this
            // order: no fee with loanType flexible, then a fee with no closed loans, then loanType
            // normal; anything else opens the approved screen. Example: fee 150.0, closed count 2
            // and type flexible fail all three checks and open LoanApprovedActivityFastCashNew.
            R.id.ca_continue_button -> {
                if (koinoStatus?.data?.homeScreen?.offerData?.size ?: 0 > 0) {
                    // A missing fee counts as 0.0, so the insurance flag stays false.
                    val processingFee = koinoStatus?.data?.homeScreen?.offerData?.get(0)?.processingFee?.amount ?: 0.0

                    val isNewHealthInsuranceEnabled =
                        if (processingFee > 0.0) {
                            true
                        } else {
                            false
                        }

                    if (!isNewHealthInsuranceEnabled &&
                        koinoStatus?.data?.homeScreen?.offerData?.get(0)?.loanType == "flexible"
                    ) {
                        val intent =
                            Intent(
                                activity,
                                OfferActivityFastCash::class.java,
                            ).apply {
                                val gson = Gson()

                                putExtra(
                                    "DATA",
                                    gson.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.offerData
                                            ?.get(0),
                                    ),
                                )

                                putExtra(
                                    "token",
                                    koinoStatus?.data?.homeScreen?.token,
                                )

                                putExtra(
                                    "fb_transaction_id",
                                    koinoStatus?.data?.homeScreen?.fbTransactionId,
                                )

                                putExtra(
                                    "transaction_id",
                                    koinoStatus?.data?.homeScreen?.transactionId,
                                )
                            }
                        startActivity(intent)
                    } else if (isNewHealthInsuranceEnabled &&
                        (koinoStatus?.data?.fastCashClosedCount ?: 0) <= 0
                    ) {
                        val intent =
                            Intent(
                                activity,
                                LoanApprovedActivityWithInsurance::class.java,
                            ).apply {
                                val gson = Gson()

                                putExtra(
                                    "DATA",
                                    gson.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.offerData
                                            ?.get(0),
                                    ),
                                )

                                val gsons = Gson()

                                putExtra(
                                    "insurance_object",
                                    gsons.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.productDetails
                                            ?.get(0),
                                    ),
                                )

                                putExtra(
                                    "product_value",
                                    koinoStatus?.data?.homeScreen?.productValue,
                                )

                                putExtra(
                                    "token",
                                    koinoStatus?.data?.homeScreen?.token,
                                )

                                putExtra(
                                    "fb_transaction_id",
                                    koinoStatus?.data?.homeScreen?.fbTransactionId,
                                )

                                putExtra(
                                    "transaction_id",
                                    koinoStatus?.data?.homeScreen?.transactionId,
                                )
                            }
                        startActivity(intent)
                    } else if (koinoStatus?.data?.homeScreen?.offerData?.get(0)?.loanType == "normal") {
                        val intent =
                            Intent(
                                activity,
                                NormalLoanOfferActivity::class.java,
                            ).apply {
                                val gson = Gson()

                                putExtra(
                                    "DATA",
                                    gson.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.offerData
                                            ?.get(0),
                                    ),
                                )

                                val gsons = Gson()

                                putExtra(
                                    "insurance_object",
                                    gsons.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.productDetails
                                            ?.get(0),
                                    ),
                                )

                                putExtra(
                                    "token",
                                    koinoStatus?.data?.homeScreen?.token,
                                )

                                putExtra(
                                    "fb_transaction_id",
                                    koinoStatus?.data?.homeScreen?.fbTransactionId,
                                )

                                putExtra(
                                    "transaction_id",
                                    koinoStatus?.data?.homeScreen?.transactionId,
                                )

                                putExtra(
                                    "is_new_health_insurance_enabled",
                                    isNewHealthInsuranceEnabled,
                                )
                            }

                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(
                                activity,
                                LoanApprovedActivityFastCashNew::class.java,
                            ).apply {
                                val gson = Gson()

                                putExtra(
                                    "DATA",
                                    gson.toJson(
                                        koinoStatus
                                            ?.data
                                            ?.homeScreen
                                            ?.offerData
                                            ?.get(0),
                                    ),
                                )

                                putExtra(
                                    "token",
                                    koinoStatus?.data?.homeScreen?.token,
                                )

                                putExtra(
                                    "fb_transaction_id",
                                    koinoStatus?.data?.homeScreen?.fbTransactionId,
                                )

                                putExtra(
                                    "transaction_id",
                                    koinoStatus?.data?.homeScreen?.transactionId,
                                )
                            }

                        startActivity(intent)
                    }
                }
            }

            // Returning customers, with a closed count above 0 in the loan status, go through the
            // eligibility check and then the document sync. First-time customers open KYC document
            // upload directly with the transaction ids.
            R.id.initiate_continue_button -> {
                if ((koinoStatus?.data?.fastCashClosedCount ?: 0) > 0) {

                    // Create JSON object
                    val data = HashMap<String, String>()
                    data["imei_number"] = AppUtils.getDeviceId(activity)
                    data["fb_transaction_id"] = koinoStatus?.data?.homeScreen?.fbTransactionId.orEmpty()
                    // The count comes from preferences, which routeByStatus filled from the loan
                    // status; with no preference store, toString yields the text "null".
                    data["fast_cash_closed_count"] = fastCashPrefs?.fastCashClosedCount.toString()

                    // Convert to JSON object
                    var requestBody: RequestBody = JSONObject(data as Map<*, *>).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    // Answered in handleEligibilityResponse.
                    viewModel.checkBasicEligibility(requestBody)
                } else {
                    val intent = Intent(activity, KYCDocument::class.java)
                    val bundle = Bundle()
                    intent.putExtra("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                    intent.putExtra("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                    intent.putExtra("token", koinoStatus?.data?.homeScreen?.token)
                    bundle.putString("fb_transaction_id", koinoStatus?.data?.homeScreen?.fbTransactionId)
                    bundle.putString("transaction_id", koinoStatus?.data?.homeScreen?.transactionId)
                    bundle.putString("token", koinoStatus?.data?.homeScreen?.token)
                    intent.putExtra("BUNDLE", bundle)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Sets up preferences, bindings, the view model and observers, in that order, before any
     * request can post a response. With coarse permission it restores the status, home screen and
     * coordinates from arguments and then routes. Without permission, the permission screen
     * replaces the host activity.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        fastCashPrefs = WelcomePreferences(context)

        setupBinding()
        initViewModel()
        observeViewModel()

        // Check location permission
        if (hasLocationPermission()) {
            // Get location status
            val isProviderEnabled = isNetworkProviderEnabled()

            // Get previous instance data
            homeScreen = arguments?.getParcelable("home_screen_resp")
            koinoStatus =
                arguments?.getParcelable(
                    "koIno_user_status_resp",
                )
            // A missing key reads as 0.0, the no-location value; with no arguments at all, the
            // coordinates become null.
            latitude = arguments?.getDouble("lat")
            longitude = arguments?.getDouble("long")

            // When the network provider is off and exactly one of the two responses is present,
            // neither inner branch runs and nothing is requested.
            if (isProviderEnabled) {
                // Route by loan status
                routeByStatus()
            } else {
                if (homeScreen != null && koinoStatus != null) {
                    // Route by loan status
                    routeByStatus()
                } else if (homeScreen == null && koinoStatus == null) {
                    // Location and profile data not
                    // available, fetch again
                    refreshDeviceInfo(false)
                }
            }
        } else {
            // Without coarse location the user is sent to the permission screen and the host
            // activity finishes, so no request is made.
            startActivity(Intent(activity, RequiredPermissionsActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * Repeats the onViewCreated restore path only after onStop and only while both coordinates are
     * still exactly 0.0. Clearing stopped first keeps this path from running again on the next
     * resume.
     */
    override fun onResume() {
        super.onResume()

        if (stopped && latitude == 0.0 && longitude == 0.0) {
            stopped = false

            if (hasLocationPermission()) {
                // Get location status
                val isProviderEnabled = isNetworkProviderEnabled()

                // Get previous instance data
                homeScreen = arguments?.getParcelable("home_screen_resp")
                koinoStatus =
                    arguments?.getParcelable(
                        "koIno_user_status_resp",
                    )
                latitude = arguments?.getDouble("lat")
                longitude = arguments?.getDouble("long")

                if (isProviderEnabled) {
                    // Route by loan status
                    routeByStatus()
                } else {
                    if (homeScreen != null && koinoStatus != null) {
                        // Route by loan status
                        routeByStatus()
                    } else if (homeScreen == null && koinoStatus == null) {
                        // Location and profile data not
                        // available, fetch again
                        refreshDeviceInfo(false)
                    }
                }
            } else {
                startActivity(
                    Intent(activity, RequiredPermissionsActivity::class.java),
                )
                requireActivity().finish()
            }
        }
    }

    /**
     * Stops location updates, clears the view model's data and resets every field, so the next
     * view holds no responses from this one.
     */
    override fun onDestroyView() {
        locationManager?.removeUpdates(
            locationListener,
        )
        viewModel.clearData()
        resetState()
        super.onDestroyView()
    }

    /**
     * Removing the listener means no fix arrives while the fragment is stopped; setting stopped
     * lets onResume retry the restore path.
     */
    override fun onStop() {
        locationManager?.removeUpdates(
            locationListener,
        )

        super.onStop()
        stopped = true
    }

}
