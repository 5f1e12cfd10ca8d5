/*
 * Income body: employer, employment type, designation and working-since as nullable strings, with
 * monthly and other income as integers; the fields are set only through setters.
 */
package com.telvaza.transactionflow.request_models

import com.google.gson.annotations.SerializedName

/** Body of saveIncomeDetails. */
class IncomeDetailsRequest {
    @SerializedName("employer_name") private var employerName: String? = null
    @SerializedName("employment_type") private var employmentType: String? = null
    /**
     * An Int that defaults to 0, so an unset income is still sent as 0, while unset string fields
     * are dropped under Gson's default.
     */
    @SerializedName("gross_monthly_income") private var grossMonthlyIncome: Int = 0
    @SerializedName("other_income") private var otherIncome: Int = 0
    @SerializedName("working_since") private var workingSince: String? = null
    @SerializedName("designation") private var designation: String? = null

    fun setEmployerName(v: String?) { employerName = v }
    fun setEmploymentType(v: String?) { employmentType = v }
    fun setGrossMonthlyIncome(v: Int) { grossMonthlyIncome = v }
    /**
     * Takes whole units only; a fractional income has to be rounded by the caller.
     */
    fun setOtherIncome(v: Int) { otherIncome = v }
    fun setWorkingSince(v: String?) { workingSince = v }
    fun setDesignation(v: String?) { designation = v }
}
