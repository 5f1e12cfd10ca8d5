/*
 * Holds a Gson-mapped response for activating a line and lets the whole object tree travel through
 * an Android Parcel. ActivateLineResponse contains Data, Data contains Bnpl, and Bnpl contains
 * Line and LineApplication. Each type writes itself in writeToParcel, and its CREATOR rebuilds it
 * through a private Parcel constructor. Nullable numbers and nested objects are written with a
 * leading int flag: 0 means null, and 1 means the value follows. Read order must match write order
 * field for field, so any added or reordered property needs the same change in both places.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActivateLineResponse(
	@SerializedName("data")
	val data: Data?,

	@SerializedName("message")
	val message: String?,

	@SerializedName("request_id")
	val requestId: String?,

	@SerializedName("response_code")
	val responseCode: Int?,

	@SerializedName("success")
	val success: Boolean?
) : Parcelable {
	data class Data(
		@SerializedName("bnpl")
		val bnpl: Bnpl?
	) : Parcelable {
		data class Bnpl(
			@SerializedName("line")
			val line: Line?,

			@SerializedName("line_application")
			val lineApplication: LineApplication?
		) : Parcelable {
			data class Line(
				@SerializedName("credit_available")
				val creditAvailable: Double?,

				@SerializedName("credit_limit")
				val creditLimit: Double?,

				@SerializedName("credit_used")
				val creditUsed: Double?,

				@SerializedName("line_reference_number")
				val lineReferenceNumber: String?,

				@SerializedName("status")
				val status: String?
			) : Parcelable {
				companion object {
					@JvmField
					val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
						override fun createFromParcel(parcel: Parcel) = Line(parcel)
						override fun newArray(size: Int): Array<Line?> = arrayOfNulls(size)
					}
				}

				/**
				 * Reads three flag-and-double pairs and then two strings, the same order
				 * writeToParcel uses. For example, creditAvailable null and creditLimit 500.0 are
				 * read from ints 0, then 1, followed by 500.0.
				 */
				private constructor(parcel: Parcel) : this(
					if (parcel.readInt() == 0) null else parcel.readDouble(),
					if (parcel.readInt() == 0) null else parcel.readDouble(),
					if (parcel.readInt() == 0) null else parcel.readDouble(),
					parcel.readString(),
					parcel.readString()
				)

				/**
				 * Returns 0 because no file descriptors are written.
				 */
				override fun describeContents(): Int = 0
				override fun writeToParcel(out: Parcel, flags: Int) {
					// writeDouble returns Unit, so let never yields null and the run branch fires
					// only when the field itself is null.
					this.creditAvailable?.let {
						out.writeInt(1)
						out.writeDouble(it)
					} ?: kotlin.run { out.writeInt(0) }
					this.creditLimit?.let {
						out.writeInt(1)
						out.writeDouble(it)
					} ?: kotlin.run { out.writeInt(0) }
					this.creditUsed?.let {
						out.writeInt(1)
						out.writeDouble(it)
					} ?: kotlin.run { out.writeInt(0) }
					// Strings carry no flag because writeString records null on its own.
					out.writeString(this.lineReferenceNumber)
					out.writeString(this.status)
				}

			}

			/**
			 * Holds only two strings, so its parcel layout is just those strings in declaration
			 * order.
			 */
			data class LineApplication(
				@SerializedName("line_application_reference_number")
				val lineApplicationReferenceNumber: String?,

				@SerializedName("status")
				val status: String?
			) : Parcelable {
				companion object {
					@JvmField
					val CREATOR: Parcelable.Creator<LineApplication> = object : Parcelable.Creator<LineApplication> {
						override fun createFromParcel(parcel: Parcel) = LineApplication(parcel)
						override fun newArray(size: Int): Array<LineApplication?> = arrayOfNulls(size)
					}
				}

				private constructor(parcel: Parcel) : this(
					parcel.readString(),
					parcel.readString()
				)

				override fun describeContents(): Int = 0
				override fun writeToParcel(out: Parcel, flags: Int) {
					out.writeString(this.lineApplicationReferenceNumber)
					out.writeString(this.status)
				}

			}

			companion object {
				@JvmField
				val CREATOR: Parcelable.Creator<Bnpl> = object : Parcelable.Creator<Bnpl> {
					override fun createFromParcel(parcel: Parcel) = Bnpl(parcel)
					override fun newArray(size: Int): Array<Bnpl?> = arrayOfNulls(size)
				}
			}

			/**
			 * Nested objects are read by calling the child CREATOR directly, with no class name in
			 * the stream. This works only because writeToParcel below writes each child inline
			 * after its flag.
			 */
			private constructor(parcel: Parcel) : this(
				if (parcel.readInt() == 0) null else Line.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LineApplication.CREATOR.createFromParcel(parcel)
			)

			override fun describeContents(): Int = 0
			override fun writeToParcel(out: Parcel, flags: Int) {
				this.line?.let {
					out.writeInt(1)
					it.writeToParcel(out, flags)
				} ?: kotlin.run { out.writeInt(0) }
				this.lineApplication?.let {
					out.writeInt(1)
					it.writeToParcel(out, flags)
				} ?: kotlin.run { out.writeInt(0) }
			}

		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
				override fun createFromParcel(parcel: Parcel) = Data(parcel)
				override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
			}
		}

		/**
		 * Reads the single flag for bnpl, then the nested Bnpl fields.
		 */
		private constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) null else Bnpl.CREATOR.createFromParcel(parcel)
		)

		override fun describeContents(): Int = 0
		override fun writeToParcel(out: Parcel, flags: Int) {
			this.bnpl?.let {
				out.writeInt(1)
				it.writeToParcel(out, flags)
			} ?: kotlin.run { out.writeInt(0) }
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ActivateLineResponse> = object : Parcelable.Creator<ActivateLineResponse> {
			override fun createFromParcel(parcel: Parcel) = ActivateLineResponse(parcel)
			override fun newArray(size: Int): Array<ActivateLineResponse?> = arrayOfNulls(size)
		}
	}

	/**
	 * The first int decides whether a Data block follows. Success is stored as a flag plus a 1/0
	 * int, so a false value reads back from 1, 0, and a null value from a lone 0.
	 */
	private constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt() != 0
	)

	override fun describeContents(): Int = 0
	/**
	 * Writes, in order: data flag and body, message, requestId, responseCode flag and value, then
	 * success flag and value.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		this.data?.let {
			out.writeInt(1)
			it.writeToParcel(out, flags)
		} ?: kotlin.run { out.writeInt(0) }
		out.writeString(this.message)
		out.writeString(this.requestId)
		this.responseCode?.let {
			out.writeInt(1)
			out.writeInt(it)
		} ?: kotlin.run { out.writeInt(0) }
		this.success?.let {
			out.writeInt(1)
			out.writeInt(if (it) 1 else 0)
		} ?: kotlin.run { out.writeInt(0) }
	}

}
