/*
 * Fetches the CurrentUser from the client service through a new ApiDelegate, letting any error
 * propagate.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.response.CurrentUser

internal suspend fun currentDeferredUser(): CurrentUser {
        return ApiDelegate(RetrofitBuilder.apiServiceClient).fetchHomeData()
    }
