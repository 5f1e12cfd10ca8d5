/*
 * Click handler that opens the payment screen and closes the activity.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailPayClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.openPaymentActivity()
}
