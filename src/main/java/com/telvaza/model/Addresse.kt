/*
 * Holds one address record bound to JSON, with each nullable string property tied to a snake_case
 * key through its backing field.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so new properties are
 * carried without hand-written reads.
 */
@Parcelize
data class Addresse(

        @field:SerializedName("address_reference_number")
        var addressReferenceNumber: String? = "",

        @field:SerializedName("address_verification_status")
        var addressVerificationStatus: String? = "",

        @field:SerializedName("full_address")
        var fullAddress: String? = "",

        @field:SerializedName("label")
        var label: String? = "",

        @field:SerializedName("source")
        var source: String? = "",

        @field:SerializedName("tag")
        var tag: String? = ""
) : Parcelable
