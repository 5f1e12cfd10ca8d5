package com.telvaza.EasyLoans.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The answer to saving a bank account (POST /api/v1/transactions/users/bank-accounts). */
class SaveBankModel(@SerializedName("data") var data: Any? = null) : BaseResponse() {
    fun isSuccess(): Boolean = success
}
