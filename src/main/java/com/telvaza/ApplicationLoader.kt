/*
 * Serves as the process's Application. onCreate stores the instance and context in the companion,
 * where getInstance and getAppContext read them. It then fills the client header values and starts
 * the SDKs. Those static getters fail with NullPointerException before onCreate has run.
 */
package com.telvaza

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.work.Configuration
import androidx.work.WorkManager
import com.app.kisshtpayment.PaymentUtil
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.facebook.FacebookSdk
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * The Application: holds the one Volley queue, starts WorkManager and Firebase, and hosts the
 * React Native side, whose packages are listed in getPackages().
 */
class ApplicationLoader : Application(), ReactApplication {

    /**
     * Read by the host whenever it asks for developer support; false unless something sets it.
     */
    @JvmField
    var developerSupportEnabled = false

    /**
     * Null until getRequestQueue first builds it.
     */
    private var requestQueue: RequestQueue? = null

    private val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = developerSupportEnabled

        override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), AppReactPackage(), RNCConfigPackage(), RNSafetyNetPackage(), PagerReactPackage())
    }

    override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance and getAppContext work for everything onCreate calls after
        // this.
        app = this
        context = applicationContext
        // Every request's X-Client-* headers read these.
        PaymentUtil.HEADER_X_CLIENT_VERSION_VAL = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL = Build.VERSION.RELEASE
        // WorkManager.initialize throws IllegalStateException when WorkManager is already set up.
        // Catching it lets onCreate carry on.
        try {
            WorkManager.initialize(this, Configuration.Builder().build())
        } catch (e: IllegalStateException) {
            AppLogger2.e("ApplicationLoader", "WorkManager already initialised", e)
        }
        FacebookSdk.sdkInitialize(this)
        // Initialises Firebase only when no app exists yet, since creating a second default app
        // throws.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("offline")
                    .setProjectId("telvaza")
                    .build()
            )
        }
    }

    fun getRequestQueue(): RequestQueue {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext)
        }
        return requestQueue!!
    }

    fun <T> addToRequestQueue(request: Request<T>, tag: String?) {
        // A null tag becomes TAG, so every queued request carries a tag that the queue's cancelAll
        // can match.
        request.tag = tag ?: TAG
        getRequestQueue().add(request)
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        addToRequestQueue(request, TAG)
    }

    companion object {
        const val TAG = "ApplicationLoader"

        private var app: ApplicationLoader? = null

        @JvmField
        var context: Context? = null

        @JvmField
        var updateAvailable = false

        @JvmField
        var isInitialized = false

        @JvmStatic
        fun getInstance(): ApplicationLoader = app!!

        /**
         * Prefers the stored context and falls back to the Application itself. Both are null until
         * onCreate, which gives a NullPointerException.
         */
        @JvmStatic
        fun getAppContext(): Context = context ?: app!!

        /** This companion, for callers that ask it for the running Application. */
        val instance: Companion
            /**
             * Returns this companion, not the Application. Java sees the getter as
             * companionInstance.
             */
            @JvmName("companionInstance") get() = this

        /**
         * Unlike getInstance, returns null instead of throwing before onCreate.
         */
        fun requireInstance(): ApplicationLoader? = app
    }
}
