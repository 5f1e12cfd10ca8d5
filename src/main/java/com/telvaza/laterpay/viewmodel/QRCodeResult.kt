/*
 * Carries the outcome of a QR scan between Android components as a Parcelable: a scan flag, a UPI
 * URL, an error text and a caption text, with value equality written out by hand.
 */
package com.telvaza.laterpay.viewmodel

import android.os.Parcel
import android.os.Parcelable

class QRCodeResult(
    val isQrScan: Boolean,
    val qrUpiUrl: String,
    val qrErrorText: String,
    val qrBelowText: String
) : Parcelable {


    /**
     * Write order must match the read order in createFromParcel; the boolean travels as an int, 1
     * or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isQrScan) 1 else 0)
        parcel.writeString(qrUpiUrl)
        parcel.writeString(qrErrorText)
        parcel.writeString(qrBelowText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QRCodeResult> {
        /**
         * Each !! throws if the parcel holds a null string; writeToParcel only writes non-null
         * String properties, so a round trip holds.
         */
        override fun createFromParcel(parcel: Parcel): QRCodeResult {
            return QRCodeResult(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QRCodeResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QRCodeResult) return false

        if (isQrScan != other.isQrScan) return false
        if (qrUpiUrl != other.qrUpiUrl) return false
        if (qrErrorText != other.qrErrorText) return false
        if (qrBelowText != other.qrBelowText) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = isQrScan.hashCode()
        result = 31 * result + qrUpiUrl.hashCode()
        result = 31 * result + qrErrorText.hashCode()
        result = 31 * result + qrBelowText.hashCode()
        return result
    }

    override fun toString(): String {
        return "QRCodeResult(IsQrScan=$isQrScan, qrUPIUrl=$qrUpiUrl, qrErrorText=$qrErrorText, qrBelowText=$qrBelowText)"
    }


}
