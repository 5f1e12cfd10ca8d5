/*
 * Parcels a reference-contact response by hand: the response holds an optional Data, Data holds an
 * optional list of optional Contact entries, and each Contact carries fifteen nullable fields.
 * Writing walks down the same parcel level by level, and reading comes back up through the CREATOR
 * objects and the parcel constructors. The list, each list entry, and every nullable non-string
 * value are preceded by a 0/1 flag. The reads in each constructor must therefore stay in step with
 * its writeToParcel.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ReferenceResponse(
    var data: Data?
) : BaseResponse(), Parcelable {

    /**
     * A 0 flag means no Data block was written, so data stays null and nothing further is consumed
     * from the parcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(
            parcel
        )
    ) {
    }

    /**
     * Writes the flag the parcel constructor checks first, then lets Data append its own bytes to
     * the same parcel.
     */
    override fun writeToParcel(
        parcel: Parcel,
        p1: Int
    ) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, p1)
        }
    }

    data class Data(
        val contact: List<Contact?>?
    ) : Parcelable {

        /**
         * Mirrors writeToParcel with two levels of flags, one for the list and one per entry; a
         * list of [contact, null] is laid out as 1, 2, 1, the contact's fields, 0.
         */
        constructor(parcel: Parcel) : this(
            parcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    val count = readInt()
                    // The count read just before sizes the list, and repeat runs exactly that many
                    // times, reading one flag and, when it is 1, one contact.
                    ArrayList<Contact?>(count).apply {
                        repeat(count) {
                            add(
                                if (readInt() == 0) {
                                    null
                                } else {
                                    // this@run names the parcel here, because inside apply a plain
                                    // this would be the list being built.
                                    Contact.CREATOR.createFromParcel(this@run)
                                }
                            )
                        }
                    }
                }
            }
        )

        /**
         * parcel.run makes the bare write calls go to the parcel. A null list writes only 0, while
         * an empty list writes 1 then 0, so the reader can tell the two apart.
         */
        override fun writeToParcel(
            parcel: Parcel,
            p1: Int
        ) = parcel.run {
            if (contact == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(contact.size)
                contact.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        // Inside run, this is the parcel, so each contact appends its fields to
                        // the same parcel right after its 1 flag.
                        it.writeToParcel(this, p1)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Contact(
            val contactLabel: String?,
            val contactName: String?,
            val contactNumber: Long?,
            val contactReferenceNumber: String?,
            val contactType: String?,
            val dob: String?,
            val extensionNumber: String?,
            val isStar: String?,
            val isVerified: Int?,
            val relationship: String?,
            val stdCode: String?,
            val userContactNumberId: Int?,
            val verificationProcess: String?,
            val verificationSource: String?,
            val verificationStatus: String?
        ) : Parcelable {

            /**
             * Reads in writeToParcel order. contactNumber is a Long, so its value uses readLong,
             * while isVerified and userContactNumberId use readInt; each is read only when its
             * preceding flag is 1.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Strings go straight through writeString, which encodes null on its own. Only the
             * Long and the two Int fields need an explicit flag; for example, isVerified 1 becomes
             * 1, 1 and null becomes 0.
             */
            override fun writeToParcel(
                parcel: Parcel,
                p1: Int
            ) = parcel.run {
                writeString(contactLabel)
                writeString(contactName)
                if (contactNumber == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(contactNumber)
                }
                writeString(contactReferenceNumber)
                writeString(contactType)
                writeString(dob)
                writeString(extensionNumber)
                writeString(isStar)
                if (isVerified == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(isVerified)
                }
                writeString(relationship)
                writeString(stdCode)
                if (userContactNumberId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(userContactNumberId)
                }
                writeString(verificationProcess)
                writeString(verificationSource)
                writeString(verificationStatus)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named CREATOR so the framework can locate it; Data's parcel constructor also calls
             * it directly for each entry flagged 1.
             */
            companion object CREATOR : Parcelable.Creator<Contact> {
                override fun createFromParcel(parcel: Parcel): Contact {
                    return Contact(parcel)
                }

                override fun newArray(size: Int): Array<Contact?> {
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
     * The framework uses this to rebuild the whole response; it delegates to the parcel
     * constructor, which reads the Data flag first.
     */
    companion object CREATOR : Parcelable.Creator<ReferenceResponse> {
        override fun createFromParcel(parcel: Parcel): ReferenceResponse {
            return ReferenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReferenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
