/*
 * Gson-mapped response whose nested Data carries a PDF URL alongside a message, request id,
 * response code and success flag, and which can be sent through an Android Parcel. writeToParcel
 * and Creator.createFromParcel share one field order: Data, message, requestId, responseCode,
 * success. Each nullable Data, Int and Boolean is preceded by an int flag, 0 for null and 1 for
 * present, while the two strings are written directly.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateSignedPDFModel(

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
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		data.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				it.writeToParcel(out, flags)
			}
		}
		out.writeString(message)
		out.writeString(requestId)
		responseCode.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(it)
			}
		}
		// A Boolean takes two ints, the presence flag and then 1 for true or 0 for false, so true
		// writes 1,1 and null writes only 0.
		success.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(if (it) 1 else 0)
			}
		}
	}

	class Creator : Parcelable.Creator<CreateSignedPDFModel> {
		override fun createFromParcel(parcel: Parcel): CreateSignedPDFModel {
			return CreateSignedPDFModel(
				if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<CreateSignedPDFModel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CreateSignedPDFModel> = Creator()
	}

	/**
	 * Inside this class, this nested type hides the package-level Data, so the data field and
	 * Data.CREATOR above refer to this pdfUrl holder.
	 */
	data class Data(

		@field:SerializedName("pdf_url")
		var pdfUrl: String? = ""
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(pdfUrl)
		}

		class Creator : Parcelable.Creator<Data> {
			override fun createFromParcel(parcel: Parcel): Data {
				return Data(
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Data?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Data> = Creator()
		}
	}
}
