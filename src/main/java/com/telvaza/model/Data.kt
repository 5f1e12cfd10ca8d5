/*
 * Gson-mapped holder for a single tinode_user_id string that can be passed through an Android
 * Parcel. ChatRegisterModel embeds it by calling writeToParcel and Data.CREATOR directly, so the
 * one string written here must match the one string read back.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Data(

	@field:SerializedName("tinode_user_id")
	var tinodeUserId: String? = ""
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(tinodeUserId)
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
