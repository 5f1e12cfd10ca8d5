package com.app.kisshtauth.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This class is used to handle retrofit calls to the user gateway
 */
object ApiClient {
    /**
     * Built on first use and reused after that. The system property api.base.url, where it is set,
     * takes the place of the gateway's scheme and host.
     */
    val clientUserGateway: Retrofit? by lazy {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        val gson = GsonBuilder().setLenient().create()
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: "https://user-gateway.lender.example")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            // Callbacks run on the main thread, where the screens update their views.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
