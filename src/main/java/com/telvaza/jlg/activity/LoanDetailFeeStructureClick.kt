/*
 * Click handler that opens the fee structure screen through the assigned activity.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailFeeStructureClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.openFeeStructure()
}
