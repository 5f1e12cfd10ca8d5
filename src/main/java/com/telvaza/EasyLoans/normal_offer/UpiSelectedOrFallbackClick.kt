/*
 * Click handler that opens the bank-or-UPI chooser when both bank and UPI are enabled, and the UPI
 * picker in every other case. Both screens are started for a result under the activity's request
 * code. Each carries the transaction ids and token from the activity's launching intent, plus both
 * flags.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.AnalyticsEvents
import com.telvaza.ui.upi_disbursal.SelectAddBankOption
import com.telvaza.ui.upi_disbursal.SelectUpiActivity

class UpiSelectedOrFallbackClick : (View) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        onUpiSelectedOrFallback(it)
    }

    private fun onUpiSelectedOrFallback(it: View?){
        // To handle navigation when bank and upi both are there
        if (activity.getDisbursalTypeResponse()!!.data.isBankEnable
            && activity.getDisbursalTypeResponse()!!.data.isUpiEnable
        ) {

            // Unlike the fallback branch, this one logs no start event before launching.
            val intent = Intent(
                activity,
                SelectAddBankOption::class.java
            )

            intent.putExtra(
                "fb_transaction_id",
                activity.intent.getStringExtra("fb_transaction_id")
            )
            intent.putExtra(
                "transaction_id",
                activity.intent.getStringExtra("transaction_id")
            )
            intent.putExtra("token", activity.intent.getStringExtra("token"))
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isUpiEnable
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isBankEnable
            )

            activity.startActivityForResult(intent, activity.getRequestCode())
        }
        else {
            // Reached for UPI only, and also for bank only or neither flag, so the UPI picker can
            // open with UPI_ENABLE false.
            AnalyticsEvents.logStart()
            val intent = Intent(
                activity,
                SelectUpiActivity::class.java
            )
            intent.putExtra(
                "fb_transaction_id",
                activity.intent.getStringExtra("fb_transaction_id")
            )
            intent.putExtra(
                "transaction_id",
                activity.intent.getStringExtra("transaction_id")
            )
            intent.putExtra("token", activity.intent.getStringExtra("token"))
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isUpiEnable
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isBankEnable
            )

            activity.startActivityForResult(intent, activity.getRequestCode())
        }
    }

}
