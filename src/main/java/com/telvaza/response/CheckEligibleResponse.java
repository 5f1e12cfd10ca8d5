/*
 * Holds the result of an eligibility check as nine plain strings: an application id, amount,
 * status, message, processing fees, interest rate, eligibility flag, and an error code and
 * message. Every value is kept as text, including the amount and rate that look numeric, so
 * callers must parse it themselves. Callers must also handle null, since each field stays null
 * until its setter runs. The class only stores values and does no checks or arithmetic.
 */
package com.telvaza.response;

public class CheckEligibleResponse {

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

    /**
     * Declared after its getter; Java resolves fields wherever they appear in the class, so this
     * position changes nothing.
     */
    private String is_eligible;

    public String getMessage() {
        return message;
    }

    public String getProcessing_fees() {
        return processing_fees;
    }

    public String getStatus() {
        return status;
    }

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

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds a single-line text with each value in single quotes, error fields first; a null
        // value prints as null.
        return "CheckEligibleResponse{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", APPLICATION_ID='" + APPLICATION_ID + '\'' +
                ", processing_fees='" + processing_fees + '\'' +
                ", amount='" + amount + '\'' +
                ", interest_rate_percent='" + interest_rate_percent + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
