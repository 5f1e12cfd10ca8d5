package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import retrofit2.Call as ApiCall
import retrofit2.Response as ErrorResponse

/**
 * Verify success carries no amount, unlike PaymentInitResp; failure receives the raised Throwable.
 */
interface PaymentVerifyResp {
    fun onEMIPaymentVerifySuccess(
        call: ApiCall<EMIPaymentVerifyModel>,
        response: ErrorResponse<EMIPaymentVerifyModel>
    )

    fun onEMIPaymentVerifyFailure(
        call: ApiCall<EMIPaymentVerifyModel>,
        error: Throwable
    )
}
