/*
 * Click handler that opens the payment list; it does nothing before the loan loads.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailPaymentListClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.openPaymentList()
}
