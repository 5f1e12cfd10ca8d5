/*
 * Sends the body through apiServiceBigData and posts the result as success on refreshState.
 * Failures are not caught here and propagate to the caller.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import okhttp3.RequestBody

suspend fun fetchRegisterResponseInner(viewModel: HomeFragmentViewModel, body: RequestBody) {
    val body = ApiDelegate(RetrofitBuilder.apiServiceBigData).sendBodyF(body)

    viewModel.refreshState.value = Resource.success(body)
}
