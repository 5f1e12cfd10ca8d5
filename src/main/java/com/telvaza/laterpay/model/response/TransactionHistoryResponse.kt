/*
 * Models a transaction history API reply that Gson fills from the JSON keys in the annotations,
 * and that Android can copy through a Parcel. The response holds an optional Data, which holds an
 * optional list of Transaction records. Each level writes its fields in a fixed order and reads
 * them back in that same order, so every reader and writer pair must change together. Nullable
 * non-string values are preceded by an int flag, 0 for null and 1 for present.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse(
	@SerializedName("data")
	val data: Data?,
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
	 * Reads fields in exactly the order writeToParcel writes them. The !! throws if message or
	 * requestId was written as null.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Data.createFromParcel(parcel),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readInt() != 0)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading int flag marks whether the nested data is present
		val data = this.data
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
		parcel.writeString(message)
		parcel.writeString(requestId)
		parcel.writeInt(responseCode)
		parcel.writeInt(if (success) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Holds the transaction list, and keeps null distinct from an empty list across parcelling.
	 */
	data class Data(
		@SerializedName("transactions")
		val transactions: List<Transaction>?
	) : Parcelable {
		data class Transaction(
			@SerializedName("fb_transaction_id")
			val fbTransactionId: String?,
			@SerializedName("line_direction")
			val lineDirection: String?,
			@SerializedName("transaction_amount")
			val transactionAmount: Double?,
			@SerializedName("transaction_datetime")
			val transactionDatetime: String?,
			@SerializedName("transaction_display_status")
			val transactionDisplayStatus: String?,
			@SerializedName("transaction_logo_path")
			val transactionLogoPath: String?,
			@SerializedName("transaction_text_1")
			val transactionText1: String?
		) : Parcelable {
			/**
			 * Only the Double needs a presence flag; the strings are read with readString, which
			 * carries its own null marker.
			 */
			constructor(parcel: Parcel) : this(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()) {
			}

			/**
			 * Changing this order breaks the secondary constructor, which reads the same sequence.
			 */
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(fbTransactionId)
				parcel.writeString(lineDirection)
				val transactionAmount = this.transactionAmount
				if (transactionAmount == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeDouble(transactionAmount)
				}
				parcel.writeString(transactionDatetime)
				parcel.writeString(transactionDisplayStatus)
				parcel.writeString(transactionLogoPath)
				parcel.writeString(transactionText1)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<Transaction> {
				override fun createFromParcel(parcel: Parcel): Transaction {
					return Transaction(parcel)
				}

				override fun newArray(size: Int): Array<Transaction?> {
					return arrayOfNulls(size)
				}
			}
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// Presence flag, then element count, then each transaction inline
			val transactions = this.transactions
			if (transactions == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				// An empty list writes flag 1 then size 0, so it reads back as an empty list, not
				// null.
				parcel.writeInt(transactions.size)
				for (transaction in transactions) {
					transaction.writeToParcel(parcel, flags)
				}
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Data> {
			override fun createFromParcel(parcel: Parcel): Data {
				// Data has no Parcel constructor, so its reading logic lives here.
				val list: ArrayList<Transaction>?
				if (parcel.readInt() == 0) {
					list = null
				} else {
					val size = parcel.readInt()
					list = ArrayList(size)
					var i = 0
					// For example, flag 1 and size 2 lead to two Transaction reads, while size 0
					// adds nothing.
					while (i != size) {
						list.add(Transaction.createFromParcel(parcel))
						i++
					}
				}
				return Data(list)
			}

			override fun newArray(size: Int): Array<Data?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * Android finds this Creator by the name CREATOR when it rebuilds the object from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<TransactionHistoryResponse> {
		override fun createFromParcel(parcel: Parcel): TransactionHistoryResponse {
			return TransactionHistoryResponse(parcel)
		}

		override fun newArray(size: Int): Array<TransactionHistoryResponse?> {
			return arrayOfNulls(size)
		}
	}
}
