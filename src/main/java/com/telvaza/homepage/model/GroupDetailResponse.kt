/*
 * Models a group detail response as a tree of Parcelable classes: the response holds optional
 * Data, Data holds an optional Group, and the Group holds optional lists of Invitee and User
 * records. Each writeToParcel writes its own fields and then calls its children's writeToParcel on
 * the same Parcel, so the whole tree becomes one flat sequence with no per-object length. Each
 * Parcel constructor reads that sequence back in the same order, and the CREATOR companions route
 * createFromParcel to those constructors. Any change to field order on one side must be mirrored
 * on the other.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GroupDetailResponse(
    val data: Data?,
    val message: String,
    val requestId: String,
    val responseCode: Int,
    val success: Boolean
):Parcelable
{
    // Reads in the order writeToParcel writes. A 0 flag means no Data bytes follow, so the next
    // read is already the message string. The success flag is true for any nonzero int, which
    // matches the 1 written for true.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!!,
        parcel.readInt()!=0!!
    )
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // A leading 0/1 flag marks whether a nullable value follows
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Data writes straight into the same Parcel with no size prefix, so its reader must
            // consume exactly what it wrote, or every later field here misaligns.
            data.writeToParcel(out, flags)
        }
        writeString(message)
        writeString(requestId)
        writeInt(responseCode)
        // Stored as 1 or 0 because the reader rebuilds the Boolean by comparing the int to zero.
        writeInt((if (success) 1 else 0))
    }
    
    companion object CREATOR : Parcelable.Creator<GroupDetailResponse> {
        
        override fun createFromParcel(parcel: Parcel): GroupDetailResponse = GroupDetailResponse(parcel)
        override fun newArray(size: Int): Array<GroupDetailResponse?> = arrayOfNulls(size)
    }
    
    @SuppressLint("ParcelCreator")
    
    data class Data(
        val group: Group?
    ):Parcelable
    {
        // Uses the same presence-flag scheme one level down: 0 yields a null group, and 1 hands
        // the rest of the stream to Group's reader.
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel)
        )
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            if (group == null) {
                writeInt(0)
            } else {
                writeInt(1)
                group.writeToParcel(out, flags)
            }
        }
        
        companion object CREATOR : Parcelable.Creator<Data> {
            
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }

        @SuppressLint("ParcelCreator")
        
        data class Group(
            val groupReferenceNumber: String,
            val invitees: List<Invitee>?,
            val name: String,
            val status: String,
            val users: List<User>?
        ):Parcelable
        {
            // Each list is read as a presence flag, then a count, then that many elements via
            // List(n). For example, 1, 2 followed by two Invitee records yields a two-item list,
            // while a lone 0 yields null.
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Invitee.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { User.CREATOR.createFromParcel(parcel) }
            )
            override fun describeContents(): Int = 0
            override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                writeString(groupReferenceNumber)
                if (invitees == null) {
                    writeInt(0)
                } else {
                    // An empty list writes 1 then 0 and reads back as an empty list, which stays
                    // distinct from null, which writes only 0.
                    writeInt(1)
                    writeInt(invitees.size)
                    invitees.forEach { it.writeToParcel(out, flags) }
                }
                writeString(name)
                writeString(status)
                if (users == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(users.size)
                    users.forEach { it.writeToParcel(out, flags) }
                }
            }
            
            companion object CREATOR : Parcelable.Creator<Group> {
                
                override fun createFromParcel(parcel: Parcel): Group = Group(parcel)
                override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
            }

            @SuppressLint("ParcelCreator")
            
            data class Invitee(
                val contactName: String,
                val invitedBy: String,
                val mobileNumber: String,
                val rejectionReason: String?,
                val status: String
            ):Parcelable
            {
                // rejectionReason is read without a non-null assertion, so a null written for it
                // comes back as null; the other four strings throw NullPointerException if null is
                // read.
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!
                )
                override fun describeContents(): Int = 0
                override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                    writeString(contactName)
                    writeString(invitedBy)
                    writeString(mobileNumber)
                    writeString(rejectionReason)
                    writeString(status)
                }
                
                companion object CREATOR : Parcelable.Creator<Invitee> {
                    
                    override fun createFromParcel(parcel: Parcel): Invitee = Invitee(parcel)
                    override fun newArray(size: Int): Array<Invitee?> = arrayOfNulls(size)
                }
            }
    
            @SuppressLint("ParcelCreator")
            
            data class User(
                val firstName: String,
                val groupUserStage: String,
                val groupUserStatus: String,
                val mobileNumber: String,
                val groupUserStageDescription: String
            ):Parcelable
            {
                // All five strings are required; reading a null for any of them throws
                // NullPointerException.
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
                override fun describeContents(): Int = 0
                override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                    writeString(firstName)
                    writeString(groupUserStage)
                    writeString(groupUserStatus)
                    writeString(mobileNumber)
                    writeString(groupUserStageDescription)
                }
                
                companion object CREATOR : Parcelable.Creator<User> {
                    
                    override fun createFromParcel(parcel: Parcel): User = User(parcel)
                    override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
                }
            }
        }
    }
}
