/*
 * Gson fills this from the add-address answer, adding data.address.addressId to the fields
 * BaseResponse maps; each level stays null when its key is absent, so callers check every step.
 */
package com.telvaza.transactionflow.response_models

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The address just added (POST /api/v1/transactions/users/address). */
class AddNewAddressResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("address") var address: Address? = null)

    class Address(@SerializedName("address_id") var addressId: String? = null)
}
