package com.telvaza.transactionflow.response_models;

import com.telvaza.model.NewBaseModel;

/** Answer of the user update (PUT /api/v1/users). */
public class UserUpdateResponse extends NewBaseModel {
    public boolean getIsSuccess() {
        return isSuccess();
    }

    public int getErrorCode() {
        return getResponseCode();
    }
}
