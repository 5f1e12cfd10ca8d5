package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler that calls bindActions. Assign activity before the first click.
 */
class LoanDetailBindActionsClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.bindActions()

    override fun invoke(it: View) = onClick(it)
}
