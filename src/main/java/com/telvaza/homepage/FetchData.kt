/*
 * Loads the home screen data into HomeFragmentViewModel by starting three requests at once in the
 * caller's scope, then awaiting each result and posting it to LiveData in a fixed order. The
 * qualification result comes first, and its offers are scanned for eligibility flags; if exactly
 * one flag is set across all offers, a details request for that offer is awaited and posted. The
 * arrears and user results follow, and no exception is caught here.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.fetchData(viewModel: HomeFragmentViewModel) {
    // All three async blocks start before the first await, so the arrears and user requests run
    // while the offers are scanned.
    val deferredCache = async {
        ApiDelegate(RetrofitBuilder.apiServiceGateway).checkIfQualifies()
    }

    val deferredPayment = async {
        ApiDelegate(RetrofitBuilder.apiServiceGateway).getPayableArrearsDetails()
    }

    val deferredUser = async {
        ApiDelegate(RetrofitBuilder.apiServiceClient).currentUser()
    }

    val response = deferredCache.await()
    viewModel.cacheData.postValue(Resource.success(response))

    // These keep the values from the last eligible offer and last matching flag, so
    // loanAccountNumber is the reference of the offer that carries a flag.
    var loanAccountNumber = ""
    var type = ""
    // Counts flags, not offers: offer A with moratorium and offer B with settlement give 2 and
    // type "settlement", so no details request is made.
    var toastPopUp = 0
    response.data?.offers?.let { objectList ->
        for (i in objectList.indices) {
            val offer = objectList[i]
            if (offer?.eligibleForMoratorium == 1 || offer?.eligibleForSettlement == 1 ||
                offer?.eligibleForEmiHoliday == 1 || offer?.eligibleForRestructuring == 1
            ) {
                loanAccountNumber = offer?.loanReferenceNumber ?: ""
            }
            if (objectList[i]?.eligibleForMoratorium == 1) {
                type = "moratorium"
                toastPopUp += 1
            }
            if (objectList[i]?.eligibleForSettlement == 1) {
                type = "settlement"
                toastPopUp += 1
            }
            if (objectList[i]?.eligibleForEmiHoliday == 1) {
                type = "emi_holiday"
                toastPopUp += 1
            }
            if (objectList[i]?.eligibleForRestructuring == 1) {
                type = "restructure"
                toastPopUp += 1
            }
        }
    }

    // Details are only loaded when exactly one offer type applies
    if (toastPopUp == 1) {
        val endpoint = when (type) {
            "moratorium" -> "moratorium-details"
            "settlement" -> "settlement-details"
            "emi_holiday" -> "emi-holiday"
            "restructure" -> "restructuring-details"
            else -> ""
        }

        if (endpoint.isNotBlank()) {
            // This is awaited at once, so the arrears and user results are posted only after this
            // request ends.
            val req = async {
                ApiDelegate(RetrofitBuilder.apiServiceGateway).campaignLoanDeferredDetails(
                    loanAccountNumber,
                    endpoint
                )
            }.await()
            viewModel.eligibilityDetails.postValue(Resource.success(req))
        }
    }

    val payment = deferredPayment.await()
    viewModel.profileState.postValue(Resource.success(payment))

    val user = deferredUser.await()
    viewModel.homeData.postValue(Resource.success(user))

    // Posted only after every result above has been posted.
    viewModel.fetchDataResult.postValue(Resource.success("success"))
}
