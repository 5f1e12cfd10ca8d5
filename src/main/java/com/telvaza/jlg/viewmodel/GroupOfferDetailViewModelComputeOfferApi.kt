/*
 * Runs the compute-offer call for a GroupOfferDetailViewModel and reports its state through the
 * view model's getcomputeOfferApi. It posts loading first, then lets computeOfferApiRequest post
 * success. Any exception is recorded in Crashlytics and posted as an error Resource with null
 * data.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun computeOfferApi(viewModel: GroupOfferDetailViewModel) {

    // Loading goes out before the request starts, and the request or catch block later replaces
    // it.
    viewModel
        .getcomputeOfferApi
        .postValue(
            Resource
                .loading(
                    null
                )
        )

    try {
        // coroutineScope rethrows a failure from the request here, so the catch below handles it.
        coroutineScope {
            computeOfferApiRequest(viewModel)
        }

    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // An HttpException carries the server's error body, which is parsed into the message; any
        // other exception uses its toString text.
        if (e is HttpException){
            // If the exception has no response, a null body is passed on.
            val errorBody = e.response()?.errorBody()
            val errorMessage = UtilKT.extractErrorMessage(errorBody)
            viewModel
                .getcomputeOfferApi
                .postValue(
                    Resource
                        .error(
                            errorMessage,
                            null
                        )
                )
        }else{
            viewModel
                .getcomputeOfferApi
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
