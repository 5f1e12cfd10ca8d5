/*
 * Wraps a payment history reply: a data payload plus message, request id, response code and
 * success flag, each nullable.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The field use-site target puts each JSON key on the backing field.
 */
@Parcelize
data class PaymentHistoryResponse(

    @field:SerializedName("data")
        var data: HistoryData? = HistoryData(),

    @field:SerializedName("message")
        var message: String? = "",

    @field:SerializedName("request_id")
        var requestId: String? = "",

    @field:SerializedName("response_code")
        var responseCode: Int? = 0,

    @field:SerializedName("success")
        var success: Boolean? = false
) : Parcelable
