/*
 * Supplies a Google API client connection-failure listener whose callback ignores every failure
 * result.
 */
package com.app.kisshtauth.ui

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

object NoOpConnectionFailedListener : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(result: ConnectionResult) {}
}
