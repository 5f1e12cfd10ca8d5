package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable

import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

/**
 * Fields are written in exactly the order the Parcel constructor reads them, so reordering or
 * adding a property means changing both sides together.
 */
data class ActionDetailsModel(

	@SerializedName("data") var `data`: Data? = Data(),
	@SerializedName("message") var message: String? = "",
	@SerializedName("requestId") var requestId: String? = "",
	@SerializedName("responseCode") var responseCode: Int? = 0,
	@SerializedName("success") var success: Boolean? = false

) : Parcelable {

	// Each nullable value is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt() != 0
	) {
	}

	/**
	 * responseCode 200 with success true is written after the two strings as the ints 1, 200, 1,
	 * 1.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val data = `data`
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Data writes nothing, so this presence flag alone records it.
			data.writeToParcel(parcel, flags)
		}
		// writeString stores null itself, so strings need no presence flag.
		parcel.writeString(message)
		parcel.writeString(requestId)
		val responseCode = responseCode
		if (responseCode == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(responseCode)
		}
		val success = success
		if (success == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The reader treats any nonzero int as true.
			parcel.writeInt(if (success) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Data declares no properties (the nested types are classes, not fields), so its parcel form
	 * is empty both when written and when read.
	 */
	class Data() : Parcelable {

		constructor(parcel: Parcel) : this() {
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
		}

		override fun describeContents(): Int {
			return 0
		}

		data class EsignSuccessDetails(
			@SerializedName("allowed_types") var allowedTypes: List<AllowedType?>? = ListUtils.emptyList(),
			@SerializedName("esign_type_key") var esignTypeKey: String? = "",
			@SerializedName("scheduling_details") var schedulingDetails: SchedulingDetails? = SchedulingDetails()
		) : Parcelable {
			/**
			 * Layout is the list flag, the size, then a flag and body per element, so [a, null] is
			 * written as 1, 2, 1, <a>, 0.
			 */
			constructor(parcel: Parcel) : this(
				if (parcel.readInt() == 0) {
					null
				} else {
					val size = parcel.readInt()
					val list = ArrayList<AllowedType?>(size)
					for (i in 0 until size) {
						list.add(if (parcel.readInt() == 0) null else AllowedType.CREATOR.createFromParcel(parcel))
					}
					list
				},
				parcel.readString(),
				if (parcel.readInt() != 0) SchedulingDetails.CREATOR.createFromParcel(parcel) else null
			) {
			}

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				val allowedTypes = allowedTypes
				if (allowedTypes == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(allowedTypes.size)
					for (type in allowedTypes) {
						if (type == null) {
							parcel.writeInt(0)
							// A null element is only its 0 flag; no body follows, and the reader
							// expects none.
							continue
						}
						parcel.writeInt(1)
						type.writeToParcel(parcel, flags)
					}
				}
				parcel.writeString(esignTypeKey)
				val schedulingDetails = schedulingDetails
				if (schedulingDetails == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					schedulingDetails.writeToParcel(parcel, flags)
				}
			}

			override fun describeContents(): Int {
				return 0
			}

			/**
			 * The companion is named CREATOR so Android finds it as the static CREATOR field when
			 * unparcelling.
			 */
			companion object CREATOR : Parcelable.Creator<EsignSuccessDetails> {
				override fun createFromParcel(parcel: Parcel): EsignSuccessDetails {
					return EsignSuccessDetails(parcel)
				}

				override fun newArray(size: Int): Array<EsignSuccessDetails?> {
					return arrayOfNulls(size)
				}
			}

			data class AllowedType(
				@SerializedName("status") var status: String? = "",
				@SerializedName("type_id") var typeId: Int? = 0,
				@SerializedName("type_key") var typeKey: String? = "",
				@SerializedName("type_value") var typeValue: String? = ""
			) : Parcelable {
				constructor(parcel: Parcel) : this(
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.readString(),
					parcel.readString()
				) {
				}

				/**
				 * typeId's flag and value sit between status and typeKey; moving them shifts every
				 * later read in the constructor.
				 */
				override fun writeToParcel(parcel: Parcel, flags: Int) {
					parcel.writeString(status)
					val typeId = typeId
					if (typeId == null) {
						parcel.writeInt(0)
					} else {
						parcel.writeInt(1)
						parcel.writeInt(typeId)
					}
					parcel.writeString(typeKey)
					parcel.writeString(typeValue)
				}

				override fun describeContents(): Int {
					return 0
				}

				companion object CREATOR : Parcelable.Creator<AllowedType> {
					override fun createFromParcel(parcel: Parcel): AllowedType {
						return AllowedType(parcel)
					}

					override fun newArray(size: Int): Array<AllowedType?> {
						return arrayOfNulls(size)
					}
				}
			}

			data class SchedulingDetails(
				@SerializedName("appointment_reference_number") var appointmentReferenceNumber: String? = "",
				@SerializedName("cancelled_by") var cancelledBy: String? = "",
				@SerializedName("scheduling_date") var schedulingDate: String? = "",
				@SerializedName("scheduling_status") var schedulingStatus: String? = "",
				@SerializedName("scheduling_time") var schedulingTime: String? = "",
				@SerializedName("scheduling_pick_up_fee") var schedulePickUpFee: Int? = 0
			) : Parcelable {
				constructor(parcel: Parcel) : this(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt()
				) {
				}

				/**
				 * The fee goes last, after the five strings, as the constructor expects.
				 */
				override fun writeToParcel(parcel: Parcel, flags: Int) {
					parcel.writeString(appointmentReferenceNumber)
					parcel.writeString(cancelledBy)
					parcel.writeString(schedulingDate)
					parcel.writeString(schedulingStatus)
					parcel.writeString(schedulingTime)
					val schedulePickUpFee = schedulePickUpFee
					if (schedulePickUpFee == null) {
						parcel.writeInt(0)
					} else {
						parcel.writeInt(1)
						parcel.writeInt(schedulePickUpFee)
					}
				}

				override fun describeContents(): Int {
					return 0
				}

				companion object CREATOR : Parcelable.Creator<SchedulingDetails> {
					override fun createFromParcel(parcel: Parcel): SchedulingDetails {
						return SchedulingDetails(parcel)
					}

					override fun newArray(size: Int): Array<SchedulingDetails?> {
						return arrayOfNulls(size)
					}
				}
			}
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

	companion object CREATOR : Parcelable.Creator<ActionDetailsModel> {
		override fun createFromParcel(parcel: Parcel): ActionDetailsModel {
			return ActionDetailsModel(parcel)
		}

		override fun newArray(size: Int): Array<ActionDetailsModel?> {
			return arrayOfNulls(size)
		}
	}
}
