/*
 * Uploads the body through the gateway's uploadFileBody call and posts the result as success on
 * homeScreenState. Exceptions are not caught here and propagate to the caller.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import okhttp3.RequestBody

suspend fun homeScreenDataInner(viewModel: HomeFragmentViewModel, body: RequestBody) {
    val body = ApiDelegate(RetrofitBuilder.apiServiceGateway).uploadFileBody(body)
    viewModel.homeScreenState.value = Resource.success(body)
}
