/*
 * Makes two user-gateway calls and reports them to a listener held as Any, which each call casts
 * to the interface it needs. getLoginUserData sends the stored bearer token and sorts the answer
 * into success, a server message or a bare failure. loginUsingEmailOTP posts the email together
 * with the bundle's attestation values. Both calls are enqueued, so their results arrive later on
 * the main thread through ApiClient's callback executor.
 */
package com.app.kisshtauth.presenter

import android.content.Context
import android.os.Bundle
import com.app.kisshtauth.interfaces.ApiInterface
import com.app.kisshtauth.interfaces.LoginUserDataApiInterface
import com.app.kisshtauth.interfaces.OTPViaEmailApiInterface
import com.app.kisshtauth.model.LoginUserData
import com.app.kisshtauth.model.SendOTPRespModel
import com.app.kisshtauth.utils.ApiClient
import com.app.kisshtauth.utils.Utl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The listener is a LoginUserDataApiInterface for getLoginUserData and an
 * OTPViaEmailApiInterface for loginUsingEmailOTP.
 */
class RetrofitApiPresenter(val context: Context, val listener: Any) {

    /**
     * Fetches the signed-in user's login data with the stored user token.
     */
    fun getLoginUserData() {
        // The cast runs before the call, so a listener of the wrong type throws ClassCastException
        // here rather than in a callback. Utl.retrofitUserAuthentication passes its context as
        // this listener.
        val mListener = listener as LoginUserDataApiInterface
        val retrofitApi = ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return
        retrofitApi.getLoginUserData(
            Utl.getBearerUserToken(context), Utl.HEADER_X_CLIENT_APP_VAL, Utl.HEADER_X_CLIENT_VERSION_VAL,
            Utl.HEADER_X_CLIENT_OS_TYPE_VAL, Utl.HEADER_X_CLIENT_OS_VERSION_VAL
        ).enqueue(object : Callback<LoginUserData> {
            override fun onFailure(call: Call<LoginUserData>, t: Throwable) {
                mListener.loggedInFailure(t.message)
            }

            override fun onResponse(call: Call<LoginUserData>, response: Response<LoginUserData>) {
                val body = response.body()
                // A successful response has no error body, so message is null and the body wins. A
                // refused one has a null body, so a parsed message gives the one-argument failure.
                // When neither exists, for example when the error body can't be parsed, the
                // no-argument failure is used.
                val message = Utl.getErrorMessage(response.errorBody())?.message
                when {
                    body != null -> mListener.loggedInSuccess(body)
                    message != null -> mListener.loggedInFailure(message)
                    else -> mListener.loggedInFailure()
                }
            }
        })
    }

    /**
     * Sends an OTP to the bundle's email, for an existing account.
     */
    fun loginUsingEmailOTP(bundle: Bundle?) {
        val mListener = listener as OTPViaEmailApiInterface
        val retrofitApi = ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return
        val parameter = HashMap<String, String>()
        // A missing bundle or email key sends an empty email.
        parameter["email"] = bundle?.getString("email", "") ?: ""
        retrofitApi.sendOTP(
            Utl.HEADER_CONTENT_TYPE_VALUE_JSON, Utl.HEADER_X_CLIENT_APP_VAL, Utl.HEADER_X_CLIENT_VERSION_VAL,
            Utl.HEADER_X_CLIENT_OS_TYPE_VAL, Utl.HEADER_X_CLIENT_OS_VERSION_VAL,
            Utl.jsonRequestBody(parameter, bundle)
        ).enqueue(object : Callback<SendOTPRespModel> {
            override fun onFailure(call: Call<SendOTPRespModel>, t: Throwable) {
                mListener.onOTPViaEmailFailure(t.message)
            }

            override fun onResponse(call: Call<SendOTPRespModel>, response: Response<SendOTPRespModel>) {
                val body = response.body()
                if (body != null) {
                    mListener.onOTPViaEmailSuccess(body)
                } else {
                    // A null body means the call was refused, and responseMessage picks the error
                    // body's message or the generic one. Unlike retrofitSendOTPApiCall, any
                    // non-null body counts as success here, without a check of response_code.
                    mListener.onOTPViaEmailFailure(Utl.responseMessage(context, null, response))
                }
            }
        })
    }
}
