/*
 * Click handler that opens the bank-or-UPI chooser when the disbursal type response has both bank
 * and UPI enabled. In every other case it opens the bank details screen, including when the
 * response or its data is null. Either screen is started for a result under the activity's request
 * code after a start event is logged. The transaction ids and token are taken from the activity's
 * launching intent.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.AnalyticsEvents
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.ui.upi_disbursal.SelectAddBankOption

class BankSelectedOrFallbackClick : (View) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        onBankSelectedOrFallback(it)
    }

    private fun onBankSelectedOrFallback(it: View?){
        // To handle navigation when bank and upi both are there
        if (activity.getDisbursalTypeResponse()?.data?.isBankEnable == true
            && activity.getDisbursalTypeResponse()?.data?.isUpiEnable == true
        ) {
            AnalyticsEvents.logStart()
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
            // This branch is reached only after both flags were read as true from a non-null
            // response, so both extras here are true.
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isUpiEnable
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isBankEnable
            )

            activity.startActivityForResult(intent, activity.getRequestCode())
        } else {
            AnalyticsEvents.logStart()
            val intent = Intent(
                activity,
                BankDetailsFastCashActivity::class.java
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
            // In the fallback, a missing response sends both flags as false rather than failing.
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()?.data?.isUpiEnable == true
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()?.data?.isBankEnable == true
            )

            // The same request code as the chooser branch, so onActivityResult handles either
            // screen's result.
            activity.startActivityForResult(intent, activity.getRequestCode())
        }
    }

}
