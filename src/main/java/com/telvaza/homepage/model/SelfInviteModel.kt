/*
 * Carries a self-invite response whose payload is one Invitation of nine text fields, and copies
 * it to and from an Android Parcel. Writing nests from SelfInviteModel through Data into
 * Invitation: each level writes its own fields, then calls the next level's writeToParcel
 * directly, so the whole tree lands in one flat sequence. Reading walks the same chain in the same
 * order, so a field moved in a writer must be moved in its reader too.
 */
package com.telvaza.homepage.model

import android.os.Parcel
import android.os.Parcelable

data class SelfInviteModel(
    val requestId: String,
    val success: Boolean,
    val responseCode: Int,
    val message: String,
    val data: Data
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        // success is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(responseCode)
        parcel.writeString(message)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SelfInviteModel> {
        /**
         * The non-null assertions rely on writeToParcel having written each String, which it does
         * because every field here is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = SelfInviteModel(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
            Data.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SelfInviteModel?> = arrayOfNulls(size)
    }

    data class Data(
        val invitation: Invitation
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Data adds nothing of its own to the parcel, so its bytes are exactly the
            // invitation's.
            invitation.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(
                Invitation.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }


        data class Invitation(
            val groupReferenceNumber: String,
            val mobileNumber: String,
            val contactName: String,
            val invitedBy: String,
            val status: String,
            val rejectionReason: String,
            val respondedAt: String,
            val rejectedAt: String,
            val createdAt: String
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The nine strings go out in declaration order and are read back by position, so
             * swapping two writes would silently swap two values of the same type.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(groupReferenceNumber)
                parcel.writeString(mobileNumber)
                parcel.writeString(contactName)
                parcel.writeString(invitedBy)
                parcel.writeString(status)
                parcel.writeString(rejectionReason)
                parcel.writeString(respondedAt)
                parcel.writeString(rejectedAt)
                parcel.writeString(createdAt)
            }

            companion object CREATOR : Parcelable.Creator<Invitation> {
                override fun createFromParcel(parcel: Parcel) = Invitation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Invitation?> = arrayOfNulls(size)
            }

        }

    }

}
