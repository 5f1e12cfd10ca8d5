/*
 * Describes the JSON body of a user-status response for Gson to fill and for Parcelize to write to
 * a Parcel. Each nested class maps one JSON object by the keys in its @SerializedName annotations,
 * so Kotlin names can differ from keys, as ongoing_details becomes koInoOngoingDetails. Every
 * property has a default, which gives each class a no-argument constructor for Gson, so a missing
 * key keeps its default. All properties are nullable var, so readers must handle null at every
 * level.
 */
package com.telvaza.homepage.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** The user's fast-cash status (POST /merchantapi/v3/transaction/get_user_status). */
@Parcelize
data class KoinoStatusModel(
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("request_id") var requestId: String? = null,
    @SerializedName("data") var data: Data? = null
) : Parcelable {

    /**
     * A missing is_eligible reads as false and missing counts as 0, so an absent field cannot be
     * told apart from a sent false or 0; a fractional number under an Int key fails the parse.
     */
    @Parcelize
    data class Data(
        @SerializedName("is_eligible") var isEligible: Boolean? = false,
        @SerializedName("failure_reason") var failureReason: String? = null,
        @SerializedName("fast_cash_closed_count") var fastCashClosedCount: Int? = 0,
        @SerializedName("ongoing_loan_count") var ongoingLoanCount: Int? = 0,
        @SerializedName("config_data") var configData: ConfigData? = null,
        @SerializedName("extra_data") var extraData: ExtraData? = null,
        @SerializedName("ongoing_details") var koInoOngoingDetails: List<OngoingDetail>? = null,
        @SerializedName("home_screen") var homeScreen: HomeScreen? = null
    ) : Parcelable {

        @Parcelize
        data class ConfigData(
            @SerializedName("employment") var employment: String? = null,
            @SerializedName("reference") var reference: String? = null
        ) : Parcelable

        @Parcelize
        data class ExtraData(
            @SerializedName("loan_purpose") var loanPurpose: List<String>? = null
        ) : Parcelable

        @Parcelize
        data class OngoingDetail(
            @SerializedName("payment_status") var paymentStatus: PaymentStatus? = null,
            @SerializedName("loan_details") var loanDetails: @RawValue Any? = null
        ) : Parcelable {
            @Parcelize
            data class PaymentStatus(@SerializedName("status") var status: String? = null) : Parcelable
        }

        /**
         * product_value here is a String, while the same key in OfferData is a Double; Gson fills
         * this one from a JSON number as its text, so 5000 becomes "5000".
         */
        @Parcelize
        data class HomeScreen(
            @SerializedName("status") var status: String? = null,
            @SerializedName("token") var token: String? = null,
            @SerializedName("fb_transaction_id") var fbTransactionId: String? = null,
            @SerializedName("transaction_id") var transactionId: String? = null,
            @SerializedName("product_value") var productValue: String? = null,
            @SerializedName("product_details") var productDetails: List<ProductDetail>? = null,
            @SerializedName("offer_data") var offerData: List<OfferData>? = null
        ) : Parcelable {

            /**
             * addons and addon_data are separate keys that share the AddonData shape, so either
             * list may be null or empty independently of the other.
             */
            @Parcelize
            data class ProductDetail(
                @SerializedName("addons") var addons: List<AddonData>? = null,
                @SerializedName("addon_data") var addonData: List<AddonData>? = null
            ) : Parcelable {
                @Parcelize
                data class AddonData(
                    @SerializedName("url") var url: String? = null,
                    @SerializedName("logo") var logo: String? = null,
                    @SerializedName("small_logo") var smallLogo: String? = null,
                    @SerializedName("description") var description: String? = null,
                    @SerializedName("heading") var heading: String? = null,
                    @SerializedName("price") var price: String? = null,
                    @SerializedName("addon_master_data") var addonMasterData: @RawValue Any? = null,
                    @SerializedName("title") var title: String? = null,
                    @SerializedName("image_url") var imageUrl: String? = null,
                    @SerializedName("note1") var note1: String? = null,
                    @SerializedName("note2") var note2: String? = null,
                    @SerializedName("note3") var note3: String? = null
                ) : Parcelable
            }

            /**
             * Amounts here are Double and default to null rather than 0.0, so a missing amount
             * stays distinguishable from zero; first_emi_date and tenure_display are kept as the
             * server's text.
             */
            @Parcelize
            data class OfferData(
                @SerializedName("loan_type") var loanType: String? = null,
                @SerializedName("offer_type") var offerType: String? = null,
                @SerializedName("processing_fee") var processingFee: ProcessingFee? = null,
                @SerializedName("emi_schedule") var emiSchedule: List<EmiSchedule>? = null,
                @SerializedName("product_value") var productValue: Double? = null,
                @SerializedName("disbursement_amount") var disbursementAmount: Double? = null,
                @SerializedName("display_screen_data") var displayScreenData: List<DisplayScreenData>? = null,
                @SerializedName("total_interest_amount") var totalInterestAmount: Double? = null,
                @SerializedName("tenure_display") var tenureDisplay: String? = null,
                @SerializedName("total_payment_amount") var totalPaymentAmount: Double? = null,
                @SerializedName("interest") var interest: Double? = null,
                @SerializedName("processing_fee_original") var processingFeeOriginal: Double? = null,
                @SerializedName("interest_amount") var interestAmount: Double? = null,
                @SerializedName("igst") var igst: Double? = null,
                @SerializedName("first_emi_date") var firstEmiDate: String? = null
            ) : Parcelable {
                /**
                 * amount alone defaults to 0.0 while the other fee parts default to null, so a
                 * missing amount reads as 0.0 whereas a missing pf_discount reads as null.
                 */
                @Parcelize
                data class ProcessingFee(
                    @SerializedName("amount") var amount: Double? = 0.0,
                    @SerializedName("pf_original_amt") var pfOriginalAmt: Double? = null,
                    @SerializedName("pf_service_tax_amt") var pfServiceTaxAmt: Double? = null,
                    @SerializedName("initiation_amt") var initiationAmt: Double? = null,
                    @SerializedName("pf_discount") var pfDiscount: Double? = null,
                    @SerializedName("health_suraksha_package_amount") var healthSurakshaPackageAmount: Double? = null
                ) : Parcelable

                /**
                 * Gson keeps these rows in the order of the JSON array; label and value are both
                 * free text.
                 */
                @Parcelize
                data class DisplayScreenData(
                    @SerializedName("label") var label: String? = null,
                    @SerializedName("value") var value: String? = null
                ) : Parcelable

                /**
                 * emi_date is kept as text with no date parsing; emi_amount accepts a number or a
                 * quoted numeric string, while non-numeric text fails the whole parse.
                 */
                @Parcelize
                data class EmiSchedule(
                    @SerializedName("emi_date") var emiDate: String? = null,
                    @SerializedName("emi_amount") var emiAmount: Double? = null
                ) : Parcelable
            }
        }
    }
}
