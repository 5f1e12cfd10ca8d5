/*
 * A no-argument action that forwards to LoanDetailPaymentListActivity.onPayClicked; activity must
 * be set before it is invoked.
 */
package com.telvaza.jlg.activity

internal class PaymentOpenAction : () -> Unit {
    lateinit var activity: LoanDetailPaymentListActivity

    override fun invoke() {
        LoanDetailPaymentListActivity.onPayClicked(activity)
    }
}
