/*
 * Gives JavaScript one call, requestLocation, that reports the device location together with
 * whether location is on, whether permission is granted and whether the fix is mocked. It checks
 * coarse permission, then the system location mode, then the last known location from the best
 * provider. If there is no usable last fix, it registers mLocationListener and the promise is
 * settled later in onLocationChanged. Every location outcome passes through setResult, which
 * resolves the shared promise field. The pendingUpdate flag lets a newer call cancel a listener
 * still waiting and reject the older promise. onActivityResult also resolves that same promise for
 * credential results under request codes 1475 and 2592.
 */
package com.telvaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.util.HashMap

class LocationProviderModule(private val reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext), ActivityEventListener {

    /**
     * Refreshed on every requestLocation call. The listener uses it to remove itself once a fix
     * arrives.
     */
    private var locationManager: LocationManager? = null
    /**
     * Coordinates of the latest reported fix; they stay 0.0 until one is found.
     */
    var mLatitude: Double = 0.toDouble()
    var mLongitude: Double = 0.toDouble()
    private var mProvider: String? = ""
    /**
     * Set just before a fix is looked up, so onLocationChanged can log the elapsed time.
     */
    private var locationStartime: Long = 0
    /**
     * Starts false and is only ever set to true or false, so the !! reads in requestLocation do
     * not throw. The failure results report the mock state of the last listener fix.
     */
    private var mockEnblaed: Boolean? = false
    var promise: Promise? = null
    /**
     * True only while mLocationListener is registered and has not yet delivered a fix or been
     * cancelled by a newer call.
     */
    private var pendingUpdate = false

    val hintPicker = HintPicker(reactContext)

    init {
        reactContext.addActivityEventListener(this)
    }

    override fun getConstants(): MutableMap<String, Any>? {
        val constants: MutableMap<String, Any> = HashMap()
        constants["PHONE_SELECTED_EVENT"] =
                "PHONE_SELECTED_EVENT"
        constants["EMAIL_SELECTED_EVENT"] =
                "EMAIL_SELECTED_EVENT"
        return constants
    }

    override fun getName(): String {
        return "LocationProviderModule"
    }

    /**
     * Reads the LOCATION_MODE secure setting. Any mode other than LOCATION_MODE_OFF counts as
     * enabled, and a missing setting counts as disabled.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun isLocationEnabled(context: Context): Boolean {
        var locationMode = 0
        return try {
            locationMode =
                    Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    @RequiresPermission(allOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    @RequiresApi(api = 18)
    fun isLocationFromMockProvider(context: Context, location: Location): Boolean {
        var isMock = false
        if (location.isFromMockProvider) {
            isMock = true
        }
        return isMock
    }

    /**
     * Stores every value as a string, e.g. lat 12.5 becomes "12.5" and mockEnabled true becomes
     * "true". It resolves the stored promise field, not a promise passed in, so that field must
     * already be set.
     */
    private fun setResult(
            map: WritableMap,
            locationEnabled: Boolean,
            permissionEnabled: Boolean,
            mockEnabled: Boolean,
            lat: Double,
            lon: Double,
            message: String
    ) {
        map.putString("lat", lat.toString())
        map.putString("lon", lon.toString())
        map.putString("mock_enabled", mockEnabled.toString())
        map.putString("location_enabled", locationEnabled.toString())
        map.putString("location_permission_enabled", permissionEnabled.toString())
        map.putString("message", message)
        promise!!.resolve(map)
    }

    /**
     * Checks the location settings for a high-accuracy request with a 2000 ms interval. On success
     * it calls requestLocation again with the given promise. On failure it resolves the stored
     * promise with the plain string "Could not turn on GPS" instead of a map.
     */
    private fun turnOnGPS(promise: Promise, map: WritableMap) {
        val locationRequest =  LocationRequest.create()
        locationRequest.interval = 2000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        var mBuilder = LocationSettingsRequest.Builder().
        addLocationRequest(locationRequest)

        val client = LocationServices.getSettingsClient(reactContext)
        val task = client.checkLocationSettings(mBuilder.build())

        task.addOnFailureListener{ exception ->
            ToastHelper.networkToast.show(reactContext,"Could not turn on GPS")
            this@LocationProviderModule.promise!!.resolve("Could not turn on GPS")
        }
        task.addOnSuccessListener {
            ToastHelper.networkToast.show(reactContext,"GPS Turned on")
            requestLocation(promise)
        }
    }

    @RequiresPermission("android.permission.ACCESS_COARSE_LOCATION")
    @ReactMethod
    fun requestLocation(promise: Promise) {
        // If a listener is still waiting for a different promise, it is removed and that older
        // promise is rejected before the new one is stored. Passing the same promise object again
        // keeps the pending listener.
        if (pendingUpdate && this.promise !== promise) {
            locationManager?.removeUpdates(mLocationListener)
            pendingUpdate = false
            this.promise?.reject("E_LOCATION_SUPERSEDED", "A newer location request replaced this one")
        }
        this.promise = promise
        locationManager = reactContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val map: WritableMap = Arguments.createMap();
        // The checks run in a fixed order: permission, then location mode, then the manager. Each
        // failure resolves at once with zero coordinates, e.g. no permission gives
        // location_enabled "false" and location_permission_enabled "false".
        if (ActivityCompat.checkSelfPermission(reactContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled(reactContext)) {
                locationStartime = System.currentTimeMillis()
                if (locationManager != null) {
                    // An empty Criteria with enabledOnly false can return a disabled provider; its
                    // last known location is still read.
                    val locationProvider = locationManager!!.getBestProvider(Criteria(), false)

                    var lastKnownLocation: Location? = null
                    if (locationProvider != null) {
                        lastKnownLocation = locationManager!!.getLastKnownLocation(locationProvider)
                    }
                    // A last fix with latitude or longitude exactly 0.0 counts as missing, e.g.
                    // (0.0, 77.2) falls through to live updates.
                    if (lastKnownLocation != null && lastKnownLocation.latitude != 0.0 && lastKnownLocation.longitude != 0.0) {
                        mLatitude = lastKnownLocation.latitude
                        mLongitude = lastKnownLocation.longitude

                        setResult(map, true, true, lastKnownLocation.isFromMockProvider, mLatitude, mLongitude, "Location fetched successfully");
                        Log.e("LastKnownLocation: ", "" + mLatitude + " - " + mLongitude)
                    } else {
                        // Asks the "network" provider (or GPS when network is off and fine permission
                        // is granted) for updates at most every 5000 ms or 5 m.
                        // The promise is then settled later by mLocationListener.
                        val updateProvider = if (!locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                                ActivityCompat.checkSelfPermission(reactContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            LocationManager.GPS_PROVIDER else "network"
                        // The flag is set before registering, so a call arriving while this
                        // listener waits can cancel it.
                        pendingUpdate = true
                        locationManager!!.requestLocationUpdates(updateProvider, 5000, 5F, mLocationListener)
                    }
                } else {
                    setResult(map, true, true, mockEnblaed!!, 0.0, 0.0, "Location could not be fetched");
                }
            } else {
                setResult(map, false, true, mockEnblaed!!, 0.0, 0.0, "Location Disabled");
            }
        } else {
            setResult(map, false, false, mockEnblaed!!, 0.0, 0.0, "Location Permission Not Granted");
        }
    }

    /**
     * Intents with null data are ignored for every request code. Exceptions are swallowed, which
     * can leave the promise unsettled.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        try {
            when (requestCode) {
                1475 -> {
                    val map: WritableMap = Arguments.createMap();
                    if (resultCode == Activity.RESULT_OK) {
                        val credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                                ?: return
                        val phoneValue = credential.id
                        map.putString("phoneNumber", phoneValue)
                    } else {
                        map.putString("phoneNumber", "")
                    }
                    promise!!.resolve(map)
                    return
                }
                2592 -> {
                    val map: WritableMap = Arguments.createMap();
                    if (resultCode == Activity.RESULT_OK) {
                        // On RESULT_OK, both id and email are set from credential.id. A null
                        // profilePictureUri becomes the string "null" through the template.
                        val credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                                ?: return
                        map.putString("givenName", credential.givenName)
                        map.putString("name", credential.name)
                        map.putString("id", credential.id)
                        map.putString("email", credential.id)
                        map.putString("familyName", credential.familyName)
                        map.putString("profilePictureUri", "${credential.profilePictureUri}")
                        map.putString("accountType", credential.accountType)
                    } else {
                        // Any other result code resolves with email and id set to null.
                        map.putString("email", null)
                        map.putString("id", null)
                    }
                    promise!!.resolve(map)
                    return
                }
            }
        } catch (e: Exception){
            //ignored
        }
    }

    override fun onNewIntent(intent: Intent?) {

    }


    /**
     * The first fix it receives ends the request: it removes updates, clears pendingUpdate and
     * resolves through setResult.
     */
    val mLocationListener = object : LocationListener {

        override fun onLocationChanged(location: Location) {
            val latitude = location.latitude
            val longitude = location.longitude
            Log.e("onLocationChanged: ", "$latitude - $longitude")
            // A mock fix clears the updates and resolves with mock_enabled "true".
            if (location.isFromMockProvider) {
                mockEnblaed = true
                val mockLocationEnabled = location.isFromMockProvider

                Log.e("mock enabled", "$mockLocationEnabled")
                // stop listening once a mock location is reported
                if (locationManager != null) {
                    locationManager!!.removeUpdates(this)
                }
                pendingUpdate = false
                setResult(Arguments.createMap(), true, true, true, latitude, longitude, "Location fetched successfully")
                return
            }
            else {
                mockEnblaed = false
                val isMock = location.isFromMockProvider
                Log.e("mock enabled", "$isMock")
                val stop = System.currentTimeMillis()

                Log.e("Location fetch End ", "$stop")
                // Elapsed time since requestLocation started, e.g. a start of 1000 and a stop of
                // 3500 logs "2500ms".
                val timeDiff = stop - locationStartime

                Log.e(
                        "****************** Total Location fetch Time ",
                        "${timeDiff}ms"
                )
                mLatitude = location.latitude
                mLongitude = location.longitude
                mProvider = location.provider
                // Updates are removed and pendingUpdate is cleared before resolving, so a later
                // requestLocation does not try to reject a promise that is already settled.
                if (locationManager != null) {
                    locationManager!!.removeUpdates(this)
                }
                val map: WritableMap = Arguments.createMap();
                pendingUpdate = false
                setResult(map, true, true, location.isFromMockProvider, mLatitude, mLongitude, "Location fetched successfully");
            }
        }

        // The provider callbacks only log. A provider being disabled while a request waits does
        // not settle the promise.
        override fun onProviderDisabled(provider: String) {
            Log.e(provider, " ")
        }

        override fun onProviderEnabled(provider: String) {
            Log.e(provider, " ")
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle) {

            Log.e(provider, " - $status")
        }
    }


}
