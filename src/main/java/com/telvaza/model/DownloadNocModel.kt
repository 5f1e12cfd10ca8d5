/*
 * Holds a Gson-mapped response whose nested Data carries a PDF URL, and passes it between Android
 * components as a Parcelable. Every field is non-null, so values are written in a fixed order with
 * no presence flags. Data's fields follow the outer ones in the same stream, and the Parcel
 * constructor reads them back in that order.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DownloadNocModel(
	@SerializedName("request_id")
	var requestId: String = "",
	@SerializedName("success")
	var success: Boolean = false,
	@SerializedName("response_code")
	var responseCode: Int = 0,
	@SerializedName("message")
	var message: String = "",
	@SerializedName("data")
	var data: Data = Data()
) : Parcelable {
	/**
	 * Each readString()!! throws if the parcel holds a null string at that position, which the
	 * non-null property types keep from being written.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readInt() != 0,
		parcel.readInt(),
		parcel.readString()!!,
		Data.CREATOR.createFromParcel(parcel)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(requestId)
		// The boolean is stored as 1 or 0, and the read treats any non-zero value as true.
		parcel.writeInt(if (success) 1 else 0)
		parcel.writeInt(responseCode)
		parcel.writeString(message)
		data.writeToParcel(parcel, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	data class Data(
		@SerializedName("pdf_url")
		var pdfUrl: String = ""
	):Parcelable
	{
		// Data's Parcel constructor has the same !! rule for pdfUrl.
		constructor(parcel: Parcel) : this(parcel.readString()!!) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(pdfUrl)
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
	}

	companion object CREATOR : Parcelable.Creator<DownloadNocModel> {
		override fun createFromParcel(parcel: Parcel): DownloadNocModel {
			return DownloadNocModel(parcel)
		}

		override fun newArray(size: Int): Array<DownloadNocModel?> {
			return arrayOfNulls(size)
		}
	}
}
