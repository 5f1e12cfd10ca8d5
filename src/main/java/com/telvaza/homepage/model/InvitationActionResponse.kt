/*
 * Models the reply to an invitation action as a three-level Parcelable tree (response, Data,
 * Invitation) so it can travel in an Android Parcel. Each level writes its fields in declaration
 * order in writeToParcel, and its Parcel constructor reads them back in that same order. Nested
 * objects are written inline by the child's own writeToParcel and rebuilt through the child's
 * CREATOR. Any field added, removed or reordered must change both writer and reader together, or
 * every later read is misaligned.
 */
package com.telvaza.homepage.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Only data is read-only; message, requestId, responseCode and success are var, so holders of an
 * instance can change them after it is built.
 */
data class InvitationActionResponse(
    val data: Data?,
    var message: String?,
    var requestId: String?,
    var responseCode: Int?,
    var success: Boolean?
) : Parcelable {
    // Nullable values are preceded by an int marker: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Writes data, message, requestId, responseCode and success in the order the constructor reads
     * them. With responseCode = 200 and success = true, the tail of the parcel is 1, 200, 1, 1.
     * With both null it is 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data is written inline with no length prefix, so the reader depends on Data reading
            // back exactly what it writes here.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        // responseCode is a var, so Kotlin cannot smart-cast the property itself; copying it into
        // a local lets writeInt receive a non-null Int.
        val responseCode = responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        // Copied into a local for the same smart-cast reason as responseCode.
        val success = success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader treats any nonzero int as true, so only 0 round-trips as false.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        val invitation: Invitation?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Invitation.CREATOR.createFromParcel(parcel)
        )

        /**
         * Writes only the presence marker and then the Invitation's own fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (invitation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                invitation.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Invitation(
            val rejectedAt: String?,
            val rejectionReason: String?,
            val respondedAt: String?,
            val status: String?,
            var groupChatId: String?,
            var groupLink: String?,
            var groupRefNo: String?,
            val groupStatus: String?,
            val activeUserCount: Int?,
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            /**
             * The eight strings need no marker because writeString and readString carry null
             * themselves. Only the trailing Int gets the 0/1 flag.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(rejectedAt)
                parcel.writeString(rejectionReason)
                parcel.writeString(respondedAt)
                parcel.writeString(status)
                parcel.writeString(groupChatId)
                parcel.writeString(groupLink)
                parcel.writeString(groupRefNo)
                parcel.writeString(groupStatus)
                if (activeUserCount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(activeUserCount)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR puts a static field of that name on the class, which is
             * where Parcelable.Creator lookup finds it.
             */
            companion object CREATOR : Parcelable.Creator<Invitation> {
                override fun createFromParcel(parcel: Parcel): Invitation {
                    return Invitation(parcel)
                }

                override fun newArray(size: Int): Array<Invitation?> {
                    return arrayOfNulls(size)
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

    companion object CREATOR : Parcelable.Creator<InvitationActionResponse> {
        override fun createFromParcel(parcel: Parcel): InvitationActionResponse {
            return InvitationActionResponse(parcel)
        }

        override fun newArray(size: Int): Array<InvitationActionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
