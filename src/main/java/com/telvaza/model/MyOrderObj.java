/*
 * Holds one order as flat fields: display text, several ids, an int image value, offer data, seven
 * status flags and seven timestamp strings. Every value arrives through the 28-argument
 * constructor and can then be read or replaced one field at a time. Nothing is computed except the
 * bullet loan amount, which falls back to "0". The class never checks that a flag and a timestamp
 * agree.
 */
package com.telvaza.model;

public class MyOrderObj {
    private String myorder_title;
    private String myorder_id;
    private String myorder_source;
    private String myorder_price;
    private String myorder_order_status;
    private String myorder_tnx_id;
    private String myorder_emi_info;
    private String myorder_fb_loan_status;
    private int myorder_image;
    private String transaction_id;
    private String fb_transaction_id;
    private String offer_type;
    private String bulletLoanAmount;
    private String order_cancellation_requested_by;
    /**
     * The constructor takes these seven flags in exactly this order, and since all are boolean, a
     * swapped argument compiles without complaint.
     */
    private boolean is_application_received,is_documents_approved,is_loan_approved,is_ekyc_completed,is_nach_received,is_doc_uploaded,is_payment_received;
    /**
     * Timestamps are kept as strings with no parsing or format check. Their constructor order
     * differs from the flags above: docs_uploaded_ts comes second here, while is_doc_uploaded
     * comes sixth among the flags.
     */
    private String app_received_ts,docs_uploaded_ts,docs_approved_ts,ekyc_ts,nach_ts,payment_ts,loan_ts;

    /**
     * The only declared constructor, so every field must be passed. Most parameters are adjacent
     * Strings, so a value given in the wrong position compiles and is stored under the wrong
     * field.
     */
    public MyOrderObj(String myorder_title, String myorder_id, String myorder_source, String myorder_price, String myorder_order_status, String myorder_tnx_id, String myorder_emi_info, String myorder_fb_loan_status, int myorder_image, String transaction_id, String fb_transaction_id, String offer_type, String bulletLoanAmount, String order_cancellation_requested_by, boolean is_application_received, boolean is_documents_approved, boolean is_loan_approved, boolean is_ekyc_completed, boolean is_nach_received, boolean is_doc_uploaded, boolean is_payment_received, String app_received_ts, String docs_uploaded_ts, String docs_approved_ts, String ekyc_ts, String nach_ts, String payment_ts, String loan_ts) {
        this.myorder_title = myorder_title;
        this.myorder_id = myorder_id;
        this.myorder_source = myorder_source;
        this.myorder_price = myorder_price;
        this.myorder_order_status = myorder_order_status;
        this.myorder_tnx_id = myorder_tnx_id;
        this.myorder_emi_info = myorder_emi_info;
        this.myorder_fb_loan_status = myorder_fb_loan_status;
        this.myorder_image = myorder_image;
        this.transaction_id = transaction_id;
        this.fb_transaction_id = fb_transaction_id;
        this.offer_type = offer_type;
        this.bulletLoanAmount = bulletLoanAmount;
        this.order_cancellation_requested_by = order_cancellation_requested_by;
        // Each flag and timestamp is assigned straight from its parameter, so the object holds
        // exactly what the caller passed, nulls included.
        this.is_application_received = is_application_received;
        this.is_documents_approved = is_documents_approved;
        this.is_loan_approved = is_loan_approved;
        this.is_ekyc_completed = is_ekyc_completed;
        this.is_nach_received = is_nach_received;
        this.is_doc_uploaded = is_doc_uploaded;
        this.is_payment_received = is_payment_received;
        this.app_received_ts = app_received_ts;
        this.docs_uploaded_ts = docs_uploaded_ts;
        this.docs_approved_ts = docs_approved_ts;
        this.ekyc_ts = ekyc_ts;
        this.nach_ts = nach_ts;
        this.payment_ts = payment_ts;
        this.loan_ts = loan_ts;

    }

    /**
     * Returns null when none was passed; unlike the bullet loan amount, there is no fallback.
     */
    public String getApp_received_ts() {
        return app_received_ts;
    }

    /**
     * Null maps to "0", so callers can parse the result without a null check; an empty or
     * non-numeric string is returned unchanged.
     */
    public String getBulletLoanAmount() {
        if (bulletLoanAmount == null)
        {
            return "0";
        }
        else return bulletLoanAmount;
    }

    public String getDocs_approved_ts() {
        return docs_approved_ts;
    }

    public String getDocs_uploaded_ts() {
        return docs_uploaded_ts;
    }

    public String getEkyc_ts() {
        return ekyc_ts;
    }

    public String getFb_transaction_id() {
        return fb_transaction_id;
    }

    public String getLoan_ts() {
        return loan_ts;
    }

    public String getMyorder_emi_info() {
        return myorder_emi_info;
    }

    public String getMyorder_fb_loan_status() {
        return myorder_fb_loan_status;
    }

    public String getMyorder_id() {
        return myorder_id;
    }

    public int getMyorder_image() {
        return myorder_image;
    }

    public String getMyorder_order_status() {
        return myorder_order_status;
    }

    public String getMyorder_price() {
        return myorder_price;
    }

    public String getMyorder_source() {
        return myorder_source;
    }

    public String getMyorder_title() {
        return myorder_title;
    }

    public String getMyorder_tnx_id() {
        return myorder_tnx_id;
    }

    public String getNach_ts() {
        return nach_ts;
    }

    /**
     * offer_type is kept as free text and is not checked against any fixed set.
     */
    public String getOffer_type() {
        return offer_type;
    }

    public String getOrder_cancellation_requested_by() {
        return order_cancellation_requested_by;
    }

    public String getPayment_ts() {
        return payment_ts;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    /**
     * Boolean getters are named after the field itself, not isX or getX, while the setters are
     * named setIs_X. Tools that pair properties by bean naming will not match them.
     */
    public boolean is_application_received() {
        return is_application_received;
    }

    public boolean is_doc_uploaded() {
        return is_doc_uploaded;
    }

    public boolean is_documents_approved() {
        return is_documents_approved;
    }

    public boolean is_ekyc_completed() {
        return is_ekyc_completed;
    }

    public boolean is_loan_approved() {
        return is_loan_approved;
    }

    public boolean is_nach_received() {
        return is_nach_received;
    }

    public boolean is_payment_received() {
        return is_payment_received;
    }

    public void setApp_received_ts(String app_received_ts) {
        this.app_received_ts = app_received_ts;
    }

    /**
     * A stored null never reaches callers as null, because getBulletLoanAmount reports it as "0".
     */
    public void setBulletLoanAmount(String bulletLoanAmount) {
        this.bulletLoanAmount = bulletLoanAmount;
    }

    public void setDocs_approved_ts(String docs_approved_ts) {
        this.docs_approved_ts = docs_approved_ts;
    }

    public void setDocs_uploaded_ts(String docs_uploaded_ts) {
        this.docs_uploaded_ts = docs_uploaded_ts;
    }

    public void setEkyc_ts(String ekyc_ts) {
        this.ekyc_ts = ekyc_ts;
    }

    public void setFb_transaction_id(String fb_transaction_id) {
        this.fb_transaction_id = fb_transaction_id;
    }

    /**
     * Changing a flag leaves its timestamp as it was, so update both when a stage changes.
     */
    public void setIs_application_received(boolean is_application_received) {
        this.is_application_received = is_application_received;
    }

    public void setIs_doc_uploaded(boolean is_doc_uploaded) {
        this.is_doc_uploaded = is_doc_uploaded;
    }

    public void setIs_documents_approved(boolean is_documents_approved) {
        this.is_documents_approved = is_documents_approved;
    }

    public void setIs_ekyc_completed(boolean is_ekyc_completed) {
        this.is_ekyc_completed = is_ekyc_completed;
    }

    public void setIs_loan_approved(boolean is_loan_approved) {
        this.is_loan_approved = is_loan_approved;
    }

    public void setIs_nach_received(boolean is_nach_received) {
        this.is_nach_received = is_nach_received;
    }

    public void setIs_payment_received(boolean is_payment_received) {
        this.is_payment_received = is_payment_received;
    }

    /**
     * Replaces only the stored string; no flag is set from it.
     */
    public void setLoan_ts(String loan_ts) {
        this.loan_ts = loan_ts;
    }

    public void setMyorder_emi_info(String myorder_emi_info) {
        this.myorder_emi_info = myorder_emi_info;
    }

    public void setMyorder_fb_loan_status(String myorder_fb_loan_status) {
        this.myorder_fb_loan_status = myorder_fb_loan_status;
    }

    public void setMyorder_id(String myorder_id) {
        this.myorder_id = myorder_id;
    }

    /**
     * Stores the int as given, with no range check.
     */
    public void setMyorder_image(int myorder_image) {
        this.myorder_image = myorder_image;
    }

    public void setMyorder_order_status(String myorder_order_status) {
        this.myorder_order_status = myorder_order_status;
    }

    public void setMyorder_price(String myorder_price) {
        this.myorder_price = myorder_price;
    }

    public void setMyorder_source(String myorder_source) {
        this.myorder_source = myorder_source;
    }

    public void setMyorder_title(String myorder_title) {
        this.myorder_title = myorder_title;
    }

    public void setMyorder_tnx_id(String myorder_tnx_id) {
        this.myorder_tnx_id = myorder_tnx_id;
    }

    public void setNach_ts(String nach_ts) {
        this.nach_ts = nach_ts;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public void setOrder_cancellation_requested_by(String order_cancellation_requested_by) {
        this.order_cancellation_requested_by = order_cancellation_requested_by;
    }

    public void setPayment_ts(String payment_ts) {
        this.payment_ts = payment_ts;
    }

    /**
     * transaction_id and fb_transaction_id are separate fields, and setting one leaves the other
     * unchanged.
     */
    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
