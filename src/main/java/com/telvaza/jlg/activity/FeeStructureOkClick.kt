/*
 * Click handler that calls the activity's finishWithResultOk; assign activity before the first
 * click.
 */
package com.telvaza.jlg.activity

import android.view.View

class FeeStructureOkClick : (View) -> Unit {
    lateinit var activity: JLGLoanDetailFreeStructureActivity

    override fun invoke(view: View) = activity.finishWithResultOk()
}
