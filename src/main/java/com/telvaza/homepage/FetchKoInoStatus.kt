package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import okhttp3.RequestBody

/**
 * There is no catch here, so failures reach the caller and nothing is posted.
 */
internal suspend fun HomeFragmentViewModel.fetchKoInoStatus(create: RequestBody) {
    val orders = ApiDelegate(RetrofitBuilder.apiServiceClient).sendMediaBody(create)
    koInoStatus.postValue(Resource.success(orders))
}
