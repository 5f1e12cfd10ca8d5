/*
 * Callback pair for a voucher payment initiate, sharing its response model with down-payment
 * initiation.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import retrofit2.Call
import retrofit2.Response

interface VoucherPaymentInitListener {
    /**
     * amount travels as a String next to the Call and Response.
     */
    fun onVoucherPaymentInitSuccess(
        call: Call<VPAPaymentInitiateModel>,
        response: Response<VPAPaymentInitiateModel>,
        amount: String
    )

    fun onVoucherPaymentInitFailure(
        call: Call<VPAPaymentInitiateModel>,
        error: Throwable
    )
}
