package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.BnplInitiateResponseModel
import retrofit2.Call as ApiCall
import retrofit2.Response as ErrorResponse

/**
 * Success passes the amount as a String, whereas PaymentInitResp passes an Int for EMI.
 */
interface BnplPaymentINitiateResp {
    fun onBnplPaymentInitiateSuccess(
        call: ApiCall<BnplInitiateResponseModel>,
        response: ErrorResponse<BnplInitiateResponseModel>,
        amount: String
    )

    fun onBnplPaymentFailure(
        call: ApiCall<BnplInitiateResponseModel>,
        error: Throwable
    )
}
