/*
 * Callback pair that reports the outcome of a BNPL initiate request.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.BnplInitiateResponseModel
import retrofit2.Call
import retrofit2.Response

interface BnplPaymentINitiateResp {
    /**
     * response.body() is null for non-2xx codes, so check isSuccessful() first. amount arrives as
     * a separate String.
     */
    fun onBnplPaymentInitiateSuccess(
        call: Call<BnplInitiateResponseModel>,
        response: Response<BnplInitiateResponseModel>,
        amount: String
    )

    fun onBnplPaymentFailure(
        call: Call<BnplInitiateResponseModel>,
        error: Throwable
    )
}
