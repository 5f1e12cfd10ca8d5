package com.telvaza.jlg.activity

import android.view.View

/**
 * Click handler that loads the loan detail again. Assign activity before the first click.
 */
class LoanDetailReloadClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.loadLoanDetail()
}
