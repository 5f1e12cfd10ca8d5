/*
 * Success and failure callbacks for a down-payment initiate returning VPAPaymentInitiateModel.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import retrofit2.Call
import retrofit2.Response

interface DownPaymentInitResp {
    /**
     * message is an extra String passed beside the Retrofit Call and Response.
     */
    fun onDownPaymentInitSuccess(
        call: Call<VPAPaymentInitiateModel>,
        response: Response<VPAPaymentInitiateModel>,
        message: String
    )

    fun onDownPaymentInitFailure(
        call: Call<VPAPaymentInitiateModel>,
        t: Throwable
    )
}
