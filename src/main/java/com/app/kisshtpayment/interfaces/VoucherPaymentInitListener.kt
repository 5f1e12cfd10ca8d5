package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import retrofit2.Call as ApiCall
import retrofit2.Response as ErrorResponse

/**
 * Shares VPAPaymentInitiateModel with DownPaymentInitResp, but here the third success argument is
 * an amount String.
 */
interface VoucherPaymentInitListener {
    fun onVoucherPaymentInitSuccess(
        call: ApiCall<VPAPaymentInitiateModel>,
        response: ErrorResponse<VPAPaymentInitiateModel>,
        amount: String
    )

    fun onVoucherPaymentInitFailure(
        call: ApiCall<VPAPaymentInitiateModel>,
        error: Throwable
    )
}
