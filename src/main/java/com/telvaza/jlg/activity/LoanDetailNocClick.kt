package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler that requests the NOC. Assign activity before the first click.
 */
class LoanDetailNocClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.requestNoc()

    override fun invoke(it: View) = onClick(it)
}
