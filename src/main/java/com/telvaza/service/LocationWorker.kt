/*
 * Sends one location report to the server as a WorkManager job. The coordinates and their source
 * come from the job's input data, the user reference from the session, and the device ID from
 * WelcomePreferences. All five must be present before any request is made. The request is sent
 * synchronously, and its outcome is recorded as a boolean flag in WelcomePreferences rather than
 * in the job's result.
 */
package com.telvaza.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.transactionflow.request_models.LocationRequest
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocationWorker(ctx: Context, params: WorkerParameters) :
    Worker(ctx, params) {
    private var context: Context

    override fun doWork(): Result {
        val welcomePreferences = WelcomePreferences(context)
        val digiLocationRequest = LocationRequest()
        val sessionManager = SessionManager.getInstance()
        val userData = sessionManager.userData

        digiLocationRequest.latitude = inputData.getString("latitude")
        digiLocationRequest.longitude = inputData.getString("longitude")
        digiLocationRequest.coordinatesSource = inputData.getString("coordinates_source")
        digiLocationRequest.userReferenceNumber = userData?.userReferenceNumber
        digiLocationRequest.globalDeviceId = welcomePreferences.globalDeviceId
        val latitude = digiLocationRequest.latitude
        val longitude = digiLocationRequest.longitude
        val coordinatesSource = digiLocationRequest.coordinatesSource
        val userRefNo = digiLocationRequest.userReferenceNumber
        val uuid = digiLocationRequest.globalDeviceId

        // always make sure ids are not null or blank
        if (latitude.isNullOrBlank() || longitude.isNullOrBlank() || coordinatesSource.isNullOrBlank() || userRefNo.isNullOrBlank() || uuid.isNullOrBlank()) {
            // Logs the whole request as JSON so the missing field can be seen. Returning failure
            // means WorkManager will not retry this job.
            AppLogger.e("DigiLocationRequest: ${Gson().toJson(digiLocationRequest)}")
            return Result.failure()
        } else {
            // Sets the current token on the interceptor's shared static field before the service
            // is built and the call is made.
            ApiClientFactory.ClientHeaderInterceptor.authToken = "client_id=YOUR_CLIENT_ID,token=" + WelcomePreferences(context).token
            val locationService = ApiClientFactory.createMediumTimeoutService()
            // execute() blocks until the response arrives, which is acceptable on the worker's
            // background thread.
            val locationResponse = locationService.postLocation(digiLocationRequest).execute()
            if (locationResponse.code() == 200) {
                val body = locationResponse.body()
                // Only an HTTP 200 whose body has status 0 counts as success. The first-success
                // timestamp is written once and never overwritten here.
                if (body != null && body.status == 0) {
                    welcomePreferences.setIsLocUpdateBigdata(true)
                    if (welcomePreferences.locationLastUpdatedDatetime.isNullOrEmpty()) {
                        welcomePreferences.locationLastUpdatedDatetime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                    }
                } else {
                    welcomePreferences.setIsLocUpdateBigdata(false)
                }
            } else {
                welcomePreferences.setIsLocUpdateBigdata(false)
                // Logs the body's status and message when a body exists, otherwise the HTTP code
                // and message.
                locationResponse.body()?.apply {
                    AppLogger.e("Location: $status - $message")
                } ?: apply {
                    AppLogger.e("Location: ${locationResponse.code()} - ${locationResponse.message()}")
                }
            }
        }
        // Every path that reached the server ends in success, so a rejected upload is not retried.
        return Result.success()
    }

    init {
        context = ctx
    }
}
