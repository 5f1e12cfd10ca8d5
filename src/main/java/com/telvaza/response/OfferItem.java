/*
 * Carries one loan offer as a serializable value: bank and scheme details, rates, fees, rating
 * text and a preferred-partner marker. Setters store what they are given and getters hand it back,
 * with no validation or derived value.
 */
package com.telvaza.response;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes it and breaks reading instances serialized before.
 */
public class OfferItem implements Serializable {

    /**
     * Rates, fees, rating and count are text, so "4.5" and "4.50" differ here and any sort by them
     * must parse first.
     */
    private String interest_rate_type;
    private String processing_fees;
    private String rating_count;
    private String offer_id;
    private String bank_logo;
    private String final_interest_rate;
    private String rating;
    private String scheme_name;
    private String calculated_emis;
    /**
     * The only primitive field: it defaults to 0 when never set, so an unset item reads as 0
     * rather than null.
     */
    private int is_preferred_partner;
    private String bank_name;

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCalculated_emis() {
        return calculated_emis;
    }

    public String getFinal_interest_rate() {
        return final_interest_rate;
    }

    public String getInterest_rate_type() {
        return interest_rate_type;
    }

    public int getIs_preferred_partner() {
        return is_preferred_partner;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public String getProcessing_fees() {
        return processing_fees;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_count() {
        return rating_count;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCalculated_emis(String calculated_emis) {
        this.calculated_emis = calculated_emis;
    }

    public void setFinal_interest_rate(String final_interest_rate) {
        this.final_interest_rate = final_interest_rate;
    }

    public void setInterest_rate_type(String interest_rate_type) {
        this.interest_rate_type = interest_rate_type;
    }

    public void setIs_preferred_partner(int is_preferred_partner) {
        this.is_preferred_partner = is_preferred_partner;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public void setProcessing_fees(String processing_fees) {
        this.processing_fees = processing_fees;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_count(String rating_count) {
        this.rating_count = rating_count;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }
}
