/*
 * Sends a create-transaction request through the gateway API and publishes its state into
 * resultLiveData: loading first, then success or error; every caught failure is also recorded in
 * Crashlytics.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.BasicInformationViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.model.request.CreateTransactionNewRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException
import retrofit2.Response

suspend fun BasicInformationViewModel.createTransaction(requestModel: CreateTransactionNewRequest){

    resultLiveData.setValue(Resource.loading(null))
    try {
        // A new ApiDelegate wraps the shared gateway service on each call.
        val apiDelegate = ApiDelegate(RetrofitBuilder.apiServiceGateway)
        val result = apiDelegate.createTransaction(requestModel)
        resultLiveData.setValue(Resource.success(data = result))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        if (e is HttpException) {
            // response() may be null, so errorBody() is read with a safe call before extracting
            // the message.
            val errorResponse: Response<*>? = e.response()
            val jsonObject =
                UtilKT.extractErrorMessage(errorResponse?.errorBody())
            resultLiveData.setValue(Resource.error(data = null, message = jsonObject))
        } else {
            resultLiveData.setValue(Resource.error(data = null, message = e.toString()))
        }
    }
}
