/*
 * Fetches a group cash offer for offerId through an ApiDelegate on the TXN token gateway service
 * and posts the GroupOfferResponseModel as success to fetchGroupOffer. It posts no loading or
 * error state; fetchGroupOffer handles those.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.GroupOfferDetailViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.GroupOfferResponseModel

suspend fun fetchGroupOfferRequest(offerId: String, viewModel: GroupOfferDetailViewModel) {

        val response: GroupOfferResponseModel =
            (ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway))
                .getGroupCashOffer(
                    offerId
                )


        // This is reached only if getGroupCashOffer returned without throwing.
        viewModel
            .fetchGroupOffer
            .postValue(
                Resource
                    .success(
                        response
                    )
            )
}
