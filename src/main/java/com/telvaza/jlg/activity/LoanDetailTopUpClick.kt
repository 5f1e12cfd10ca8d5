/*
 * Reads the loan in ref at click time and passes its top-up reference number to
 * fetchTopUpLoanDetail, which skips the request when any link is null.
 */
package com.telvaza.jlg.activity

import android.view.View
import com.telvaza.model.LoanListResponseModel
import kotlin.jvm.internal.Ref

class LoanDetailTopUpClick : (View) -> Unit {
    lateinit var ref: Ref.ObjectRef<*>
    lateinit var activity: JLGLoanDetailActivity

    override fun invoke(view: View) = activity.
        fetchTopUpLoanDetail(
            (ref.element as LoanListResponseModel.Data.Loan?)?.topUpLoan?.loanReferenceNumber
        )
}
