/*
 * Receives the eligibility result that a successful selfie upload requests and decides where the
 * user goes next. A SUCCESS with responseCode 0 hides the progress view and opens the pending
 * screen at the returned stage with the activity's saved bundle when the transaction is allowed,
 * and the eligibility-failed screen when it is not. A non-zero responseCode also fails
 * eligibility. An ERROR whose message is "202" opens the digi-data failure screen; any other ERROR
 * toasts the message and fails eligibility.
 */
package com.telvaza.newtransactionflow.activity

import android.widget.Toast
import com.telvaza.Resource
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.util.UtilKT

class KYCDocumentEligibilityObserver() : (Resource<*>) -> Unit {
    lateinit var activity: KYCDocument

    override fun invoke(response: Resource<*>) {
        handleEligibilityResult(response)
    }

    private fun handleEligibilityResult(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                (response.data
                    ?.let { result ->
                        (result as EligibilityTransactionModel).takeIf { result.responseCode == 0 }
                            ?.let { result ->
                                result.apply {
                                    activity.hideProgressBar()
                                    // data, isTxnAllowed and stage must all be non-null here, as
                                    // !! throws otherwise.
                                    if (data?.isTxnAllowed!!) UtilKT.navigateToPendingScreen(
                                        activity,
                                        data?.stage!!,
                                        KYCDocument.getSavedBundle(activity)
                                    )
                                    else UtilKT.navigateToEligibilityFailed(activity)
                                }
                            }
                            ?: UtilKT.navigateToEligibilityFailed(activity)
                    })
            }
            Status.ERROR -> {
                if (response.message.equals("202"))
                    UtilKT.navigateToDigiDataFailure(activity)
                else {
                    Toast.makeText(activity, "${response.message}", Toast.LENGTH_SHORT).show()
                    UtilKT.navigateToEligibilityFailed(activity)
                }
            }
            else -> {}
        }
    }
}
