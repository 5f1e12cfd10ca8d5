package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder

/**
 * Success is posted only if syncKycDocumnetData returns; exceptions propagate to the caller.
 */
suspend fun syncDocFCExistingCustomerInner(viewModel: HomeFragmentViewModel) {
    val body = ApiDelegate(RetrofitBuilder.apiServiceClient).syncKycDocumnetData()
    viewModel.dataCache.value = Resource.success(body)

}
