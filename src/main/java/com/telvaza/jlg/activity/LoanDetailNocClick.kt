/*
 * Click handler that requests the NOC for the loaded loan's reference number.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailNocClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.requestNoc()
}
