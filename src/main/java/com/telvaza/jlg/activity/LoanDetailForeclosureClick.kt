package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler for foreclosure. Assign activity before the first click.
 */
class LoanDetailForeclosureClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.openForeclosure()

    override fun invoke(it: View) = onClick(it)
}
