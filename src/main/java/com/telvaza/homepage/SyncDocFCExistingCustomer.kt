/*
 * Posts loading on dataCache, then runs the inner sync inside coroutineScope, and the inner sync
 * posts success when it returns. Exceptions thrown there reach the catch, where they are recorded
 * to Crashlytics. They then become an error state carrying either the HTTP error-body message or
 * the exception's toString text.
 */
package com.telvaza.homepage

import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun syncDocFCExistingCustomer(viewModel: HomeFragmentViewModel) {
    viewModel.dataCache.value = (Resource.loading(null))

    try {
        coroutineScope {
            syncDocFCExistingCustomerInner(viewModel)
        }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)

        if (exception is HttpException) {
            val errorMessage = UtilKT.extractErrorMessage(exception.response()?.errorBody())

            viewModel.dataCache.value =   (Resource.error(errorMessage, null))
        } else {

            viewModel.dataCache.value =(Resource.error(exception.toString(), null))
        }
    }
}
