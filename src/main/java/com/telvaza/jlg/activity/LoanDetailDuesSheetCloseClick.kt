package com.telvaza.jlg.activity

import android.view.View

/**
 * Closes the dues sheet. A null dialog makes this a no-op.
 */
class LoanDetailDuesSheetCloseClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) {
        activity.bottomSheetDialog?.dismiss()
    }

    override fun invoke(it: View) = onClick(it)
}
