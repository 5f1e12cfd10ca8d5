/*
 * Obtains one device location and stores it in WelraroSingleton, then closes. onCreate shows a
 * progress dialog and builds the API client, the single-update request and the settings request;
 * onStart connects the client, and onConnected tries the last known location or asks for
 * permission. Permission granted leads to a settings check, which either requests one fused update
 * or starts a system resolution that comes back through onActivityResult with request code 1;
 * permission requests use code 2. Every successful path reaches fetchLocality and then
 * finishWithLocation, while the locationFetched flag stops the settings check from asking for
 * updates once the last known location has already answered.
 */
package ai.welraro.android.sdk.location;

import ai.welraro.android.sdk.Callback;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.WelraroSingleton;
import ai.welraro.android.sdk.LogUtils;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.SdkBaseActivity;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.internal.UIUtils;
import ai.welraro.android.sdk.sync.AsyncListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telvaza.AppDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Flow: permission, then the settings check, then one location fix, then geocoding. The location
 * is stored in WelraroSingleton and the screen closes.
 */
@SuppressLint("Registered")
public class LocationActivity extends SdkBaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "LocationActivity";

    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    /**
     * Latest fix, from either the last known location or the update callback.
     */
    public Location location;
    /**
     * May be null when showProgressDialog had no live Activity; every helper it is passed to
     * accepts null.
     */
    public AppDialog progressDialog;
    /**
     * Set only when the last known location was usable; read by the settings check to skip
     * requesting updates.
     */
    public boolean locationFetched;
    public FusedLocationProviderClient fusedLocationClient;

    /**
     * Receives the fused updates and hands the newest location of each batch to onLocationChanged,
     * sharing one path with the last-known-location case.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welraro_activity_location);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Zero animations so the screen appears without an opening transition.
        overridePendingTransition(0, 0);
        progressDialog = UIUtils.showProgressDialog(this, getString(R.string.checking_location_permission_setting), true);
        buildApiClient();
        // Must run before buildSettingsRequest, which reads locationRequest.
        createLocationRequest();
        buildSettingsRequest();
        // Without permission the settings check waits; onConnected asks for permission and
        // onRequestPermissionsResult starts the check once granted.
        if (hasLocationPermission()) {
            checkLocationSettings2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending update so the callback cannot run after the activity is destroyed.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        UIUtils.dismissProgressDialog(this, progressDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one resolveApiException passes to startResolutionForResult; other
        // codes and result codes are ignored.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        LogUtils.logD(TAG, "User agreed to make required location settings changes.");
                        requestLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        LogUtils.logD(TAG, "User chose not to make required location settings changes.");
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client, since onStop can follow a connection that never
        // completed.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onConnected(Bundle bundle) {
        // With permission, the cached last location is tried first because it answers without
        // waiting for a new fix.
        if (hasLocationPermission()) {
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        location = task.getResult();
                        if (location != null) {
                            locationFetched = true;
                            fetchLocality(location);
                        } else {
                            // A missing or failed last location re-shows the progress dialog; the
                            // fix then comes from the update requested after the settings check.
                            showDialog();
                        }
                    } else {
                        showDialog();
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Closes without storing any location.
        finish();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        fetchLocality(location);
    }

    /**
     * Ends the flow; without a Geocoder the activity logs and finishes without storing the
     * location. Otherwise it removes updates so no later fix starts a second lookup, then resolves
     * one address; the Address is not used here, and success and failure both store the same
     * Location.
     */
    public void fetchLocality(final Location location) {
        if (!Geocoder.isPresent()) {
            AnalyticUtils.logException(new WelraroException(getString(R.string.geocoder_not_available)));
            finish();
            return;
        }

        UIUtils.setProgressDialogMessage(progressDialog, getString(R.string.fetching_locality));
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        LocationUtils.getAddressFromLocationAsync(getApplicationContext(), location, 1, new Callback<Address>() {
            @Override
            public void success(Address address) {
                finishWithLocation(location);
            }

            @Override
            public void failure(WelraroException exception) {
                finishWithLocation(location);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission was granted
            checkLocationSettings2();
        } else {
            // The rationale check is false once the user has blocked the prompt, so only the
            // settings screen can grant the permission then.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // User won't see permission dialog anymore.The user has to manually allow permission
                // from app info.
                if (!PrefUtils.isFirstRunRationale(this, LocationActivity.class.getSimpleName())) {
                    // Either button of the settings dialog finishes this activity; returning from
                    // settings does not resume the flow.
                    UIUtils.getPermissionSettings(this, "Location", new AsyncListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            if (response) {
                                finish();
                            } else {
                                finish();
                            }
                        }
                    });
                } else {
                    finish();
                }
            } else {
                // User can still see permission dialog
                finish();
            }
        }
    }

    public synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * RESOLUTION_REQUIRED shows the system prompt, whose answer returns to onActivityResult with
     * code 1; a failed send is logged and closes the screen. SETTINGS_CHANGE_UNAVAILABLE closes
     * the screen, and any other status leaves it open with its dialog.
     */
    public final void resolveApiException(final ApiException e) {
        switch (e.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(LocationActivity.this, 1);
                } catch (IntentSender.SendIntentException sendEx) {
                    AnalyticUtils.logException(sendEx);
                    finish();
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                finish();
                break;
            default:
                break;
        }
    }

    public void createLocationRequest() {
        // A 5000 ms interval with a 1000 ms fastest interval and numUpdates 1 means the request
        // delivers a single fix and then ends by itself.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5 * 1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    public void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * The dialog is dismissed before finish() because dismissProgressDialog skips an activity that
     * is already finishing.
     */
    public void finishWithLocation(Location location) {
        WelraroSingleton.INSTANCE.setUserLocation(location);
        UIUtils.dismissProgressDialog(this, progressDialog);
        finish();
    }

    public void checkLocationSettings2() {
        // Asks whether the device location settings satisfy locationRequest.
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows an unsatisfied-settings failure as ApiException, which is
                    // sent to resolveApiException.
                    task.getResult(ApiException.class);
                    if (!locationFetched) {
                        requestLocationUpdates();
                    }
                } catch (ApiException exception) {
                    resolveApiException(exception);
                }
            }
        });
    }

    public final void showDialog() {
        // Skips a finishing activity and a null dialog.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Only fine location is checked, matching the only permission this screen requests.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        if (hasLocationPermission()) {
            UIUtils.setProgressDialogMessage(progressDialog, getString(R.string.fetching_location));
            // Replaces the dialog text before asking for the single update that locationCallback
            // receives.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } else {
            // Request code 2 leads back to onRequestPermissionsResult, which restarts from the
            // settings check.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2);
        }
    }
}
