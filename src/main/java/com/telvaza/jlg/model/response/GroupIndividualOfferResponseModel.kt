/*
 * Gson model of one member's offer: a list of offers, each made of label/value rows to display,
 * plus the bank account and the UPI address tied to it.
 */
package com.telvaza.jlg.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** A group member's own offer with the account it is paid to (GET api/v1/transactions/offers). */
class GroupIndividualOfferResponseModel(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    /**
     * The offers list and its elements may be null; GroupOfferResponseModel reuses OfferData for a
     * group's plans.
     */
    class Data(
        @SerializedName("offers") var offers: List<OfferData?>? = null,
        @SerializedName("bank_account") var bankAccount: BankAccount? = null,
        @SerializedName("vpa") var vpa: Vpa? = null
    ) {
        class OfferData(@SerializedName("display_screens") var displayScreens: List<DisplayScreenData?>? = null) {
            /**
             * One displayed row, kept as two strings exactly as sent.
             */
            class DisplayScreenData(
                @SerializedName("label") var label: String? = null,
                @SerializedName("value") var value: String? = null
            )
        }

        /**
         * Both are raw strings; no account or IFSC format is checked here.
         */
        class BankAccount(
            @SerializedName("account_number") var accountNumber: String? = null,
            @SerializedName("ifsc_code") var ifscCode: String? = null
        )

        /**
         * isValid is a boxed Boolean, so an absent flag reads null rather than false.
         */
        class Vpa(
            @SerializedName("address") var address: String? = null,
            @SerializedName("is_valid") var isValid: Boolean? = null
        )
    }
}
