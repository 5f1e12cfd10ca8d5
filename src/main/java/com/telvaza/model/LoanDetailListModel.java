/*
 * Turns JSON objects describing loans into LoanDetailListModel instances. Amounts, dates and
 * statuses are kept as Strings, alongside the raw emiArray and koino_loan_data JSON. fromJson
 * walks a JSONArray, builds one model per element through the JSONObject constructor, and stores
 * the list in the shared static field users before returning it, so users reflects only the latest
 * call. Getters and setters expose each field. getNext_emi_date is the only getter that alters its
 * value, turning a missing or literal "null" date into an empty string.
 */
package com.telvaza.model;

import com.telvaza.AppLogger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanDetailListModel {

    /**
     * Shared by every caller and replaced with a new list at the start of each fromJson call.
     */
    public static ArrayList<LoanDetailListModel> users;
    public static ArrayList<LoanDetailListModel> emi;
    private String loan_id;
    private String loan_amount;
    /**
     * Not read by the JSON constructor; it is filled only through the long constructor or its
     * setter, so models built from JSON return null here.
     */
    private String merchant_loan_amount;
    private String instalment_no_months;
    private String instalment_amount;
    /**
     * Like merchant_loan_amount, this is filled only by the long constructor or its setter, and is
     * null on models built from JSON.
     */
    private String total_payment;
    private String status;
    private String created_at;
    private String company_name;
    private String interest_rate;
    private String total_principal_pending;
    private String pending_dues;
    private String next_emi_date;
    private String calculated_foreclosure_principal;
    private String calculated_foreclosure_interest;
    private String calculated_foreclosure_fees;
    private String calculated_foreclosure_amount;

    /**
     * id, scheduled_payment_date, scheduled_payment_amount and payment_status are never read by
     * the JSON constructor, so they stay null unless the long constructor or a setter fills them.
     */
    private String id;
    private String scheduled_payment_date;
    private String scheduled_payment_amount;
    private String payment_status;
    /**
     * Kept as the raw JSON array received; it is not turned into EmiPaymentsListModel objects
     * here.
     */
    private JSONArray emiArray;
    private String transaction_id;
    private String fb_transaction_id;
    private String productName;
    private String logoUrl;

    private String offer_type;
    private String bullet_loan_days;
    private String loan_reference_number;

    public String getLast_emi_date() {
        return last_emi_date;
    }

    public void setLast_emi_date(String last_emi_date) {
        this.last_emi_date = last_emi_date;
    }

    public int getIs_koino_loan() {
        return is_koino_loan;
    }

    public void setIs_koino_loan(int is_koino_loan) {
        this.is_koino_loan = is_koino_loan;
    }

    /**
     * Read with optInt, so a missing or non-numeric value gives 0.
     */
    private int is_koino_loan;

    /**
     * May be null, so check it before reading keys from it.
     */
    public JSONObject getKoino_loan_data() {
        return koino_loan_data;
    }

    public void setKoino_loan_data(JSONObject koino_loan_data) {
        this.koino_loan_data = koino_loan_data;
    }

    /**
     * Null when the key is absent or its value is not a JSON object.
     */
    private JSONObject koino_loan_data;
    private String first_emi_date;
    private String last_emi_date;
    /**
     * Read with optBoolean, so it is false when the key is absent.
     */
    private boolean show_download_noc_button;

    public LoanDetailListModel() {
    }

    /**
     * Takes status, company_name and created_at in that order, while the fields declare created_at
     * before company_name; passing values in field order would swap the two. productName, logoUrl,
     * offer_type, bullet_loan_days, loan_reference_number, the koino fields, the first and last
     * EMI dates and show_download_noc_button are not parameters, so they keep their defaults of
     * null, 0 or false.
     */
    public LoanDetailListModel(String loan_id, String loan_amount, String merchant_loan_amount, String instalment_no_months, String instalment_amount, String total_payment, String status, String company_name, String created_at, String interest_rate, String total_principal_pending, String pending_dues, String next_emi_date, String calculated_foreclosure_principal, String calculated_foreclosure_interest, String calculated_foreclosure_fees, String calculated_foreclosure_amount, String id, String scheduled_payment_date, String scheduled_payment_amount, String payment_status, JSONArray emiArray, String transaction_id, String fb_transaction_id) {
        this.loan_id = loan_id;
        this.loan_amount = loan_amount;
        this.merchant_loan_amount = merchant_loan_amount;
        this.instalment_no_months = instalment_no_months;
        this.instalment_amount = instalment_amount;
        this.total_payment = total_payment;
        this.status = status;
        this.created_at = created_at;
        this.company_name = company_name;
        this.interest_rate = interest_rate;
        this.total_principal_pending = total_principal_pending;
        this.pending_dues = pending_dues;
        this.next_emi_date = next_emi_date;
        this.calculated_foreclosure_principal = calculated_foreclosure_principal;
        this.calculated_foreclosure_interest = calculated_foreclosure_interest;
        this.calculated_foreclosure_fees = calculated_foreclosure_fees;
        this.calculated_foreclosure_amount = calculated_foreclosure_amount;
        this.id = id;
        this.scheduled_payment_date = scheduled_payment_date;
        this.scheduled_payment_amount = scheduled_payment_amount;
        this.payment_status = payment_status;
        this.emiArray = emiArray;
        this.transaction_id = transaction_id;
        this.fb_transaction_id = fb_transaction_id;
    }

    /**
     * Each String is read with optString, so a missing key becomes an empty string rather than
     * null. If jsonObject is null, the first read throws, the catch logs it, and every field keeps
     * its default.
     */
    public LoanDetailListModel(JSONObject jsonObject) {
        try {

            this.loan_id = jsonObject.optString("loan_id");
            // The JSON key product_name feeds productName and merchant_logo_url feeds logoUrl;
            // every other field here uses its own name as the key.
            this.productName = jsonObject.optString("product_name");
            this.logoUrl = jsonObject.optString("merchant_logo_url");
            this.loan_amount = jsonObject.optString("loan_amount");
            this.instalment_no_months = jsonObject.optString("instalment_no_months");
            this.instalment_amount = jsonObject.optString("instalment_amount");
            this.status = jsonObject.optString("status");
            this.created_at = jsonObject.optString("created_at");
            this.company_name = jsonObject.optString("company_name");
            this.interest_rate = jsonObject.optString("interest_rate");
            this.total_principal_pending = jsonObject.optString("total_principal_pending");
            this.pending_dues = jsonObject.optString("pending_dues");
            this.next_emi_date = jsonObject.optString("next_emi_date");
            this.calculated_foreclosure_principal = jsonObject.optString("calculated_foreclosure_principal");
            this.calculated_foreclosure_interest = jsonObject.optString("calculated_foreclosure_interest");
            this.calculated_foreclosure_fees = jsonObject.optString("calculated_foreclosure_fees");
            this.calculated_foreclosure_amount = jsonObject.optString("calculated_foreclosure_amount");
            this.offer_type = jsonObject.optString("offer_type");
            this.bullet_loan_days = jsonObject.optString("bullet_loan_days");
            this.loan_reference_number = jsonObject.optString("loan_reference_number");
            // Null when emiArray is missing or is not an array; the reads below still run.
            this.emiArray = jsonObject.optJSONArray("emiArray");
            // Logs the whole emiArray and productName at debug level for each loan parsed.
            AppLogger2.debug(" emiArray", "is" + emiArray);
            AppLogger2.debug("from model  productName", "is" + productName);

            this.transaction_id = jsonObject.optString("transaction_id");
            this.fb_transaction_id = jsonObject.optString("fb_transaction_id");
            this.is_koino_loan = jsonObject.optInt("is_koino_loan");
            this.koino_loan_data =  jsonObject.optJSONObject("koino_loan_data");
            this.first_emi_date = jsonObject.optString("first_emi_date");
            this.last_emi_date = jsonObject.optString("last_emi_date");
            this.show_download_noc_button = jsonObject.optBoolean("show_download_noc_button");
        } catch (Exception e) {
            // An exception stops the remaining reads, so later fields keep their defaults while
            // the earlier ones stay set.
            AppLogger2.e("Exception", "**", e);
        }
    }


    /**
     * Builds one model per element, in array order. Elements that are not JSON objects are logged
     * and skipped. An object without emiArray is still added, with emiArray null. A null
     * array throws from length() after users has been reset to an empty list.
     */
    public static ArrayList <LoanDetailListModel> fromJson(JSONArray jsonArray) {
        users = new ArrayList <>();
        AppLogger2.debug("ARRAY OF PROD ", " " + jsonArray);
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // This local named emi shadows the static emi field; only users receives the
                // model.
                LoanDetailListModel emi = new LoanDetailListModel(jsonArray.getJSONObject(i));
                users.add(emi);

            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }

        return users;
    }


    public String getBullet_loan_days() {
        return bullet_loan_days;
    }

    public String getCalculated_foreclosure_amount() {
        return calculated_foreclosure_amount;
    }

    public String getCalculated_foreclosure_fees() {
        return calculated_foreclosure_fees;
    }

    public String getCalculated_foreclosure_interest() {
        return calculated_foreclosure_interest;
    }

    public String getCalculated_foreclosure_principal() {
        return calculated_foreclosure_principal;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCreated_at() {
        return created_at;
    }


    /**
     * Returns the stored JSONArray itself, so edits through it change this model. It may be null
     * when the source JSON had no array under emiArray.
     */
    public JSONArray getEmiArray() {
        return emiArray;
    }

    public String getFb_transaction_id() {
        return fb_transaction_id;
    }

    /**
     * Set only by the long constructor or setId; models built from JSON return null.
     */
    public String getId() {
        return id;
    }

    public String getInstalment_amount() {
        return instalment_amount;
    }

    public String getInstalment_no_months() {
        return instalment_no_months;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public String getLoan_reference_number() {
        return loan_reference_number;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMerchant_loan_amount() {
        return merchant_loan_amount;
    }

    /**
     * Returns next_emi_date unchanged unless it is null or, after trimming, equals the text
     * "null"; in those cases it returns an empty string. For example, " null " gives "", while a
     * value with surrounding spaces that is not "null" is returned with its spaces kept. The other
     * getters return raw values, so a "null" text in other date fields passes through as is.
     */
    public String getNext_emi_date() {
        try {
            if(next_emi_date != null && !next_emi_date.trim().equals("null"))
                return next_emi_date;
            else
                return "";
        }catch (Exception e){
            AppLogger2.e("Exception", "**", e);
            return "";
        }

    }

    public String getOffer_type() {
        return offer_type;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getPending_dues() {
        return pending_dues;
    }

    public String getProductName() {
        return productName;
    }

    public String getScheduled_payment_amount() {
        return scheduled_payment_amount;
    }

    public String getScheduled_payment_date() {
        return scheduled_payment_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_payment() {
        return total_payment;
    }

    public String getTotal_principal_pending() {
        return total_principal_pending;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setBullet_loan_days(String bullet_loan_days) {
        this.bullet_loan_days = bullet_loan_days;
    }

    public void setCalculated_foreclosure_amount(String calculated_foreclosure_amount) {
        this.calculated_foreclosure_amount = calculated_foreclosure_amount;
    }

    public void setCalculated_foreclosure_fees(String calculated_foreclosure_fees) {
        this.calculated_foreclosure_fees = calculated_foreclosure_fees;
    }

    public void setCalculated_foreclosure_interest(String calculated_foreclosure_interest) {
        this.calculated_foreclosure_interest = calculated_foreclosure_interest;
    }

    public void setCalculated_foreclosure_principal(String calculated_foreclosure_principal) {
        this.calculated_foreclosure_principal = calculated_foreclosure_principal;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEmiArray(JSONArray emiArray) {
        this.emiArray = emiArray;
    }

    public void setFb_transaction_id(String fb_transaction_id) {
        this.fb_transaction_id = fb_transaction_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstalment_amount(String instalment_amount) {
        this.instalment_amount = instalment_amount;
    }

    public void setInstalment_no_months(String instalment_no_months) {
        this.instalment_no_months = instalment_no_months;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public void setLoan_reference_number(String loan_reference_number) {
        this.loan_reference_number = loan_reference_number;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMerchant_loan_amount(String merchant_loan_amount) {
        this.merchant_loan_amount = merchant_loan_amount;
    }

    public void setNext_emi_date(String next_emi_date) {
        this.next_emi_date = next_emi_date;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setPending_dues(String pending_dues) {
        this.pending_dues = pending_dues;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScheduled_payment_amount(String scheduled_payment_amount) {
        this.scheduled_payment_amount = scheduled_payment_amount;
    }

    public void setScheduled_payment_date(String scheduled_payment_date) {
        this.scheduled_payment_date = scheduled_payment_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_payment(String total_payment) {
        this.total_payment = total_payment;
    }

    public void setTotal_principal_pending(String total_principal_pending) {
        this.total_principal_pending = total_principal_pending;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getFirst_emi_date() {
        return first_emi_date;
    }

    public void setFirst_emi_date(String first_emi_date) {
        this.first_emi_date = first_emi_date;
    }

    @Override
    public String toString() {
        // Covers the fields that the long constructor sets, plus emiArray, which is printed as
        // JSON text or as null. productName, logoUrl, offer_type, bullet_loan_days,
        // loan_reference_number, the koino fields, the first and last EMI dates and
        // show_download_noc_button are left out.
        return "LoanDetailListModel{" +
                "loan_id='" + loan_id + '\'' +
                ", loan_amount='" + loan_amount + '\'' +
                ", merchant_loan_amount='" + merchant_loan_amount + '\'' +
                ", instalment_no_months='" + instalment_no_months + '\'' +
                ", instalment_amount='" + instalment_amount + '\'' +
                ", total_payment='" + total_payment + '\'' +
                ", status='" + status + '\'' +
                ", created_at='" + created_at + '\'' +
                ", company_name='" + company_name + '\'' +
                ", interest_rate='" + interest_rate + '\'' +
                ", total_principal_pending='" + total_principal_pending + '\'' +
                ", pending_dues='" + pending_dues + '\'' +
                ", next_emi_date='" + next_emi_date + '\'' +
                ", calculated_foreclosure_principal='" + calculated_foreclosure_principal + '\'' +
                ", calculated_foreclosure_interest='" + calculated_foreclosure_interest + '\'' +
                ", calculated_foreclosure_fees='" + calculated_foreclosure_fees + '\'' +
                ", calculated_foreclosure_amount='" + calculated_foreclosure_amount + '\'' +
                ", id='" + id + '\'' +
                ", scheduled_payment_date='" + scheduled_payment_date + '\'' +
                ", scheduled_payment_amount='" + scheduled_payment_amount + '\'' +
                ", payment_status='" + payment_status + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", fb_transaction_id='" + fb_transaction_id + '\'' +
                ", emiArray=" + emiArray +
                '}';
    }

    /**
     * Exposes show_download_noc_button under camel-case accessor names that differ from the field
     * name and its JSON key.
     */
    public boolean isShowDownloadNocButton() {
        return show_download_noc_button;
    }

    public void setShowDownloadNocButton(boolean show_download_noc_button) {
        this.show_download_noc_button = show_download_noc_button;
    }
}
