/*
 * Calls computeGroupUserStage through an ApiDelegate built on the TXN token gateway service and
 * posts the BaseResponse as success to getcomputeOfferApi. It posts no loading or error state;
 * computeOfferApi handles those.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.base.model.BaseResponse

suspend fun computeOfferApiRequest(viewModel: GroupOfferDetailViewModel) {

        val response: BaseResponse =
            (ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway))
                .computeGroupUserStage()


        // This is reached only when the call returns without throwing.
        viewModel
                .getcomputeOfferApi
                .postValue(
                        Resource
                                .success(
                                        response
                                )
                )
}
