package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler that calls bindViews. Assign activity before the first click.
 */
class LoanDetailReloadClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.bindViews()

    override fun invoke(it: View) = onClick(it)
}
