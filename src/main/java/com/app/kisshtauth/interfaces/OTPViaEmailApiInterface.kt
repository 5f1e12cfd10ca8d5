/*
 * Receives the email-OTP send result: the response, or a failure message.
 */
package com.app.kisshtauth.interfaces

import com.app.kisshtauth.model.SendOTPRespModel

interface OTPViaEmailApiInterface {
    fun onOTPViaEmailSuccess(model: SendOTPRespModel?)
    fun onOTPViaEmailFailure(msg: String?)
}
