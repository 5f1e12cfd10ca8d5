/*
 * Click handler that runs bindActions again, re-attaching all five listeners on the activity.
 */
package com.telvaza.jlg.activity

import android.view.View

class LoanDetailBindActionsClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.bindActions()
}
