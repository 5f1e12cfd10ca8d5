/*
 * Turns JSON objects describing scheduled payments into EmiPaymentsListModel instances that hold
 * every value as a String, and exposes those values through getters and setters. fromJsonemi walks
 * a JSONArray and hands each element to the JSONObject constructor. It collects the results in the
 * shared static list emi and also returns that list. Each call replaces emi with a new list, so
 * the static field holds only the latest parse, while lists returned earlier stay with their
 * callers unchanged. A failure on one element or key is logged through AppLogger2 and skipped, so
 * callers get partial data instead of an exception.
 */
package com.telvaza.model;

import com.telvaza.AppLogger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmiPaymentsListModel {
    /**
     * Shared by every caller and reassigned to a fresh list at the start of each fromJsonemi call,
     * so read it only after that call has returned.
     */
    public static ArrayList<EmiPaymentsListModel> emi;
    private String id;
    private String scheduled_payment_date;
    private String scheduled_payment_amount;
    private String payment_status;
    private String loan_id;
    private String transaction_id;
    private String fb_transaction_id;
    private String emi_payment_id;
    private String paid_status;
    private String scheduled_payment_amount_with_dues;
    private String dues_pending;


    public EmiPaymentsListModel() {
    }

    /**
     * Sets nine fields. scheduled_payment_amount_with_dues and dues_pending are not parameters, so
     * they stay null on instances built here.
     */
    public EmiPaymentsListModel(String id, String scheduled_payment_date, String scheduled_payment_amount, String payment_status, String loan_id, String transaction_id, String fb_transaction_id, String emi_payment_id, String paid_status) {
        this.id = id;
        this.scheduled_payment_date = scheduled_payment_date;
        this.scheduled_payment_amount = scheduled_payment_amount;
        this.payment_status = payment_status;
        this.loan_id = loan_id;
        this.transaction_id = transaction_id;
        this.fb_transaction_id = fb_transaction_id;
        this.emi_payment_id = emi_payment_id;
        this.paid_status = paid_status;
    }

    /**
     * A missing key becomes an empty string: id is read with optString directly, and every other
     * key is read only when has() reports it present, falling back to "". If jsonObject is null,
     * the first read throws, the catch logs it, and all fields stay null.
     */
    public EmiPaymentsListModel(JSONObject jsonObject) {
        try {
            this.id = jsonObject.optString("id");
            this.scheduled_payment_date = jsonObject.has("scheduled_payment_date")?jsonObject.optString("scheduled_payment_date"):"";
            this.scheduled_payment_amount = jsonObject.has("scheduled_payment_amount")?jsonObject.optString("scheduled_payment_amount"):"";
            this.payment_status = jsonObject.has("payment_status")?jsonObject.optString("payment_status"):"";
            this.loan_id = jsonObject.has("loan_id")?jsonObject.optString("loan_id"):"";
            this.fb_transaction_id =jsonObject.has("fb_transaction_id")?jsonObject.optString("fb_transaction_id"):"";
            this.transaction_id = jsonObject.has("transaction_id")?jsonObject.optString("transaction_id"):"";
            this.paid_status = jsonObject.has("paid_status")?jsonObject.optString("paid_status"):"";
            this.scheduled_payment_amount_with_dues = jsonObject.has("scheduled_payment_amount_with_dues")?jsonObject.optString("scheduled_payment_amount_with_dues"):"";
            this.emi_payment_id = jsonObject.has("emi_payment_id")?jsonObject.optString("emi_payment_id"):"";
            this.dues_pending = jsonObject.has("dues_pending")?jsonObject.optString("dues_pending"):"";


        } catch (Exception e) {
            // An exception stops the remaining reads, so fields after the one that failed keep
            // their null defaults while earlier ones stay set.
            AppLogger2.e("Exception", "**", e);
        }
    }

     /**
      * Builds one model per array element, in order. An element that is not a JSON object makes
      * getJSONObject throw; the catch logs it and moves on to the next index, so the result can be
      * shorter than the array. For example, an array of three objects and one number yields three
      * models. A null array throws from length() after emi has already been reset to an empty
      * list.
      */
     public static ArrayList <EmiPaymentsListModel> fromJsonemi(JSONArray jsonArray) {
         emi = new ArrayList <EmiPaymentsListModel>();

        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                        EmiPaymentsListModel newEmi= new EmiPaymentsListModel(jsonArray.getJSONObject(j));

                        emi.add(newEmi);


            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }

        return emi;
    }

    public static void sendIDS(String loan_id, String emi_paymentID) {

    }

    public String getDues_pending() {
        return dues_pending;
    }

    public String getEmi_payment_id() {
        return emi_payment_id;
    }

    public String getFb_transaction_id() {
        return fb_transaction_id;
    }

    public String getId() {
        return id;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getPaid_status() {
        return paid_status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getScheduled_payment_amount() {
        return scheduled_payment_amount;
    }

    public String getScheduled_payment_amount_with_dues() {
        return scheduled_payment_amount_with_dues;
    }

    public String getScheduled_payment_date() {
        return scheduled_payment_date;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setDues_pending(String dues_pending) {
        this.dues_pending = dues_pending;
    }

    public void setEmi_payment_id(String emi_payment_id) {
        this.emi_payment_id = emi_payment_id;
    }

    public void setFb_transaction_id(String fb_transaction_id) {
        this.fb_transaction_id = fb_transaction_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public void setPaid_status(String paid_status) {
        this.paid_status = paid_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setScheduled_payment_amount(String scheduled_payment_amount) {
        this.scheduled_payment_amount = scheduled_payment_amount;
    }

    public void setScheduled_payment_amount_with_dues(String scheduled_payment_amount_with_dues) {
        this.scheduled_payment_amount_with_dues = scheduled_payment_amount_with_dues;
    }

    public void setScheduled_payment_date(String scheduled_payment_date) {
        this.scheduled_payment_date = scheduled_payment_date;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public String toString() {
        // Prints nine fields; scheduled_payment_amount_with_dues and dues_pending are left out of
        // the text.
        return "EmiPaymentsListModel{" +
                "id='" + id + '\'' +
                ", scheduled_payment_date='" + scheduled_payment_date + '\'' +
                ", scheduled_payment_amount='" + scheduled_payment_amount + '\'' +
                ", payment_status='" + payment_status + '\'' +
                ", loan_id='" + loan_id + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", fb_transaction_id='" + fb_transaction_id + '\'' +
                ", emi_payment_id='" + emi_payment_id + '\'' +
                ", paid_status='" + paid_status + '\'' +
                '}';
    }
}
