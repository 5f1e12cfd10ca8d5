/*
 * Carries a transaction-creation result across Android Parcels: a nullable error code, info text
 * and success flag, plus an optional Data that holds a token. writeToParcel uses a presence flag
 * before each nullable Int, Boolean or child object, and ParcelCreator reads in the same order,
 * handing the Data portion to Data.CREATOR.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CreateTransactionModel(
    var errorCode: Int?,
    var info: String?,
    var success: Boolean?,
    var data: Data?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateTransactionModel> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        errorCode?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(info)

        success?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        // Data is written last, so its flag and token are the final entries in the parcel. A null
        // data writes only 0.
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    @SuppressLint("ParcelCreator")
    data class Data(var token: String?) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = ParcelCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The token is nullable and is written as a plain String. The reader keeps a null
            // token as null instead of asserting it.
            dest.writeString(token)
        }

        class ParcelCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel.readString())
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    class ParcelCreator : Parcelable.Creator<CreateTransactionModel> {
        override fun createFromParcel(parcel: Parcel): CreateTransactionModel {
            // Named arguments are evaluated in the order they appear at the call site. The order
            // errorCode, info, success, data therefore has to stay the same as the write order, or
            // values will be read from the wrong positions.
            return CreateTransactionModel(
                errorCode = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                info = parcel.readString(),
                success = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                data = if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CreateTransactionModel?> = arrayOfNulls(size)
    }
}
