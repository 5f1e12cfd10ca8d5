/*
 * Holds a server load-time response with an error code, an error description and a nested Data
 * object of feature flags, version codes and referral amounts, and lets both be passed through
 * Android Parcels. Each writeToParcel writes fields in declaration order, and each Parcel
 * constructor reads them back in that same order, so adding, removing or reordering a field means
 * changing both sides together. Strings go straight through writeString and readString, which
 * carry null themselves. Nullable Int and Boolean values, and the nested Data, are preceded by a
 * presence flag.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and fields missing from the JSON keep these defaults instead of ending up null.
 */
data class OnLoadResponse(
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("ERROR_CODE")
    var eRRORCODE: String? = "",
    @SerializedName("ERROR_DESCRIPTION")
    var eRRORDESCRIPTION: String? = ""
) :
    Parcelable {
    /**
     * Most flags and version codes are kept as strings, so callers must parse or compare them.
     * Both Android version codes default to "1", the safety check flag to "0", and the referral
     * amounts to 0.
     */
    data class Data(
        @SerializedName("AADHAAR_EKYC_DISCOUNT")
        var aADHAAREKYCDISCOUNT: String? = "",
        @SerializedName("IOS_IS_FAST_CASH_ENABLED")
        var iOSISFASTCASHENABLED: String? = "",
        @SerializedName("IOS_MINIMUM_VERSION_CODE")
        var iOSMINIMUMVERSIONCODE: String? = "",
        @SerializedName("IS_AADHAAR_EKYC_ENABLE")
        var iSAADHAAREKYCENABLE: String? = "",
        @SerializedName("IS_DEC_ACTIVE")
        var iSDECACTIVE: String? = "",
        @SerializedName("IS_FAST_CASH_ENABLED")
        var iSFASTCASHENABLED: String? = "",
        @SerializedName("IS_FAST_CASH_ENABLED_KOINO")
        var iSFASTCASHENABLEDKOINO: String? = "",
        @SerializedName("IS_INDUSIND_ENABLED")
        var iSINDUSINDENABLED: String? = "",
        @SerializedName("IS_REFER_AND_EARN_ENABLED_V2")
        var iSREFERANDEARNENABLED: String? = "",
        @SerializedName("MAXIMUM_VERSION_CODE")
        var mAXIMUMVERSIONCODE: String? = "",
        @SerializedName("MAX_VERSION_CODE_FAST_CASH")
        var mAXVERSIONCODEFASTCASH: String? = "",
        @SerializedName("ORANGE_ANDROID_MAXIMUM_VERSION_CODE")
        var oRANGEANDROIDMAXIMUMVERSIONCODE: String? = "",
        @SerializedName("ORANGE_ANDROID_MINIMUM_VERSION_CODE")
        var oRANGEANDROIDMINIMUMVERSIONCODE: String? = "",
        @SerializedName("REFERRAL_FROM_CUSTOMER_DISCOUNT_AMOUNT")
        var rEFERRALFROMCUSTOMERDISCOUNTAMOUNT: Int? = 0,
        @SerializedName("REFERRAL_TO_CUSTOMER_DISCOUNT_AMOUNT")
        var rEFERRALTOCUSTOMERDISCOUNTAMOUNT: Int? = 0,
        @SerializedName("SERVER_VERSION")
        var sERVERVERSION: String? = "",
        @SerializedName("UBER_ANDROID_MINIMUM_VERSION_CODE")
        var uBERANDROIDMINIMUMVERSIONCODE: String? = "",
        @SerializedName("ANDROID_MINIMUM_VERSION_CODE")
        var aNDROIDMINIMUMVERSIONCODE: String? = "1",
        @SerializedName("ANDROID_MAXIMUM_VERSION_CODE")
        var aNDROIDMAXIMUMVERSIONCODE: String? = "1",
        @SerializedName("ANDROID_UPDATE_MODE")
        var aNDROIDUPDATEMODE: String? = "",
        @SerializedName("FASTCASH_REFERENCE_SELECTION")
        var FASTCASH_REFERENCE_SELECTION: String? = "",
        @SerializedName("FASTCASH_ENACH_SETUP")
        var FASTCASH_ENACH_SETUP: String? = "",
        @SerializedName("FASTCASH_EMPLOYMENT_ENABLE")
        var FASTCASH_EMPLOYMENT_ENABLE: String? = "",
        @SerializedName("USER_APP_ANDROID_ENABLE_SAFETYCHECK")
        var IS_ENABLED_SAFETY_NET: String? = "0",
        @SerializedName("MULTILINGUAL_CONSENT_ON_CLIENT")
        var MULTILINGUAL_CONSENT_ON_CLIENT: Boolean? = false
    ) :
        Parcelable {
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        ) {
        }

        // The write order here must match the argument order of the Parcel constructor above:
        // thirteen strings, two flagged Ints, eight strings, one string for the safety flag, then
        // the flagged Boolean.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(aADHAAREKYCDISCOUNT)
            parcel.writeString(iOSISFASTCASHENABLED)
            parcel.writeString(iOSMINIMUMVERSIONCODE)
            parcel.writeString(iSAADHAAREKYCENABLE)
            parcel.writeString(iSDECACTIVE)
            parcel.writeString(iSFASTCASHENABLED)
            parcel.writeString(iSFASTCASHENABLEDKOINO)
            parcel.writeString(iSINDUSINDENABLED)
            parcel.writeString(iSREFERANDEARNENABLED)
            parcel.writeString(mAXIMUMVERSIONCODE)
            parcel.writeString(mAXVERSIONCODEFASTCASH)
            parcel.writeString(oRANGEANDROIDMAXIMUMVERSIONCODE)
            parcel.writeString(oRANGEANDROIDMINIMUMVERSIONCODE)
            // The property is copied into a local val so Kotlin can smart-cast it, since a var
            // property could change between the null check and the write. For example, 50 is
            // written as 1 then 50, and null is written as a single 0.
            val referralFromAmount = rEFERRALFROMCUSTOMERDISCOUNTAMOUNT
            if (referralFromAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(referralFromAmount)
            }
            // This field uses the same flag-then-value layout, which the second flagged readInt in
            // the constructor expects.
            val referralToAmount = rEFERRALTOCUSTOMERDISCOUNTAMOUNT
            if (referralToAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(referralToAmount)
            }
            parcel.writeString(sERVERVERSION)
            parcel.writeString(uBERANDROIDMINIMUMVERSIONCODE)
            parcel.writeString(aNDROIDMINIMUMVERSIONCODE)
            parcel.writeString(aNDROIDMAXIMUMVERSIONCODE)
            parcel.writeString(aNDROIDUPDATEMODE)
            parcel.writeString(FASTCASH_REFERENCE_SELECTION)
            parcel.writeString(FASTCASH_ENACH_SETUP)
            parcel.writeString(FASTCASH_EMPLOYMENT_ENABLE)
            parcel.writeString(IS_ENABLED_SAFETY_NET)
            // A Boolean is written as a flag and then 1 or 0. True gives 1,1, false gives 1,0 and
            // null gives 0, and the constructor turns a nonzero second Int back into true.
            val multilingualConsent = MULTILINGUAL_CONSENT_ON_CLIENT
            if (multilingualConsent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (multilingualConsent) 1 else 0)
            }
        }

        // Zero means the object carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives Data the static CREATOR field that Android looks up
        // when it unmarshals the class.
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * The array comes back with every slot null, for the Parcel machinery to fill.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The flag is read first. If it is 1, Data.CREATOR reads the nested fields inline from the
     * same parcel position, and the two strings follow after those fields.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Data is written inline through its own writeToParcel instead of writeParcelable, so no
        // class name is stored. That is why the constructor must call Data.CREATOR directly after
        // reading the flag.
        val currentData = data
        if (currentData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentData.writeToParcel(parcel, flags)
        }
        // These strings have to come after the whole nested Data block, because the constructor
        // reads them only once Data has been consumed.
        parcel.writeString(eRRORCODE)
        parcel.writeString(eRRORDESCRIPTION)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The same companion naming gives OnLoadResponse its static CREATOR field for unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<OnLoadResponse> {
        override fun createFromParcel(parcel: Parcel): OnLoadResponse {
            return OnLoadResponse(parcel)
        }

        override fun newArray(size: Int): Array<OnLoadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
