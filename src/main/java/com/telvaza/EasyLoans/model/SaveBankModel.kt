package com.telvaza.EasyLoans.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse
import kotlinx.parcelize.Parcelize

/** The answer to saving a bank account (POST /api/v1/transactions/users/bank-accounts). */
class SaveBankModel(@SerializedName("data") var data: Any? = null) : BaseResponse() {
    fun isSuccess(): Boolean = success

    class DataBean {
        /** The saved account that SetUpAutoDebitActivity receives as its "data" extra. */
        @Parcelize
        data class BankAccountBean(
            val userBankReferenceNumber: String? = null, val bankName: String? = null, val accountNumber: String? = null,
            val logoUrl: String? = null, val enachType: String? = null, val netBankingEligible: String? = null,
            val debitCardEligible: String? = null
        ) : Parcelable
    }
}
