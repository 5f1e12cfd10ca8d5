/*
 * Turns server JSON into document models along two paths. fromJson(JSONArray) builds one model per
 * document category through the one-argument constructor, and docsfromJson builds one per uploaded
 * document through the two-argument constructor, so each instance has only one group of fields
 * set. fromJson(JSONObject) flattens an allowed-document-type object into AllowedDocTypeModel
 * entries plus parallel key and value lists. Each builder stores its result in a static field that
 * the next call replaces, so those statics hold only the latest parse. Parsing errors inside the
 * loops and constructors are logged and skipped rather than rethrown.
 */
package com.telvaza.model;

import com.telvaza.util.Config;
import com.telvaza.AppLogger2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentListModel {

    private String fb_transaction_id;
    private String doccat_id;
    private String document_id;
    private String status;
    private String document_category;
    private String is_mandatory;
    private String document_url;
    private int max_document_upload_cnt;
    /**
     * Public and mutable; holds the category's "docs" array exactly as received, without parsing
     * it.
     */
    public JSONArray docs;
    private JSONObject allowed_document_type;

    private String is_digitally_signed;
    private String is_discarded;
    private String underwriter_status;
    private String document_type_id;

    public DocumentListModel() {
    }

    /**
     * Replaced by each fromJson(JSONArray) call; lists returned earlier remain with their holders
     * but are no longer referenced here.
     */
    public static ArrayList<DocumentListModel> users;

    public static ArrayList<AllowedDocTypeModel> allowedDocTypeModels;
    /**
     * mainValues and mainKeys are appended in step, so index i in one pairs with index i in the
     * other and with allowedDocTypeModels at i.
     */
    public static ArrayList<String> mainValues;
    public static ArrayList<String> mainKeys;

    // Builds a category model for each JSON object in the array
    public static ArrayList<DocumentListModel> fromJson(JSONArray jsonObjects) {
        // A new list on every call. An element that is not a JSON object makes getJSONObject throw
        // and is logged and skipped, so an array of three with a number at index 1 returns two
        // models.
        users = new ArrayList<DocumentListModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                users.add(new DocumentListModel(jsonObjects.getJSONObject(i)));
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
        return users;
    }

    // Builds the allowed document types from the object's key/value pairs
    public static ArrayList<AllowedDocTypeModel> fromJson(JSONObject allowedDoc) throws Exception{
        // All three lists are reset before iterating, so a call on an empty object leaves them
        // empty rather than keeping the previous call's entries.
        allowedDocTypeModels = new ArrayList<AllowedDocTypeModel>();
        mainValues = new ArrayList<String>();
        mainKeys = new ArrayList<String>();
        try {
            // Entries follow the JSONObject's own key iteration order; nothing here sorts them.
            Iterator<String> iterator = allowedDoc.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = allowedDoc.getString(key);
                Config.logMessage("key: " + key + " value:" + value);
                allowedDocTypeModels.add(new AllowedDocTypeModel(key, value));
                mainValues.add(value);
                mainKeys.add(key);
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return allowedDocTypeModels;
    }


    /**
     * Reads the category fields one after another inside one try, so the first missing key stops
     * the rest. A category lacking "docs" keeps is_mandatory and allowed_document_type null while
     * its id, name and count are set.
     */
    public DocumentListModel(JSONObject jsonObject) {
        try {
            doccat_id = jsonObject.getString("document_category_id");
            document_category = jsonObject.getString("document_category");
            max_document_upload_cnt = jsonObject.getInt("max_document_upload_cnt");
            docs = jsonObject.getJSONArray("docs");
            is_mandatory = jsonObject.getString("is_mandatory");
            allowed_document_type = jsonObject.getJSONObject("allowed_document_type");

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    public static ArrayList<DocumentListModel> docsArray;

    // Builds a document model for each JSON object in the array
    public static ArrayList<DocumentListModel> docsfromJson(JSONArray jsonObjects) {
        // Same skip-and-log loop as fromJson(JSONArray), but passing an empty string selects the
        // per-document constructor.
        docsArray = new ArrayList<DocumentListModel>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                docsArray.add(new DocumentListModel(jsonObjects.getJSONObject(i), ""));
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);

            }
        }
        return docsArray;
    }

    /**
     * As with the category constructor, a missing key leaves that field and every later one unset.
     * For example, no "status" leaves status, document_type_id, underwriter_status,
     * is_digitally_signed and is_discarded null while document_url and document_id are kept.
     */
    public DocumentListModel(JSONObject jsonObject, String s) {
        try {
            document_url = jsonObject.getString("document_url");
            document_id = jsonObject.getString("document_id");
            status = jsonObject.getString("status");
            document_type_id = jsonObject.getString("document_type_id");
            underwriter_status = jsonObject.getString("underwriter_status");
            is_digitally_signed = jsonObject.getString("is_digitally_signed");
            is_discarded = jsonObject.getString("is_discarded");

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);

        }
    }

    public String getFb_transaction_id() {
        return fb_transaction_id;
    }

    /**
     * Neither JSON constructor assigns fb_transaction_id; it gets a value only through this
     * setter.
     */
    public void setFb_transaction_id(String fb_transaction_id) {
        this.fb_transaction_id = fb_transaction_id;
    }

    public String getDoccat_id() {
        return doccat_id;
    }

    public void setDoccat_id(String doccat_id) {
        this.doccat_id = doccat_id;
    }

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDocument_category() {
        return document_category;
    }

    public void setDocument_category(String document_category) {
        this.document_category = document_category;
    }

    public String getIs_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(String is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public String getDocument_url() {
        return document_url;
    }

    public void setDocument_url(String document_url) {
        this.document_url = document_url;
    }

    public int getMax_document_upload_cnt() {
        return max_document_upload_cnt;
    }

    public void setMax_document_upload_cnt(int max_document_upload_cnt) {
        this.max_document_upload_cnt = max_document_upload_cnt;
    }

    public JSONArray getDocs() {
        return docs;
    }

    public void setDocs(JSONArray docs) {
        this.docs = docs;
    }

    public JSONObject getAllowed_document_type() {
        return allowed_document_type;
    }

    public void setAllowed_document_type(JSONObject allowed_document_type) {
        this.allowed_document_type = allowed_document_type;
    }

    public String getIs_digitally_signed() {
        return is_digitally_signed;
    }

    public void setIs_digitally_signed(String is_digitally_signed) {
        this.is_digitally_signed = is_digitally_signed;
    }

    public String getIs_discarded() {
        return is_discarded;
    }

    public void setIs_discarded(String is_discarded) {
        this.is_discarded = is_discarded;
    }

    public String getUnderwriter_status() {
        return underwriter_status;
    }

    public void setUnderwriter_status(String underwriter_status) {
        this.underwriter_status = underwriter_status;
    }

    public String getDocument_type_id() {
        return document_type_id;
    }

    public void setDocument_type_id(String document_type_id) {
        this.document_type_id = document_type_id;
    }

    /**
     * docs and allowed_document_type are rendered through their own toString, so this output grows
     * with the number of documents in a category.
     */
    @Override
    public String toString() {
        return "DocumentListModel{" +
                "fb_transaction_id='" + fb_transaction_id + '\'' +
                ", doccat_id='" + doccat_id + '\'' +
                ", document_id='" + document_id + '\'' +
                ", status='" + status + '\'' +
                ", document_category='" + document_category + '\'' +
                ", is_mandatory='" + is_mandatory + '\'' +
                ", document_url='" + document_url + '\'' +
                ", max_document_upload_cnt='" + max_document_upload_cnt + '\'' +
                ", docs='" + docs + '\'' +
                ", allowed_document_type=" + allowed_document_type +
                ", is_digitally_signed=" + is_digitally_signed +
                ", is_discarded=" + is_discarded +
                ", underwriter_status=" + underwriter_status +
                ", document_type_id=" + document_type_id +
                '}';
    }
}
