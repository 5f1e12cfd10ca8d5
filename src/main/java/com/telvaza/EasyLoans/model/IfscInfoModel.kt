/*
 * Gson model of an IFSC lookup answer; data and bankInfo start as empty objects, so with those
 * keys absent the names just read null.
 */
package com.telvaza.EasyLoans.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The bank and branch an IFSC code names. */
class IfscInfoModel(@SerializedName("data") var data: Data = Data()) : BaseResponse() {
    @SerializedName("code") var code: Int = 0
    /**
     * Reads the inherited success flag; code is a separate field.
     */
    val isSuccess: Boolean get() = success

    class Data(@SerializedName("bank_info") var bankInfo: BankInfo = BankInfo())

    class BankInfo(
        @SerializedName("bank_name") var bankName: String? = null,
        @SerializedName("branch_name") var branchName: String? = null,
        @SerializedName("logo") var logo: String? = null
    )
}
