/*
 * Gson fills this from the voucher offers answer: a list of offers under data.offer_data, each
 * with its bullet-loan day count and a processing fee whose display_initiation_amt is kept as
 * text.
 */
package com.telvaza.ui.voucher.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The voucher loan offers (GET api/v1/transactions/offers). */
class VoucherOfferResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("offer_data") var offerData: List<OfferData>? = null) {
        /**
         * bulletLoanDays is a nullable Int, so an offer without the key reads null rather than 0.
         */
        class OfferData(
            @SerializedName("bullet_loan_days") var bulletLoanDays: Int? = null,
            @SerializedName("processing_fee") var processingFee: ProcessingFee? = null
        ) {
            class ProcessingFee(
                @SerializedName("display_initiation_amt") var displayInitiationAmt: String? = null
            )
        }
    }
}
