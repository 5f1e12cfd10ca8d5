/*
 * Receives the view model's customer-documents results for KYCDocument; its activity field must be
 * set before the first result arrives. A SUCCESS whose model has responseCode 0 and success true
 * is stored on the activity and then validated. A non-zero responseCode or an ERROR status opens
 * the eligibility-failed screen. Other statuses, and a SUCCESS with null data, change nothing.
 */
package com.telvaza.newtransactionflow.activity

import com.telvaza.Resource
import com.telvaza.data.utils.Status
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.util.UtilKT

class KYCDocumentCustomerDocumentObserver() : (Resource<*>) -> Unit {
    lateinit var activity: KYCDocument

    override fun invoke(response: Resource<*>) {
        handleCustomerDocumentResult(response)
    }

    private fun handleCustomerDocumentResult(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                (response.data as CustomerDocumentModel?)?.let { result ->
                    if (result.responseCode == 0) {
                        if (result.success) {
                            // The model is stored before validation because later checks read the
                            // stored copy. With responseCode 0 and success false, nothing happens.
                            KYCDocument.setCustomerDocumentModel(activity, result)
                            KYCDocument.processCustomerDocuments(activity, result)
                        }
                    } else {
                        UtilKT.navigateToEligibilityFailed(activity)
                    }
                }
            }
            Status.ERROR -> {
                UtilKT.navigateToEligibilityFailed(activity)
            }
            else -> {}
        }
    }
}
