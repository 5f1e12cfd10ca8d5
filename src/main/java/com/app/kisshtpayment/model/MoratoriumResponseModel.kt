/*
 * Carries a moratorium response's message, request id, code and success flag, and lets Android
 * pass it between components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: the two strings first, then the code and the flag.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

data class MoratoriumResponseModel (
    var message: String? = "",
    var request_id: String? = "",
    var response_code: Int? = 0,
    var success: Boolean? = false

) : Parcelable {

    /**
     * For example, response_code 200 and success false write 1, 200, 1, 0 after the strings, while
     * a null code writes a single 0 and no value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(request_id)
        if (response_code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(response_code!!)
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<MoratoriumResponseModel> {
        // Nullable values are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): MoratoriumResponseModel {
            return MoratoriumResponseModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<MoratoriumResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoratoriumResponseModel> = Creator()
    }

}
