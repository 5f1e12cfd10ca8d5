/*
 * Builds a payment record from a JSON response, mirrors it into a second instance and saves that
 * copy through SessionManager. fromJson depends on the static listOfDocumentResponse, which the
 * no-arg constructor reloads from the session. So the branch it takes, and the order and
 * transaction ids it copies, come from whatever document response the session held when the model
 * was created. Gson can also rebuild or write the record through create and serialize.
 */
package com.telvaza.model;

import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MakepaymentModel {
    /**
     * Static, so every instance shares it, and each call to the no-arg constructor overwrites it
     * for all of them. Gson skips static fields, so serialize never writes it.
     */
    private static ListOfDocumentResponse listOfDocumentResponse;
    private String Merchant_Order_Id;
    private String TelvaZa_Transaction_Id;
    private String Downpayment;
    private String Processing_Fees;
    private String Payment_For;
    private String payment_id;
    private String payment_reference_number;
    private String application_reference_no;
    private String Payment_Total_Amount;
    private String Payment_Request_Reason;

    /**
     * fromJson calls this before it reads listOfDocumentResponse, and that call is what loads the
     * current session value. The four-argument constructor leaves the shared field as it was.
     */
    public MakepaymentModel() {
        listOfDocumentResponse = SessionManager.getListOfDocumentResponse();
    }

    /**
     * Sets only the order id, transaction id, down payment and processing fees; the other six
     * fields stay null.
     */
    public MakepaymentModel(String merchant_Order_Id, String telvaZa_Transaction_Id, String downpayment, String processing_Fees) {
        Merchant_Order_Id = merchant_Order_Id;
        TelvaZa_Transaction_Id = telvaZa_Transaction_Id;
        Downpayment = downpayment;
        Processing_Fees = processing_Fees;
    }

    /**
     * Gson matches JSON keys to the field names as written, such as Merchant_Order_Id and
     * Processing_Fees, not the lower-case keys that fromJson reads. A null or empty string returns
     * null.
     */
    public static MakepaymentModel create(String json) {
        return new Gson().fromJson(json, MakepaymentModel.class);
    }

    public static MakepaymentModel fromJson(JSONObject jsonObject) {
        MakepaymentModel model = new MakepaymentModel();
        MakepaymentModel sessionModel = new MakepaymentModel();
        try {
            // Any is_application value other than exactly "true", such as "True" or "1", takes
            // this non-application branch. A null document response or a null flag throws here and
            // ends in the catch.
            if (!listOfDocumentResponse.getIs_application().contentEquals("true")) {
                // In this branch the order and transaction ids come from the session's document
                // response, not from jsonObject.
                model.Merchant_Order_Id = listOfDocumentResponse.getMerchant_order_id();
                model.TelvaZa_Transaction_Id = listOfDocumentResponse.getFb_transaction_id();
                // Each getString throws when its key is missing, so one absent key abandons the
                // whole record and nothing is saved to the session.
                model.Downpayment = jsonObject.getString("downpayment");
                model.Processing_Fees = jsonObject.getString("processing_fees");
                model.Payment_For = jsonObject.getString("payment_for");
                model.payment_id = jsonObject.getString("payment_id");
                model.payment_reference_number = jsonObject.getString("payment_reference_number");
                model.Payment_Total_Amount = jsonObject.getString("payment_total_amount");
                model.Payment_Request_Reason = jsonObject.getString("payment_request_reason");

                // The session copy receives the same nine values, leaving application_reference_no
                // null.
                sessionModel.setMerchant_Order_Id(model.Merchant_Order_Id);
                sessionModel.setTelvaZa_Transaction_Id(model.TelvaZa_Transaction_Id);
                sessionModel.setDownpayment(model.Downpayment);
                sessionModel.setProcessing_Fees(model.Processing_Fees);
                sessionModel.setPayment_For(model.Payment_For);
                sessionModel.setPayment_id(model.payment_id);
                sessionModel.setPayment_reference_number(model.payment_reference_number);
                sessionModel.setPayment_Total_Amount(model.Payment_Total_Amount);
                sessionModel.setPayment_Request_Reason(model.Payment_Request_Reason);

            } else {
                // The application branch reads application_reference_no instead, and leaves
                // Merchant_Order_Id, TelvaZa_Transaction_Id and Downpayment null in both
                // instances.
                model.Processing_Fees = jsonObject.getString("processing_fees");
                model.Payment_For = jsonObject.getString("payment_for");
                model.payment_id = jsonObject.getString("payment_id");
                model.payment_reference_number = jsonObject.getString("payment_reference_number");
                model.application_reference_no = jsonObject.getString("application_reference_no");
                model.Payment_Total_Amount = jsonObject.getString("payment_total_amount");
                model.Payment_Request_Reason = jsonObject.getString("payment_request_reason");

                // sessionModel is a separate instance, so later edits to the returned model do not reach
                // the one saved in the session.
                sessionModel.setProcessing_Fees(model.Processing_Fees);
                sessionModel.setPayment_For(model.Payment_For);
                sessionModel.setPayment_id(model.payment_id);
                sessionModel.setPayment_reference_number(model.payment_reference_number);
                sessionModel.setApplication_reference_no(model.application_reference_no);
                sessionModel.setPayment_Total_Amount(model.Payment_Total_Amount);
                sessionModel.setPayment_Request_Reason(model.Payment_Request_Reason);
            }
            // Runs only after every key has been read, so the session never receives a half-filled
            // record; both branches save through this one call.
            SessionManager.saveMakepaymentModel(sessionModel);

            return model;
        } catch (Exception e) {
            // Any exception, whether from a missing key or a null document response, is logged and
            // the method falls through to return null, so callers must check for null.
            AppLogger2.e("Exception", "**", e);
        }

        return null;
    }

    public String getApplication_reference_no() {
        return this.application_reference_no;
    }

    public String getDownpayment() {
        return this.Downpayment;
    }

    public String getTelvaZa_Transaction_Id() {
        return this.TelvaZa_Transaction_Id;
    }

    public String getMerchant_Order_Id() {
        return this.Merchant_Order_Id;
    }

    public String getPayment_For() {
        return this.Payment_For;
    }

    public String getPayment_Request_Reason() {
        return this.Payment_Request_Reason;
    }

    public String getPayment_Total_Amount() {
        return this.Payment_Total_Amount;
    }

    public String getPayment_id() {
        return this.payment_id;
    }

    public String getPayment_reference_number() {
        return this.payment_reference_number;
    }

    public String getProcessing_Fees() {
        return this.Processing_Fees;
    }

    /**
     * Writes the ten instance fields under their Java names. Under Gson's default settings null
     * fields are left out, and the static document response is never included.
     */
    public String serialize() {
        return new Gson().toJson(this);
    }

    public void setApplication_reference_no(String application_reference_no) {
        this.application_reference_no = application_reference_no;
    }

    public void setDownpayment(String downpayment) {
        this.Downpayment = downpayment;
    }

    public void setTelvaZa_Transaction_Id(String telvaZa_Transaction_Id) {
        this.TelvaZa_Transaction_Id = telvaZa_Transaction_Id;
    }

    public void setMerchant_Order_Id(String merchant_Order_Id) {
        this.Merchant_Order_Id = merchant_Order_Id;
    }

    public void setPayment_For(String payment_For) {
        this.Payment_For = payment_For;
    }

    public void setPayment_Request_Reason(String payment_Request_Reason) {
        this.Payment_Request_Reason = payment_Request_Reason;
    }

    public void setPayment_Total_Amount(String payment_Total_Amount) {
        this.Payment_Total_Amount = payment_Total_Amount;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_reference_number(String payment_reference_number) {
        this.payment_reference_number = payment_reference_number;
    }

    public void setProcessing_Fees(String processing_Fees) {
        this.Processing_Fees = processing_Fees;
    }

    @Override
    public String toString() {
        // Lists all ten instance fields in declaration order, printing a null field as the text
        // null.
        return "MakepaymentModel{Merchant_Order_Id='" + this.Merchant_Order_Id + '\'' + ", TelvaZa_Transaction_Id='" + this.TelvaZa_Transaction_Id + '\'' + ", Downpayment='" + this.Downpayment + '\'' + ", Processing_Fees='" + this.Processing_Fees + '\'' + ", Payment_For='" + this.Payment_For + '\'' + ", payment_id='" + this.payment_id + '\'' + ", payment_reference_number='" + this.payment_reference_number + '\'' + ", application_reference_no='" + this.application_reference_no + '\'' + ", Payment_Total_Amount='" + this.Payment_Total_Amount + '\'' + ", Payment_Request_Reason='" + this.Payment_Request_Reason + '\'' + '}';
    }
}
