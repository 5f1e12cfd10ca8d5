/*
 * Callbacks for a new location or an error code and message, each naming the reporting provider.
 */
package com.telvaza;

import android.location.Location;

import com.agontuk.RNFusedLocation.LocationError;

public interface LocationChangeListener
{
	void onLocationChange(final LocationProvider locationProvider, final Location location);

	void onLocationError(final LocationProvider locationProvider, final LocationError errorCode, final String message);
}
