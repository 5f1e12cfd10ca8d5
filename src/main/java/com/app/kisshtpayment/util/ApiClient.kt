/*
 * Keeps one lazily built Retrofit instance with lenient Gson conversion, callbacks posted to the
 * main thread, and an interceptor that can point every request at another host named by a system
 * property. getClient and getClientWithExtraTimeout share that cached instance, so whichever runs
 * first sets the timeouts that both return afterwards.
 */
package com.app.kisshtpayment.util

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * This class is used to handle retrofit calls to server
 */
object ApiClient {
    /**
     * Stays null until the first getter call builds it; after that, both getters return it.
     */
    var retrofit: Retrofit? = null

    /**
     * Each read calls getClient, which builds the client on first use and returns the cached
     * instance after that.
     */
    val client: Retrofit?
        @JvmName("client") get() = getClient()

    val clientWithExtraTimeout: Retrofit?
        @JvmName("clientWithExtraTimeout") get() = getClientWithExtraTimeout()

    /**
     * Where the system property api.base.url is set, its scheme, host and port replace those of
     * every request; the path stays.
     */
    private val baseUrlSetting = Interceptor { chain ->
        val base = System.getProperty("api.base.url")?.toHttpUrlOrNull()
        val request = chain.request()
        chain.proceed(if (base == null) request else request.newBuilder().url(
            request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
    }

    fun getClient(): Retrofit? {
        if (retrofit == null) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            // baseUrlSetting is added first, so the logging interceptor sees the rewritten URL.
            val client = OkHttpClient.Builder().addInterceptor(baseUrlSetting).addInterceptor(logging).build()
            // Lenient mode lets Gson accept JSON that strict parsing would reject.
            val gson = GsonBuilder().setLenient().create()
            val builder: Retrofit.Builder =
                Retrofit.Builder().baseUrl("https://ci-api-gw.payments.example").client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Callbacks run on the main thread, where the screens update their views.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            retrofit = builder.build()
        }
        return retrofit
    }

    fun getClientWithExtraTimeout(): Retrofit? {
        if (retrofit == null) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            // The 120-second connect, write and read timeouts apply only when this call is the one
            // that builds the cache.
            val client = OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(baseUrlSetting).addInterceptor(logging).build()
            val gson = GsonBuilder().setLenient().create()
            val builder: Retrofit.Builder =
                Retrofit.Builder().baseUrl("https://ci-api-gw.payments.example").client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Callbacks run on the main thread, where the screens update their views.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            retrofit = builder.build()
        }
        return retrofit
    }
}
