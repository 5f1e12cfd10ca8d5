/*
 * Represents the response to creating a group as three nested Parcelable levels: the response, an
 * optional Data and an optional Group. Each level writes its own fields, and a nullable child is
 * written behind a 1/0 presence flag and then serialised by that child's own writeToParcel. The
 * readers mirror this by checking the flag and then delegating to the child's CREATOR. As a
 * result, the bytes written by a child must be read only by that child's reader, in the same
 * position.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CreateGroupResponse(
    val data: Data?,
    val message: String,
    val requestId: String,
    val responseCode: Int,
    val success: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateGroupResponse> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A missing data field writes only 0. A present one writes 1 followed by the whole Data
        // payload, which itself begins with the group flag.
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(message)
        dest.writeString(requestId)
        dest.writeInt(responseCode)
        // success is non-null here, so it is written as a bare 1 or 0 with no presence flag.
        dest.writeInt(if (success) 1 else 0)
    }

    @SuppressLint("ParcelCreator")
    data class Data(
        val group: Group?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null group makes Data write only 0, so an empty Data occupies a single Int after
            // its own flag.
            group?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
        }

        @SuppressLint("ParcelCreator")
        data class Group(
            val groupReferenceNumber: String,
            val link: String,
            val name: String,
            val status: String,
            val transactionToken: String
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Group> = ParcelCreator()
            }

            override fun describeContents(): Int = 0

            /**
             * All five strings are non-nullable, so no presence flags are written. The reader
             * depends on this fixed count and order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(groupReferenceNumber)
                dest.writeString(link)
                dest.writeString(name)
                dest.writeString(status)
                dest.writeString(transactionToken)
            }

            class ParcelCreator : Parcelable.Creator<Group> {
                override fun createFromParcel(parcel: Parcel): Group {
                    return Group(
                        groupReferenceNumber = parcel.readString()!!,
                        link = parcel.readString()!!,
                        name = parcel.readString()!!,
                        status = parcel.readString()!!,
                        transactionToken = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Group?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class ParcelCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The flag decides whether Group.CREATOR consumes the next five strings. A 0 flag
                // leaves them unread.
                return Data(
                    group = if (parcel.readInt() != 0) Group.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<CreateGroupResponse> {
        override fun createFromParcel(parcel: Parcel): CreateGroupResponse {
            // This reads the flag written before data and then hands the parcel to Data.CREATOR,
            // which reads its own group flag in turn.
            val data: Data? = if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null
            // This throws NullPointerException if the parcel holds null for message, which
            // writeToParcel never writes for a non-null field.
            val message = parcel.readString()!!
            val requestId = parcel.readString()!!
            val responseCode = parcel.readInt()
            // Any nonzero Int is taken as true, so the 1 or 0 written above round-trips exactly.
            val success = parcel.readInt() != 0

            return CreateGroupResponse(data, message, requestId, responseCode, success)
        }

        override fun newArray(size: Int): Array<CreateGroupResponse?> {
            return arrayOfNulls(size)
        }
    }
}
