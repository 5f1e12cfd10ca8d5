package com.telvaza.transactionflow.response_models;

import com.google.gson.Gson;
import com.telvaza.model.NewBaseModel;

/** Answer of the user update (PUT /api/v1/users). */
public class UserUpdateResponse extends NewBaseModel {
    public boolean getIsSuccess() {
        return isSuccess();
    }

    public int getErrorCode() {
        return getResponseCode();
    }

    /** The answer's data, read as its verification part (the base class keeps it untyped). */
    @Override
    public Data getData() {
        return new Gson().fromJson(new Gson().toJson(super.getData()), Data.class);
    }

    public static class Data {
        public Verification verification;

        public Verification getVerification() {
            return verification;
        }
    }

    /** The message shown once a verification mail is sent to a changed email. */
    public static class Verification {
        public String message;

        public String getMessage() {
            return message;
        }
    }
}
