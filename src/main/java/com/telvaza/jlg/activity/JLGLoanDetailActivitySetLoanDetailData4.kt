/*
 * Click handler that calls openFeeStructure on the activity, which must be assigned before the
 * first click.
 */
package com.telvaza.jlg.activity

import android.view.View

class JLGLoanDetailActivitySetLoanDetailData4 : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailActivity

    fun onClick(it: View) = activity.openFeeStructure()

    override fun invoke(it: View) = onClick(it)
}
