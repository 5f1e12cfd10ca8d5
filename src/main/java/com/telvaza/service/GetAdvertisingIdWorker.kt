/*
 * Runs as a background WorkManager job that reads the device advertising ID through Google Play
 * services and stores it in WelcomePreferences, where other code can read it.
 */
package com.telvaza.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvaza.WelcomePreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class GetAdvertisingIdWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    private val context: Context

    override fun doWork(): Result {
        val welcomePreferences = WelcomePreferences(context)
        // This blocking call is allowed here because Worker.doWork runs off the main thread.
        val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val advId = idInfo.id
        welcomePreferences.advertisingId = advId
        StringBuilder().append(advId)

        return Result.success()
    }

    init {
        this.context = context
    }
}
