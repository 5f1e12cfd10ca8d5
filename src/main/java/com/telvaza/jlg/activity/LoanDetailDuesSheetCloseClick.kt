/*
 * Click handler that dismisses the activity's bottom sheet, and does nothing when no sheet is set.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailDuesSheetCloseClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) {
        activity.bottomSheetDialog?.dismiss()
    }
}
