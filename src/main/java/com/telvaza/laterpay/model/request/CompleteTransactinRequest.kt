/*
 * Pairs a transaction id with a transaction PIN hash, which Gson maps to the snake_case JSON keys
 * in the annotations and which a Parcel can carry between Android components.
 */
package com.telvaza.laterpay.model.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompleteTransactinRequest(
    @SerializedName("fb_transaction_id")
    val fbTransactionId: String,
    @SerializedName("transaction_pin_hash")
    val transactionPinHash: String
) : Parcelable {

    /**
     * The id goes first and the hash second, the order in which createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fbTransactionId)
        parcel.writeString(transactionPinHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CompleteTransactinRequest> {
        override fun createFromParcel(parcel: Parcel): CompleteTransactinRequest {
            return CompleteTransactinRequest(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompleteTransactinRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteTransactinRequest> = Creator()
    }
}
