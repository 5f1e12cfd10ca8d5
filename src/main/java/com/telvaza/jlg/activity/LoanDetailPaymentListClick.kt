package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler for the payment list. Assign activity before the first click.
 */
class LoanDetailPaymentListClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.openPaymentList()

    override fun invoke(it: View) = onClick(it)
}
