/*
 * Turns a JSON array of store records into store objects with five string fields, each parsed by
 * the JSONObject constructor. fromJsonList builds the list and also keeps it in the static
 * offline_store_list, so that field holds the result of the most recent call. Errors in individual
 * entries are logged rather than thrown.
 */
package com.telvaza.model;

import com.telvaza.AppLogger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMerchantListModel {

    /**
     * Replaced with a fresh list at the start of every fromJsonList call; access is not
     * synchronized.
     */
    public static ArrayList<OfflineMerchantListModel> offline_store_list;

    public OfflineMerchantListModel(){

    }

    /**
     * Reads keys in order with getString, which throws when a key is missing. The exception is
     * logged and the remaining fields stay null: a record without store_city keeps its name and
     * address but has a null city, phone and pin. store_pin comes from the key "store_pincode".
     */
    public OfflineMerchantListModel(JSONObject jsonObject){
        try {
            this.store_name = jsonObject.getString("store_name");
            this.store_address = jsonObject.getString("store_address");
            this.store_city = jsonObject.getString("store_city");
            this.store_phone = jsonObject.getString("store_phone");
            this.store_pin = jsonObject.getString("store_pincode");
            AppLogger2.info(" data","store_name "+store_name+" store_city is "+store_city);
        } catch (Exception e){
            AppLogger2.error("Exception","**",e);
        }
    }


    /**
     * A record that fails inside the constructor is still added, partly filled, because the
     * constructor catches its own errors; only a failing getJSONObject skips an entry. A null
     * array throws from length() after the static list has already been reset to empty.
     */
    public static ArrayList<OfflineMerchantListModel> fromJsonList(JSONArray array) throws Exception {
        offline_store_list = new ArrayList<>();
        for (int i = 0; i< array.length(); i++){
            try {
                OfflineMerchantListModel offlineMerchantListModel = new OfflineMerchantListModel(array.getJSONObject(i));
                offline_store_list.add(offlineMerchantListModel);
            } catch (Exception e){
                AppLogger2.error("Exception","**",e);
            }
        }
        return offline_store_list;
    }



    private String store_name;
    private String store_address;
    private String store_city;
    private String store_phone;
    private String store_pin;

    public String getStore_address() {
        return store_address;
    }

    public String getStore_city() {
        return store_city;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_pin() {
        return store_pin;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public void setStore_pin(String store_pin) {
        this.store_pin = store_pin;
    }


    @Override
    public String toString() {
        return "OfflineMerchantListModel{" +
                "store_name='" + store_name + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_city='" + store_city + '\'' +
                ", store_phone='" + store_phone + '\'' +
                ", store_pin='" + store_pin + '\'' +
                '}';
    }
}
