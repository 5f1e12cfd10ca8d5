/*
 * Gson serializes each property of this request body under its snake_case key; every field is a
 * non-null string defaulting to empty, so unset fields go out as empty strings.
 */
package com.telvaza.model.request

import com.google.gson.annotations.SerializedName

/**
 * Properties are var so a default instance can be filled field by field.
 */
data class AddAddressNewRequest(
    @SerializedName("address_type")
    var addressType: String="",
    @SerializedName("label")
    var label: String="",
    @SerializedName("landmark")
    var landmark: String="",
    @SerializedName("line_1")
    var line1: String="",
    @SerializedName("line_2")
    var line2: String="",
    @SerializedName("pincode")
    var pincode: String="",
    @SerializedName("residence_type")
    var residenceType: String="",
    @SerializedName("room_number")
    var roomNumber: String="",
    @SerializedName("source")
    var source: String="",
    @SerializedName("tag")
    var tag: String="",
    @SerializedName("residing_since")
    var residingSince: String = ""
)
