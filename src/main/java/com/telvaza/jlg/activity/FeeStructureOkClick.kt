package com.telvaza.jlg.activity

import android.view.View

class FeeStructureOkClick : Function1<View, Unit> {
    lateinit var activity: JLGLoanDetailFreeStructureActivity

    fun onClick(it: View) = activity.onBindingAction()

    override fun invoke(it: View) = onClick(it)
}
