/*
 * Pairs a loan tenure with the largest loan amount offered for it, both as strings, set through
 * the constructor in that order.
 */
package com.telvaza.model;

public class EligibilityOffersModel {

    /**
     * Both values are kept as text, so arithmetic or comparison on them needs parsing first.
     */
    private String tenure;
    private String max_loan_amount;

    public EligibilityOffersModel(String tenure, String max_loan_amount) {
        this.tenure = tenure;
        this.max_loan_amount = max_loan_amount;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getMax_loan_amount() {
        return max_loan_amount;
    }

    public void setMax_loan_amount(String max_loan_amount) {
        this.max_loan_amount = max_loan_amount;
    }

    @Override
    public String toString() {
        return "EligibilityOffersModel{" +
                "tenure='" + tenure + '\'' +
                ", max_loan_amount='" + max_loan_amount + '\'' +
                '}';
    }
}
