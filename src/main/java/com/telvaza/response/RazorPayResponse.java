package com.telvaza.response;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a Razorpay payment id: status "true" or "false" and a message. */
public class RazorPayResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
