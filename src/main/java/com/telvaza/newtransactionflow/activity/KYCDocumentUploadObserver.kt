/*
 * Turns upload results for KYCDocument into screen changes: LOADING shows the parent's loader, and
 * SUCCESS and ERROR hide it. A SUCCESS dispatches on the model's responseCode, either to the
 * activity's success or error handler with the model's docType or to the eligibility-failed
 * screen. An ERROR status also goes to the eligibility-failed screen. The activity field must be
 * set before the first result arrives.
 */
package com.telvaza.newtransactionflow.activity

import com.telvaza.Resource
import com.telvaza.data.utils.Status
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.util.UtilKT

class KYCDocumentUploadObserver() : (Resource<*>) -> Unit {
    lateinit var activity: KYCDocument

    override fun invoke(response: Resource<*>) {
        handleUploadResult(response)
    }

    private fun handleUploadResult(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                (response.data as JLGUploadDocumentModel?)?.let { result ->
                    activity.apply {
                        when (result.responseCode) {
                            // With responseCode 0, the success flag picks the success or the error
                            // handler, and the loader is hidden afterwards.
                            0 -> {
                                if (result.success) onUploadSuccess(result, result.docType)
                                else onUploadError(result.message, result.docType)
                                KYCDocument.hideLoading(activity)
                            }
                            // 102 reports the error for that document and keeps the user on this
                            // screen, unlike the other non-zero codes.
                            102 -> {
                                KYCDocument.hideLoading(activity)
                                onUploadError(result.message, result.docType)
                            }
                            else -> {
                                // Any other responseCode ends on the eligibility-failed screen.
                                KYCDocument.hideLoading(activity)
                                UtilKT.navigateToEligibilityFailed(activity)
                            }
                        }

                    }
                }
            }
            Status.ERROR -> {
                KYCDocument.hideLoading(activity)
                UtilKT.navigateToEligibilityFailed(activity)
            }
            Status.LOADING -> {
                KYCDocument.showLoading(activity)
            }
            else -> {

            }
        }
    }
}
