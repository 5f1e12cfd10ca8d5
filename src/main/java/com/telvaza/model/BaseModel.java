/*
 * Describes a response envelope that Gson fills from JSON. It maps the lowercase error_code, info
 * and success keys as well as the uppercase ERROR_CODE and ERROR_DESCRIPTION keys to separate
 * fields.
 */
package com.telvaza.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseModel {

    @SerializedName("error_code")
    @Expose
    private String errorCode;
    @SerializedName("info")
    @Expose
    private String info;
    /**
     * A missing key leaves success false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("ERROR_CODE")
    private String ERRORCODE;

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getERRORDESCRIPTION() {
        return ERRORDESCRIPTION;
    }

    public void setERRORDESCRIPTION(String ERRORDESCRIPTION) {
        this.ERRORDESCRIPTION = ERRORDESCRIPTION;
    }

    @SerializedName("ERROR_DESCRIPTION")
    private String ERRORDESCRIPTION;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
