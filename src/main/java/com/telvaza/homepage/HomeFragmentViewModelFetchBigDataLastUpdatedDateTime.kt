/*
 * Sends a payload body to the big-data service and publishes the returned timestamp model as a
 * success on bigDataLastUpdated.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.model.BigDataLastUpdatedDateTime
import okhttp3.RequestBody

internal suspend fun HomeFragmentViewModel.fetchBigDataLastUpdatedDateTime(body: RequestBody) {
        // Nothing is caught here, so any exception reaches the caller and no loading or error
        // state is set.
        val data: BigDataLastUpdatedDateTime = ApiDelegate(RetrofitBuilder.apiServiceBigData).sendPayloadBody(body)
        bigDataLastUpdated.value = Resource.success(data)
    }
