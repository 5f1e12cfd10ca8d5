package com.telvaza.transactionflow.request_models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the employment-detail call: the user's employer and monthly income.
 */
public class IncomeDetailsRequest {
    @SerializedName("employer_name")
    private String employerName;
    @SerializedName("employment_type")
    private String employmentType;
    @SerializedName("gross_monthly_income")
    private int grossMonthlyIncome;
    @SerializedName("other_income")
    private int otherIncome;

    public void setEmployerName(String employerName) { this.employerName = employerName; }
    public void setEmploymentType(String employmentType) { this.employmentType = employmentType; }
    public void setGrossMonthlyIncome(int grossMonthlyIncome) { this.grossMonthlyIncome = grossMonthlyIncome; }
    public void setOtherIncome(int otherIncome) { this.otherIncome = otherIncome; }
}
