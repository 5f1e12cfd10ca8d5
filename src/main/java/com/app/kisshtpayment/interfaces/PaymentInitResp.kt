/*
 * Callback pair that delivers an EMI initiate result or failure.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import retrofit2.Call
import retrofit2.Response

interface PaymentInitResp {
    /**
     * amount is an Int here, unlike the String amount in the BNPL and voucher listeners.
     */
    fun onEMIPaymentInitSuccess(
        call: Call<EMIPaymentInitiateModel>,
        response: Response<EMIPaymentInitiateModel>,
        amount: Int
    )

    fun onEMIPaymentInitFailure(
        call: Call<EMIPaymentInitiateModel>,
        error: Throwable
    )
}
