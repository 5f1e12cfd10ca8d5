/*
 * Describes a server reply listing pending group invitations, mapped from JSON by Gson through the
 * SerializedName keys and able to travel inside an Android Parcel. The reply wraps a Data object
 * holding a list of Invitation entries, and each Invitation holds a list of GroupUser entries.
 * Every level writes itself by calling the next level's writeToParcel and reads itself back
 * through that level's CREATOR. Nullable numbers, booleans, nested objects and lists get an int
 * flag of 0 or 1 before their value, while strings rely on Parcel's own null handling. Each
 * reading constructor must consume fields in exactly the order its writeToParcel emits them.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupPendingInvitationRespModel(

    @field:SerializedName("data") val data: Data?,

    @field:SerializedName("message") val message: String?,

    @field:SerializedName("request_id") val requestId: String?,

    @field:SerializedName("response_code") val responseCode: Int?,

    @field:SerializedName("success") val success: Boolean?) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0)

    /**
     * Writes fields in the constructor's read order; the body of data follows its flag directly,
     * so Data.CREATOR reads it with no length or type marker in between.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // writeString accepts null itself, so message and requestId need no presence flag here or
        // in the constructor.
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
            // The Boolean is stored as an int, so a present true takes two ints, 1 then 1, and a
            // present false takes 1 then 0; the constructor turns any nonzero value back into
            // true.
            parcel.writeInt(if (success) 1 else 0)
        } }

    override fun describeContents(): Int {
        return 0 }

    /**
     * Android finds this object by the name CREATOR when unmarshalling, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<GroupPendingInvitationRespModel> {
        override fun createFromParcel(parcel: Parcel): GroupPendingInvitationRespModel {
            return GroupPendingInvitationRespModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupPendingInvitationRespModel?> {
            return arrayOfNulls(size) } }

    data class Data(

        @field:SerializedName("invitations") val invitations: List<Invitation?>?) : Parcelable {
        /**
         * Reads the list as a 0/1 flag, then the size, then for each slot its own 0/1 flag
         * followed by an Invitation when the flag is 1; for example a two-slot list whose second
         * entry is null reads 1, 2, 1, the invitation's fields, 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // A negative size from a corrupt parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                val list = ArrayList<Invitation?>(size)
                for (i in 0 until size) {
                    list.add(if (parcel.readInt() == 0) null else Invitation.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (invitations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(invitations.size)
                // Null entries are kept as a lone 0 rather than dropped, so the list read back
                // keeps the same size and positions.
                for (invitation in invitations) {
                    if (invitation == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    invitation.writeToParcel(parcel, flags)
                }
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

        data class Invitation(

            @field:SerializedName("contact_name") val contactName: String?,

            @field:SerializedName("group_name") val groupName: String?,

            @field:SerializedName("group_reference_number") val groupReferenceNumber: String?,

            @field:SerializedName("group_users") val groupUsers: List<GroupUser?>?,

            @field:SerializedName("invited_by") val invitedBy: String?,

            @field:SerializedName("mobile_number") val mobileNumber: String?,

            @field:SerializedName("status") val status: String?) : Parcelable {
            /**
             * The group user list sits between groupReferenceNumber and invitedBy, so the three
             * trailing strings are read only after every user has been consumed.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<GroupUser?>(size)
                    for (i in 0 until size) {
                        list.add(if (parcel.readInt() == 0) null else GroupUser.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(contactName)
                parcel.writeString(groupName)
                parcel.writeString(groupReferenceNumber)
                if (groupUsers == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(groupUsers.size)
                    // Mirrors the constructor loop: each element gets a 1 plus its fields, or a
                    // lone 0 when it is null.
                    for (user in groupUsers) {
                        if (user == null) {
                            parcel.writeInt(0)
                            continue
                        }
                        parcel.writeInt(1)
                        user.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(invitedBy)
                parcel.writeString(mobileNumber)
                parcel.writeString(status)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Invitation> {
                override fun createFromParcel(parcel: Parcel): Invitation {
                    return Invitation(parcel)
                }

                override fun newArray(size: Int): Array<Invitation?> {
                    return arrayOfNulls(size)
                }
            }

            data class GroupUser(

                @field:SerializedName("first_name") val firstName: String?,

                @field:SerializedName("group_user_stage") val groupUserStage: String?,

                @field:SerializedName("group_user_status") val groupUserStatus: String?,

                @field:SerializedName("mobile_number") val mobileNumber: String?) : Parcelable {
                /**
                 * All four fields are strings, so the record is just four string values in
                 * declaration order, with nulls handled by Parcel.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(firstName)
                    parcel.writeString(groupUserStage)
                    parcel.writeString(groupUserStatus)
                    parcel.writeString(mobileNumber)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<GroupUser> {
                    override fun createFromParcel(parcel: Parcel): GroupUser {
                        return GroupUser(parcel)
                    }

                    override fun newArray(size: Int): Array<GroupUser?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    } }
