/*
 * Describes one other loan a user holds: an id, start date, current emi, remaining tenure, type,
 * rate and rate type, plus the owning user_id. Every field is a string set and read through plain
 * accessors with no parsing, so dates and numbers keep whatever format the producer used.
 */
package com.telvaza.response;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the field set changes the
 * JVM-derived id.
 */
public class OtherAccount implements Serializable {
    private String id;
    private String loan_start_date;
    private String current_emi;
    private String remaining_tenure;
    private String loan_type;
    private String interest_rate;
    private String interest_rate_type;
    /**
     * user_id is stored per account, so a list of these can mix users; nothing here ties it to an
     * enclosing response.
     */
    private String user_id;

    public String getCurrent_emi() {
        return current_emi;
    }

    public String getId() {
        return id;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getInterest_rate_type() {
        return interest_rate_type;
    }

    public String getLoan_start_date() {
        return loan_start_date;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public String getRemaining_tenure() {
        return remaining_tenure;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCurrent_emi(String current_emi) {
        this.current_emi = current_emi;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setInterest_rate_type(String interest_rate_type) {
        this.interest_rate_type = interest_rate_type;
    }

    public void setLoan_start_date(String loan_start_date) {
        this.loan_start_date = loan_start_date;
    }

    public void setLoan_type(String loan_type) {
        this.loan_type = loan_type;
    }

    public void setRemaining_tenure(String remaining_tenure) {
        this.remaining_tenure = remaining_tenure;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
