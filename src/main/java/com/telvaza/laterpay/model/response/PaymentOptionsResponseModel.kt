/*
 * Holds the payment-options reply that Gson builds from JSON, matching snake_case keys through
 * @SerializedName. Nested classes hold the allowed modes, a BNPL credit line and UPI details.
 * @Parcelize makes every class Parcelable, so a parsed reply can travel in an Intent or Bundle.
 * Every property is nullable and has a default, so each class gets a no-argument constructor. A
 * key missing from the JSON keeps its default, but an explicit JSON null still gives null, so
 * callers must null-check.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Envelope of the reply: success, response_code, message and request_id sit beside the payload in
 * data.
 */
@Parcelize
data class PaymentOptionsResponseModel(
    @SerializedName("data")
	var `data`: Data? = Data(),
    @SerializedName("message")
	var message: String? = "",
    @SerializedName("request_id")
	var requestId: String? = "",
    @SerializedName("response_code")
	var responseCode: Int? = 0,
    @SerializedName("success")
	var success: Boolean? = false
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("allow_modes")
		var allowModes: List<AllowMode?>? = ListUtils.emptyList(),
        @SerializedName("bnpl_line")
		var bnplLine: BnplLine? = BnplLine(),
        @SerializedName("upi_details")
		var upiDetails: UpiDetails? = UpiDetails(),
        @SerializedName("virtual_account")
		var virtualAccount: String? = "",
        @SerializedName("virtual_upi")
		var virtualUpi: String? = ""
    ) : Parcelable {

        /**
         * One allowed payment mode with its partner; surchargeAmount stays 0.0 when the key is
         * absent.
         */
        @Parcelize
        data class AllowMode(
            @SerializedName("mode")
			var mode: String? = "",
            @SerializedName("partner")
			var partner: String? = "",
			@SerializedName("surcharge_amount")
			var surchargeAmount: Double? = 0.0
        ) : Parcelable

        /**
         * isEnabled is a separate flag from the nested bnpl object, and both default to off or
         * empty.
         */
        @Parcelize
        data class BnplLine(
            @SerializedName("bnpl")
			var bnpl: Bnpl? = Bnpl(),
            @SerializedName("is_enabled")
			var isEnabled: Boolean? = false
        ) : Parcelable {

            @Parcelize
            data class Bnpl(
                @SerializedName("eligibility")
				var eligibility: Eligibility? = Eligibility(),
                @SerializedName("is_line_present")
				var isLinePresent: Boolean? = false,
                @SerializedName("line")
				var line: Line? = Line()
            ) : Parcelable {

                @Parcelize
                data class Eligibility(
                    @SerializedName("eligible_credit_limit")
					var eligibleCreditLimit: Double? = 0.0,
                    @SerializedName("is_eligible")
					var isEligible: Boolean? = false
                ) : Parcelable

                /**
                 * Nothing here ties creditAvailable to creditLimit minus creditUsed; each value is
                 * taken from the JSON as it stands.
                 */
                @Parcelize
                data class Line(
                    @SerializedName("credit_available")
					var creditAvailable: Double? = 0.0,
                    @SerializedName("credit_limit")
					var creditLimit: Double? = 0.0,
                    @SerializedName("credit_used")
					var creditUsed: Double? = 0.0,
                    @SerializedName("line_reference_number")
					var lineReferenceNumber: String? = "",
                    @SerializedName("status")
					var status: String? = ""
                ) : Parcelable
            }
        }

        @Parcelize
        data class UpiDetails(
            @SerializedName("upi_handle_reference_number")
			var upiHandleReferenceNumber: String? = "",
            @SerializedName("upi_id")
			var upiId: String? = "",
            @SerializedName("verified_name")
			var verifiedName: String? = ""
        ) : Parcelable
    }
}
