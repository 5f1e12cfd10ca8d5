/*
 * Loads one group offer by offerId and reports its state through the view model's fetchGroupOffer.
 * It posts loading first, then lets fetchGroupOfferRequest post success. Any exception is recorded
 * in Crashlytics and posted as an error Resource with null data, so observers always see a final
 * state.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun fetchGroupOffer(viewModel: GroupOfferDetailViewModel, offerId: String) {

    // Loading is posted before the request, and later success or error replaces it.
    viewModel
        .fetchGroupOffer
        .postValue(
            Resource
                .loading(
                    null
                )
        )

    try {
        // coroutineScope rethrows a request failure into the catch block below.
        coroutineScope {
            fetchGroupOfferRequest(offerId, viewModel)

        }

    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // For an HttpException, the message comes from the parsed error body; other exceptions
        // fall back to toString.
        if (e is HttpException){
            // A missing response yields a null body for extractErrorMessage.
            val errorBody = e.response()?.errorBody()
            val errorMessage = UtilKT.extractErrorMessage(errorBody)
            viewModel
                .fetchGroupOffer
                .postValue(
                    Resource
                        .error(
                            errorMessage,
                            null
                        )
                )
        }else{
            viewModel
                .fetchGroupOffer
                .postValue(
                    Resource
                        .error(
                            e.toString(),
                            null
                        )
                )
        }

    }
}
