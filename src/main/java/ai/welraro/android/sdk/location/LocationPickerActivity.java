/*
 * Hosts a full-screen map where the user picks a location, either by dragging the map under a
 * fixed center marker or by choosing a suggestion from the place autocomplete screen, and returns
 * the resolved address text and coordinates to the caller. Device fixes come from the fused
 * location client, with the SDK's stored user location used when permission or location settings
 * are unavailable. Each new target point triggers a reverse geocode that fills the address panel.
 * Camera callbacks, location callbacks and the submit button share the fields targetLatLng,
 * selectedAddress and placeName. Submit only returns a result once a geocode has succeeded.
 */
package ai.welraro.android.sdk.location;

import ai.welraro.android.sdk.WelraroSingleton;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.SdkBaseActivity;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.UIUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.PermissionChecks;
import androidx.core.content.ContextCompat;
import com.telvaza.ReverseGeocodeListener;
import com.telvaza.ReverseGeocodeTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener;
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener;
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LocationPickerActivity extends SdkBaseActivity
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, OnCameraIdleListener, OnCameraMoveListener, OnCameraMoveStartedListener, OnMapReadyCallback {

  private ReverseGeocodeTask geocodeTask;

  private GoogleMap map;

  /**
   * addressText shows the geocoded address or the unavailable message; searchView opens the
   * autocomplete screen.
   */
  private TextView addressText, searchView;

  /**
   * targetLatLng is the point under the marker that will be returned, and is later replaced by the
   * geocoded address's own coordinates. currentLatLng is the latest device fix, used by the
   * my-location button.
   */
  private LatLng targetLatLng, currentLatLng;
  private GoogleApiClient apiClient;
  private LocationRequest locationRequest;
  private LocationSettingsRequest locationSettingsRequest;
  private FusedLocationProviderClient mFusedLocationProviderClient;
  private ViewGroup addressContainer;
  private FloatingActionButton mMyLocationButton;
  private Address selectedAddress;
  private String placeName;
  private Location mLastKnownLocation;

  /**
   * Receives fused updates started in startLocationUpdates and routes each one's last fix through
   * the same path as the listener callback.
   */
  private LocationCallback mLocationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      onLocationChanged(locationResult.getLastLocation());
    }
  };

  /**
   * Last fix that moved the camera, kept to filter out small jitter in updateCurrentLocation.
   */
  private Location previousLocation;
  /**
   * True while the latest camera move was started by a user gesture. While it is set, device fixes
   * stop re-centering the map.
   */
  private boolean gestureInProgress = false;
  /**
   * Computed once in onCreate from permission and provider state, and not refreshed afterwards. It
   * gates whether the my-location button can ever be shown.
   */
  private boolean canUseLocation = false;

  /**
   * Request code matched in onActivityResult to recognize the autocomplete result.
   */
  private static final int REQUEST_CODE_PLACE_AUTOCOMPLETE_ACTIVITY = 2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_picker);

    setUpToolbar();

    addressText = (TextView) findViewById(R.id.address);
    addressContainer = (ViewGroup) findViewById(R.id.address_detail_container);
    mMyLocationButton = findViewById(R.id.my_location);

    this.mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

    // The settings request reads locationRequest, so createLocationRequest has to run before
    // createLocationSettingsRequest.
    buildApiClient();
    createLocationRequest();
    createLocationSettingsRequest();

    final LocationManager locationManager =
        (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    canUseLocation =
        PermissionChecks.canAccessLocation(LocationPickerActivity.this)
            && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

    // The button stays hidden until a gesture-driven pan ends; see onCameraIdle.
    updateLocationButton(false);
    mMyLocationButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            animateCameraToCurrent();
            updateLocationButton(false);
          }
        });

    // With permission, live updates are started only if the device location settings pass. Without
    // permission, the stored user location seeds the map instead.
    if (hasLocationPermission()) {
      checkLocationSettings3();
    } else {
      updateCurrentLocation(WelraroSingleton.INSTANCE.getUserLocation());
    }

    searchView = (TextView) findViewById(R.id.search_location);
    Drawable placePickerSearch =
        ContextCompat.getDrawable(this, R.drawable.ic_place_picker_search);
    searchView.setCompoundDrawablesWithIntrinsicBounds(placePickerSearch, null, null, null);

    searchView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            UIUtils.openAutoPlaceSuggest(
                LocationPickerActivity.this, REQUEST_CODE_PLACE_AUTOCOMPLETE_ACTIVITY);
          }
        });

    findViewById(R.id.submit_address)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Submission is ignored until a geocode has resolved an address.
                // onAddressUnavailable clears both fields, so the button does nothing after a
                // failed lookup.
                if (targetLatLng != null && selectedAddress != null) {
                  Intent intent = new Intent();
                  intent.putExtra(
                      "intent_extra_key_address",
                      LocationUtils.getFormattedAddress(placeName, selectedAddress));
                  intent.putExtra("intent_extra_key_latlng", targetLatLng);
                  setResult(Activity.RESULT_OK, intent);
                  finish();
                }
              }
            });

    // Runs once after the first layout, when address_parent has a real height. The padding and
    // marker offset depend on that height, and the listener removes itself so this is not
    // repeated.
    final View addressParent = findViewById(R.id.address_parent);
    addressParent
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                updateMapPadding();
                updateCurrentLocation(WelraroSingleton.INSTANCE.getUserLocation());
                addressParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });

    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);
  }

  private void setUpToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.address_picker_pick_location));
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * Zoom level 15 matches the level used for every other camera move in this screen. Nothing
   * happens before the map is ready or before a fix exists.
   */
  private void animateCameraToCurrent() {
    if (map != null && currentLatLng != null) {
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
    }
  }

  /**
   * The button is visible and clickable only when both the caller asks for it and location use was
   * possible at creation. Otherwise it is hidden but still takes up layout space.
   */
  private void updateLocationButton(boolean enabled) {
    if (enabled && canUseLocation) {
      mMyLocationButton.setVisibility(View.VISIBLE);
      mMyLocationButton.setEnabled(true);
    } else {
      mMyLocationButton.setVisibility(View.INVISIBLE);
      mMyLocationButton.setEnabled(false);
    }
  }

  private boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(LocationPickerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results from other requests, and cancelled autocompletes, are ignored.
    if (resultCode == Activity.RESULT_OK
        && requestCode == REQUEST_CODE_PLACE_AUTOCOMPLETE_ACTIVITY) {
      // A place without coordinates or address, or a result arriving before the map is ready,
      // changes nothing. Any RuntimeException while reading the intent is logged along with the
      // intent extras when they exist.
      try {
        Place place = Autocomplete.getPlaceFromIntent(data);
        if (place.getLatLng() != null
            && place.getAddress() != null
            && map != null) {
          targetLatLng = place.getLatLng();
          placeName = place.getName();

          map.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15f));
          reverseGeocode();
        }
      } catch (RuntimeException e) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          AnalyticUtils.logException(e, "Bundle Data : " + bundle.toString());
        } else {

          AnalyticUtils.logException(e);
        }
      }
    }
  }

  @Override
  public void onConnected(Bundle bundle) {
    // Once the API client connects, the last cached fix is applied right away, so the map can
    // center before live updates arrive. A successful task with a null fix is skipped.
    if (hasLocationPermission()) {
      mFusedLocationProviderClient
          .getLastLocation()
          .addOnCompleteListener(
              new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                  if (task.isSuccessful()) {
                    mLastKnownLocation = task.getResult();
                    if (mLastKnownLocation != null) {
                      onLocationChanged(mLastKnownLocation);
                    }
                  }
                }
              });
    } else {
      updateCurrentLocation(WelraroSingleton.INSTANCE.getUserLocation());
    }
  }

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {}

  @Override
  public void onLocationChanged(Location location) {
    updateCurrentLocation(location);
  }

  @Override
  public void onMapReady(final GoogleMap googleMap) {
    map = googleMap;
    // Padding applied here covers the case where layout finished before the map was ready. The
    // global layout listener covers the opposite order.
    updateMapPadding();
    map.setOnCameraMoveListener(this);
    map.setOnCameraIdleListener(this);
    map.setOnCameraMoveStartedListener(this);
    // The map's own blue-dot layer is turned on only when location access is possible.
    if (PermissionChecks.canAccessLocation(this)) {
      map.setMyLocationEnabled(true);
    }
  }

  @Override
  public void onCameraMove() {}

  @Override
  public void onCameraIdle() {
    // Slides the address panel back in after a short delay, reversing the slide-out in
    // onCameraMoveStarted.
    addressContainer.animate().setStartDelay(100).translationY(0).setDuration(200);
    if (gestureInProgress) {
      updateLocationButton(true);
    }
    // The marker is drawn over the padded map center, so the camera target is the picked point.
    // placeName is cleared because the point no longer matches an autocomplete choice.
    targetLatLng = map.getCameraPosition().target;
    placeName = null;
    reverseGeocode();
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    // Only a user gesture sets the flag. Camera moves started by code, such as animateCamera,
    // clear it, so later fixes can move the camera again.
    gestureInProgress = (reason == OnCameraMoveStartedListener.REASON_GESTURE);
    addressContainer
        .animate()
        .translationY(addressContainer.getHeight())
        .setDuration(200);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The client is connected and disconnected with the start and stop lifecycle, so onConnected
    // fires on every return to the foreground.
    apiClient.connect();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops fused updates and cancels any in-flight geocode, so neither calls back into a
    // destroyed activity.
    mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    if (geocodeTask != null && !geocodeTask.isCancelled()) {
      geocodeTask.cancel(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void updateMapPadding() {
    if (map != null) {
      ViewGroup parent = (ViewGroup) findViewById(R.id.address_parent);
      // Bottom padding is the panel height plus the dp14 dimension. The marker is raised by half
      // of it to stay over the shifted map center. For example, a 200 px panel plus 42 px gives
      // 242 px of padding and a -121 px marker offset, using integer division.
      int padding =
          (int) (parent.getHeight() + getResources().getDimensionPixelSize(R.dimen.dp14));
      map.setPadding(0, 0, 0, padding);
      findViewById(R.id.marker_icon).setTranslationY(-padding / 2);
    }
  }

  private void updateCurrentLocation(Location location) {
    // Fixes arriving before onMapReady are dropped entirely and do not set previousLocation, so
    // the first fix after the map is ready still moves the camera.
    if (location == null || map == null) {
      return;
    }

    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    // Android's distanceTo measures in meters, so a fix within 10 m of the last accepted one only
    // refreshes currentLatLng. A fix 25 m away re-centers the map and geocodes, unless the user
    // has dragged the map.
    if (previousLocation == null || previousLocation.distanceTo(location) >= 10) {
      previousLocation = location;
      if (!gestureInProgress) {
        targetLatLng = currentLatLng;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 15));
        reverseGeocode();
      }
    }
  }

  private void reverseGeocode() {
    // Only the latest target's geocode is allowed to update the panel, so rapid pans do not show
    // stale addresses. The caller must have set targetLatLng, because it is dereferenced below.
    if (geocodeTask != null) {
      geocodeTask.cancel(true);
    }
    ReverseGeocodeListener listener =
        new ReverseGeocodeListener() {
          @Override
          public void onGeocodeStarted() {
            setAddressVisible(false);
          }

          @Override
          public void onAddressResolved(Address address) {
            showAddress(address);
          }

          @Override
          public void onAddressUnavailable() {
            // Clearing the target and address here disables submit until a later geocode succeeds.
            addressText.setText(getString(R.string.welraro_address_unavailable));
            targetLatLng = null;
            selectedAddress = null;
            placeName = null;
            setAddressVisible(true);
          }

          @Override
          public void onGeocodeCancelled() {
          }

          @Override
          public void onGeocodeFinished() {
          }
        };
    geocodeTask = new ReverseGeocodeTask(this, listener, targetLatLng.latitude, targetLatLng.longitude);
    geocodeTask.execute();
  }

  private void setAddressVisible(boolean addressVisible) {
    addressText.setVisibility(addressVisible ? View.VISIBLE : View.GONE);
    findViewById(R.id.progress).setVisibility(addressVisible ? View.GONE : View.VISIBLE);
  }

  /**
   * The returned coordinates are the geocoded address's own point, not the exact camera center.
   */
  private void showAddress(Address address) {
    selectedAddress = address;
    addressText.setText(LocationUtils.getFormattedAddress(placeName, address));
    targetLatLng = new LatLng(address.getLatitude(), address.getLongitude());
    setAddressVisible(true);
  }

  public synchronized void buildApiClient() {
    apiClient =
        new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
  }

  /**
   * Asks for at most 2 fixes, every 5 s and no faster than every 1 s. The same request is used for
   * the settings check, so the check tests what will actually be requested.
   */
  public void createLocationRequest() {
    locationRequest = new LocationRequest();
    locationRequest.setInterval(5000);
    locationRequest.setFastestInterval(1000);
    locationRequest.setNumUpdates(2);
    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
  }

  public void createLocationSettingsRequest() {
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(locationRequest);
    locationSettingsRequest = builder.build();
  }

  @SuppressLint("MissingPermission")
  public void startLocationUpdates() {
    // Without fine permission no updates are requested. The null looper means callbacks are
    // delivered on the calling thread's looper.
    if (hasLocationPermission()) {
      mFusedLocationProviderClient.requestLocationUpdates(
          locationRequest, mLocationCallback, null /* Looper */);
    }
  }

  public void checkLocationSettings3() {

    SettingsClient settingsClient = LocationServices.getSettingsClient(LocationPickerActivity.this);
    settingsClient
        .checkLocationSettings(locationSettingsRequest)
        .addOnCompleteListener(
            new OnCompleteListener<LocationSettingsResponse>() {
              @Override
              public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                  // getResult rethrows a settings failure as ApiException. In that case live
                  // updates never start and the stored user location is used once instead.
                  task.getResult(ApiException.class);
                  startLocationUpdates();
                } catch (ApiException exception) {

                  updateCurrentLocation(WelraroSingleton.INSTANCE.getUserLocation());
                }
              }
            });
  }
}
