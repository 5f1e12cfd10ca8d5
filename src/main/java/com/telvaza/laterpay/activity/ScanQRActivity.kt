/*
 * Turns a scanned QR code into a pay-later payment screen. ScanQRViewModel emits scan results,
 * which are sent back to it to fetch payment options. The response is checked for UPI details and
 * available credit, and a device location is then taken from the last known fix or one network
 * update before MakePaymentActivity opens. The `resumed` flag lets only one scan result through at
 * a time, and `paymentData` holds the approved options until a location arrives. The location path
 * runs from getUserLocation through askLocation and displayLocationSettingsRequest, or straight to
 * requestLocationUpdates.
 */
package com.telvaza.laterpay.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppLogger2
import com.telvaza.BinderWrapper
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.laterpay.viewmodel.QRCodeResult
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.databinding.ActivityScanQrActivityBinding
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.laterpay.viewmodel.ScanQRViewModel
import com.telvaza.ui.HomeActivity
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class ScanQRActivity : ParentActionBarActivity() {

    private lateinit var binding: ActivityScanQrActivityBinding
    private val tag = ScanQRActivity::class.java.simpleName
    private val permissionRequestCode = 101
    private var cameraPermissionDialog: BottomSheetDialog? = null
    /**
     * Gate for scan results: when false, the scan observer drops new results. markInactive closes
     * it as soon as a result is accepted, and markActive reopens it after an error, a dismissed
     * location sheet, or onResume.
     */
    private var resumed = true
    private var locationProvider: String? = ""
    private lateinit var viewModel: ScanQRViewModel
    private var locationManager: LocationManager? = null
    private lateinit var prefs: SharedPreferences
    private val logPermissionCode = 102
    private var locationRequestTime: Long = 0
    private val locationSettingsRequestCode = 101
    private val logTag: String = PaymentActivity::class.java.simpleName
    /**
     * A value of 0.0 in either coordinate is read as "no usable fix yet" by requestLocationUpdates
     * and retryLocationIfNeeded.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Set only after a successful, credit-approved response and cleared when the location sheet
     * closes. Location callbacks open the payment screen only while it is non-null.
     */
    private var paymentData: PaymentOptionsResponseModel.Data? = null
    private var fromPaymentStatus = false

    private fun requestCameraPermission(requestCodePermission: Int) {
        ActivityCompat.requestPermissions(
            this, arrayOf(android.Manifest.permission.CAMERA),
            requestCodePermission
        )
    }

    private fun readPaymentStatusExtra() {
        intent.extras?.let {
            // A missing key reads as false, so back navigation then uses the normal stack
            // behaviour.
            fromPaymentStatus = it.getBoolean("FROM_PAYMENT_STATUS")
        }
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so HomeActivity becomes the
        // only screen left.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    private fun openErrorActivity(message: String?) {
        val intent = Intent(this, TransactionErrorActivity::class.java)
        message?.let { intent.putExtra("MSG", it) }
        startActivity(intent)
        finish()
    }

    private fun setupViewModel() {
        // Must run before onBackPressed can be triggered, since it sets fromPaymentStatus, which
        // that method reads.
        readPaymentStatusExtra()
        viewModel = ViewModelProvider(this)[ScanQRViewModel::class.java]
        // Observers are attached right after this call. LiveData still delivers the latest value
        // to an observer added later, so the order does not lose a result.
        viewModel.getPaymentOptions()
        observeViewModel()
        binding.toolbar.toolbarBackBtn.setSafeOnClickListener { onBackPressed() }
        binding.btnScanAgain.setSafeOnClickListener { onScanReset() }
    }

    private fun observeViewModel() {
        viewModel.getPaymentOptionsMutable().observe(this) { result: QRCodeResult ->
            if (!resumed) return@observe
            // Closing the gate first means a burst of identical scan results triggers only one
            // payment-options request.
            markInactive()
            AppLogger2.d(tag, result.qrUpiUrl)
            // A failed scan or an empty URL only shows the error text. The gate stays closed until
            // onResume or another markActive call reopens it.
            if (!result.isQrScan || result.qrUpiUrl == "") setStatusText(result.qrErrorText)
            else
                viewModel.fetchPaymentOptions(amount = 0.0, qrCode = result.qrUpiUrl)
        }
        viewModel.getPaymentOptionsResponse().observe(this) { response -> handlePaymentStatus(response) }
    }

    private fun handlePaymentStatus(response: Resource<PaymentOptionsResponseModel>) {
        when (response.status) {
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(this)
                // A null body returns without dismissing anything further or reopening the gate.
                val data = response.data as PaymentOptionsResponseModel? ?: return
                // Any non-zero responseCode is treated as a business failure: the server message
                // or a generic one is shown and scanning is re-enabled on the same screen.
                if (data.responseCode != 0) {
                    if (!TextUtils.isEmpty(response.message))
                        ToastHelper.show(this, response.message!!)
                    else ToastHelper.show(this, getString(R.string.something_went_wrong))
                    markActive()
                    return
                }
                // Without a UPI id there is nothing to pay to, so the error screen opens with an
                // explicit message and this activity finishes.
                if (data.data?.upiDetails?.upiId == null) {
                    openErrorActivity("Unable to Scan the QR Code, Please try later")
                    return
                }
                val bnplLine = data.data?.bnplLine
                if (bnplLine == null) {
                    openErrorActivity(null)
                    return
                } else if (bnplLine.isEnabled != true) {
                    openErrorActivity(null)
                    return
                } else if (bnplLine.bnpl?.isLinePresent != true) {
                    openErrorActivity(null)
                    return
                } else if (bnplLine.bnpl?.line?.creditAvailable ?: 0.0 > 0.0) {
                    data.data?.let {
                        paymentData = it
                        // The payment screen is not opened here; it opens only once a location is
                        // obtained, through requestLocationUpdates or locationListener.
                        getUserLocation()
                    } ?: openErrorActivity(null)
                } else {
                    openErrorActivity(resources.getString(R.string.limit_exhausted))
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(this)
                if (!TextUtils.isEmpty(response.message))
                    ToastHelper.show(this, response.message!!)
                else ToastHelper.show(this, getString(R.string.something_went_wrong))
                markActive()
            }

            Status.LOADING -> {
                // The dialog shown here is dismissed by the SUCCESS and ERROR branches above.
                ApiRequestHelper.showLoadingDialog(this)
            }

            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // `granted` is compared with the number of permissions returned. If the result array is
        // empty, 0 == 0 also passes.
        var granted = 0
        var showAlert = false
        if (requestCode == permissionRequestCode) {
            for (p in permissions.indices) {
                when (grantResults[p]) {
                    PackageManager.PERMISSION_GRANTED -> granted++
                    PackageManager.PERMISSION_DENIED -> if (!shouldShowRequestPermissionRationale(
                            permissions[p]
                        )
                    ) {
                        prefs = getSharedPreferences(
                            resources.getString(R.string.app_name), MODE_PRIVATE
                        )
                        prefs.edit().putBoolean("isRationale", true).apply()
                        showAlert = true
                    } else {
                        if (Manifest.permission.CAMERA == permissions[p]) {
                        }
                    }
                }
            }
            // With camera granted, the activity restarts itself with the same intent so the
            // scanner starts with permission in place.
            if (granted == permissions.size && !showAlert) {
                if (requestCode == permissionRequestCode) {
                    val intent = intent
                    finish()
                    startActivity(intent)
                }
            } else showCameraPermissionSheet(requestCode)
        } else if (requestCode == logPermissionCode)
            AppLogger2.d(tag, "onRequestPermissionsResult")
    }

    private fun showCameraPermissionSheet(requestCode: Int) {
        // The null check keeps repeated denials from stacking several sheets. Both buttons reset
        // the field so a later call can build a fresh one.
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog =
                BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.camera_permission_bottom_sheet, null)
            cameraPermissionDialog?.setContentView(view)
            cameraPermissionDialog?.setCancelable(false)
            cameraPermissionDialog?.let { dialog ->
                val tvHeader = view.findViewById<TextView>(R.id.textView4)
                val tvContent = view.findViewById<TextView>(R.id.textView5)
                val btnEnable = view.findViewById<Button>(R.id.btn_enable_permission)
                val btnNotNow = view.findViewById<Button>(R.id.btn_not_now)

                val dialogFrame = dialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                // The sheet is forced fully expanded so both buttons are visible without dragging.
                BottomSheetBehavior.from(dialogFrame!!).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }

                tvContent.text = resources.getString(R.string.camera_permission_description_for_scan_pay)
                tvHeader.visibility = View.GONE
                btnEnable.setOnClickListener {
                    // Returning from settings is picked up by onResume, which checks the camera
                    // permission again.
                    openAppSettings()
                    cameraPermissionDialog?.dismiss()
                    cameraPermissionDialog = null
                }

                btnNotNow.setOnClickListener {
                    cameraPermissionDialog?.dismiss()
                    cameraPermissionDialog = null
                    // "Not now" leaves the screen through onBackPressed, which goes home when
                    // opened from payment status.
                    onBackPressed()
                }
            }
            cameraPermissionDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 1 is handled: its result is passed to this activity's caller, and a
        // successful result also closes this screen.
        if (requestCode == 1) {
            setResult(resultCode)
            if (resultCode == RESULT_OK) finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fromPaymentStatus) navigateToHome()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanQrActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewModel()
        // The view model is set up first, so the observers exist even while the permission prompt
        // is showing.
        if (!isCameraPermissionGranted())
            requestCameraPermission(permissionRequestCode)
    }

    override fun onPause() {
        super.onPause()
        // Stops pending network location updates so locationListener does not fire while the
        // activity is not in front.
        locationManager?.removeUpdates(locationListener)
    }

    override fun onResume() {
        super.onResume()
        // Without camera permission nothing is re-armed, and the permission flow from onCreate or
        // the settings sheet stays in charge.
        if (isCameraPermissionGranted()) {
            initBinding()
            markActive()
            // This also covers coming back from the location settings dialog or system settings
            // with location now enabled.
            retryLocationIfNeeded()
        }
    }

    fun initBinding() {
        binding.lifecycleOwner = this
    }

    private fun onScanReset() { }

    fun askLocation() {
        val locationBottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val cl = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            cl.inflate(R.layout.layout_location_enable_permission_bottom_sheet_bnpl, null)
        locationBottomSheet.setContentView(view)
        // Not cancelable, so the sheet can only close through the next button or the close icon.
        // Both clear paymentData and reopen scanning.
        locationBottomSheet.setCancelable(false)
        val btn = view.findViewById<MaterialButton>(R.id.next_button)
        val dismiss = view.findViewById<ImageView>(R.id.close_iv)
        val dialogFrame = locationBottomSheet.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        BottomSheetBehavior.from(dialogFrame!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (btn != null) {
            btn.setOnClickListener {
                locationBottomSheet.dismiss()
                displayLocationSettingsRequest(this)
                // Clearing paymentData means a location found after this only stores coordinates;
                // no payment screen opens until a new scan is approved.
                paymentData = null
                markActive()
            }
        }
        if (dismiss != null) {
            dismiss.setOnClickListener {
                locationBottomSheet.dismiss()
                paymentData = null
                markActive()
            }
        }
        locationBottomSheet.show()
    }

    fun displayLocationSettingsRequest(context: Context) {
        val googleApiClient = GoogleApiClient.Builder(context).addApi(LocationServices.API).build()
        googleApiClient.connect()
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Requests high-accuracy updates every 10000 ms, with a fastest interval of 10000 / 2 =
        // 5000 ms. These values are used only to check settings, not to receive locations.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = (10000 / 2).toLong()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // setAlwaysShow asks for the resolution dialog to be offered even when location was
        // switched off before.
        builder.setAlwaysShow(true)
        val result =
            LocationServices.SettingsApi.checkLocationSettings(
                googleApiClient,
                builder.build()
            )
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                // The client exists only for this one check, so it disconnects as soon as the
                // result arrives.
                googleApiClient.disconnect()
                val bundle = Bundle()
                val status = result.status
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> {
                        // All location settings are satisfied. The client can
                        // initialize location requests here
                        requestLocationUpdates()
                    }

                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user a dialog.
                        bundle.putString("from", "fc_home_page")

                        try {
                            // Show the dialog by calling
                            // startResolutionForResult().
                            status.startResolutionForResult(
                                this@ScanQRActivity,
                                locationSettingsRequestCode
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                    }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        bundle.putString("from", "fc_home_page")
                    }
                }
            }
        })
    }

    /**
     * Runs on every resume. Permission is checked before the provider, and
     * isLocationProviderEnabled also creates locationManager on first use.
     */
    fun retryLocationIfNeeded() {
        // Because the test uses OR, a half-set fix such as latitude 12.9 with longitude 0.0 still
        // calls requestLocationUpdates. That call then returns early without any action.
        if ((latitude == 0.0 || longitude == 0.0) && isLocationPermissionEnabled() && isLocationProviderEnabled()) {
            requestLocationUpdates()
        }
    }

    fun openAppSettings() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            // The request code matches the camera permission code, but no handler here acts on it.
            // The new permission state is read in onResume.
            startActivityForResult(intent, permissionRequestCode)
        } catch (e: java.lang.Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
            e.printStackTrace()
            // If the settings screen cannot be opened, this activity is closed instead of leaving
            // the user on a scanner without camera access.
            finish()
        }
    }

    fun getUserLocation() {
        // Both missing permission and a disabled network provider lead to the same location bottom
        // sheet.
        if (isLocationPermissionEnabled()) {
            if (isLocationProviderEnabled()) requestLocationUpdates()
            else askLocation()
        } else askLocation()
    }

    fun requestLocationUpdates() {
        // Only coarse location is checked. Without it this method does nothing, and paymentData
        // stays set until the sheet clears it.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // A coordinate pair found earlier is reused, so a second approved scan opens the
            // payment screen at once without asking for a new location.
            if (latitude != 0.0 || longitude != 0.0) {
                // Only a complete fix is used; a half-filled one is left as it is
                if (latitude != 0.0 && longitude != 0.0) {
                    paymentData?.let { openMakePaymentScreen(it) }
                }
                return
            }
            // Records when this location attempt started. The value is only written in the code
            // shown.
            locationRequestTime = System.currentTimeMillis()
            // locationManager is created lazily in isLocationProviderEnabled, so this whole block
            // is skipped until that method has run once.
            if (locationManager != null) {
                val criteria = Criteria()
                var location: Location? = null
                // Passing false lets getBestProvider name a provider even if it is disabled, so a
                // cached fix from it can still be used.
                val bestProvider = locationManager?.getBestProvider(criteria, false)
                if (bestProvider != null) {
                    location = locationManager?.getLastKnownLocation(bestProvider)
                }
                // A cached fix is used only when both coordinates are non-zero. Otherwise one
                // network update is awaited, after at least 5000 ms and 5 m of movement.
                if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                    latitude = location.latitude
                    longitude = location.longitude
                    paymentData?.let { openMakePaymentScreen(it) }
                } else {
                    locationManager?.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        5000, 5f, locationListener
                    )
                }
            }
        }
    }

    private fun openMakePaymentScreen(data: PaymentOptionsResponseModel.Data) {
        val intent = Intent(this, MakePaymentActivity::class.java)
        val bundle = Bundle()
        // The data goes in as a binder wrapper instead of a serialised extra, together with the
        // raw QR code and the two coordinates.
        bundle.putBinder("Payment_Options_Response_Model", BinderWrapper(data))
        intent.putExtras(bundle)
        intent.putExtra("UPI_HANDLE", viewModel.lastQrCode)
        intent.putExtra("current_latitude", latitude)
        intent.putExtra("current_longitude", longitude)
        startActivity(intent)
    }

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // A mock fix stops updates and shows a dialog that finishes this activity, so no
            // payment screen opens from a mocked position.
            if (location.isFromMockProvider) {
                locationManager?.removeUpdates(this)
                showErrorDialog("Mock Location Enabled, Kindly disable to continue.", true)
            } else {
                setMLatitude(location.latitude)
                setMLongitude(location.longitude)
                locationProvider = location.provider
                // Updates are removed after the first real fix, making this a one-shot request;
                // the next attempt registers again in requestLocationUpdates.
                locationManager?.removeUpdates(this)

                paymentData?.let { openMakePaymentScreen(it) }
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }
    }

    fun setMLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setMLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun showErrorDialog(s: String, cancel: Boolean) {
        try {
            val dialog = Dialog(this)
            dialog.setContentView(com.app.kisshtpayment.R.layout.layout_error_dialog)
            dialog.setCancelable(false)
            dialog.setTitle("Title...")

            val dialogButton: TextView = dialog.findViewById(com.app.kisshtpayment.R.id.ok_tv)
            val errorTextView: TextView = dialog.findViewById(com.app.kisshtpayment.R.id.msg_tv)
            errorTextView.text = s

            dialogButton.setOnClickListener {
                // With cancel set to true, confirming also closes this activity; the mock-location
                // path always passes true.
                if (cancel) {
                    dialog.dismiss()
                    finish()
                } else dialog.dismiss()
            }
            dialog.show()
        } catch (e: Exception) {
        }
    }

    private fun isCameraPermissionGranted(): Boolean {
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        // Any result other than DENIED counts as granted; checkSelfPermission returns only GRANTED
        // or DENIED.
        return permission != PackageManager.PERMISSION_DENIED
    }

    fun isLocationPermissionEnabled(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )== PackageManager.PERMISSION_GRANTED
    }

    fun isLocationProviderEnabled(): Boolean {
        if (locationManager == null) locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the network provider is checked, which matches the provider requestLocationUpdates
        // listens on.
        return locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
    }

    private fun setStatusText(text: String?) = with(binding) {
        statusView.text = text
    }

    private fun markActive() {
        // Called after any failure or dismissal that should let the next scan result through the
        // observer again.
        resumed = true
    }

    private fun markInactive() {
        resumed = false
    }
}
