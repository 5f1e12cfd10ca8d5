/*
 * Holds one loan's foreclosure result as plain text fields: identifiers, a status and error pair,
 * a block of foreclosure figures, a separately stored date, a flag, and the previous foreclosure's
 * date and amount. Callers fill it through the setters and read it back through the matching
 * getters. Nothing is computed, checked or shared, so each field stays null until its setter runs.
 * toString is the one method that reads every field at once.
 */
package com.telvaza.response;

public class LoanForeclosureResponse {
    /**
     * Both identifiers are strings, so an id of 42 is held as "42" and compares as text, not as a
     * number.
     */
    private String user_id;
    private String loan_id;
    /**
     * status and the two error fields are independent; setting one never clears or fills the
     * others, so the caller decides which of them signals the outcome.
     */
    private String status;
    private String ERROR_MESSAGE;
    private String ERROR_CODE;

    /**
     * All six foreclosure values, including the rate and the amounts, are strings and no
     * arithmetic happens here. Any total, such as principal plus fees plus interest, must be
     * parsed and computed by the caller, and the stored amount is never checked against its parts.
     */
    private String foreclosure_date;
    private String foreclosure_principal;
    private String foreclosure_fees_rate;
    private String foreclosure_fees;
    private String foreclosure_interest;
    private String foreclosure_amount;

    /**
     * Kept apart from foreclosure_date; setting either one leaves the other untouched.
     */
    private String set_foreclosure_date;

    /**
     * A flag held as text rather than boolean, so its accepted values are whatever the caller
     * writes.
     */
    private String is_loan_foreclose;

    /**
     * This previous date and amount pair sits beside the current figures; nothing here copies
     * current values into it when they change.
     */
    private String previous_foreclosure_date;
    private String previous_foreclosure_amount;

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public String getForeclosure_amount() {
        return foreclosure_amount;
    }

    public String getForeclosure_date() {
        return foreclosure_date;
    }

    public String getForeclosure_fees() {
        return foreclosure_fees;
    }

    public String getForeclosure_fees_rate() {
        return foreclosure_fees_rate;
    }

    public String getForeclosure_interest() {
        return foreclosure_interest;
    }

    public String getForeclosure_principal() {
        return foreclosure_principal;
    }

    public String getIs_loan_foreclose() {
        return is_loan_foreclose;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getPrevious_foreclosure_amount() {
        return previous_foreclosure_amount;
    }

    public String getPrevious_foreclosure_date() {
        return previous_foreclosure_date;
    }

    public String getSet_foreclosure_date() {
        return set_foreclosure_date;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public void setForeclosure_amount(String foreclosure_amount) {
        this.foreclosure_amount = foreclosure_amount;
    }

    public void setForeclosure_date(String foreclosure_date) {
        this.foreclosure_date = foreclosure_date;
    }

    public void setForeclosure_fees(String foreclosure_fees) {
        this.foreclosure_fees = foreclosure_fees;
    }

    public void setForeclosure_fees_rate(String foreclosure_fees_rate) {
        this.foreclosure_fees_rate = foreclosure_fees_rate;
    }

    public void setForeclosure_interest(String foreclosure_interest) {
        this.foreclosure_interest = foreclosure_interest;
    }

    public void setForeclosure_principal(String foreclosure_principal) {
        this.foreclosure_principal = foreclosure_principal;
    }

    public void setIs_loan_foreclose(String is_loan_foreclose) {
        this.is_loan_foreclose = is_loan_foreclose;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public void setPrevious_foreclosure_amount(String previous_foreclosure_amount) {
        this.previous_foreclosure_amount = previous_foreclosure_amount;
    }

    public void setPrevious_foreclosure_date(String previous_foreclosure_date) {
        this.previous_foreclosure_date = previous_foreclosure_date;
    }

    public void setSet_foreclosure_date(String set_foreclosure_date) {
        this.set_foreclosure_date = set_foreclosure_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Builds name='value' pairs for all fifteen fields in declaration order. A null field
        // prints inside quotes, so an unset fee appears as foreclosure_fees='null' and looks the
        // same as the text "null".
        return "LoanForeclosureResponse{" +
                "user_id='" + user_id + '\'' +
                ", loan_id='" + loan_id + '\'' +
                ", status='" + status + '\'' +
                ", ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", foreclosure_date='" + foreclosure_date + '\'' +
                ", foreclosure_principal='" + foreclosure_principal + '\'' +
                ", foreclosure_fees_rate='" + foreclosure_fees_rate + '\'' +
                ", foreclosure_fees='" + foreclosure_fees + '\'' +
                ", foreclosure_interest='" + foreclosure_interest + '\'' +
                ", foreclosure_amount='" + foreclosure_amount + '\'' +
                ", set_foreclosure_date='" + set_foreclosure_date + '\'' +
                ", is_loan_foreclose='" + is_loan_foreclose + '\'' +
                ", previous_foreclosure_date='" + previous_foreclosure_date + '\'' +
                ", previous_foreclosure_amount='" + previous_foreclosure_amount + '\'' +
                '}';
    }
}
