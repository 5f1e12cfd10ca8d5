/*
 * Static location helpers for the SDK: reverse geocoding with retries, plus an async wrapper that
 * caches the resolved address string in WelraroCache before calling back. Also formats a geocoded
 * Address into one display line, optionally led by a place name. Builds rectangular bounds around
 * the stored user location, falling back to fixed default bounds. setCurrentLocation stores a fix
 * and starts a background geocode, so the cached address follows the location.
 */
package ai.welraro.android.sdk.location;

import ai.welraro.android.sdk.Callback;
import ai.welraro.android.sdk.WelraroCache;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.WelraroSingleton;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.WelraroUtils;
import ai.welraro.android.sdk.sync.AsyncListener;
import ai.welraro.android.sdk.sync.WelraroAsync;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.telvaza.RetryBackoff;
import com.telvaza.StringUtils2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class LocationUtils {

  private static final LatLng SOUTHWEST_INDIA_BOUND = new LatLng(7.110198, 60.754470);
  private static final LatLng NORTHEAST_INDIA_BOUND = new LatLng(36.2994113, 96.8162293);

  private static final int NUM_OF_RETRY = 2;

  private LocationUtils() {}

  /**
   * Only latitude and longitude are set, under the provider name "WelraroLib". Accuracy, time and
   * the other fields keep their defaults.
   */
  public static Location convertLatLng(LatLng latLng) {
    Location location = new Location("WelraroLib");
    location.setLatitude(latLng.latitude);
    location.setLongitude(latLng.longitude);
    return location;
  }

  /**
   * Checks if the location string contains a degree sign, as written coordinates do.
   *
   * @param locationString location string
   * @return true if locationString contains a degree sign, false otherwise
   */
  public static boolean doesPlaceNameContainLatLng(String locationString) {
    // Null or text-free input returns false without running the regex.
    if (!StringUtils2.hasText(locationString)) {
      return false;
    }

    Pattern latLngRegexPattern = Pattern.compile("[°]");
    Matcher matcher = latLngRegexPattern.matcher(locationString);

    return matcher.find();
  }

  @Keep
  public static Address getAddressFromLocation(Context context, Location location, int numResults) {

    Exception lastException = null;
    int tryCount = 0;
    Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
    List<Address> addresses = null;

    // Makes at most NUM_OF_RETRY (2) attempts. An empty or null result on the first try retries at
    // once, while an IOException or IllegalArgumentException sleeps for the backoff delay first.
    // Failure on the last try returns null for no match, or throws WelraroException for an error.
    do {
      try {
        tryCount++;
        addresses =
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), numResults);
        if (addresses != null && !addresses.isEmpty()) {
          String oldLocality = null;
          // Prefers the first address whose sub-locality equals the one before it. Sub-localities
          // A, B, B return the third address, while A, B, C fall back to the first.
          for (Address address : addresses) {
            if (oldLocality != null
                && address.getSubLocality() != null
                && oldLocality.equals(address.getSubLocality())) {
              return address;
            }
            oldLocality = address.getSubLocality();
          }

          return addresses.get(0);
        }
        // No match for this location; stop after the last try.
        if (tryCount == NUM_OF_RETRY) {
          return null;
        }
      } catch (IOException | IllegalArgumentException exception) {
        lastException = exception;
        if (tryCount == NUM_OF_RETRY) {
          throw new WelraroException(lastException);
        }
        try {
          Thread.sleep(RetryBackoff.getDelayMillis(tryCount));
        } catch (InterruptedException exception2) {
          // An interrupt during backoff ends the retries and is rethrown wrapped in
          // WelraroException.
          throw new WelraroException(exception2);
        }
      }
    } while (true);
  }

  @Keep
  public static void getAddressFromLocationAsync(
      Context context, Location location, Callback<Address> callback) {
    // Asks the geocoder for a single result.
    getAddressFromLocationAsync(context, location, 1, callback);
  }

  public static void getAddressFromLocationAsync(
      final Context context,
      final Location location,
      final int numResults,
      final Callback<Address> callback) {

    WelraroAsync.get(
        new Callable<Address>() {

          @Override
          public Address call() throws Exception {
            // Runs the blocking geocode through WelraroAsync.
            return getAddressFromLocation(context, location, numResults);
          }
        },
        new AsyncListener<Address>() {

          @Override
          public void onResponse(Address address) {
            // Only a resolved address updates the cached user address string. A null result
            // becomes a failure with "Couldn't get address". The callback may be null, in which
            // case only the cache is updated.
            if (address != null) {
              WelraroCache.INSTANCE.setCurrentUserAddress(WelraroUtils.getAddressStringFromAddress(address));
              if (callback != null) {
                callback.success(address);
              }
            } else {
              if (callback != null) {
                callback.failure(new WelraroException("Couldn't get address"));
              }
            }
          }

          @Override
          public void onError(WelraroException e) {
            AnalyticUtils.logException(e, e.getMessage());
            if (callback != null) {
              callback.failure(e);
            }
          }
        });
  }

  @Keep
  public static Location getCurrentLocation() {
    return WelraroSingleton.INSTANCE.getUserLocation();
  }

  public static RectangularBounds getDefaultLatLngBounds() {
    return RectangularBounds.newInstance(SOUTHWEST_INDIA_BOUND, NORTHEAST_INDIA_BOUND);
  }

  @Keep
  public static String getFormattedAddress(String placeName, Address address) {
    // Joins the address lines in index order until a null line. A line already ending in a comma
    // gets a space, and any other line gets ", ". For example, "12, Main St" then "Springfield,"
    // yields "12, Main St, Springfield," after trim.
    StringBuilder addressContainer = new StringBuilder();
    int numberOfAddressLines = 0;
    String addressPart;
    while ((addressPart = address.getAddressLine(numberOfAddressLines)) != null) {
      if (addressPart.trim().endsWith(",")) {
        addressContainer.append(addressPart);
        addressContainer.append(" ");
      } else {
        addressContainer.append(addressPart);
        addressContainer.append(", ");
      }
      numberOfAddressLines++;
    }
    String formattedAddress = addressContainer.toString().trim();

    int startOfPlaceName = -1;

    if (placeName != null && !placeName.isEmpty()) {
      startOfPlaceName = formattedAddress.indexOf(placeName);
    }

    String addressWithoutPlace;
    // When the place name occurs in the text, the result starts at it and drops the final
    // character, which after trim is the trailing separator comma.
    if (startOfPlaceName != -1) {
      addressWithoutPlace = formattedAddress.substring(startOfPlaceName, formattedAddress.length() - 1);
    } else {
      // Every occurrence of the sub-thoroughfare is removed, taking its following comma too when
      // one is present. With sub-thoroughfare "12", "12, Main St, Springfield," becomes "Main St,
      // Springfield,", and the trailing comma is then stripped below.
      if (address.getSubThoroughfare() != null && !address.getSubThoroughfare().trim().isEmpty()) {
        String subThoroughfare = address.getSubThoroughfare();
        if (formattedAddress.contains(subThoroughfare + ",")) {
          formattedAddress = formattedAddress.replace(subThoroughfare + ",", "");
        } else {
          formattedAddress = formattedAddress.replace(subThoroughfare, "");
        }
      }

      addressWithoutPlace = formattedAddress.trim();

      // Only one end is stripped. A leading comma takes precedence over a trailing one.
      if (addressWithoutPlace.startsWith(",")) {
        addressWithoutPlace = addressWithoutPlace.substring(1);
      } else if (addressWithoutPlace.endsWith(",")) {
        addressWithoutPlace = addressWithoutPlace.substring(0, addressWithoutPlace.length() - 1);
      }

      if (placeName != null) {
        addressWithoutPlace = placeName + ", " + addressWithoutPlace;
      }
    }
    // Collapses doubled commas left behind by the removals above.
    return addressWithoutPlace.replace(",,", ",");
  }

  public static RectangularBounds getLatLngBounds() {

    WelraroSingleton welraroSDKSingleton = WelraroSingleton.INSTANCE;
    if (welraroSDKSingleton.getUserLocation() == null) {
      return getDefaultLatLngBounds();
    }

    Location centerLocation = welraroSDKSingleton.getUserLocation();

    double radius = 0.1;
    double lat = centerLocation.getLatitude();
    double lon = centerLocation.getLongitude();
    // The radius of 0.1 is divided by 6378 and converted from radians to degrees, giving about
    // 0.000898 degrees of latitude. Longitude is widened by 1/cos(latitude), so at latitude 60 the
    // half-width is about 0.0018 degrees.
    double degree = (radius / 6378) * (1 / (3.14159 / 180));
    double degreeLongitude = degree / Math.cos(lat * 3.14159 / 180.0);
    return RectangularBounds.newInstance(
        new LatLng(lat - degree, lon - degreeLongitude), new LatLng(lat + degree, lon + degreeLongitude));
  }

  public static LatLng getLatLngForCenterIndia() {
    return new LatLng(20.5937, 78.9629);
  }

  /**
   * Returns the first non-empty value among sub-locality, locality, sub-admin area and admin area,
   * or null if all of them are empty.
   */
  public static String provideLocalityStringFromAddress(Address address) {
    String locality = null;

    String subLocality = address.getSubLocality();
    if (!TextUtils.isEmpty(subLocality)) {
      locality = subLocality;
      return locality;
    }

    String addressLocality = address.getLocality();
    if (!TextUtils.isEmpty(addressLocality)) {
      locality = addressLocality;
      return locality;
    }

    String subAdminArea = address.getSubAdminArea();
    if (!TextUtils.isEmpty(subAdminArea)) {
      locality = subAdminArea;
      return locality;
    }

    String adminArea = address.getAdminArea();
    if (!TextUtils.isEmpty(adminArea)) {
      locality = adminArea;
      return locality;
    }
    return locality;
  }

  @Keep
  public static void setCurrentLocation(Location currentLocation) {
    WelraroSingleton.INSTANCE.setUserLocation(currentLocation);
    // The null callback means this geocode only refreshes the cached user address.
    getAddressFromLocationAsync(WelraroLib.getAppContext(), currentLocation, null);
  }
}
