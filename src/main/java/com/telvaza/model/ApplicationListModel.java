/*
 * Builds application summaries from JSON. fromJson walks a JSONArray and turns each object into an
 * instance through the JSONObject constructor; any element that fails is logged and skipped, and
 * the rest are returned as a list. The list is also stored in the static users field, which every
 * fromJson call replaces, so it holds the list from the most recent call. All eight values are
 * kept as strings, and a second constructor and the setters let callers build instances by hand.
 */
package com.telvaza.model;

import com.telvaza.AppLogger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationListModel {
    /**
     * Shared by all callers and reassigned at the start of fromJson, so during a call it holds the
     * partly filled list; lists returned by earlier calls are left untouched.
     */
    public static ArrayList<ApplicationListModel> users;
    private String reference_number, application_status, offer_loan_amount, created_at, subcategory_name, offer_processing_fees, wallet_total_amount, application_id;

    /**
     * Takes eight String parameters in a fixed order; swapping two still compiles, so check the
     * order against the fields.
     */
    public ApplicationListModel(String reference_number, String application_status, String offer_loan_amount, String created_at, String subcategory_name, String offer_processing_fees, String wallet_total_amount, String application_id) {
        this.reference_number = reference_number;
        this.application_status = application_status;
        this.offer_loan_amount = offer_loan_amount;
        this.created_at = created_at;
        this.subcategory_name = subcategory_name;
        this.offer_processing_fees = offer_processing_fees;
        this.wallet_total_amount = wallet_total_amount;
        this.application_id = application_id;
    }

    public ApplicationListModel(JSONObject jsonO) {
        try {
            // getString throws for a missing key. The catch then rethrows, so no partly filled
            // object is returned. Example: without "created_at", construction fails.
            this.reference_number = jsonO.getString("reference_number");
            this.application_status = jsonO.getString("application_status");
            this.offer_loan_amount = jsonO.getString("offer_loan_amount");
            this.created_at = jsonO.getString("created_at");
            this.subcategory_name = jsonO.getString("subcategory_name");
            this.offer_processing_fees = jsonO.getString("offer_processing_fees");
            this.wallet_total_amount = jsonO.getString("wallet_total_amount");
            this.application_id = jsonO.getString("application_id");
        } catch (Exception e) {
            // The failure is logged and rethrown, so the partly filled object is not returned.
            AppLogger2.e("Exception", "**", e);
            // JSONException is a checked exception; wrapping it in the unchecked
            // IllegalArgumentException lets the constructor throw without a throws clause, and
            // fromJson catches it.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Skips bad elements rather than failing. For an array of three objects where the second lacks
     * application_id, the result holds the first and third, in order. An empty array gives an
     * empty list, and a null array throws NullPointerException at length(), outside the try.
     */
    public static ArrayList<ApplicationListModel> fromJson(JSONArray jsonObjects) {
        users = new ArrayList<ApplicationListModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                // getJSONObject throws when element i is not an object, which is caught below the
                // same way as a missing key.
                users.add(new ApplicationListModel(jsonObjects.getJSONObject(i)));

            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
        return users;
    }

    /**
     * Leaves all eight fields null; callers fill them through the setters.
     */
    public ApplicationListModel() {

    }

    public String getApplication_id() {
        return application_id;
    }

    public String getApplication_status() {
        return application_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOffer_loan_amount() {
        return offer_loan_amount;
    }

    public String getOffer_processing_fees() {
        return offer_processing_fees;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public String getWallet_total_amount() {
        return wallet_total_amount;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOffer_loan_amount(String offer_loan_amount) {
        this.offer_loan_amount = offer_loan_amount;
    }

    public void setOffer_processing_fees(String offer_processing_fees) {
        this.offer_processing_fees = offer_processing_fees;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public void setWallet_total_amount(String wallet_total_amount) {
        this.wallet_total_amount = wallet_total_amount;
    }

    @Override
    public String toString() {
        return "ApplicationListModel{" +
                "reference_number='" + reference_number + '\'' +
                "application_id='" + application_id + '\'' +
                ", application_status='" + application_status + '\'' +
                ", offer_loan_amount='" + offer_loan_amount + '\'' +
                ", offer_processing_fees='" + offer_processing_fees + '\'' +
                ", subcategory_name='" + subcategory_name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", wallet_total_amount='" + wallet_total_amount + '\'' +
                '}';
    }
}
