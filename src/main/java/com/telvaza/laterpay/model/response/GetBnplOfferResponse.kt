/*
 * Carries a JSON offer response, read by Gson through the SerializedName keys, and lets it travel
 * between Android components as nested Parcelable data classes. The outer response holds an
 * optional Data, which holds an optional LineOffer. Each level writes its child inline, and each
 * Parcel constructor reads values back in exactly the order writeToParcel wrote them. A nullable
 * object or Double is preceded by an int flag: 0 means absent and 1 means present.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetBnplOfferResponse(
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("message")
    val message: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("response_code")
    val responseCode: Int,
    @SerializedName("success")
    val success: Boolean
) : Parcelable {
	/**
	 * Reads in write order: the Data flag and body, message, requestId, responseCode, then success
	 * stored as an int, where any nonzero value means true.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readInt() != 0
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading int flag marks whether the nested object is present
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Data is written inline with no class name, so the constructor must rebuild it
			// through Data.CREATOR directly.
			data.writeToParcel(parcel, flags)
		}
		parcel.writeString(message)
		parcel.writeString(requestId)
		parcel.writeInt(responseCode)
		// The Boolean becomes 1 or 0, because the constructor decodes it with readInt.
		parcel.writeInt(if (success) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	data class Data(
        @SerializedName("line_offer")
        val lineOffer: LineOffer?
    ) : Parcelable {
		constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) null else LineOffer.CREATOR.createFromParcel(parcel)
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			if (lineOffer == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				lineOffer.writeToParcel(parcel, flags)
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Data> {
			override fun createFromParcel(parcel: Parcel): Data {
				return Data(parcel)
			}

			override fun newArray(size: Int): Array<Data?> {
				return arrayOfNulls(size)
			}
		}

		data class LineOffer(
            @SerializedName("display_message")
            val displayMessage: String?,
            @SerializedName("eligible_credit_limit")
            val eligibleCreditLimit: Double?,
            @SerializedName("nbfc")
            val nbfc: String?,
            @SerializedName("utilization_fee_percentage")
            val utilizationFeePercentage: String?,
            @SerializedName("utilization_fee_text")
            val utilizationFeeText: String?
        ) : Parcelable {
			/**
			 * readDouble runs only when the flag is 1. A limit of 5000.0 writes 1 then 5000.0,
			 * while a null limit writes only 0.
			 */
			constructor(parcel: Parcel) : this(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				// Nullable strings need no flag, because writeString and readString carry null
				// themselves.
				parcel.writeString(displayMessage)
				if (eligibleCreditLimit == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeDouble(eligibleCreditLimit)
				}
				parcel.writeString(nbfc)
				parcel.writeString(utilizationFeePercentage)
				parcel.writeString(utilizationFeeText)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<LineOffer> {
				override fun createFromParcel(parcel: Parcel): LineOffer {
					return LineOffer(parcel)
				}

				override fun newArray(size: Int): Array<LineOffer?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	/**
	 * Android looks for a static CREATOR field, which a Kotlin companion object named CREATOR
	 * provides.
	 */
	companion object CREATOR : Parcelable.Creator<GetBnplOfferResponse> {
		override fun createFromParcel(parcel: Parcel): GetBnplOfferResponse {
			return GetBnplOfferResponse(parcel)
		}

		override fun newArray(size: Int): Array<GetBnplOfferResponse?> {
			return arrayOfNulls(size)
		}
	}
}
