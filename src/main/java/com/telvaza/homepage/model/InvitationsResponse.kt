/*
 * Models the response listing invitations as a four-level Parcelable tree: InvitationsResponse,
 * Data, a list of Invitation, and each Invitation's list of GroupUser. Scalars and nested objects
 * use the same scheme as InvitationActionResponse: nullable non-string values carry a 0/1 presence
 * int, and strings rely on writeString/readString. Lists are written as a presence int, then the
 * size, then one presence int per element followed by that element's fields. Null entries
 * therefore survive a round trip in place. Each reader consumes exactly what its writer emitted,
 * in the same order.
 */
package com.telvaza.homepage.model

import android.os.Parcel
import android.os.Parcelable

data class InvitationsResponse(
    val data: Data?,
    val message: String?,
    val requestId: String?,
    val responseCode: Int?,
    val success: Boolean?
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
     * All properties are val, so the null checks smart-cast directly without the local copies
     * needed in InvitationActionResponse.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader maps any nonzero int back to true.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        val invitations: ArrayList<Invitation?>?
    ) : Parcelable {
        /**
         * The first readInt is the presence marker and the second is the element count. A list
         * [invitation, null] is stored as 1, 2, 1, <invitation fields>, 0, and an absent list is
         * stored as a single 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<Invitation?>(size).apply {
                    // The loop reads exactly size entries. If the written count differed from the
                    // number of elements written, every later field would be read from the wrong
                    // position.
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else Invitation.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (invitations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size goes before the elements because the reader needs it to know how many
                // entries to read and to presize the ArrayList.
                parcel.writeInt(invitations.size)
                for (invitation in invitations) {
                    // The per-element marker lets a null entry keep its index instead of being
                    // dropped.
                    if (invitation == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        invitation.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Invitation(
            val contactName: String?,
            val groupName: String?,
            val groupChatId: String?,
            val groupLink: String?,
            val groupReferenceNumber: String?,
            val groupUsers: List<GroupUser?>?,
            val invitedBy: String?,
            val mobileNumber: String?,
            val status: String?
        ) : Parcelable {
            /**
             * The order is five strings, then the groupUsers block, then three more strings. The
             * list sits in the middle, so the reader must finish it before reading invitedBy.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<GroupUser?>(size).apply {
                        // This uses the same count-driven loop as Data, and it keeps null users in
                        // their positions.
                        repeat(size) {
                            add(if (parcel.readInt() == 0) null else GroupUser.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(contactName)
                parcel.writeString(groupName)
                parcel.writeString(groupChatId)
                parcel.writeString(groupLink)
                parcel.writeString(groupReferenceNumber)
                // This mirrors the list encoding in Data: presence int, size, then a 0/1 marker
                // before each user.
                if (groupUsers == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(groupUsers.size)
                    for (user in groupUsers) {
                        if (user == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            user.writeToParcel(parcel, flags)
                        }
                    }
                }
                parcel.writeString(invitedBy)
                parcel.writeString(mobileNumber)
                parcel.writeString(status)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * A leaf type with four strings and no markers, so each user occupies exactly four
             * string slots.
             */
            data class GroupUser(
                val firstName: String?,
                val groupUserStage: String?,
                val groupUserStatus: String?,
                val mobileNumber: String?
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(firstName)
                    parcel.writeString(groupUserStage)
                    parcel.writeString(groupUserStatus)
                    parcel.writeString(mobileNumber)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Invitation uses this creator to rebuild each non-null entry of groupUsers.
                 */
                companion object CREATOR : Parcelable.Creator<GroupUser> {
                    override fun createFromParcel(parcel: Parcel): GroupUser {
                        return GroupUser(parcel)
                    }

                    override fun newArray(size: Int): Array<GroupUser?> {
                        return arrayOfNulls(size)
                    }
                }
            }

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

    /**
     * This is the entry point for unparcelling the whole tree. It delegates to the Parcel
     * constructor, which in turn calls the Data and Invitation creators.
     */
    companion object CREATOR : Parcelable.Creator<InvitationsResponse> {
        override fun createFromParcel(parcel: Parcel): InvitationsResponse {
            return InvitationsResponse(parcel)
        }

        override fun newArray(size: Int): Array<InvitationsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
