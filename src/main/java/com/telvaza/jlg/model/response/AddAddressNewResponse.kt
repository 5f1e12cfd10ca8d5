/*
 * Gson model of the address-save reply: data wraps a single address that carries the server's
 * identifiers for it.
 */
package com.telvaza.jlg.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The address just saved (POST /api/v1/transactions/users/address). */
class AddAddressNewResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    /**
     * Either level is left null when the body omits it.
     */
    class Data(@SerializedName("address") var address: Address? = null)

    /**
     * Carries a numeric id beside three string ids; any id missing from the JSON reads null.
     */
    class Address(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("address_id") var addressId: String? = null,
        @SerializedName("reference_number") var referenceNumber: String? = null,
        @SerializedName("address_reference_number") var addressReferenceNumber: String? = null
    )
}
