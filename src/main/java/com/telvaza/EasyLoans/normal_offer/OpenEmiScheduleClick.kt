/*
 * Click handler that opens the EMI schedule screen, passing the activity's current offer data as
 * OFFER_DATA. It uses a plain start, so no result comes back.
 */
package com.telvaza.EasyLoans.normal_offer

import android.content.Intent
import android.view.View
import com.telvaza.EasyLoans.EmiScheduleActivity

class OpenEmiScheduleClick : (View) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(it: View) {
        val intent = Intent(activity, EmiScheduleActivity::class.java)
        intent.putExtra("OFFER_DATA", activity.getOfferData())
        activity.startActivity(intent)
    }
}
