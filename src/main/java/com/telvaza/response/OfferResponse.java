/*
 * Groups an application's offer list with its tenure, requested amount and eligibility figure, all
 * as text, behind plain getters and setters.
 */
package com.telvaza.response;

import java.util.ArrayList;

public class OfferResponse {

    private String application_id;
    private String tenure;
    private String requested_home_loan;
    private String max_loan_eligibility;
    /**
     * Its accessors are named getAll_homeloan_offers and setAll_homeloan_offers, so a tool reading
     * fields sees all_offers while one reading bean properties sees all_homeloan_offers.
     */
    private ArrayList<OfferItem> all_offers;

    public ArrayList<OfferItem> getAll_homeloan_offers() {
        return all_offers;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getMax_loan_eligibility() {
        return max_loan_eligibility;
    }

    public String getRequested_home_loan() {
        return requested_home_loan;
    }

    public String getTenure() {
        return tenure;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setAll_homeloan_offers(ArrayList<OfferItem> all_offers) {
        this.all_offers = all_offers;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setMax_loan_eligibility(String max_loan_eligibility) {
        this.max_loan_eligibility = max_loan_eligibility;
    }

    public void setRequested_home_loan(String requested_home_loan) {
        this.requested_home_loan = requested_home_loan;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }
}
