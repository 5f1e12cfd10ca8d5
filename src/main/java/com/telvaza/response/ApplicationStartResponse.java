/*
 * Holds the ids returned for a newly begun application alongside error fields, all as plain
 * Strings with accessors. Gson maps each JSON key to the field of the same name unless
 * @SerializedName overrides it.
 */
package com.telvaza.response;

import com.google.gson.annotations.SerializedName;

public class ApplicationStartResponse {

    private String user_id;
    private String category_id;
    private String subcategory_id;
    private String ERROR_MSG;
    private String ERROR_CODE;
    /**
     * The annotation pins the JSON key to APPLICATION_ID. Renaming the Java field would therefore
     * not change the key Gson reads or writes.
     */
    @SerializedName("APPLICATION_ID")
    private String APPLICATION_ID;

    public String getAPPLICATION_ID() {
        return APPLICATION_ID;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAPPLICATION_ID(String APPLICATION_ID) {
        this.APPLICATION_ID = APPLICATION_ID;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Prints only the two error fields and APPLICATION_ID, leaving out user_id, category_id and
     * subcategory_id. A null field appears as the text null.
     */
    @Override
    public String toString() {
        return "ApplicationStartResponse{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", APPLICATION_ID='" + APPLICATION_ID + '\'' +
                '}';
    }
}
