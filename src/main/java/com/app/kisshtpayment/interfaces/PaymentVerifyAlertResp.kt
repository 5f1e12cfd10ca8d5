/*
 * One no-argument callback, so implementers learn only that verification succeeded.
 */
package com.app.kisshtpayment.interfaces

interface PaymentVerifyAlertResp {
    fun onVerifyPaymentAlertSuccess()

}
