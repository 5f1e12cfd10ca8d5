/*
 * Builds the app's Retrofit ApiService clients for several gateway hosts, each paired with its own
 * OkHttpClient whose application interceptor adds the auth and client headers and whose timeouts
 * differ per client. A public service property is lazily created on first read, which builds a
 * Retrofit from a base URL passed through Config.gatewayUrl, the shared lenient gson and a freshly
 * built client. Every request then goes through one of the private header objects: it appends
 * headers, proceeds, and calls AppUtils.logoutUser on a 401 while still returning that response.
 * The transaction-token header object also rewrites 5xx and 202 responses before callers see them.
 */
package com.telvaza.data.api

import android.os.Build
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ApiService
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.ApplicationLoader
import com.telvaza.util.Config
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The service properties are lazy because Kotlin initialises object properties in declaration
 * order, and gson and loggingInterceptor are declared after them. Making a service eager would run
 * its builder while those fields are still null.
 */
object RetrofitBuilder {
    /**
     * Each lazy service builds its Retrofit and OkHttpClient once, on the first read, under the
     * synchronized default of lazy, and every later read returns that same instance.
     */
    val apiServiceClient: ApiService by lazy {
        buildCiGatewayRetrofit().create(ApiService::class.java)
    }

    val apiServiceClientWithCrossSellToken: ApiService by lazy {
        buildCiGatewayCrossSellRetrofit().create(ApiService::class.java)
    }
    val apiServiceClientWithTxnToken: ApiService by lazy {
        buildCiGatewayTxnRetrofit().create(ApiService::class.java)
    }

    /**
     * Renaming the JVM getter keeps it from clashing with the explicit getApiServiceGateway()
     * below, which would otherwise have the same JVM signature. The same applies to the other
     * three renamed services and to gsonValue.
     */
    @get:JvmName("apiServiceGatewayLazy")
    val apiServiceGateway: ApiService by lazy {
        buildUserGatewayRetrofit().create(ApiService::class.java)
    }

    @get:JvmName("apiServiceGatewayOneMinLazy")
    val apiServiceGatewayOneMin: ApiService by lazy {
        buildUserGatewayOneMinRetrofit().create(ApiService::class.java)
    }

    @get:JvmName("apiServiceTXNTokenGatewayLazy")
    val apiServiceTXNTokenGateway: ApiService by lazy {
        buildTxnGatewayTokenRetrofit().create(ApiService::class.java)
    }

    @get:JvmName("apiServiceTXNTokenGatewayOneMinLazy")
    val apiServiceTXNTokenGatewayOneMin: ApiService by lazy {
        buildTxnGatewayTokenOneMinRetrofit().create(ApiService::class.java)
    }
    /**
     * This service is the only one on the client that has a 120-second limit and no connection
     * retry, shown in buildTxnGatewayClient.
     */
    val apiServiceTxnGateway: ApiService by lazy {
        buildTxnGatewayRetrofit().create(ApiService::class.java)
    }
    val apiServiceBigData: ApiService by lazy {
        buildDataRetrofit().create(ApiService::class.java)
    }

    /**
     * It shares buildDataClient with apiServiceBigData, but each call to that builder makes a
     * separate OkHttpClient, so the two services share no connection pool.
     */
    val apiServiceChat: ApiService by lazy {
        buildTinodeRetrofit().create(ApiService::class.java)
    }

    /**
     * Lenient parsing accepts malformed JSON that strict mode rejects. Every builder below passes
     * this same instance to GsonConverterFactory.create.
     */
    @get:JvmName("gsonValue")
    var gson: Gson = GsonBuilder().setLenient().create()
        /**
         * Outside this object the field is read-only, so no caller can swap it. Services already
         * built would keep the converter they were given anyway.
         */
        private set

    /** The getter forms that callers use for the services and gson above. */
    fun getApiServiceGateway() = apiServiceGateway
    /**
     * Both this and getApiServiceGateway return the same lazy instance, as do the two TXN token
     * getters. Calling any of them triggers the first build.
     */
    fun getGatewayService() = apiServiceGateway
    fun getApiServiceGatewayOneMin() = apiServiceGatewayOneMin
    fun getApiServiceTXNTokenGateway() = apiServiceTXNTokenGateway
    fun getTXNTokenGatewayService() = apiServiceTXNTokenGateway
    fun getApiServiceTXNTokenGatewayOneMin() = apiServiceTXNTokenGatewayOneMin
    fun getClientService() = apiServiceClient
    fun getGson() = gson

    /**
     * At level NONE the interceptor logs nothing. It is added as a network interceptor, so raising
     * the level would show the headers actually sent on the wire.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().also {
        it.level = HttpLoggingInterceptor.Level.NONE
    }
    /**
     * Each wrapper forwards the chain to one private header object. Several clients share one
     * wrapper instance, which keeps no state of its own.
     */
    private val headerInterceptorClient: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorClient.interceptRequest(it)
        }
    }
    val apiExtApi: ApiService by lazy {
        buildExtRetrofit().create(ApiService::class.java)
    }

    private val headerInterceptorClientWithCrossSellToken: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorClientWithCrossSellToken.interceptRequest(it)
        }
    }
    private val headerInterceptorClientWithTxnToken: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorClientWithTxnToken.interceptRequest(it)
        }
    }

    private val headerInterceptorUserGateway: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorUserGateway.interceptRequest(it)
        }
    }
    private val headerInterceptorUserTXNGatewayWithTXNToken: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorUserTXNGatewayWithTXNToken.interceptRequest(it)
        }
    }

    private val headerInterceptorUserTXNGateway: Interceptor by lazy {
        Interceptor {
            HeaderInterceptorUserTXNGateway.interceptRequest(it)
        }
    }

    /**
     * Each client runs its header interceptor first, then OkHttp's own layers, then logging. The
     * one-minute callTimeout covers the whole call, including redirects, on top of the 60-second
     * per-phase limits.
     */
    private fun buildDataClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorClient) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Connect, read and write may each take up to 20 seconds, but the one-minute callTimeout still
     * ends the whole call. For example, a 20-second connect plus a slow 20-second read plus a
     * 20-second write would reach that limit.
     */
    private fun buildUserGatewayClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorUserGateway) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * This is the same user-gateway header interceptor with one-minute phase timeouts. Because
     * callTimeout is also one minute, the total, not any single phase, is usually what stops a
     * slow call.
     */
    private fun buildUserGatewayOneMinClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorUserGateway) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .build()
    private fun buildCiGatewayClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorClient) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * This client attaches headerInterceptorUserTXNGatewayWithTXNToken, so callers of the TXN
     * token services get the 401, 5xx and 202 handling shown in that object.
     */
    private fun buildTxnGatewayTokenClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorUserTXNGatewayWithTXNToken) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Interceptors run in the order they are added. The header object sees the request first, and
     * its proceed call reaches the URL rewriter, so its 401, 5xx and 202 handling applies to the
     * response from the rewritten URL. OkHttp's url(String) throws if Config.gatewayUrl returns
     * something that is not an http or https URL.
     */
    private fun buildTxnGatewayTokenOneMinClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorUserTXNGatewayWithTXNToken) // Add the interceptor with the Authorization header
        .addInterceptor { it.proceed(it.request().newBuilder().url(Config.gatewayUrl(it.request().url.toString())).build()) } // the e-mandate calls' full URLs follow api.base.url too
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * With retryOnConnectionFailure off, OkHttp does not silently resend a request after a failed
     * or stale connection, so that failure reaches the caller as an IOException.
     */
    private fun buildTxnGatewayClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorUserTXNGateway) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(120, TimeUnit.SECONDS)
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    private fun buildCiGatewayCrossSellClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorClientWithCrossSellToken) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    private fun buildCiGatewayTxnClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorClientWithTxnToken) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Every builder here gives GsonConverterFactory the shared lenient gson, and each call creates
     * a new Retrofit and a new OkHttpClient.
     */
    private fun buildDataRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://py-data.lender.example/"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildDataClient())
        .build()
    private fun buildTinodeRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://py-tinode.test.lender.example/"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildDataClient())
        .build()

    /**
     * Unlike the other builders this one is public. Each external call builds a new Retrofit and
     * OkHttpClient instead of reusing apiServiceClient.
     */
    fun buildCiGatewayRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://ci-api-gw.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildCiGatewayClient())
        .build()

    private fun buildCiGatewayCrossSellRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://ci-api-gw.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildCiGatewayCrossSellClient())
        .build()

    private fun buildCiGatewayTxnRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://ci-api-gw.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildCiGatewayTxnClient())
        .build()

    private fun buildExtRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://ext.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildExtClient())
        .build()

    private fun buildUserGatewayRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://user-gateway.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildUserGatewayClient())
        .build()

    private fun buildUserGatewayOneMinRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://user-gateway.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildUserGatewayOneMinClient())
        .build()

    private fun buildTxnGatewayRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://txn-gateway.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildTxnGatewayClient())
        .build()

    private fun buildTxnGatewayTokenRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://txn-gateway.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildTxnGatewayTokenClient())
        .build()

    private fun buildTxnGatewayTokenOneMinRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Config.gatewayUrl("https://txn-gateway.lender.example"))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(buildTxnGatewayTokenOneMinClient())
        .build()

    private fun buildExtClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptorClient) // Add the interceptor with the Authorization header
        .addNetworkInterceptor(loggingInterceptor)
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()



    /**
     * The access-token header object. Authorization is the client id, a comma, then
     * AppLogger.getAccessToken(), read fresh on every request, so a refreshed token applies
     * without rebuilding the client.
     */
    private object HeaderInterceptorClient {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {
            val response = chain.proceed(
                /* request = */ chain.request().newBuilder()
                    .addHeader("Authorization", PaymentUtil.KISSHT_CLIENT_ID + "," + AppLogger.getAccessToken())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Connection", "close")
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", "2.6.1")
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                    .build()
            )
            // A 401 logs the user out but still returns the response, so the caller's callback
            // also sees the 401. ApplicationLoader.context must be set by then, because the !!
            // throws on null.
            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            }
            return response
        }

    }

    /**
     * This matches the access-token variant except that the token comes from
     * AppLogger.getCrossSellToken() and Content-Type names utf-8.
     */
    private object HeaderInterceptorClientWithCrossSellToken {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {
            val response = chain.proceed(
                /* request = */ chain.request().newBuilder()
                    .addHeader("Authorization", "${PaymentUtil.KISSHT_CLIENT_ID},${AppLogger.getCrossSellToken()}")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Connection", "close")
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", "2.6.1")
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                    .build()
            )
            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            }
            return response
        }
    }

    /**
     * Authorization here is the client id, a comma, then the transaction token, and Content-Type
     * names charset utf-8.
     */
    private object HeaderInterceptorClientWithTxnToken {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {
            val response = chain.proceed(
                /* request = */ chain.request().newBuilder()
                    .addHeader("Authorization", PaymentUtil.KISSHT_CLIENT_ID + "," + AppLogger.getTxnToken())
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Connection", "close")
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", "2.6.1")
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                    .build()
            )
            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            }
            return response
        }
    }


    /**
     * User-gateway requests send AppLogger.getUserToken() alone as Authorization, with no client
     * id prefix. addHeader appends, so a header that ApiService also sets is sent twice.
     */
    private object HeaderInterceptorUserGateway {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {
            val response = chain.proceed(
                /* request = */ chain.request().newBuilder()
                    .addHeader("Authorization", AppLogger.getUserToken())
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Connection", "close")
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", "2.6.1")
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                    .build()
            )

            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            }
            return response
        }
    }

    /**
     * The headers are the same as in HeaderInterceptorUserGateway, only listed in a different
     * order.
     */
    private object HeaderInterceptorUserTXNGateway {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {

            val response = chain.proceed(
                /* request = */ chain.request().newBuilder()
                    .addHeader("Authorization", AppLogger.getUserToken())
                    .addHeader("Connection", "close")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", "2.6.1")
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                    .build()
            )

            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            }
            return response
        }
    }

    /**
     * This object alone keeps the built request in a variable, because the responses it rebuilds
     * below must reference it through Response.Builder.request.
     */
    private object HeaderInterceptorUserTXNGatewayWithTXNToken {
        fun interceptRequest(chain: Interceptor.Chain): okhttp3.Response {

            val request = chain.request().newBuilder()
                .addHeader("Authorization", AppLogger.getTxnToken())
                .addHeader("Connection", "close")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("X-Client-App", "android")
                .addHeader("X-Client-Version", "2.6.1")
                .addHeader("X-Client-OS-Type", "android")
                .addHeader("X-Client-OS-Version", "${Build.VERSION.SDK_INT}")
                .build()
            // The response is a var so the branches below can replace it. The original response's
            // body is carried over, not closed.
            var response = chain.proceed(
                /* request = */ request
            )

            // A 401 skips both rewrites and comes back unchanged after logout.
            if (response.code == 401) {
                AppUtils.logoutUser(ApplicationLoader.context!!.applicationContext)
            } else {
                // On 5xx the status code is kept, but the message becomes the code as text and the
                // original headers are replaced by a single content-type. For example, 503
                // "Service Unavailable" comes back as 503 "503".
                if (response.code >= 500) {
                    // Response.Builder needs request, protocol, code and message to build, and all
                    // four are set here.
                    response = Response.Builder()
                        .code(response.code)
                        .message(response.code.toString())
                        .request(request)
                        .protocol(response.protocol)
                        .body(response.body)
                        .addHeader("content-type", "application/json")
                        .build()
                } else if (response.code == 202) {
                    // Accepted responses are reported to callers as 302
                    response = Response.Builder()
                        .code(302)
                        .message(response.code.toString())
                        .request(request)
                        .protocol(response.protocol)
                        .body(response.body)
                        .addHeader("content-type", "application/json")
                        .build()
                }
            }
            // This is an application interceptor, so a 302 made here is not followed by OkHttp's
            // redirect handling. Retrofit treats codes outside 200 to 299 as errors, so the
            // carried-over body reaches the caller through errorBody().
            return response
        }
    }
}
