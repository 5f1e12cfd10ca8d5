/*
 * Holds a Gson-mapped response whose data wraps one financier record, and lets it pass between
 * Android components as a Parcelable through hand-written code. FinancierDetails, Data and
 * Financier each write their fields in a fixed order in writeToParcel, and each CREATOR reads them
 * back in that same order. The nullable top-level fields are preceded by an int presence flag (0
 * for absent, 1 for present). The non-null nested fields are written directly with no flag, so the
 * reader must stay exactly in step with the writer.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @SerializedName annotation is used in Kotlin using the Gson library to map the fields of a
 * data class to the corresponding JSON response.
 */
@SuppressLint("ParcelCreator")
data class FinancierDetails(
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("success")
    var success: Boolean? = false,
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("data")
    var `data`: Data? = Data()
)  : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: string, flagged boolean, flagged int, string, then flagged Data. For example,
     * success = true writes 1 then 1, while success = null writes only 0, and the reader skips the
     * value read in that case.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(requestId)
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success!!) 1 else 0)
        }
        if (responseCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(responseCode!!)
        }
        out.writeString(message)
        // When present, Data writes the financier's fields inline after the flag, with no header
        // of its own.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data?.writeToParcel(out, i)
        }
    }

    /**
     * Data gets its default from Data(), which in turn defaults to an all-empty Financier. A
     * freshly built FinancierDetails therefore has empty strings and zeros rather than a null
     * financier.
     */
    @SuppressLint("ParcelCreator")
    data class Data(
        @SerializedName("financier")
        var financier: Financier = Financier()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Data adds nothing beyond the financier, so its parcel form is identical to Financier's,
         * and Data.CREATOR simply delegates to Financier.CREATOR.
         */
        override fun writeToParcel(out: Parcel, i: Int) {
            financier.writeToParcel(out, i)
        }
        @SuppressLint("ParcelCreator")
        data class Financier(
            @SerializedName("financier_id")
            var financierId: Int = 0,
            @SerializedName("financier_reference_number")
            var financierReferenceNumber: String = "",
            @SerializedName("financier_code")
            var financierCode: String = "",
            @SerializedName("company_name")
            var companyName: String = "",
            @SerializedName("support_email")
            var supportEmail: String = "",
            @SerializedName("support_contact_no")
            var supportContactNo: String = "",
            @SerializedName("cin")
            var cin: String = "",
            @SerializedName("gst")
            var gst: String = "",
            @SerializedName("company_url")
            var companyUrl: String = "",
            @SerializedName("large_logo_url")
            var largeLogoUrl: String = "",
            @SerializedName("small_logo_url")
            var smallLogoUrl: String = "",
            @SerializedName("full_address")
            var fullAddress: String = "",
            @SerializedName("address_line1")
            var addressLine1: String = "",
            @SerializedName("address_line2")
            var addressLine2: String = "",
            @SerializedName("city")
            var city: String = "",
            @SerializedName("state")
            var state: String = "",
            @SerializedName("pincode")
            var pincode: Int = 0,
            @SerializedName("first_name")
            var firstName: String = "",
            @SerializedName("last_name")
            var lastName: String = "",
            @SerializedName("email")
            var email: String = ""
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            // Order: financierId, fifteen strings from financierReferenceNumber through state,
            // pincode, then firstName, lastName and email. Adding, removing or reordering a field
            // requires the same change in createFromParcel.
            override fun writeToParcel(out: Parcel, i: Int) {
                out.writeInt(financierId)
                out.writeString(financierReferenceNumber)
                out.writeString(financierCode)
                out.writeString(companyName)
                out.writeString(supportEmail)
                out.writeString(supportContactNo)
                out.writeString(cin)
                out.writeString(gst)
                out.writeString(companyUrl)
                out.writeString(largeLogoUrl)
                out.writeString(smallLogoUrl)
                out.writeString(fullAddress)
                out.writeString(addressLine1)
                out.writeString(addressLine2)
                out.writeString(city)
                out.writeString(state)
                out.writeInt(pincode)
                out.writeString(firstName)
                out.writeString(lastName)
                out.writeString(email)
            }
            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<Financier> {
                    override fun createFromParcel(parcel: Parcel): Financier {
                        // The reads map positionally onto the constructor parameters: one int,
                        // fifteen strings, one int, three strings. Each !! matches a non-null
                        // parameter, so a null string read at any position throws.
                        return Financier(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
                    }

                    // Returns an array of the requested size with every slot null.
                    override fun newArray(i: Int): Array<Financier?> {
                        return arrayOfNulls(i)
                    }
                }
            }


        }
        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Consumes exactly the fields Data.writeToParcel emitted, which are the
                    // financier's own.
                    return Data(Financier.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(i: Int): Array<Data?> {
                    return arrayOfNulls(i)
                }
            }
        }

    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FinancierDetails> {
            override fun createFromParcel(parcel: Parcel): FinancierDetails {
                // Kotlin evaluates arguments left to right, so the reads inside this call happen
                // in write order. For each flagged field, the flag read comes first and decides
                // whether a value read follows.
                return FinancierDetails(parcel.readString(), if (parcel.readInt() == 0)
                {
                    null
                }
                else
                {
                    parcel.readInt() != 0
                }, if (parcel.readInt() == 0)
                {
                    null
                }
                else
                {
                    parcel.readInt()
                }, parcel.readString(), if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
            }
            // Returns an array of the requested size with every slot null.
            override fun newArray(i: Int): Array<FinancierDetails?> {
                return arrayOfNulls(i)
            }
        }
    }
}
