package com.telvaza.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** Which disbursal modes (bank, UPI) the user may pick. */
class DisbursalTypeResponse(@SerializedName("data") var data: Data = Data()) : BaseResponse() {
    class Data(
        @SerializedName("is_bank_enable") var isBankEnable: Boolean = false,
        @SerializedName("is_upi_enable") var isUpiEnable: Boolean = false
    )
}
