/*
 * Carries out a command passed in the launch extras. The "identifier" string either signs the user
 * out through AppUtils, or logs an event through AnalyticsEvents, named by "eventName" and with an
 * optional "event_bundle".
 */
package com.telvaza.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvaza.AnalyticsEvents
import com.telvaza.AppUtils

class CommunicationFromLibraryModule : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // Missing extras or a missing identifier become the empty string, which matches neither
        // branch, so nothing is done.
        val key = bundle?.getString("identifier", "") ?: ""
        when (key) {
            "SignOut" -> {
                AppUtils.logoutUser(this)
            }
            "Events" -> {
                if (intent.hasExtra("event_bundle"))
                AnalyticsEvents.logFirebaseAndFacebook(this,
                    bundle?.getString("eventName") ?: "",intent.getBundleExtra("event_bundle"))
                else
                AnalyticsEvents.logFirebaseAndFacebook(this,
                    bundle?.getString("eventName") ?: "",null)
                // Only the Events branch closes the activity here.
                finish()
            }
        }
    }
}
