/*
 * Fetches a CollectionCampaignResponse from the gateway service through a new ApiDelegate; any
 * error propagates to the caller.
 */
package com.telvaza.homepage

import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder

internal suspend fun campaignDeferredDetails(): CollectionCampaignResponse {
        return ApiDelegate(RetrofitBuilder.apiServiceGateway).fetchStatus()
    }
