/*
 * Holds a spend-details response whose fields Gson maps from the JSON keys in the SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. The outer model
 * writes its own fields and hands the parcel to Data, which hands it to SpendDetails. Each CREATOR
 * reads back in exactly the order its writeToParcel wrote. So adding or reordering a field means
 * changing the write and read sides at the same position.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Defaults give an empty Data, empty strings, 0 and false, but a value read back from a parcel can
 * still be null, so callers should not assume the defaults hold.
 */
data class SpendDetailsResponseModel(

	@field:SerializedName("data")
	var data: Data? = Data(),

	@field:SerializedName("message")
	var message: String? = "",

	@field:SerializedName("request_id")
	var requestId: String? = "",

	@field:SerializedName("response_code")
	var responseCode: Int? = 0,

	@field:SerializedName("success")
	var success: Boolean? = false
) : Parcelable {
	data class Data(

		@field:SerializedName("spend_details")
		var spendDetails: SpendDetails? = SpendDetails()
	) : Parcelable {
		data class SpendDetails(

			@field:SerializedName("total_latefees")
			var totalLatefees: Double? = 0.0,

			@field:SerializedName("total_payable_amount")
			var totalPayableAmount: Double? = 0.0,

			@field:SerializedName("total_transactions_amount")
			var totalTransactionsAmount: Double? = 0.0,

			@field:SerializedName("total_transactions_fees")
			var totalTransactionsFees: Double? = 0.0,

			@field:SerializedName("line_utilization_fee_percentage")
			var lineUtilizationFeePercentage: Double? = 0.0,

			@field:SerializedName("line_activation_fees")
			var lineActivationFees: Double? = 0.0
		) : Parcelable {
			/**
			 * Zero means the parcel carries no file descriptors, which fits since every field here
			 * is a number.
			 */
			override fun describeContents(): Int {
				return 0
			}

			// Each nullable value is written as a presence flag followed by the value
			override fun writeToParcel(out: Parcel, flags: Int) {
				if (totalLatefees == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(totalLatefees!!)
				}
				if (totalPayableAmount == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(totalPayableAmount!!)
				}
				if (totalTransactionsAmount == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(totalTransactionsAmount!!)
				}
				if (totalTransactionsFees == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(totalTransactionsFees!!)
				}
				if (lineUtilizationFeePercentage == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(lineUtilizationFeePercentage!!)
				}
				if (lineActivationFees == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeDouble(lineActivationFees!!)
				}
			}

			companion object {
				@JvmField
				val CREATOR: Parcelable.Creator<SpendDetails> = object : Parcelable.Creator<SpendDetails> {
					// Each flag is read before its double, so a null field consumes only an int.
					// For example, if totalLatefees was null, the first readInt returns 0 and the
					// next readInt is already totalPayableAmount's flag.
					override fun createFromParcel(parcel: Parcel): SpendDetails {
						return SpendDetails(
							totalLatefees = if (parcel.readInt() == 0) null else parcel.readDouble(),
							totalPayableAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
							totalTransactionsAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
							totalTransactionsFees = if (parcel.readInt() == 0) null else parcel.readDouble(),
							lineUtilizationFeePercentage = if (parcel.readInt() == 0) null else parcel.readDouble(),
							lineActivationFees = if (parcel.readInt() == 0) null else parcel.readDouble()
						)
					}

					override fun newArray(size: Int): Array<SpendDetails?> {
						return arrayOfNulls(size)
					}
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			if (spendDetails == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				// The nested object is written inline with no class name, so the reader must call
				// SpendDetails.CREATOR directly rather than readParcelable.
				spendDetails!!.writeToParcel(out, flags)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
				override fun createFromParcel(parcel: Parcel): Data {
					// A 0 flag yields null without reading anything more, matching the single int
					// written when spendDetails was null.
					return Data(spendDetails = if (parcel.readInt() == 0) null else SpendDetails.CREATOR.createFromParcel(parcel))
				}

				override fun newArray(size: Int): Array<Data?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (data == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			data!!.writeToParcel(out, flags)
		}
		// writeString encodes null on its own, so these two strings need no presence flag, unlike
		// the other fields.
		out.writeString(message)
		out.writeString(requestId)
		if (responseCode == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(responseCode!!)
		}
		if (success == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A Boolean takes two ints: a flag, then 1 or 0. For example, success=false writes 1
			// then 0, and the reader's readInt() != 0 turns that back into false.
			out.writeInt(if (success!!) 1 else 0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SpendDetailsResponseModel> = object : Parcelable.Creator<SpendDetailsResponseModel> {
			override fun createFromParcel(parcel: Parcel): SpendDetailsResponseModel {
				return SpendDetailsResponseModel(
					data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
					message = parcel.readString(),
					requestId = parcel.readString(),
					responseCode = if (parcel.readInt() == 0) null else parcel.readInt(),
					success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
				)
			}

			override fun newArray(size: Int): Array<SpendDetailsResponseModel?> {
				// Parcel uses this to create typed arrays when unparcelling a list of these
				// models.
				return arrayOfNulls(size)
			}
		}
	}
}
