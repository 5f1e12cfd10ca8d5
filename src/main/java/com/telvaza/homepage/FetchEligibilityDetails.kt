/*
 * Loads deferred details for one loan account and code through the cross-sell-token client,
 * posting loading to summary first and then either the result or an error.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

internal suspend fun HomeFragmentViewModel.fetchEligibilityDetails(
    loanAccountNo: String,
    loanCode: String
) {
    summary.postValue(Resource.loading(null))

    try {
        coroutineScope {
            val details = ApiDelegate(RetrofitBuilder.apiServiceClientWithCrossSellToken).campaignLoanDeferredDetails(
                loanAccountNo,
                loanCode
            )
            summary.postValue(Resource.success(details))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of being recorded
        // and posted as an error.
        if (e is CancellationException) throw e
        FirebaseCrashlytics.getInstance().recordException(e)

        if (e is HttpException) {
            // HTTP failures post the message extracted from the error body, while other exceptions
            // post their toString.
            val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
            summary.postValue(Resource.error(message, null))
        } else {
            summary.postValue(Resource.error(e.toString(), null))
        }
    }
}
