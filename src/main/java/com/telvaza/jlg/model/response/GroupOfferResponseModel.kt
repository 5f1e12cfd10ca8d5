package com.telvaza.jlg.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** A group's cash offer (GET api/v1/transactions/group-cash-offer/{groupRefNo}). */
class GroupOfferResponseModel(@SerializedName("data") var data: Any? = null) : BaseResponse()
