/*
 * Gson fills the private fields by reflection from the JSON keys named in each SerializedName, and
 * the getters only read them back; there are no setters. Every value arrives as a String, amounts
 * and dates included, so any parsing or formatting is left to the screen.
 */
package com.telvaza;

import com.google.gson.annotations.SerializedName;

/**
 * One refund as the refund endpoints return it: the refund screens read it from the list entry or
 * from the refund-details answer.
 */
public class RefundDetails {
    /**
     * A key missing from an answer leaves its field null, so any getter here may return null.
     */
    @SerializedName("refund_reference_number")
    private String refundReferenceNumber;
    @SerializedName("amount")
    private String amount;
    @SerializedName("status")
    private String status;
    @SerializedName("refunded_date")
    private String refundedDate;
    @SerializedName("date")
    private String date;
    @SerializedName("refund_amount")
    private String refundAmount;
    @SerializedName("refund_mode")
    private String refundMode;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("ifsc_code")
    private String ifscCode;

    public String getRefundReferenceNumber() {
        return refundReferenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getRefundedDate() {
        return refundedDate;
    }

    public String getDate() {
        return date;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundMode() {
        return refundMode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
