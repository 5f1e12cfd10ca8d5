/*
 * Records the result of saving an application: an error code, user and application ids, the
 * amount, interest rate and processing fees, a message and a status. Each is a string set and read
 * through plain accessors; toString reads all eight together.
 */
package com.telvaza.response;

public class SaveApplicationResponse {

    /**
     * Only an error code is kept, with no error message field; message and status are separate
     * strings with no link to it.
     */
    private String ERROR_CODE;
    private String user_id;
    private String application_id;
    /**
     * amount, interest_rate and processing_fees stay as text, so callers parse them before any
     * arithmetic, and nothing checks that they are numeric.
     */
    private String amount;
    private String interest_rate;
    private String processing_fees;
    private String message;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getMessage() {
        return message;
    }

    public String getProcessing_fees() {
        return processing_fees;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each quoted, so an unset status prints as
        // status='null'.
        return "SaveApplicationResponse{" +
                "ERROR_CODE='" + ERROR_CODE + '\'' +
                ", user_id='" + user_id + '\'' +
                ", application_id='" + application_id + '\'' +
                ", amount='" + amount + '\'' +
                ", interest_rate='" + interest_rate + '\'' +
                ", processing_fees='" + processing_fees + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
