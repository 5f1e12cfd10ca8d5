/*
 * Holds the outcome of a final eligibility check as eleven strings: the nine values kept by
 * CheckEligibleResponse plus a user id and a processing rate. As there, amounts, fees and rates
 * are stored as text with no parsing or checks, and each field reads null until its setter has
 * run. Nothing ties the fields together, so an error code and eligibility values can sit on the
 * same object at once. The class only stores and prints values.
 */
package com.telvaza.response;

public class CheckFinalEligibleResponse {

    private String APPLICATION_ID;
    private String message;
    private String amount;
    private String status;
    private String ERROR_MSG;
    private String ERROR_CODE;
    private String processing_fees;
    private String interest_rate_percent;

    public String getAPPLICATION_ID() {
        return APPLICATION_ID;
    }

    public String getAmount() {
        return amount;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public String getInterest_rate_percent() {
        return interest_rate_percent;
    }

    public String getIs_eligible() {
        return is_eligible;
    }

    private String is_eligible;

    public String getMessage() {
        return message;
    }

    public String getProcessing_fees() {
        return processing_fees;
    }

    public String getProcessing_rate() {
        return processing_rate;
    }

    /**
     * A separate value from processing_fees; setting one leaves the other untouched, and both
     * start null.
     */
    private String processing_rate;

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Declared between the methods like is_eligible and processing_rate; placement has no effect
     * on access or initialisation.
     */
    private String user_id;

    public void setAPPLICATION_ID(String APPLICATION_ID) {
        this.APPLICATION_ID = APPLICATION_ID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }

    public void setInterest_rate_percent(String interest_rate_percent) {
        this.interest_rate_percent = interest_rate_percent;
    }

    public void setIs_eligible(String is_eligible) {
        this.is_eligible = is_eligible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProcessing_fees(String processing_fees) {
        this.processing_fees = processing_fees;
    }

    public void setProcessing_rate(String processing_rate) {
        this.processing_rate = processing_rate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all eleven fields on one line, each quoted and null shown as null; user_id follows
        // APPLICATION_ID, and is_eligible and processing_rate come last.
        return "CheckFinalEligibleResponse{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", APPLICATION_ID='" + APPLICATION_ID + '\'' +
                ", user_id='" + user_id + '\'' +
                ", processing_fees='" + processing_fees + '\'' +
                ", amount='" + amount + '\'' +
                ", interest_rate_percent='" + interest_rate_percent + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", is_eligible='" + is_eligible + '\'' +
                ", processing_rate='" + processing_rate + '\'' +
                '}';
    }
}
