/*
 * Declares the Retrofit calls to the user gateway. Each call takes its client headers as plain
 * string parameters and returns a Call that the caller enqueues. The three auth calls post a JSON
 * RequestBody and are answered with an OTP, token or sign-in model. The three user calls carry the
 * stored user token in Authorization. Utl and RetrofitApiPresenter build the bodies with
 * jsonRequestBody and pass Utl's header constants positionally, in the order these parameters are
 * declared.
 */
package com.app.kisshtauth.interfaces

import com.app.kisshtauth.model.AuthenticationRespModel
import com.app.kisshtauth.model.LoginUserData
import com.app.kisshtauth.model.ReferralCodeResponse
import com.app.kisshtauth.model.RetrieveAuthResponse
import com.app.kisshtauth.model.SendOTPRespModel
import com.app.kisshtauth.model.UpdateUserModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Calls to the user gateway. The OTP and sign-in calls are made before there is a user token, so
 * they send no Authorization header.
 */
interface ApiInterface {
    /**
     * Sends an OTP to the mobile_number or the email of the body.
     */
    @POST("api/v1/auth/send-otp")
    fun sendOTP(
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Body params: RequestBody
    ): Call<SendOTPRespModel>

    /**
     * Checks the OTP and answers with the user token.
     */
    @POST("api/v1/auth/verify-otp")
    fun verifyOTP(
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Body params: RequestBody
    ): Call<AuthenticationRespModel>

    /**
     * Signs in with a Facebook, Google or caller-id token.
     */
    @POST("api/v1/auth/social-login")
    fun socialLogin(
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Body params: RequestBody
    ): Call<RetrieveAuthResponse>

    /**
     * A GET with no body, so there is no Content-Type header. Authorization holds the value from
     * Utl.getBearerUserToken, which is the Bearer prefix followed by the stored token.
     */
    @GET("api/v1/users/login-data")
    fun getLoginUserData(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String
    ): Call<LoginUserData>

    /**
     * Here and in applyReferralCode, Authorization comes before Content-Type, so positional
     * callers must put the bearer token first. The answer has the same message and code fields as
     * an error body, because UpdateUserModel is ErrorBody.
     */
    @POST("api/v1/users/update-user")
    fun updateUser(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Body params: RequestBody
    ): Call<UpdateUserModel>

    /**
     * Needs the user token that Utl stores after a verified OTP. The body carries whatever fields
     * the caller puts into the RequestBody.
     */
    @POST("api/v1/users/apply-referral-code")
    fun applyReferralCode(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Body params: RequestBody
    ): Call<ReferralCodeResponse>
}
