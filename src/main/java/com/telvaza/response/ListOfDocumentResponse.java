/*
 * Models a document and payment status reply for one application and converts it to and from JSON
 * with Gson. create builds an instance straight from a JSON string, and serialize turns an
 * instance back into JSON. Both go through Gson's field reflection rather than the getters and
 * setters, so JSON keys must match the Java field names exactly, case included. Between the two,
 * callers read or change values through the plain accessors. The fields fall into groups: ids,
 * document ids, file paths, per-document statuses, payment ids and three is_ flags, all stored as
 * strings.
 */
package com.telvaza.response;

import com.google.gson.Gson;

public class ListOfDocumentResponse {
    /**
     * The error text key is ERROR_MESSAGE, so a JSON reply carrying ERROR_MSG leaves this null;
     * Gson's default naming policy matches names exactly.
     */
    private String ERROR_MESSAGE;
    private String ERROR_CODE;
    private String status;
    private String application_id;
    private String transaction_id;
    private String user_id;
    /**
     * Kept apart from transaction_id; both are free strings, and nothing keeps them consistent.
     */
    private String fb_transaction_id;
    /**
     * The eight document ids start here; their paths and statuses follow in later groups under
     * their own names, and the code never cross-checks the three.
     */
    private String poi_document_id;
    private String poa_document_id;
    private String poincome_document_id;
    /**
     * The second and third income slots are spelled differently across groups:
     * poincome_document_id_2 here, income_2_path for the path and poincome_document_2_status for
     * the status, so each must be used with its exact name.
     */
    private String poincome_document_id_2;
    private String poincome_document_id_3;
    private String pan_document_id;
    private String profilepic_document_id;
    private String cancelledcheque_document_id;
    /**
     * Two separate payment id strings; the class neither requires nor relates them.
     */
    private String processing_fees_payment_id;
    private String downpayment_and_processing_fees_payment_id;
    /**
     * The is_ flags are strings, not booleans; Gson reads a JSON true, false or number into a
     * String field as its text form, so callers must compare text.
     */
    private String is_make_payment;
    private String is_application;
    private String is_transaction;
    /**
     * One storage path per document slot, held as opaque strings and never checked here.
     */
    private String identity_path;
    private String address_path;
    private String income_1_path;
    private String income_2_path;
    private String income_3_path;
    private String pan_path;
    private String profilepic_path;
    private String cancelledcheque_path;
    /**
     * Per-document status values, again free text with no fixed set enforced here.
     */
    private String poi_document_status;
    private String poa_document_status;
    private String poincome_document_status;
    private String poincome_document_2_status;
    private String poincome_document_3_status;
    private String pan_document_status;
    private String profilepic_document_status;
    private String cancelledcheque_document_status;

    /**
     * Maps JSON keys onto fields by name: keys with no matching field are ignored, and fields with
     * no key stay null. A null string returns null instead of an object, and malformed JSON makes
     * Gson throw JsonSyntaxException. For example, {"status":1,"ERROR_CODE":"0"} gives an object
     * whose getStatus returns "1" as text, getERROR_CODE returns "0", and every other getter
     * returns null.
     */
    public static ListOfDocumentResponse create(String json) {
        // A fresh Gson on each call, so calls share no converter state.
        Gson gson = new Gson();
        return gson.fromJson(json,
                ListOfDocumentResponse.class);
    }

    /**
     * Getters return the stored string as is, or null when create found no matching key or no
     * setter has run.
     */
    public String getAddress_path() {
        return address_path;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getCancelledcheque_document_id() {
        return cancelledcheque_document_id;
    }

    public String getCancelledcheque_document_status() {
        return cancelledcheque_document_status;
    }

    public String getCancelledcheque_path() {
        return cancelledcheque_path;
    }

    public String getDownpayment_and_processing_fees_payment_id() {
        return downpayment_and_processing_fees_payment_id;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public String getFb_transaction_id() {
        return fb_transaction_id;
    }

    public String getIdentity_path() {
        return identity_path;
    }

    public String getIncome_1_path() {
        return income_1_path;
    }

    public String getIncome_2_path() {
        return income_2_path;
    }

    public String getIncome_3_path() {
        return income_3_path;
    }

    public String getIs_application() {
        return is_application;
    }

    /**
     * Returns the raw flag text; no conversion to boolean happens here.
     */
    public String getIs_make_payment() {
        return is_make_payment;
    }

    public String getIs_transaction() {
        return is_transaction;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    /**
     * Declared among the methods rather than with the other fields; Gson still reads and writes it
     * like any other field, and toString prints it last.
     */
    private String merchant_order_id;

    public String getPan_document_id() {
        return pan_document_id;
    }

    public String getPan_document_status() {
        return pan_document_status;
    }

    public String getPan_path() {
        return pan_path;
    }

    public String getPoa_document_id() {
        return poa_document_id;
    }

    public String getPoa_document_status() {
        return poa_document_status;
    }

    public String getPoi_document_id() {
        return poi_document_id;
    }

    public String getPoi_document_status() {
        return poi_document_status;
    }

    public String getPoincome_document_2_status() {
        return poincome_document_2_status;
    }

    public String getPoincome_document_3_status() {
        return poincome_document_3_status;
    }

    public String getPoincome_document_id() {
        return poincome_document_id;
    }

    public String getPoincome_document_id_2() {
        return poincome_document_id_2;
    }

    public String getPoincome_document_id_3() {
        return poincome_document_id_3;
    }

    public String getPoincome_document_status() {
        return poincome_document_status;
    }

    public String getProcessing_fees_payment_id() {
        return processing_fees_payment_id;
    }

    public String getProfilepic_document_id() {
        return profilepic_document_id;
    }

    public String getProfilepic_document_status() {
        return profilepic_document_status;
    }

    public String getProfilepic_path() {
        return profilepic_path;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Setters replace a value with no checks; passing null clears it, and serialize then omits
     * that key.
     */
    public void setAddress_path(String address_path) {
        this.address_path = address_path;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setCancelledcheque_document_id(String cancelledcheque_document_id) {
        this.cancelledcheque_document_id = cancelledcheque_document_id;
    }

    public void setCancelledcheque_document_status(String cancelledcheque_document_status) {
        this.cancelledcheque_document_status = cancelledcheque_document_status;
    }

    public void setCancelledcheque_path(String cancelledcheque_path) {
        this.cancelledcheque_path = cancelledcheque_path;
    }

    public void setDownpayment_and_processing_fees_payment_id(String downpayment_and_processing_fees_payment_id) {
        this.downpayment_and_processing_fees_payment_id = downpayment_and_processing_fees_payment_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public void setFb_transaction_id(String fb_transaction_id) {
        this.fb_transaction_id = fb_transaction_id;
    }

    public void setIdentity_path(String identity_path) {
        this.identity_path = identity_path;
    }

    public void setIncome_1_path(String income_1_path) {
        this.income_1_path = income_1_path;
    }

    public void setIncome_2_path(String income_2_path) {
        this.income_2_path = income_2_path;
    }

    public void setIncome_3_path(String income_3_path) {
        this.income_3_path = income_3_path;
    }

    public void setIs_application(String is_application) {
        this.is_application = is_application;
    }

    public void setIs_make_payment(String is_make_payment) {
        this.is_make_payment = is_make_payment;
    }

    public void setIs_transaction(String is_transaction) {
        this.is_transaction = is_transaction;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public void setPan_document_id(String pan_document_id) {
        this.pan_document_id = pan_document_id;
    }

    public void setPan_document_status(String pan_document_status) {
        this.pan_document_status = pan_document_status;
    }

    public void setPan_path(String pan_path) {
        this.pan_path = pan_path;
    }

    public void setPoa_document_id(String poa_document_id) {
        this.poa_document_id = poa_document_id;
    }

    public void setPoa_document_status(String poa_document_status) {
        this.poa_document_status = poa_document_status;
    }

    public void setPoi_document_id(String poi_document_id) {
        this.poi_document_id = poi_document_id;
    }

    public void setPoi_document_status(String poi_document_status) {
        this.poi_document_status = poi_document_status;
    }

    public void setPoincome_document_2_status(String poincome_document_2_status) {
        this.poincome_document_2_status = poincome_document_2_status;
    }

    public void setPoincome_document_3_status(String poincome_document_3_status) {
        this.poincome_document_3_status = poincome_document_3_status;
    }

    public void setPoincome_document_id(String poincome_document_id) {
        this.poincome_document_id = poincome_document_id;
    }

    public void setPoincome_document_id_2(String poincome_document_id_2) {
        this.poincome_document_id_2 = poincome_document_id_2;
    }

    public void setPoincome_document_id_3(String poincome_document_id_3) {
        this.poincome_document_id_3 = poincome_document_id_3;
    }

    public void setPoincome_document_status(String poincome_document_status) {
        this.poincome_document_status = poincome_document_status;
    }

    public void setProcessing_fees_payment_id(String processing_fees_payment_id) {
        this.processing_fees_payment_id = processing_fees_payment_id;
    }

    public void setProfilepic_document_id(String profilepic_document_id) {
        this.profilepic_document_id = profilepic_document_id;
    }

    public void setProfilepic_document_status(String profilepic_document_status) {
        this.profilepic_document_status = profilepic_document_status;
    }

    public void setProfilepic_path(String profilepic_path) {
        this.profilepic_path = profilepic_path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Unlike serialize, prints every field, nulls included as null, in a fixed order that
        // starts with the error fields and ends with merchant_order_id.
        return "ListOfDocumentResponse{" +
                "ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", status='" + status + '\'' +
                ", application_id='" + application_id + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", fb_transaction_id='" + fb_transaction_id + '\'' +
                ", poi_document_id='" + poi_document_id + '\'' +
                ", poa_document_id='" + poa_document_id + '\'' +
                ", poincome_document_id='" + poincome_document_id + '\'' +
                ", poincome_document_id_2='" + poincome_document_id_2 + '\'' +
                ", poincome_document_id_3='" + poincome_document_id_3 + '\'' +
                ", pan_document_id='" + pan_document_id + '\'' +
                ", profilepic_document_id='" + profilepic_document_id + '\'' +
                ", cancelledcheque_document_id='" + cancelledcheque_document_id + '\'' +
                ", processing_fees_payment_id='" + processing_fees_payment_id + '\'' +
                ", downpayment_and_processing_fees_payment_id='" + downpayment_and_processing_fees_payment_id + '\'' +
                ", is_make_payment='" + is_make_payment + '\'' +
                ", is_application='" + is_application + '\'' +
                ", is_transaction='" + is_transaction + '\'' +
                ", identity_path='" + identity_path + '\'' +
                ", address_path='" + address_path + '\'' +
                ", income_1_path='" + income_1_path + '\'' +
                ", income_2_path='" + income_2_path + '\'' +
                ", income_3_path='" + income_3_path + '\'' +
                ", pan_path='" + pan_path + '\'' +
                ", profilepic_path='" + profilepic_path + '\'' +
                ", cancelledcheque_path='" + cancelledcheque_path + '\'' +
                ", poi_document_status='" + poi_document_status + '\'' +
                ", poa_document_status='" + poa_document_status + '\'' +
                ", poincome_document_status='" + poincome_document_status + '\'' +
                ", poincome_document_2_status='" + poincome_document_2_status + '\'' +
                ", poincome_document_3_status='" + poincome_document_3_status + '\'' +
                ", pan_document_status='" + pan_document_status + '\'' +
                ", profilepic_document_status='" + profilepic_document_status + '\'' +
                ", cancelledcheque_document_status='" + cancelledcheque_document_status + '\'' +
                ", merchant_order_id='" + merchant_order_id + '\'' +
                '}';
    }
}
