/*
 * Click handler that opens the foreclosure screen; it does nothing before the loan loads.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailForeclosureClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.openForeclosure()
}
