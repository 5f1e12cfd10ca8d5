package com.telvaza.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** When the device data (location, messages, contacts, documents) was last sent to the server. */
class BigDataLastUpdatedDateTime(
    @SerializedName("data") var data: Data? = null
) : BaseResponse() {
    class Data(
        @SerializedName("location_last_updated_datetime") var locationLastUpdatedDatetime: String? = null,
        @SerializedName("message_last_updated_datetime") var messageLastUpdatedDatetime: String? = null,
        @SerializedName("contact_last_updated_datetime") var contactLastUpdatedDatetime: String? = null,
        @SerializedName("docs_last_updated_datetime") var docsLastUpdatedDatetime: String? = null
    )
}
