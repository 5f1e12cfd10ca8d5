package com.telvaza.EasyLoans.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The banks to pick from when looking up an IFSC code. */
public class BankNameModel {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("data")
        private List<BankBean> data;

        public List<BankBean> getData() {
            return data;
        }
    }

    /** One bank: its id (sent back for its branches) and its name. */
    public static class BankBean {
        @SerializedName("bank_id")
        private String bankId;
        @SerializedName("bank_name")
        private String bankName;
    }
}
