/*
 * Sends the request body through sendMediaBody and posts the result to koInoStatus, without
 * catching failures.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import okhttp3.RequestBody

internal suspend fun HomeFragmentViewModel.fetchKoInoStatus(body: RequestBody) {
    val status = ApiDelegate(RetrofitBuilder.apiServiceClient).sendMediaBody(body)
    koInoStatus.postValue(Resource.success(status))
}
