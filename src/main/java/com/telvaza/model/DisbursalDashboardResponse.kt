/*
 * Holds a JSON response whose fields are mapped by Gson through SerializedName, carrying a
 * pennydrop summary two levels deep, and lets it travel between Android components as a
 * Parcelable. Serialization flows top-down: the outer writeToParcel writes its own fields and then
 * calls Data's, which calls Pennydrop's, all into one parcel stream. Each Parcel constructor reads
 * the values back in exactly the order they were written. Any field added or moved must change in
 * both the writer and the constructor together, or every later value is misread.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DisbursalDashboardResponse(
	@SerializedName("request_id")
	var requestId: String? = "",
	@SerializedName("success")
	var success: Boolean? = false,
	@SerializedName("response_code")
	var responseCode: Int? = 0,
	@SerializedName("message")
	var message: String? = "",
	@SerializedName("data")
	var data: Data? = Data()
):Parcelable
{
	// Nullable values are preceded by an int flag: 0 = null, 1 = present
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			if (parcel.readInt() == 0) null else parcel.readInt() != 0,
			if (parcel.readInt() == 0) null else parcel.readInt(),
			parcel.readString(),
			if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(requestId)
		// Copying the var property into a local val lets Kotlin smart-cast it after the null
		// check.
		val success = success
		if (success == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// A present boolean costs two ints and a null one costs one, so success=true followed
			// by responseCode=null writes 1, 1, 0.
			parcel.writeInt(if (success) 1 else 0)
		}
		val responseCode = responseCode
		if (responseCode == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(responseCode)
		}
		parcel.writeString(message)
		val data = data
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Data is written inline with no length or type marker, so the constructor must call
			// Data.CREATOR at this same position in the read order.
			data.writeToParcel(parcel, flags)
		}
	}

	// Returning 0 declares that no file descriptors are among the contents.
	override fun describeContents(): Int {
		return 0
	}

	data class Data(
			@SerializedName("pennydrop")
			var pennydrop: Pennydrop? = Pennydrop()
	):Parcelable
	{
		// Reads the flag and then, only if it is 1, the nested Pennydrop body.
		constructor(parcel: Parcel) : this(
				if (parcel.readInt() == 0) null else Pennydrop.CREATOR.createFromParcel(parcel)) {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			val pennydrop = pennydrop
			if (pennydrop == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				pennydrop.writeToParcel(parcel, flags)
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

		// For failPercentage=null, cases=3 and totalCases=10, the parcel holds 0, 1, 3, 1, 10,
		// then title and message.
		data class Pennydrop(
				@SerializedName("fail_percentage")
				var failPercentage: Int? = 0,
				@SerializedName("cases")
				var cases: Int? = 0,
				@SerializedName("total_cases")
				var totalCases: Int? = 0,
				@SerializedName("title")
				var title: String? = "",
				@SerializedName("message")
				var message: String? = ""
		) : Parcelable {
			constructor(parcel: Parcel) : this(
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.readString(),
					parcel.readString()) {
			}

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				val failPercentage = failPercentage
				if (failPercentage == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(failPercentage)
				}
				val cases = cases
				if (cases == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(cases)
				}
				val totalCases = totalCases
				if (totalCases == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(totalCases)
				}
				// Strings take no presence flag, because writeString accepts null and readString
				// returns it.
				parcel.writeString(title)
				parcel.writeString(message)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<Pennydrop> {
				override fun createFromParcel(parcel: Parcel): Pennydrop {
					return Pennydrop(parcel)
				}

				override fun newArray(size: Int): Array<Pennydrop?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	// Android finds this CREATOR by name to rebuild the object from a parcel.
	companion object CREATOR : Parcelable.Creator<DisbursalDashboardResponse> {

		override fun createFromParcel(parcel: Parcel): DisbursalDashboardResponse {
			return DisbursalDashboardResponse(parcel)
		}

		override fun newArray(size: Int): Array<DisbursalDashboardResponse?> {
			return arrayOfNulls(size)
		}
	}



}
