/*
 * Builds a group-creation request, holding device identifiers, a location and a list of invitees,
 * that can be passed through Android Parcels. writeToParcel writes the scalar fields with the
 * invitee list embedded between them, and ParcelCreator reads them back in the same order. Each
 * Invitee writes its own fields, and the outer reader calls Invitee.CREATOR once per counted
 * entry. Every String field is non-null on write and is asserted non-null on read.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CreateGroupRequest(
    var globalDeviceId: String,
    var invitees: List<Invitee>,
    var name: String,
    var latitude: Double,
    var longitude: Double,
    var advertisingId: String,
    var androidId: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateGroupRequest> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(globalDeviceId)

        // The count comes before the entries so the reader knows how many Invitee records to take.
        // For example, two invitees write 2 followed by four strings.
        dest.writeInt(invitees.size)
        // Invitees are written inline with no per-item presence flag, because the list type does
        // not allow null elements.
        invitees.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(name)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(advertisingId)
        dest.writeString(androidId)
    }

    @SuppressLint("ParcelCreator")
    data class Invitee(
        var contactName: String,
        var mobileNumber: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Invitee> = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        /**
         * Writes exactly two strings and nothing else, so an enclosing reader can read invitees
         * back to back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(contactName)
            dest.writeString(mobileNumber)
        }

        class ParcelCreator : Parcelable.Creator<Invitee> {
            override fun createFromParcel(parcel: Parcel): Invitee =
                Invitee(
                    contactName = parcel.readString()!!,
                    mobileNumber = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Invitee?> = arrayOfNulls(size)
        }
    }

    class ParcelCreator : Parcelable.Creator<CreateGroupRequest> {
        override fun createFromParcel(parcel: Parcel): CreateGroupRequest {
            val globalDeviceId = parcel.readString()!!
            // This count must be read before name, because writeToParcel places the list between
            // globalDeviceId and name.
            val inviteesCount = parcel.readInt()
            // The ArrayList is presized to the count, and an empty list writes 0 here, which
            // leaves invitees empty.
            val invitees = ArrayList<Invitee>(inviteesCount)
            repeat(inviteesCount) {
                invitees.add(Invitee.CREATOR.createFromParcel(parcel))
            }
            val name = parcel.readString()!!
            // Latitude is read before longitude, matching the write order; swapping these two
            // reads would silently exchange the coordinates.
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val advertisingId = parcel.readString()!!
            val androidId = parcel.readString()!!

            return CreateGroupRequest(
                globalDeviceId,
                invitees,
                name,
                latitude,
                longitude,
                advertisingId,
                androidId
            )
        }

        override fun newArray(size: Int): Array<CreateGroupRequest?> = arrayOfNulls(size)
    }
}
