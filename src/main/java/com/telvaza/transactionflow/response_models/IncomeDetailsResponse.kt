/*
 * Gson fills this from the saved income-details answer, nesting
 * data.employment_details.employment_reference_number under the fields BaseResponse maps; any
 * absent level stays null, so callers check each step before reading the reference number.
 */
package com.telvaza.transactionflow.response_models

import com.google.gson.annotations.SerializedName
import com.telvaza.base.model.BaseResponse

/** The saved income details (POST /api/v1/transactions/users/employment-detail). */
class IncomeDetailsResponse(@SerializedName("data") var data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("employment_details") var employmentDetails: EmploymentDetails? = null)

    class EmploymentDetails(
        @SerializedName("employment_reference_number") var employmentReferenceNumber: String? = null
    )
}
