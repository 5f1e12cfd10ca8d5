/*
 * Models a response that carries request metadata and a nested tree of document state, and
 * flattens the whole tree into one Parcel. Each level's writeToParcel writes its own fields and
 * then calls its child's writeToParcel. Each Parcel constructor reads in the same sequence, so the
 * layout is requestId, success, responseCode, message, the three Data flags, then the front, back
 * and selfie URLs. No field has a null marker: booleans are stored as 1 or 0, and every string is
 * read back with !!, so a null string in the parcel throws while reading. The front, back and
 * selfie getters on Data turn the URLs into presence flags.
 */
package com.telvaza.jlg.model

import android.os.Parcel
import android.os.Parcelable

data class CustomerDocumentModel(
        val requestId: String,
        val success: Boolean,
        val responseCode: Int,
        val message: String,
        val data: Data
) : Parcelable {
    /**
     * Reads in writeToParcel order; Data(source) continues from the current parcel position
     * instead of reading a separately marked parcelable.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt() != 0,
            source.readInt(),
            source.readString()!!,
            Data(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(requestId)
        // success is encoded as 1 or 0, and the constructor maps any nonzero int back to true.
        writeInt((if (success) 1 else 0))
        writeInt(responseCode)
        writeString(message)
        data.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerDocumentModel> = object : Parcelable.Creator<CustomerDocumentModel> {
            override fun createFromParcel(source: Parcel): CustomerDocumentModel = CustomerDocumentModel(source)
            override fun newArray(size: Int): Array<CustomerDocumentModel?> = arrayOfNulls(size)
        }
    }

    data class Data(
            val displayEaadhar: Boolean,
            val ocrDisplay: Boolean,
            val eaadharVerified: Boolean,
            val documents: Documents
    ) : Parcelable {
        /**
         * The three flags are read as int != 0, in the order displayEaadhar, ocrDisplay,
         * eaadharVerified, then Documents continues from the same position.
         */
        constructor(source: Parcel) : this(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                Documents(source)
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt((if (displayEaadhar) 1 else 0))
            writeInt((if (ocrDisplay) 1 else 0))
            writeInt((if (eaadharVerified) 1 else 0))
            documents.writeToParcel(this, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel): Data = Data(source)
                override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
            }
        }

        /**
         * Both directions use the order aadharFront, aadharBack, selfie. Swapping them on one side
         * only would hand each URL to the wrong document.
         */
        data class Documents(
                val aadharFront: AadharFront,
                val aadharBack: AadharBack,
                val selfie: Selfie
        ) : Parcelable {
            constructor(source: Parcel) : this(
                    AadharFront(source),
                    AadharBack(source),
                    Selfie(source)
            )

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                aadharFront.writeToParcel(this, flags)
                aadharBack.writeToParcel(this, flags)
                selfie.writeToParcel(this, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Documents> = object : Parcelable.Creator<Documents> {
                    override fun createFromParcel(source: Parcel): Documents = Documents(source)
                    override fun newArray(size: Int): Array<Documents?> = arrayOfNulls(size)
                }
            }

            /**
             * AadharFront, AadharBack and Selfie share one layout, a single non-null URL string,
             * so only the call order in Documents tells them apart in the parcel.
             */
            data class AadharFront(
                    val documentUrl: String
            ) : Parcelable {
                constructor(source: Parcel) : this(
                        source.readString()!!
                )

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(documentUrl)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AadharFront> = object : Parcelable.Creator<AadharFront> {
                        override fun createFromParcel(source: Parcel): AadharFront = AadharFront(source)
                        override fun newArray(size: Int): Array<AadharFront?> = arrayOfNulls(size)
                    }
                }
            }

            data class AadharBack(
                    val documentUrl: String
            ) : Parcelable {
                constructor(source: Parcel) : this(
                        source.readString()!!
                )

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(documentUrl)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AadharBack> = object : Parcelable.Creator<AadharBack> {
                        override fun createFromParcel(source: Parcel): AadharBack = AadharBack(source)
                        override fun newArray(size: Int): Array<AadharBack?> = arrayOfNulls(size)
                    }
                }
            }

            data class Selfie(
                    val documentUrl: String
            ) : Parcelable {
                constructor(source: Parcel) : this(
                        source.readString()!!
                )

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(documentUrl)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Selfie> = object : Parcelable.Creator<Selfie> {
                        override fun createFromParcel(source: Parcel): Selfie = Selfie(source)
                        override fun newArray(size: Int): Array<Selfie?> = arrayOfNulls(size)
                    }
                }
            }
        }

        /** Whether each document is on file (KYCBNPLDocument ticks its rows by these). */
        val front get() = !documents?.aadharFront?.documentUrl.isNullOrEmpty()
        /**
         * Each getter is false when the chain yields null or an empty URL, and true for any URL
         * with at least one character.
         */
        val back get() = !documents?.aadharBack?.documentUrl.isNullOrEmpty()
        val selfie get() = !documents?.selfie?.documentUrl.isNullOrEmpty()
    }
}
