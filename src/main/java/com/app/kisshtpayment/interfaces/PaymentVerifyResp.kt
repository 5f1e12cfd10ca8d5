/*
 * Success and failure callbacks for an EMI verify request, shaped like Retrofit's Callback.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import retrofit2.Call
import retrofit2.Response

interface PaymentVerifyResp {
    fun onEMIPaymentVerifySuccess(
        call: Call<EMIPaymentVerifyModel>,
        response: Response<EMIPaymentVerifyModel>
    )

    /**
     * error is a Throwable, not an HTTP status.
     */
    fun onEMIPaymentVerifyFailure(
        call: Call<EMIPaymentVerifyModel>,
        error: Throwable
    )
}
