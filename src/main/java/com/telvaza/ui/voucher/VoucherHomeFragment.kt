/*
 * Shows the voucher home page: it gets a device location, sends it with a banner request, and
 * draws the page from the banner response. onViewCreated checks the coarse-location permission and
 * the network provider, then calls fetchLocation or loadHomeData. The results come back through
 * LiveData observers, and setBannerResponse stores the transaction id and token and picks which
 * view groups to show. navigateVoucher reads the stored bannerResponse to choose the next
 * activity, which starts with request code 112; an OK result for that code reloads the page. The
 * latitude and longitude fields are shared by all these steps, use 0.0 to mean "no fix yet", and
 * are reset when the view is destroyed.
 */
package com.telvaza.ui.voucher

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.app.kisshtpayment.PaymentUtil
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.DialogHelper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.data.utils.Status
import com.telvaza.databinding.FragmentShopHomeBinding
import com.telvaza.homepage.HomeFragmentFCViewModel
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.jlg.viewmodel.JlgLoanDetailViewModel
import com.telvaza.model.AccountModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.RequiredPermissionsActivity
import com.telvaza.ui.upi_disbursal.ScreenshotActivity
import com.telvaza.ui.voucher.model.VoucherBannerRequest
import com.telvaza.ui.voucher.model.VoucherBannerResponse
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.viewModel.VoucherCommonViewModel
import com.telvaza.ui.voucher.viewModel.VoucherOfferViewModel
import com.telvaza.util.UtilKT
import com.telvaza.voucher.VoucherActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds the state the page needs between asynchronous callbacks. The view binding, preferences and
 * view models are lateinit, so onViewCreated must set them up before any request or observer runs.
 */
class VoucherHomeFragment : Fragment() {
    private lateinit var binding: FragmentShopHomeBinding
    private lateinit var mPref: WelcomePreferences
    /**
     * Set only by the account observer, and only when the response code is 0. It is passed on to
     * the basic-information screen and stays null until then.
     */
    private var accountModel: AccountModel? = null
    private lateinit var homeViewModel: HomeFragmentFCViewModel
    private lateinit var voucherViewModel: VoucherCommonViewModel
    private lateinit var voucherOfferViewModel: VoucherOfferViewModel
    private lateinit var loanDetailViewModel: JlgLoanDetailViewModel
    /**
     * latitude and longitude are read as "unknown" when 0.0. fetchLocation, setBannerResponse and
     * the location sheet all test for 0.0, and onDestroyView puts both back to 0.0.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    /**
     * Created lazily in isNetworkProviderEnabled, the only place it is assigned. fetchLocation and
     * the listener use it through ?., so a null manager skips lookups and update requests without
     * failing.
     */
    private var locationManager: LocationManager? = null
    /**
     * Stored only when the limit response has code 0 and success is true.
     */
    private var limitResponse: VoucherLimitResponse? = null
    /**
     * Filled by the loan-details observer. renderPlaceholder reads it to choose its message, so
     * the text depends on whether this arrived before the details result.
     */
    private var loan: LoanDetailResponseModel.Data.Loan? = null
    // Location tracking variables
    var locationFetchStartTime: Long = 0
    /**
     * Starts empty and is overwritten by setBannerResponse from the home-screen or ongoing-voucher
     * details. Most launched screens get it as the fbTransactionIdKey extra.
     */
    var fbTransactionId: String = ""
    /**
     * Set by setBannerResponse and also saved as the workflow token in preferences. It is passed
     * as the "token" extra except to the PAN screen.
     */
    var transactionToken: String = ""

    private val tag: String = VoucherHomeFragment::class.java.simpleName
    var provider: String? = ""
    /**
     * Request code for the location-settings resolution dialog, matched again in onActivityResult.
     */
    private val REQUEST_CHECK_SETTINGS = 101


    /**
     * Handles a single location fix. Every path that receives a fix removes this listener, so each
     * requestLocationUpdates call from fetchLocation gives at most one stored position.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            tag
            location.latitude
            location.longitude
             StringBuilder().append("onLocationChanged: ")
                .append(location.latitude).append(" - ").append(location.longitude)
            // Security check: Block mock location immediately
            if (location.isFromMockProvider) {
                // A mock fix stops updates and shows the message. It does not store coordinates
                // and does not call loadHomeData, so this fix sends no banner request.
                locationManager?.removeUpdates(this)
                DialogHelper.showMessage(
                    getActivity(),
                    "Mock Location Enabled, Kindly disable to continue.",
                    true
                )
                return 
            }
            // Measure location fetch time
            val locationFetchEndTime = System.currentTimeMillis()
            UtilKT.writeLogFile("Location fetch End $locationFetchEndTime")

            // locationFetchStartTime is set in fetchLocation just before the lookup. A start of
            // 1000 and an end of 1450 logs 450ms.
            val locationFetchDuration = locationFetchEndTime - locationFetchStartTime
            UtilKT.writeLogFile("****************** Total Location fetch Time $locationFetchDuration" + "ms")

            // The coordinates are saved as strings in preferences as well as in the fields,
            // because the start* methods read them back from preferences instead of from these
            // fields.
            latitude = location.latitude
            longitude = location.longitude
            provider = location.provider
            locationManager?.removeUpdates(this)
            mPref.latitude = latitude.toString()
            mPref.longitude = longitude.toString()

            // The banner and account requests go out only now that a position is known.
            loadHomeData()
        }

        override fun onStatusChanged(status: String?, statusCode: Int, extras: Bundle?) {
            tag
             StringBuilder().append(status).append(" - ").append(statusCode)
        }
    }


    /**
     * Small click handlers that each hold the fragment and forward to one of its methods.
     */
    private class OnSettingsClick(private val fragment: VoucherHomeFragment) {
        fun onSettingsClick(view: View?) {
            if (fragment.getActivity() != null) {
                AppUtils.navigateToMain(
                    fragment.getActivity()
                )
            }
        }
    }

    private class OnVoucherClick(private val fragment: VoucherHomeFragment) {
        fun onVoucherClick(view: View?) {
            // A null product name becomes the text "null" through toString, and the site key falls
            // back to its default of "".
            fragment.navigateVoucher(fragment.bannerResponse.data?.activeProductName.toString())
        }
    }

    private class OnProductClick(private val fragment: VoucherHomeFragment) {
        fun onProductClick(position: Int, item: VoucherBannerResponse.Data.ProductDetail) {
            // Navigation runs first. The card click is then logged with the product name under
            // "product_type".
            fragment.navigateVoucher(item.name.toString(), item.siteKey.toString())
            val bundle = Bundle()
            bundle.putString("product_type", item.name.toString())
            AnalyticsEvents.logFirebaseAndFacebook(fragment.requireActivity(), "vc_card_click", bundle)
        }
    }

    private class OnLocationClick(private val fragment: VoucherHomeFragment) {
        fun onLocationClick(view: View?) {
            // Checks the settings only while attached, because checkLocationSettings needs a
            // Context.
            if (fragment.getActivity() != null) fragment.checkLocationSettings(fragment.getActivity()!!)
        }
    }


    /**
     * Both retry handlers do the same thing: they open the screenshot screen for the active
     * product.
     */
    private class OnRetryClick3(private val fragment: VoucherHomeFragment) {
        fun onRetryClick(view: View?) {
            fragment.openScreenshotActivity()
        }
    }

    private class OnRetryClick4(private val fragment: VoucherHomeFragment) {
        fun onRetryClick(view: View?) {
            fragment.openScreenshotActivity()
        }
    }


    /**
     * Starts as an empty response so readers such as navigateVoucher can use data?. before the
     * first result. With null data, navigateVoucher takes the PAN branch, since null is never
     * "VERIFIED".
     */
    private var bannerResponse: VoucherBannerResponse = VoucherBannerResponse()

    private fun openScreenshotActivity() {
        val intent = Intent(activity, ScreenshotActivity::class.java)
        // Passes the active product name under "type". This may be null before a banner response
        // has arrived.
        intent.putExtra("type", bannerResponse.data?.activeProductName)
        startActivity(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 112 is the request code every voucher screen in this file is started with. On success
        // the host VoucherActivity, if that is the host, is marked RESULT_OK, and the page goes
        // back to loading and requests fresh data.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            (activity as? VoucherActivity)?.setResult(Activity.RESULT_OK)
                setLoading(true)
                loadHomeData()
        }

        if (requestCode == REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                // On OK only the location button is hidden. This path starts no location fetch.
                Activity.RESULT_OK -> binding.btnLocation.visibility = View.GONE
                Activity.RESULT_CANCELED -> Toast.makeText(
                    activity, "Location not enabled", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Asks the user, in a bottom sheet, to turn on location. It is called from setBannerResponse
     * when no coordinates are known.
     */
    private fun showLocationPermissionSheet() {
        // The sheet needs a live activity for its theme and inflater, so it does nothing once the
        // fragment is detached.
        if (!isAdded || activity == null) return

        val dialog = BottomSheetDialog(requireActivity(), R.style.bottomSheetDialogTheme)

        val layoutInflater = requireActivity()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = layoutInflater.inflate(R.layout.location_permission_bottom_sheet, null, false)
        dialog.setContentView(view)
        // Not cancelable, so the sheet closes only through one of its two buttons, and each button
        // decides what follows.
        dialog.setCancelable(false)

        val btnProceed = view.findViewById<Button>(R.id.btnProceed)
        val btnNotNow = view.findViewById<Button>(R.id.btnNotNow)

        // Looks up the library's bottom-sheet container and sets it to expanded, so both buttons
        // are visible at once without dragging.
        val bottomSheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

        // Proceed re-checks the location settings, which may lead to fetchLocation. Not now shows
        // the page with the location button visible.
        btnProceed.setOnClickListener {
            dialog.dismiss()
            activity?.let { act ->
                checkLocationSettings(act)
            }
        }

        btnNotNow.setOnClickListener {
            dialog.dismiss()
            handleLocationDenied()
        }

        dialog.show()
    }

    /**
     * Asks Play services whether the device settings allow a high-accuracy request with a 10 s
     * interval and a 5 s fastest interval. The answer arrives in an asynchronous callback that
     * chooses the next step.
     */
    private fun checkLocationSettings(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(LocationServices.API).build()
        googleApiClient.connect()
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val result =
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(locationSettingsResult: LocationSettingsResult) {
                // The client is used only for this one check, so it disconnects as soon as the
                // result arrives.
                googleApiClient.disconnect()
                val bundle = Bundle()
                when (locationSettingsResult.status.statusCode) {
                    // Settings already allow the request, so the success is logged with "from" set
                    // to "vc_home_page" and the location is read at once.
                    LocationSettingsStatusCodes.SUCCESS -> {
                        bundle.putString("from", "vc_home_page")
                        AnalyticsEvents.logFirebaseAndFacebook(
                            activity, "vc_location_success", bundle
                        )
                        fetchLocation()
                    }
                    // The resolution dialog is launched from the host activity, and a send failure
                    // is swallowed. The failure event is logged in either case.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            activity?.let { host ->
                                locationSettingsResult.status.startResolutionForResult(
                                    host, REQUEST_CHECK_SETTINGS
                                )
                            }
                        } catch (ignored: IntentSender.SendIntentException) {
                        }
                        bundle.putString("from", "vc_home_page")
                        AnalyticsEvents.logFirebaseAndFacebook(
                            activity, "vc_location_failed", bundle
                        )
                    }
                    // The settings cannot be changed from the app, so only a failure event is
                    // logged and the page is left as it is. Status codes not listed here do
                    // nothing.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        bundle.putString("from", "vc_home_page")
                        AnalyticsEvents.logFirebaseAndFacebook(
                            activity, "vc_location_failed", bundle
                        )
                    }
                }
            }
        })
    }

    /**
     * mPref must exist before fetchLocation, the listener or sendVoucherBannerRequest read it, so
     * onViewCreated calls this first.
     */
    private fun initView() {
        mPref = WelcomePreferences(requireActivity())
    }

    /**
     * Returns false while the fragment has no activity. Otherwise it compares the
     * checkSelfPermission result with PERMISSION_GRANTED.
     */
    private fun hasCoarseLocationPermission(): Boolean {
        return activity != null && activity?.let {
            ContextCompat.checkSelfPermission(
                it, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Creates the location manager on first use and reports whether the network provider is on. A
     * null manager counts as disabled.
     */
    private fun isNetworkProviderEnabled(): Boolean {
        if (locationManager == null) locationManager =
            activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
    }

    /**
     * Gets coordinates from one of three sources: a cached fix from the best provider, a fresh
     * network-provider update, or the values stored in preferences. Each path that ends with
     * usable coordinates calls loadHomeData. It returns at once without the coarse-location
     * permission.
     */
    private fun fetchLocation() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // The lookup runs only while no fix is held. After onDestroyView resets both values to
        // 0.0, the next view looks up again.
        if (latitude == 0.0 && longitude == 0.0) {
            locationFetchStartTime = System.currentTimeMillis()
            UtilKT.writeLogFile("Location fetch started $locationFetchStartTime")

            if (locationManager == null) PaymentUtil.currentActivity(requireActivity())
            // Empty Criteria and enabledOnly = false let the manager name any provider. Its last
            // known fix is used without waiting for a new one.
            val fineLocation: Location? = locationManager?.let{manager->
                val criteria = Criteria()
                val bestProvider = manager.getBestProvider(criteria, false)
                if (bestProvider != null) {
                    manager.getLastKnownLocation(bestProvider)
                } else {
                    null
                }
            }

            // A cached fix counts only when both coordinates are non-zero. For example, 12.9 and
            // 77.6 are stored and loaded at once.
            if (fineLocation != null && fineLocation.latitude != 0.0 && fineLocation.longitude != 0.0) {
                latitude = fineLocation.latitude
                longitude = fineLocation.longitude
                mPref.latitude = latitude.toString()
                mPref.longitude = longitude.toString()
                loadHomeData()

            } else if (fineLocation != null || mPref.latitude?.toDouble() == 0.0 || mPref.longitude?.toDouble() == 0.0) {
                // Asks for network-provider updates (at least 5000 ms and 5 m apart) when the
                // cached fix has a zero coordinate or a stored preference coordinate parses to
                // 0.0. The listener then stores the fix and loads the data.
                locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5f, locationListener)
            } else {
                // With no cached fix and non-zero stored values, the last saved position is
                // reused. It is written back unchanged before loading.
                latitude = mPref.latitude?.toDouble() ?: 0.0
                longitude = mPref.longitude?.toDouble() ?: 0.0
                mPref.latitude = latitude.toString()
                mPref.longitude = longitude.toString()
                loadHomeData()
            }
        } else if (latitude != 0.0 && longitude != 0.0) {
            // If only one coordinate is 0.0, neither outer branch runs and no data is loaded from
            // this call.
            loadHomeData()
        }
    }

    /**
     * The binding created here is used by every later UI method, so none of them may run before
     * onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentShopHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: preferences and the loading state come first, then the view models, and
     * then the observers. These must exist before loadHomeData or fetchLocation can deliver
     * results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setLoading(true)
        initViewModels()
        setUpObserver()
        binding.clCardGroup.setOnClickListener { OnVoucherClick(this).onVoucherClick(it) }
        binding.btnLocation.setOnClickListener { OnLocationClick(this).onLocationClick(it) }
        // With permission and the network provider on, the location is fetched first. With the
        // provider off, data is loaded at once with coordinates of 0.0.
        if (hasCoarseLocationPermission()) {
            if (isNetworkProviderEnabled()) {
                fetchLocation()
            } else {
                loadHomeData()
            }
        } else {
            // Without the permission, the permissions screen is started and the app goes back to
            // the main screen, so this page sends no request.
            startActivity(Intent(activity, RequiredPermissionsActivity::class.java))
            activity?.let {
                AppUtils.navigateToMain(
                    it
                )
            }
        }
    }

    private fun setUpObserver() {
        // Keeps the account model only when the response code is 0. An error shows the server
        // message, or a generic one when the message is empty.
        homeViewModel.accountDetailsLiveData.observe(
            viewLifecycleOwner,
            Observer<Resource<AccountModel>> { resource: Resource<AccountModel>? ->
                when (resource!!.status) {
                    Status.SUCCESS -> {
                        val model: AccountModel? = resource.data
                        if (model != null) {
                            if (model.responseCode != null && model.responseCode == 0) {
                                accountModel = model
                            }
                        }
                    }
                    Status.ERROR -> {
                        if (!TextUtils.isEmpty(resource.message)) {
                            ToastHelper.show(requireActivity(), resource.message!!)
                        } else {
                            ToastHelper.show(
                                requireActivity(),
                                requireActivity().getString(R.string.something_went_wrong)
                            )
                        }
                    }

                    else -> Unit
                }
            })

        // Only a response with code 0 is applied. Any other code hides the loader and shows the
        // response's message.
        voucherViewModel.getBannerState().observe(viewLifecycleOwner, Observer<Resource<VoucherBannerResponse?>?> {
            resource -> when (resource!!.status) {
                Status.SUCCESS -> {
                    val response = resource.data
                    if (response != null) {
                        if (response.responseCode != null && response.responseCode == 0) setBannerResponse(response)
                        else {
                            setLoading(false)
                            ToastHelper.show(requireActivity(), if (!TextUtils.isEmpty(response.message)) response.message else getString(R.string.something_went_wrong))
                        }
                    }
                }
                // A failed banner request hides the loader, which reveals the page groups, and
                // shows the message.
                Status.ERROR -> {
                    setLoading(false)
                    if (!TextUtils.isEmpty(resource.message)) {
                        ToastHelper.show(requireActivity(), resource.message!!)
                    } else {
                        ToastHelper.show(
                            requireActivity(),requireActivity().getString(R.string.something_went_wrong))
                    }
                }
                else -> Unit
            }
        })

        // Answers the fetchDetails call that setBannerResponse makes for a disbursed voucher.
        // Success shows the placeholder; an error opens the technical-error screen and finishes
        // the host activity.
        voucherOfferViewModel.detailsStatus.observe(
            viewLifecycleOwner,
            Observer<Resource<Any>> { resource: Resource<Any>? ->
                when (resource!!.status) {
                    Status.SUCCESS -> renderPlaceholder()
                    Status.ERROR -> {
                        setLoading(false)
                        Toast.makeText(activity, "" + resource.message, Toast.LENGTH_SHORT).show()
                        startActivity(
                            Intent(
                                activity, TechnicalErrorActivity::class.java
                            )
                        )
                        requireActivity().finish()
                    }

                    else -> Unit
                }
            })
        // A null or non-zero response code, or an error, sends the user to the technical-error
        // screen and closes the host. A code-0 response is kept only when success is true.
        voucherOfferViewModel.offerVoucherLimit.observe(
            viewLifecycleOwner,
            Observer<Resource<Any>> { resource: Resource<Any>? ->
                when (resource!!.status) {
                    Status.SUCCESS -> {
                        val data = resource.data as VoucherLimitResponse?
                        if (data != null) {
                            if (data.responseCode == null || data.responseCode != 0) {
                                startActivity(
                                    Intent(
                                        activity,
                                        TechnicalErrorActivity::class.java
                                    )
                                )
                                requireActivity().finish()
                            } else {
                                if (data.success == true) {
                                    limitResponse = data
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        Toast.makeText(activity, "" + resource.message, Toast.LENGTH_SHORT).show()
                        startActivity(
                            Intent(
                                activity, TechnicalErrorActivity::class.java
                            )
                        )
                        requireActivity().finish()
                    }

                    else -> {
                    }
                }
            })
        // A code-0 response stores the loan when success is true, and any other code opens the
        // technical-error screen. The stored loan changes the placeholder text.
        voucherOfferViewModel.loanDetails.observe(
            viewLifecycleOwner,
            Observer<Resource<Any>> { resource: Resource<Any>? ->
                when (resource!!.status) {
                    Status.SUCCESS -> {
                        val data = resource.data as LoanDetailResponseModel?
                        if (data != null) {
                            if (data.responseCode == 0) {
                                if (data.success!!) loan = data.data!!.loan!!
                            } else {
                                startActivity(
                                    Intent(
                                        activity,
                                        TechnicalErrorActivity::class.java
                                    )
                                )
                                requireActivity().finish()
                            }
                        }
                    }

                    Status.ERROR -> {
                        Toast.makeText(activity, "" + resource.message, Toast.LENGTH_SHORT).show()
                        startActivity(
                            Intent(
                                activity, TechnicalErrorActivity::class.java
                            )
                        )
                        requireActivity().finish()
                    }

                    else -> {
                    }
                }
            })
    }

    /**
     * Each view model is scoped to this fragment through ViewModelProvider(this), so its data
     * outlives a configuration change of this fragment.
     */
    private fun initViewModels() {
        voucherViewModel = ViewModelProvider(this)[VoucherCommonViewModel::class.java]
        homeViewModel = ViewModelProvider(this)[HomeFragmentFCViewModel::class.java]
        voucherOfferViewModel = ViewModelProvider(this)[VoucherOfferViewModel::class.java]
        loanDetailViewModel = ViewModelProvider(this)[JlgLoanDetailViewModel::class.java]
    }

    /**
     * Sends the banner request with device ids and the current coordinates as strings, so an
     * unknown position goes out as "0.0". Without a network nothing is sent, and the loader set
     * earlier stays on screen.
     */
    fun sendVoucherBannerRequest() {
        if (!AppUtils.isNetworkAvailable(requireContext(), true)) {
            return
        }

        val request = VoucherBannerRequest().apply {
            advertisingId = mPref.advertisingId
            globalDeviceId = mPref.globalDeviceId
            imeiNumber = AppUtils.getDeviceId(requireActivity())
            this.latitude = this@VoucherHomeFragment.latitude.toString()
            this.longititude = this@VoucherHomeFragment.longitude.toString()
        }

        voucherViewModel.fetchVoucherBanner(request)
    }

    /**
     * Starts two independent requests. The banner observer and the account observer each handle
     * their own result.
     */
    fun loadHomeData() {
        sendVoucherBannerRequest()
        homeViewModel.fetchAccountDetails()
    }

    /**
     * Starts the basic-information screen with the account data, ids, voucher type, site key,
     * stored coordinates, birth date and config data. The host must be a ParentActionBarActivity,
     * or the cast throws a ClassCastException.
     */
    fun startBasicInformation(voucherType: String, voucherSiteKey:String) {
        val intent = Intent(activity, VoucherBasicInformationActivity::class.java)
        intent.putExtra("account_data", accountModel)
        intent.putExtra(AppConstants.fbTransactionIdKey, fbTransactionId)
        intent.putExtra("TRANSACTION_ID", "")
        intent.putExtra("token", transactionToken)
        intent.putExtra("voucher_type", voucherType)
        intent.putExtra("voucher_site_key", voucherSiteKey)
        intent.putExtra("current_latitude", WelcomePreferences(requireActivity()).latitude.toDouble())
        intent.putExtra("current_longitude", WelcomePreferences(requireActivity()).longitude.toDouble())
        var dob = ""
        // dob stays "" when there is no current user, no user data or no birth date.
        SessionManager.getCurrentUser()?.let { user ->
            user.userData?.let { userData ->
                userData.dob?.let { userDob ->
                    dob = userDob
                }
            }
        }
        intent.putExtra("dob", dob)
        intent.putExtra("config_data", bannerResponse.data?.configData)
        ActivityCompat.startActivityForResult(
            context as ParentActionBarActivity, intent, 112, null
        )
    }

    /**
     * Same extras as startBasicInformation except the account data. It is also started with
     * request code 112.
     */
    fun startOfferActivity(voucherType: String, voucherSiteKey:String) {
        val intent = Intent(activity, VoucherOfferActivity::class.java)
        intent.putExtra(AppConstants.fbTransactionIdKey, fbTransactionId)
        intent.putExtra("TRANSACTION_ID", "")
        intent.putExtra("token", transactionToken)
        intent.putExtra("voucher_type", voucherType)
        intent.putExtra("voucher_site_key", voucherSiteKey)
        intent.putExtra("current_latitude", WelcomePreferences(requireActivity()).latitude.toDouble())
        intent.putExtra("current_longitude", WelcomePreferences(requireActivity()).longitude.toDouble())
        var dob = ""
        SessionManager.getCurrentUser()?.let { user ->
            user.userData?.let { userData ->
                userData.dob?.let { userDob ->
                    dob = userDob
                }
            }
        }
        intent.putExtra("dob", dob)
        intent.putExtra("config_data", bannerResponse.data?.configData)
        ActivityCompat.startActivityForResult(
            context as ParentActionBarActivity, intent, 112, null
        )
    }

    /**
     * Unlike the other screens, the PAN screen gets empty strings for the transaction id and token
     * instead of the stored values.
     */
    fun startPanActivity(voucherType: String, voucherSiteKey:String) {
        val intent = Intent(activity, VoucherPanActivity::class.java)
        intent.putExtra(AppConstants.fbTransactionIdKey, "")
        intent.putExtra("TRANSACTION_ID", "")
        intent.putExtra("token", "")
        intent.putExtra("voucher_type", voucherType)
        intent.putExtra("voucher_site_key", voucherSiteKey)
        intent.putExtra("current_latitude", WelcomePreferences(requireActivity()).latitude.toDouble())
        intent.putExtra("current_longitude", WelcomePreferences(requireActivity()).longitude.toDouble())
        var dob = ""
        SessionManager.getCurrentUser()?.let { user ->
            user.userData?.let { userData -> userData.dob?.let { userDob ->
                    dob = userDob
                }
            }
        }
        intent.putExtra("dob", dob)
        intent.putExtra("config_data", bannerResponse.data?.configData)
        ActivityCompat.startActivityForResult(
            context as ParentActionBarActivity, intent, 112, null
        )
    }

    /**
     * Picks the next screen from the stored banner response, checking the branches in order. An
     * unverified PAN always goes to the PAN screen. A verified PAN with status "" or "CUST_ABORT"
     * goes to basic information. Example: verified, status "COND_APPROVED", closed count 2 reaches
     * the third branch and opens the offer screen. Status "PENDING" with closed count 0 reaches
     * the last branch, matches nothing and starts no screen.
     */
    fun navigateVoucher(voucherType:String = "", voucherSiteKey:String = "") {
        when {
            // A null status also takes this branch, because null is not equal to "VERIFIED".
            bannerResponse.data?.userDetails?.panVerificationStatus != "VERIFIED" -> {
                startPanActivity(voucherType, voucherSiteKey)
            }

            bannerResponse.data?.userDetails?.panVerificationStatus == "VERIFIED" && (bannerResponse.data?.homeScreen?.status == "" || bannerResponse.data?.homeScreen?.status == "CUST_ABORT") -> {
                startBasicInformation(voucherType, voucherSiteKey)
            }

            (bannerResponse.data?.voucherClosedCount ?: 0) > 0 -> {
                when (bannerResponse.data?.homeScreen?.status) {
                    "INITIATE" -> startBasicInformation(voucherType, voucherSiteKey)
                    "COND_APPROVED" -> startOfferActivity(voucherType, voucherSiteKey)
                }

            }

            else -> {
                when (bannerResponse.data?.homeScreen?.status) {
                    "INITIATE" -> {
                        // A first-time user (closed count 0) with status "INITIATE" goes to the
                        // KYC documents screen, with the same extras as the offer screen and
                        // request code 112.
                        val intent = Intent(activity, VoucherKYCDocuments::class.java)
                        intent.putExtra(AppConstants.fbTransactionIdKey, fbTransactionId)
                        intent.putExtra("TRANSACTION_ID", "")
                        intent.putExtra("token", transactionToken)
                        intent.putExtra("voucher_type", voucherType)
                        intent.putExtra("voucher_site_key", voucherSiteKey)
                        intent.putExtra(
                            "current_latitude",
                            WelcomePreferences(requireActivity()).latitude.toDouble()
                        )
                        intent.putExtra(
                            "current_longitude",
                            WelcomePreferences(requireActivity()).longitude.toDouble()
                        )
                        var dob = ""
                        SessionManager.getCurrentUser()?.let { user ->
                            user.userData?.let { userData -> userData.dob?.let { userDob ->
                                    dob = userDob
                                }
                            }
                        }
                        intent.putExtra("dob", dob)
                        intent.putExtra("config_data", bannerResponse.data?.configData)
                        ActivityCompat.startActivityForResult(
                            context as ParentActionBarActivity, intent, 112, null
                        )
                    }

                    "COND_APPROVED" -> startOfferActivity(voucherType, voucherSiteKey)
                }
            }
        }
    }


    /**
     * setLoading(false) runs first because it makes the page groups visible again. The branches below
     * then hide what they don't need.
     */
    fun setBannerResponse(response: VoucherBannerResponse) {
        setLoading(false)
        this.bannerResponse = response
        // Logs the closed count from preferences next to the one in the response.
        AppLogger2.log("273---> "+WelcomePreferences(requireContext()).voucherClosedCount+" ::::: "+bannerResponse.data?.voucherClosedCount)
        // The ongoing-voucher id is assigned after the home-screen id, so it wins when both are
        // set. For example, "A" and then "B" leaves "B".
        if (!TextUtils.isEmpty(bannerResponse.data?.homeScreen?.fbTransactionId)) fbTransactionId = bannerResponse.data?.homeScreen?.fbTransactionId?:""
        if (!TextUtils.isEmpty(bannerResponse.data?.voucherOngoingDetails?.fbTransactionId)) fbTransactionId = bannerResponse.data?.voucherOngoingDetails?.fbTransactionId?:""
        // A non-empty home-screen token is kept and saved as the workflow token. The ongoing block
        // below may replace it.
        if (!TextUtils.isEmpty(bannerResponse.data?.homeScreen?.transactionToken)) {
            transactionToken = bannerResponse.data?.homeScreen?.transactionToken?:""
            WelcomePreferences(requireActivity()).setTxnWorkflowTokenValue(transactionToken)
        }
        // An ongoing-voucher token overrides the home-screen token. It is also persisted as the
        // workflow token, and a non-empty ongoing fbTransactionId replaces the current one.
        if (!TextUtils.isEmpty(bannerResponse.data?.voucherOngoingDetails?.transactionToken)) {
            transactionToken = bannerResponse.data?.voucherOngoingDetails?.transactionToken?:""
            WelcomePreferences(requireActivity()).setTxnWorkflowTokenValue(transactionToken)
            fbTransactionId = bannerResponse.data?.voucherOngoingDetails?.fbTransactionId?.takeIf { it.isNotEmpty() } ?: fbTransactionId
        }
        // When vouchers are enabled, a non-empty payment status decides the page. Without one, the
        // home-screen status decides whether the card is shown.
        if (bannerResponse.data?.voucherEnable == true) {
              if (!TextUtils.isEmpty(bannerResponse.data?.voucherOngoingDetails?.paymentStatus?.status)) {
                  when (bannerResponse.data?.voucherOngoingDetails?.paymentStatus?.status) {
                      "DISBURSED" -> {
                          // For a disbursed voucher the details are fetched, and the detailsStatus
                          // observer then shows the placeholder or the error screen. Without a
                          // network nothing follows and the page stays as setLoading(false) left
                          // it.
                          if (AppUtils.isNetworkAvailable(activity, true)) {
                              voucherOfferViewModel.fetchDetails(fbTransactionId)
                          }
                      }
                      "PENDING", "HOLD" -> {
                          // Pending and held payments draw the processing view. A success event is
                          // logged, chosen by whether the response reports any closed vouchers.
                          bannerResponse.data?.voucherOngoingDetails?.paymentStatus?.let { handlePaymentStatus(it) }
                          if ((bannerResponse.data?.voucherClosedCount ?: 0) > 0) {
                              AnalyticsEvents.logFirebaseAndFacebook(requireActivity(), "vc_successful_repeat", null)
                          } else {
                              AnalyticsEvents.logFirebaseAndFacebook(requireActivity(), "vc_successful", null)
                          }
                      }
                      else -> {
                          // For any other payment status, the location sheet appears only for a
                          // first-time user (closed count 0 or less) with a coordinate still
                          // missing.
                          if (latitude == 0.0 || longitude == 0.0) {
                              if ((bannerResponse.data?.voucherClosedCount ?: 0) <=0) {
                                  showLocationPermissionSheet()
                              }
                          }
                      }
                  }
              } else {
                  // Each matched case here calls renderBanner, which shows the card and hides the
                  // voucher group. For example, verified PAN, status "INITIATE" and closed count 0
                  // reach the last two checks. Any status not listed keeps the groups as
                  // setLoading(false) left them.
                  if (bannerResponse.data?.userDetails?.panVerificationStatus != "VERIFIED") {
                      renderBanner(response)
                  } else if (bannerResponse.data?.userDetails?.panVerificationStatus == "VERIFIED" && bannerResponse.data?.homeScreen?.status == "") {
                      renderBanner(response)
                  } else if (bannerResponse.data?.userDetails?.panVerificationStatus == "VERIFIED" && bannerResponse.data?.homeScreen?.status == "CUST_ABORT") {
                      renderBanner(response)
                  } else if ((bannerResponse.data?.voucherClosedCount ?: 0) > 0) {
                      if (bannerResponse.data?.homeScreen?.status == "INITIATE") {
                          renderBanner(response)
                      } else if (bannerResponse.data?.homeScreen?.status == "COND_APPROVED") {
                          renderBanner(response)
                      }
                  } else if (bannerResponse.data?.homeScreen?.status == "INITIATE") {
                      renderBanner(response)
                  } else if (bannerResponse.data?.homeScreen?.status == "COND_APPROVED") {
                      renderBanner(response)
                  }
              }
        } else {
            // When vouchers are disabled, a location rejection with no coordinates reopens the
            // location sheet. Otherwise an offer-unavailable event is logged, chosen by the closed
            // count stored in preferences rather than the one in the response, and the coming-soon
            // dialog is shown.
            if ((bannerResponse.data?.rejectionType == "LOCATION") && (latitude == 0.0 && longitude == 0.0)) {
                showLocationPermissionSheet()
            } else {
                if (WelcomePreferences(requireActivity()).voucherClosedCount > 0) {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        requireActivity(),
                        "vc_offerunavailable_repeat",
                        null
                    )
                } else {
                    AnalyticsEvents.logFirebaseAndFacebook(requireActivity(), "vc_offerunavailable", null)
                }
                showComingSoonDialog()
            }
        }
        // The branding is set on every path, after the page state is chosen. Each of the two known
        // product names gets its own logo, icon and text, and any other value, null included, gets
        // the generic voucher artwork.
        if (bannerResponse.data?.activeProductName == "amazon") {
            binding.imgSplitterLogo.setImageResource(R.drawable.ic_ec_amazon)
            binding.imgVoucherIcon.setImageResource(R.drawable.ic_amazon_icon)
            binding.tvVoucherText.text = getString(R.string.shop_from_amazon)
        } else if (bannerResponse.data?.activeProductName == "flipkart") {
            binding.imgSplitterLogo.setImageResource(R.drawable.ic_ec_flipkart)
            binding.imgVoucherIcon.setImageResource(R.drawable.ic_flipkart_icon)
            binding.tvVoucherText.text = getString(R.string.shop_from_flipkart)
        } else {
            binding.imgSplitterLogo.setImageResource(R.drawable.ic_voucher_logo)
            binding.imgVoucherIcon.setImageResource(R.drawable.ic_voucher)
            binding.tvVoucherText.text = getString(R.string.shop_from_ecommerce)
        }
    }

    /**
     * Skipped once the fragment is detached. Hiding the loader re-shows the page groups and hides
     * the error group, so callers must hide unwanted groups after this call.
     */
    fun setLoading(loading: Boolean) {
        if (activity == null || !isAdded) return
        if (loading) {
            // While loading, the artwork is hidden, the text is cleared and every page group is
            // hidden, so the loader is the only one of these views left visible.
            binding.imgSplitterLogo.setVisibility(View.GONE)
            binding.imgVoucherIcon.setVisibility(View.GONE)
            binding.imgShopCart.setVisibility(View.GONE)
            binding.tvVoucherText.setText("")
            binding.loader.setVisibility(View.VISIBLE)
            binding.clCardGroup.setVisibility(View.GONE)
            binding.clVoucherGroup.setVisibility(View.GONE)
            binding.clPageGroup.setVisibility(View.GONE)
            binding.clErrorGroup3.setVisibility(View.GONE)
        } else {
            binding.clPageGroup.setVisibility(View.VISIBLE)
            binding.clVoucherGroup.setVisibility(View.VISIBLE)
            binding.clCardGroup.setVisibility(View.VISIBLE)
            binding.clErrorGroup3.setVisibility(View.GONE)
            binding.loader.setVisibility(View.GONE)
        }
    }

     /**
      * Shows the page with the location button. Clicking the button runs checkLocationSettings
      * again through OnLocationClick.
      */
     fun handleLocationDenied() {
        setLoading(false)
        binding.btnLocation.setVisibility(View.VISIBLE)
    }

    /**
     * "PENDING" and "HOLD" draw the same processing view: artwork, text, voucher and page groups
     * shown, card and empty groups hidden. Any other status shows only the empty group, with
     * desc_1 or a generic message when desc_1 is null or empty.
     */
    fun handlePaymentStatus(status: VoucherBannerResponse.Data.VoucherOngoingDetails.PaymentStatus) {
        setLoading(false)
        when (status.status) {
            "PENDING"-> {
                run {
                    binding.imgVoucherIcon.setVisibility(View.VISIBLE)
                    binding.imgSplitterLogo.setVisibility(View.VISIBLE)
                    binding.imgSplitIcon.setImageResource(R.drawable.ic_schedule_24px)
                    binding.tvVoucherText.setText(getString(R.string.voucher_processing_title))
                    binding.clVoucherGroup.setVisibility(View.VISIBLE)
                    binding.imgShopCart.setVisibility(View.VISIBLE)
                    binding.clPageGroup.setVisibility(View.VISIBLE)
                    binding.clCardGroup.setVisibility(View.GONE)
                    binding.clErrorGroup3.setVisibility(View.GONE)
                    binding.clEmptyMainGroup.setVisibility(View.GONE)
                    binding.clEmptyMainGroup1.setVisibility(View.GONE)
                    binding.clEmptyMainGroup2.setVisibility(View.GONE)
                }
            }
            "HOLD" -> {
                binding.imgVoucherIcon.setVisibility(View.VISIBLE)
                binding.imgSplitterLogo.setVisibility(View.VISIBLE)
                binding.imgSplitIcon.setImageResource(R.drawable.ic_schedule_24px)
                binding.tvVoucherText.setText(getString(R.string.voucher_processing_title))
                binding.clVoucherGroup.setVisibility(View.VISIBLE)
                binding.imgShopCart.setVisibility(View.VISIBLE)
                binding.clPageGroup.setVisibility(View.VISIBLE)
                binding.clCardGroup.setVisibility(View.GONE)
                binding.clErrorGroup3.setVisibility(View.GONE)
                binding.clEmptyMainGroup.setVisibility(View.GONE)
                binding.clEmptyMainGroup1.setVisibility(View.GONE)
                binding.clEmptyMainGroup2.setVisibility(View.GONE)
            }
            else -> {
                binding.clEmptyMainGroup.setVisibility(View.VISIBLE)
                binding.clEmptyMainGroup1.setVisibility(View.GONE)
                binding.clEmptyMainGroup2.setVisibility(View.GONE)
                binding.clVoucherGroup.setVisibility(View.GONE)
                binding.clCardGroup.setVisibility(View.GONE)
                binding.clErrorGroup3.setVisibility(View.GONE)
                binding.clPageGroup.setVisibility(View.GONE)
                if (status.desc_1.isNullOrEmpty()) {
                    binding.tvErrorMessage.setText(getString(R.string.generic_error_message))
                } else {
                    binding.tvErrorMessage.setText(status.desc_1)
                }
            }
        }
    }

    /**
     * Shows the page with the voucher card and hides the voucher, error and empty groups. The
     * shape of the response does not change what is shown.
     */
    private fun renderBanner(response: VoucherBannerResponse) {
        binding.clErrorGroup3.setVisibility(View.GONE)
        binding.clPageGroup.setVisibility(View.VISIBLE)
        binding.clCardGroup.setVisibility(View.VISIBLE)
        binding.clVoucherGroup.setVisibility(View.GONE)
        binding.clEmptyMainGroup.setVisibility(View.GONE)
        binding.clEmptyMainGroup1.setVisibility(View.GONE)
        binding.clEmptyMainGroup2.setVisibility(View.GONE)
    }

    /**
     * Replaces the page with the error group and fills its body from one format string. The
     * inserted phrase depends only on whether a loan has been stored.
     */
    private fun renderPlaceholder() {
        binding.clErrorGroup3.setVisibility(View.VISIBLE)
        binding.clCardGroup.setVisibility(View.GONE)
        binding.clVoucherGroup.setVisibility(View.GONE)
        binding.clPageGroup.setVisibility(View.GONE)
        binding.clEmptyMainGroup.setVisibility(View.GONE)
        binding.clEmptyMainGroup1.setVisibility(View.GONE)
        binding.clEmptyMainGroup2.setVisibility(View.GONE)
        // With no stored loan the phrase points to the credit bureau; with a loan it points to the
        // lender.
        if (loan == null) binding.bodyPlaceholder3.setText(
                getString(
                    R.string.dashboard_error_placeholder,
                    "is not returned by your credit bureau"
                )
            ) else binding.bodyPlaceholder3.setText(
            getString(
                R.string.dashboard_error_placeholder,
                "has not been reported by the lender"
            )
        )
    }


    /**
     * Clears each view model, stops any pending location updates and resets the position to 0.0. A
     * recreated view then starts from a clean state and fetchLocation looks the position up again.
     */
    override fun onDestroyView() {
        homeViewModel.clearData()
        voucherViewModel.clearData()
        voucherOfferViewModel.clearData()
        loanDetailViewModel.clearData()
        locationManager?.removeUpdates(locationListener)
        latitude = 0.0
        longitude = 0.0
        provider = ""
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * The OK button dismisses the dialog and returns to the main screen. Touching outside does not
     * close it. Any exception thrown while building or showing it is printed and otherwise
     * ignored.
     */
    private fun showComingSoonDialog() {
        try {
            val alert = AlertDialog.Builder(requireActivity())
            alert.setTitle("Coming Soon")
            alert.setMessage(R.string.text_reject_user_voucher)
            alert.setPositiveButton(R.string.ok_got_it) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                activity?.let { AppUtils.navigateToMain(it) }
            }
            val dialog = alert.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
