/*
 * Callback that stores a loaded disbursal type response on the activity, possibly null, and then
 * dismisses the loading dialog through ApiRequestHelper. The navigation click handlers read that
 * stored response.
 */
package com.telvaza.EasyLoans.normal_offer

import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.util.ApiRequestHelper

class DisbursalTypeLoadedCallback : (DisbursalTypeResponse?) -> Unit {
    lateinit var activity: NormalLoanOfferActivity
    override fun invoke(disbursalTypeResponse: DisbursalTypeResponse?) {
        onDisbursalTypeLoaded(disbursalTypeResponse)
    }

    private fun onDisbursalTypeLoaded(disbursalTypeResponse: DisbursalTypeResponse?) {
        activity.setDisbursalTypeResponse(disbursalTypeResponse)
        ApiRequestHelper.dismissDialog(activity)
    }

}
