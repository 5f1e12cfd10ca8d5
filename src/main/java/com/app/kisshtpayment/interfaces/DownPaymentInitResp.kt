package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import retrofit2.Call as ApiCall
import retrofit2.Response as ErrorResponse

/**
 * Success gets a message String rather than an amount, unlike the other initiate listeners.
 */
interface DownPaymentInitResp {
    fun onDownPaymentInitSuccess(
        call: ApiCall<VPAPaymentInitiateModel>,
        response: ErrorResponse<VPAPaymentInitiateModel>,
        message: String
    )

    fun onDownPaymentInitFailure(
        call: ApiCall<VPAPaymentInitiateModel>,
        t: Throwable
    )
}
