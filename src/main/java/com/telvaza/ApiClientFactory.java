/*
 * Builds Retrofit clients for the ApiService interface against one shared base URL, in three
 * variants that differ only in timeout length and header interceptor. Each factory call makes a
 * new OkHttpClient and Retrofit instance, so no connection pool or client is shared between
 * returned services. The short and long variants attach AuthHeaderInterceptor, while the medium
 * variant attaches ClientHeaderInterceptor. Both interceptors read a static, mutable auth token at
 * request time. Responses are parsed with a default Gson converter, and callbacks are posted to
 * the Android main looper.
 */
package com.telvaza;

import com.app.kisshtpayment.PaymentUtil;
import com.telvaza.util.Config;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for creating pre-configured API service instances.
 *
 * <p>Provides three tiered timeout configurations (SHORT=20s, MEDIUM=60s, LONG=120s)
 * with header interceptors and a logging interceptor.
 */
public abstract class ApiClientFactory {

    /**
     * Computed once, when the class is initialized, and reused by every service the three factory
     * methods build.
     */
    private static final String BASE_URL = Config.gatewayUrl("https://user-gateway.example");

    /**
     * Creates an API service with short (20s) timeouts.
     *
     * @return Configured ApiService instance.
     */
    public static ApiService createShortTimeoutService() {

        // The logging interceptor is added to the chain but set to NONE, so it records nothing
        // unless this level is raised.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // 20 * 1000L gives 20000 ms, applied separately to connecting, writing and reading, so one
        // slow phase can fail a call even if the others are quick.
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
                        .readTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
                        .addInterceptor(new AuthHeaderInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();

        // MAIN_THREAD is declared further down but is a static field, so it is already set when
        // class initialization finishes, before any of these methods can run.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build().create(ApiService.class);
    }

    /**
     * Creates an API service with medium (60s) timeouts.
     *
     * @return Configured ApiService instance.
     */
    public static ApiService createMediumTimeoutService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Same 60000 ms for all three phases, but with ClientHeaderInterceptor, whose token is
        // separate from AuthHeaderInterceptor's.
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
                        .readTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
                        .addInterceptor(new ClientHeaderInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build().create(ApiService.class);
    }

    /**
     * Creates an API service with long (120s) timeouts.
     *
     * @return Configured ApiService instance.
     */
    public static ApiService createLongTimeoutService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // 120 * 1000L gives 120000 ms per phase; headers come from AuthHeaderInterceptor, as in
        // the short variant.
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(120 * 1000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(120 * 1000L, TimeUnit.MILLISECONDS)
                        .readTimeout(120 * 1000L, TimeUnit.MILLISECONDS)
                        .addInterceptor(new AuthHeaderInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build().create(ApiService.class);
    }

    /**
     * Callbacks run on the main thread, as Retrofit does by itself only where it finds the Android
     * runtime (not under Robolectric).
     */
    private static final java.util.concurrent.Executor MAIN_THREAD =
            command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command);

    /**
     * Interceptor that adds standard headers and Auth token.
     */
    public static class AuthHeaderInterceptor implements Interceptor {

        /**
         * Static and read on each request, so assigning it changes the header for every client
         * already built with this interceptor. It does not affect ClientHeaderInterceptor.
         */
        public static String authToken = "";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // addHeader appends rather than replaces, so a header already on the original request
            // is sent twice with both values. "Connection: close" asks the server to close the
            // connection after each response.
            Request request = original.newBuilder()
                    .addHeader("Authorization", authToken)
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL)
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "*/*")
                    .addHeader("Connection", "close")
                    .build();

            // This interceptor is added before the logging interceptor, so the logging step would
            // see the added headers.
            return chain.proceed(request);
        }
    }

    /**
     * Interceptor that adds standard client headers (Content-Type, Accept, Auth).
     */
    public static class ClientHeaderInterceptor implements Interceptor {

        /**
         * A separate static token from AuthHeaderInterceptor.authToken. Medium-timeout services
         * send this value, so both fields must be set if both kinds of service are used.
         */
        public static String authToken = "";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // Builds the same header set as AuthHeaderInterceptor; here too addHeader keeps any
            // values the request already had.
            Request request = original.newBuilder()
                    .addHeader("Authorization", authToken)
                    .addHeader("X-Client-App", "android")
                    .addHeader("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL)
                    .addHeader("X-Client-OS-Type", "android")
                    .addHeader("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "*/*")
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(request);
        }
    }
}
