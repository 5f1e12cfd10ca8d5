package com.telvaza.jlg.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** A group's cash offer (GET api/v1/transactions/group-cash-offer/{groupRefNo}): its plans, in the individual offer's shape. */
class GroupOfferResponseModel(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("offers") var offers: List<GroupIndividualOfferResponseModel.Data.OfferData?>? = null)
}
