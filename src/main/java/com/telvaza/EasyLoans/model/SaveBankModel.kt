/*
 * Gson model of a saved bank account; every property has a default, so absent keys leave nulls,
 * false, 0, empty objects or an empty reference number. BankAccountBean and NachStatus are
 * Parcelable so the account can be put in an intent or bundle.
 */
package com.telvaza.EasyLoans.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse
import kotlinx.parcelize.Parcelize

/** The answer to saving a bank account (POST /api/v1/transactions/users/bank-accounts). */
class SaveBankModel(@SerializedName("data") var data: DataBean = DataBean()) : BaseResponse() {
    @SerializedName("code") var code: Int = 0
    val isSuccess: Boolean get() = success

    /**
     * bankAccount defaults to an empty BankAccountBean, so it is non-null unless the JSON sends
     * null.
     */
    class DataBean(@SerializedName("bank_account") var bankAccount: BankAccountBean = BankAccountBean()) {
        /** The saved account with its verification and auto-debit (NACH / e-mandate) state. */
        @Parcelize
        class BankAccountBean(
            @SerializedName("account_number") var accountNumber: String? = null,
            @SerializedName("bank_name") var bankName: String? = null,
            @SerializedName("logo") var logo: String? = null,
            @SerializedName("logo_url") var logoUrl: String? = null,
            @SerializedName("is_name_verified") var isNameVerified: Boolean = false,
            @SerializedName("imps_status") var impsStatus: String? = null,
            @SerializedName("nach_status") var nachStatus: NachStatus = NachStatus(),
            @SerializedName("e_mandate_is_required") var eMandateRequired: String? = null,
            @SerializedName("enach_type") var enachType: String? = null,
            @SerializedName("debit_card_eligible") var debitCardEligible: String? = null,
            @SerializedName("net_banking_eligible") var netBankingEligible: String? = null,
            @SerializedName("user_bank_reference_number") var userBankReferenceNumber: String = ""
        ) : Parcelable {
            /**
             * Alias of accountNumber under a second name.
             */
            val bankAccountNo: String? get() = accountNumber

            /**
             * Returns "" when e_mandate_is_required is missing, so callers can compare strings
             * without a null check.
             */
            fun eMandateIsRequired(): String = eMandateRequired ?: ""
        }

        /**
         * Both eligibility flags are ints, 0 when the key is absent.
         */
        @Parcelize
        class NachStatus(
            @SerializedName("enable_eligible") var enableEligible: Int = 0,
            @SerializedName("mandate_eligible") var mandateEligible: Int = 0
        ) : Parcelable
    }
}
