/*
 * Holds a response made of a success flag, a numeric response code, a message, a request id and a
 * DataBean carrying a list of language preference strings. It implements Parcelable so it can
 * travel through an Android Parcel. writeToParcel writes request_id, then success as one byte,
 * then response_code and message, and the Parcel constructor reads them back in that same order.
 * The data field is never written, so a copy rebuilt from a Parcel has data null.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LanguagePrefModel implements Parcelable {

    private boolean success;
    private int response_code;
    private String message;
    private DataBean data;
    private String request_id;

    public LanguagePrefModel() {
    }

    /**
     * Reads must keep the exact order writeToParcel uses, because reordering either side shifts
     * every later value. A byte of 0 becomes false and any other byte becomes true.
     */
    public LanguagePrefModel(Parcel in) {
        request_id = in.readString();
        success = in.readByte() != 0;
        response_code = in.readInt();
        message = in.readString();
    }

    public static final Creator<LanguagePrefModel> CREATOR = new Creator<LanguagePrefModel>() {
        @Override
        public LanguagePrefModel createFromParcel(Parcel in) {
            return new LanguagePrefModel(in);
        }

        @Override
        public LanguagePrefModel[] newArray(int size) {
            return new LanguagePrefModel[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(request_id);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(response_code);
        dest.writeString(message);
    }

    public static class DataBean {

        private List<String> language_preference;

        public List<String> getLanguage_preference() {
            return language_preference;
        }

        public void setLanguage_preference(List<String> language_preference) {
            this.language_preference = language_preference;
        }
    }
}
