package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.telvaza.ApiCall
import com.telvaza.ErrorResponse

/**
 * Success passes the amount as a String, whereas PaymentInitResp passes an Int for EMI.
 */
interface BnplPaymentINitiateResp {
    fun onBnplPaymentInitiateSuccess(
        call: ApiCall<BnplInitiateResponseModel?>,
        response: ErrorResponse<BnplInitiateResponseModel?>,
        amount: String
    )

    fun onBnplPaymentFailure(
        call: ApiCall<BnplInitiateResponseModel?>,
        error: Throwable
    )
}
