// A stand-in for Xiaomi's install-referrer client (com.miui.referrer.api), which is not served.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
