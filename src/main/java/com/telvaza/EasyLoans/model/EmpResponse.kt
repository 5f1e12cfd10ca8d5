/*
 * Gson model; every level is nullable, so data, employment or the reference number reads null when
 * its key is missing from the answer.
 */
package com.telvaza.EasyLoans.model

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The saved employment details (POST /api/v1/transactions/users/employment-detail). */
class EmpResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("employment") var employment: Employment? = null)

    class Employment(
        @SerializedName("employment_reference_number") var employmentReferenceNumber: String? = null
    )
}
