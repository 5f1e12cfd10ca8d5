/*
 * Carries a list of Document records through an Android Parcel by writing a count followed by each
 * document in order, so the creator can read back exactly that many entries.
 */
package com.telvaza.action

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val documents: List<Document>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first because createFromParcel reads it to know how many Document entries
        // follow; an empty list writes only 0.
        parcel.writeInt(documents.size)
        for (document in documents) {
            document.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Creator {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = DataCreator()
    }

    class DataCreator : Parcelable.Creator<Data> {
        override fun createFromParcel(source: Parcel): Data {
            val size = source.readInt()
            val list = ArrayList<Document>(size)
            repeat(size) {
                list.add(Document.CREATOR.createFromParcel(source))
            }
            return Data(list)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
