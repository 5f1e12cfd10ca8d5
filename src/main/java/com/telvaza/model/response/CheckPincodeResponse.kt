package com.telvaza.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** Whether a pincode is served, with its city and state. */
class CheckPincodeResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("pincode_details") var pincodeDetails: PincodeDetails? = null)

    class PincodeDetails(
        @SerializedName("city_name") var cityName: String? = null,
        @SerializedName("state_name") var stateName: String? = null
    )
}
