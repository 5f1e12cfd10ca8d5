/*
 * Turns a JSON array of transaction summaries into a list of objects with four String fields: id,
 * status, total payment and creation time. fromJson walks the array and builds one instance per
 * element through the JSONObject constructor. It also stores the list it builds in the static
 * users field, which each call replaces.
 */
package com.telvaza.model;

import com.telvaza.AppLogger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransatctionListModel {

    private String transaction_id;

    private String status;

    private String total_payment;

    private String created_at;

    /**
     * Shared by all callers. Each fromJson call points it at a new list, so a list returned by an
     * earlier call stays as it was while users moves on.
     */
    public static ArrayList<TransatctionListModel> users;


    public TransatctionListModel() {
    }

    public TransatctionListModel(String transaction_id, String status, String total_payment, String created_at) {
        this.transaction_id = transaction_id;
        this.status = status;
        this.total_payment = total_payment;
        this.created_at = created_at;
    }

    public TransatctionListModel(JSONObject object){
        // Keys are read in this order, and getString throws when a key is missing, so reading
        // stops there. If status is missing, transaction_id is set, status, total_payment and
        // created_at stay null, and the object is still created.
        try {
            this.transaction_id = object.getString("transaction_id");
            this.status = object.getString("status");
            this.total_payment = object.getString("total_payment");
            this.created_at = object.getString("created_at");
        } catch (Exception e) {
            AppLogger2.e("Exception","**",e);
        }

    }

    /**
     * An empty array yields an empty list. The JSONObject constructor catches its own errors, so
     * the catch here only sees failures from getJSONObject, such as an element that is not an
     * object. That element is skipped and later ones are still added.
     */
    public static ArrayList<TransatctionListModel> fromJson(JSONArray jsonObjects) {
        users = new ArrayList<TransatctionListModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                users.add(new TransatctionListModel(jsonObjects.getJSONObject(i)));
            } catch (Exception e) {
                AppLogger2.e("Exception","**",e);
            }
        }
        return users;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_payment() {
        return total_payment;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_payment(String total_payment) {
        this.total_payment = total_payment;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public String toString() {
        return "TransatctionListModel{" +
                "transaction_id='" + transaction_id + '\'' +
                ", status='" + status + '\'' +
                ", total_payment='" + total_payment + '\'' +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
