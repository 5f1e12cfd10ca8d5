/*
 * Gson envelope with a success flag, message, response code, request id and an untyped data
 * payload, each with a plain getter and setter.
 */
package com.telvaza.model;

import com.google.gson.annotations.SerializedName;

/** The envelope every newer API answers with, and the shape of its error bodies. */
public class NewBaseModel {
    /**
     * Primitive, so a missing success key reads false.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    /**
     * Primitive int, so a missing response_code reads 0.
     */
    @SerializedName("response_code")
    private int responseCode;
    @SerializedName("request_id")
    private String requestId;
    /**
     * Typed as Object, so Gson fills it with maps, lists, strings or numbers instead of a model
     * class; callers have to convert it themselves.
     */
    @SerializedName("data")
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same field as isSuccess, for callers that use the get-prefixed name.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
