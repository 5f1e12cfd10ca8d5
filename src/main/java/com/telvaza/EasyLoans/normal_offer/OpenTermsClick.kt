/*
 * Click handler that opens the terms and conditions screen from the offer activity. A failure to
 * start it is logged through AppLogger2 rather than propagated, and the clicked view is not used.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.AppLogger2
import com.telvaza.EasyLoans.statuscreens.TermsAndConditionsFastCash

class OpenTermsClick : (View) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        openTermsAndConditions(view = it)
    }

    private fun openTermsAndConditions(view: View?){
        try {
            val intent =
                Intent(activity, TermsAndConditionsFastCash::class.java)
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLogger2.e("Exception", "**", e)
        }
    }

}
