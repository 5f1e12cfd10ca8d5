/*
 * Request body for a new address: private nullable fields that Gson writes under snake_case keys,
 * each set only through its own setter.
 */
package com.telvaza.transactionflow.request_models

import com.google.gson.annotations.SerializedName

/** Body of addNewAddress: the address form's fields. */
class AddNewAddressRequest {
    /**
     * Gson leaves out null fields unless its instance serializes nulls, so an unset field is
     * missing from the body rather than sent as null.
     */
    @SerializedName("room_number") private var roomNumber: String? = null
    /**
     * The property names differ from the keys: addressLine1 goes out as line_1 and addressLine2 as
     * line_2.
     */
    @SerializedName("line_1") private var addressLine1: String? = null
    @SerializedName("line_2") private var addressLine2: String? = null
    @SerializedName("landmark") private var landmark: String? = null
    @SerializedName("pincode") private var pincode: String? = null
    @SerializedName("residence_type") private var residenceType: String? = null
    @SerializedName("residing_since") private var residingSince: String? = null
    /**
     * addressLabel is sent as label, and addressTag as tag.
     */
    @SerializedName("label") private var addressLabel: String? = null
    @SerializedName("tag") private var addressTag: String? = null
    @SerializedName("source") private var source: String? = null
    @SerializedName("address_type") private var addressType: String? = null

    fun setRoomNumber(v: String?) { roomNumber = v }
    fun setAddressLine1(v: String?) { addressLine1 = v }
    fun setAddressLine2(v: String?) { addressLine2 = v }
    fun setLandmark(v: String?) { landmark = v }
    fun setPincode(v: String?) { pincode = v }
    fun setResidenceType(v: String?) { residenceType = v }
    fun setResidingSince(v: String?) { residingSince = v }
    fun setAddressLabel(v: String?) { addressLabel = v }
    fun setAddressTag(v: String?) { addressTag = v }
    fun setSource(v: String?) { source = v }
    fun setAddressType(v: String?) { addressType = v }
    /**
     * Declared below the setters but serialized like the others, as property_type.
     */
    @SerializedName("property_type") private var propertyType: String? = null
    fun setPropertyType(v: String?) { propertyType = v }
}
