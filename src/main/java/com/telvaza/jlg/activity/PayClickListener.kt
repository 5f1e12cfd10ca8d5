/*
 * A click handler for the foreclosure Pay button that forwards to handlePayButtonClick; the View
 * argument is unused and activity must be set first.
 */
package com.telvaza.jlg.activity

import android.view.View

internal class PayClickListener : (View) -> Unit {
    lateinit var activity: LoanDetailForeclosureActivity

    fun onPayClick(view: View) {
        LoanDetailForeclosureActivity.handlePayButtonClick(activity)
    }

    override fun invoke(view: View) {
        onPayClick(view)
    }
}
