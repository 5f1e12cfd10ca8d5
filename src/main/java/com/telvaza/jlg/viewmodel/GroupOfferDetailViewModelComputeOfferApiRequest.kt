package com.telvaza.jlg.viewmodel

import com.telvaza.ApiRepository
import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.base.model.BaseResponse

/**
 * Makes the call and posts success. Any exception propagates to computeOfferApi, which posts the
 * error state.
 */
suspend fun computeOfferApiRequest(viewModel: GroupOfferDetailViewModel) {

        val response: BaseResponse =
            (ApiRepository(RetrofitBuilder.getApiServiceTXNTokenGateway()))
                .computeOffer()


        viewModel
                .getcomputeOfferApi
                .postValue(
                        Resource.Companion
                                .success(
                                        response
                                )
                )
}
