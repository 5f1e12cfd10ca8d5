/*
 * Holds a user profile record mapped from JSON by Gson through its serialized names, and passes it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in exactly that order. Any added, removed or
 * reordered field must therefore change both together. The nullable list and Int carry a 0/1
 * presence flag, while strings rely on Parcel's own null handling.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to an empty list, an empty string or -1. The types stay nullable because
 * a parcel can hand back null.
 */
data class LanguageData(
    @SerializedName("addresses")
    var addresses: List<Addresse?>? = ListUtils.emptyList(),
    @SerializedName("dob")
    var dob: String? = "",
    @SerializedName("dob_verification_status")
    var dobVerificationStatus: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("full_name")
    var fullName: String? = "",
    @SerializedName("gender")
    var gender: String? = "",
    @SerializedName("gender_verification_status")
    var genderVerificationStatus: String? = "",
    @SerializedName("language_preference")
    var languagePreference: String? = "",
    @SerializedName("mobile_number")
    var mobileNumber: String? = "",
    @SerializedName("name_verification_status")
    var nameVerificationStatus: String? = "",
    @SerializedName("pan")
    var pan: String? = "",
    @SerializedName("pan_verification_status")
    var panVerificationStatus: String? = "",
    @SerializedName("is_email_verified")
    var is_email_verified: Int? = -1,
    @SerializedName("ckyc_kin_number")
    var ckycKinNumber: String? = "",
    @SerializedName("marital_status")
    var maritalStatus: String? = "",
    @SerializedName("employment_type")
    var employmentType: String? = "",
    @SerializedName("pan_hash")
    var panHash: String? = "",
    @SerializedName("uid_masked")
    var uid_masked: String? = "") : Parcelable{

    /**
     * Reads values in the same sequence writeToParcel wrote them. A single mismatch would shift
     * every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { hasAddresses ->
            if (hasAddresses == 0) {
                // A leading 0 flag means the list itself was null.
                null
            } else {
                // The element count comes next, then one flag per element. For example, [a, null]
                // is read as 1, 2, 1, <a>, 0.
                val size = parcel.readInt()
                ArrayList<Addresse?>(size).apply {
                    repeat(size) {
                        add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                // The parcelize creator rebuilds each Addresse, so it must read
                                // what item.writeToParcel writes on the write path.
                                kotlinx.parcelize.parcelableCreator<Addresse>().createFromParcel(parcel)
                            }
                        )
                    }
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),  // 9
        parcel.readString(),  // 10
        parcel.readString(),  // 11
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (addresses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size precedes the elements so the reader can preallocate and know how many
            // entries to loop over.
            parcel.writeInt(addresses!!.size)
            addresses!!.forEach { item ->
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(dob)
        parcel.writeString(dobVerificationStatus)
        parcel.writeString(email)
        parcel.writeString(fullName)
        parcel.writeString(gender)
        parcel.writeString(genderVerificationStatus)
        parcel.writeString(languagePreference)
        parcel.writeString(mobileNumber)
        parcel.writeString(nameVerificationStatus)
        parcel.writeString(pan)
        parcel.writeString(panVerificationStatus)
        // Null becomes 0; otherwise a 1 flag is followed by the value. A stored 0 is therefore
        // written as 1, 0 and stays distinct from null.
        if (is_email_verified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(is_email_verified!!)
        }
        parcel.writeString(ckycKinNumber)
        parcel.writeString(maritalStatus)
        parcel.writeString(employmentType)
        parcel.writeString(panHash)
        parcel.writeString(uid_masked)
    }

    /**
     * Returns 0, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion under the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<LanguageData> {
        override fun createFromParcel(parcel: Parcel): LanguageData {
            return LanguageData(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<LanguageData?> {
            return arrayOfNulls(size)
        }
    }
}
