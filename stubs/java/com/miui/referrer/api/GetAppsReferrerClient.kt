// A stand-in for Xiaomi's install-referrer client (com.miui.referrer.api), which is not served.
// AppsFlyer's SDK links against it and asks it for the install referrer during init; there is no
// such store service here, so the connection reports the service as disconnected and is never ready.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {
    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsServiceDisconnected()
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("not connected")

    fun endConnection() {
    }

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
