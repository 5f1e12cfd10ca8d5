package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import retrofit2.Call as ApiCall
import retrofit2.Response as ErrorResponse

/**
 * Amount is an Int here, while the BNPL and voucher listeners pass it as a String.
 */
interface PaymentInitResp {
    fun onEMIPaymentInitSuccess(
        call: ApiCall<EMIPaymentInitiateModel>,
        response: ErrorResponse<EMIPaymentInitiateModel>,
        amount: Int
    )

    fun onEMIPaymentInitFailure(
        call: ApiCall<EMIPaymentInitiateModel>,
        error: Throwable
    )
}
