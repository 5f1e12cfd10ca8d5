/*
 * Gson-mapped response that carries a nested Data, a message and a response code, and that can
 * also be passed through an Android Parcel. writeToParcel and Creator.createFromParcel must use
 * the same field order: Data, then message, then response code. Each nullable Data or Int is
 * preceded by an int flag.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ChatRegisterModel(

	@field:SerializedName("data")
	var data: Data? = Data(),

	@field:SerializedName("message")
	var message: String? = "",

	@field:SerializedName("response_code")
	var responseCode: Int? = 0
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Writes 0 for a null Data, or 1 followed by Data's own fields, so the reader knows
		// whether to call Data.CREATOR.
		data.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				it.writeToParcel(out, flags)
			}
		}
		out.writeString(message)

		responseCode.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(it)
			}
		}
	}

	class Creator : Parcelable.Creator<ChatRegisterModel> {
		override fun createFromParcel(parcel: Parcel): ChatRegisterModel {
			// Reads in write order, and a 0 flag gives null; for example, flags 1 then 0 give a
			// Data with a null responseCode.
			return ChatRegisterModel(
				if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<ChatRegisterModel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChatRegisterModel> = Creator()
	}
}
