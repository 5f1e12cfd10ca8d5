package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler that opens payment. Assign activity before the first click.
 */
class LoanDetailPayClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.openPaymentActivity()

    override fun invoke(it: View) = onClick(it)
}
