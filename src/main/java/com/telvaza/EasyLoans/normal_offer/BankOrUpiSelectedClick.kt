/*
 * Click handler that picks the disbursal-details screen from the activity's disbursal type flags
 * and starts it for a result under the activity's request code. If both flags are set it opens the
 * bank-or-UPI chooser; if only bank is set it opens the bank details screen; if only UPI is set it
 * opens the UPI picker. With neither flag set, nothing starts. Each branch logs a start event
 * first and forwards the transaction ids and token from the activity's own launching intent, so
 * the result returns to NormalLoanOfferActivity.onActivityResult.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.AnalyticsEvents
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.ui.upi_disbursal.SelectAddBankOption
import com.telvaza.ui.upi_disbursal.SelectUpiActivity

class BankOrUpiSelectedClick : (View) -> Unit {
    /**
     * The activity assigns itself here in onCreate before attaching this handler to
     * buttonBankSelected.
     */
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        onBankOrUpiSelectedWithBothEnabled(it)
    }

    /**
     * The checks run in order, so a response with both flags true takes only the first branch. A
     * null stored response throws at the first !! before any branch runs.
     */
    private fun onBankOrUpiSelectedWithBothEnabled(it: View?){
        // To handle navigation when bank and upi both are there
        if (activity.getDisbursalTypeResponse()!!.data.isBankEnable
            && activity.getDisbursalTypeResponse()!!.data.isUpiEnable
        ) {
            AnalyticsEvents.logStart()
            val intent = Intent(
                activity,
                SelectAddBankOption::class.java
            )

            // The ids and token are copied unchanged from the activity's launching intent; a
            // missing extra is passed along as null.
            intent.putExtra(
                "fb_transaction_id",
                activity.intent.getStringExtra("fb_transaction_id")
            )
            intent.putExtra(
                "transaction_id",
                activity.intent.getStringExtra("transaction_id")
            )
            intent.putExtra("token", activity.intent.getStringExtra("token"))
            // Both flags go to the chosen screen; in this branch both are true.
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isUpiEnable
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isBankEnable
            )

            activity.startActivityForResult(intent, activity.getRequestCode())
            return
        }
        // To handle navigation when only bank is enabled
        else if (activity.getDisbursalTypeResponse()!!.data.isBankEnable) {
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
            intent.putExtra(
                "UPI_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isUpiEnable
            )
            intent.putExtra(
                "BANK_ENABLE",
                activity.getDisbursalTypeResponse()!!.data.isBankEnable
            )

            // The result comes back under the same request code as the other branches, so
            // onActivityResult treats a bank-only result the same way.
            activity.startActivityForResult(intent, activity.getRequestCode())
        }
        // To handle navigation when only upi is enabled
        else if (activity.getDisbursalTypeResponse()!!.data.isUpiEnable) {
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

            // UPI-only path; a chosen id returns as UPI_DATA, which onActivityResult checks only
            // after DATA.
            activity.startActivityForResult(intent, activity.getRequestCode())
        }
    }

}
