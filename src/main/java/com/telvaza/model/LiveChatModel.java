/*
 * Holds a response made of success, error_code and info Strings, plus a LiveChatResponseData
 * carrying a token. It implements Parcelable: writeToParcel writes the three Strings and the
 * Parcel constructor reads them back in the same order. data is not written, so a copy rebuilt
 * from a Parcel has data null.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveChatModel implements Parcelable {

    public static final Creator<LiveChatModel> CREATOR = new Creator<LiveChatModel>() {
        @Override
        public LiveChatModel createFromParcel(Parcel in) {
            return new LiveChatModel(in);
        }

        @Override
        public LiveChatModel[] newArray(int size) {
            return new LiveChatModel[size];
        }
    };

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public LiveChatResponseData getData() {
        return data;
    }

    public void setData(LiveChatResponseData data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private String success,error_code,info;
    private LiveChatResponseData data;


    /**
     * This is the only constructor, so instances come from a Parcel through CREATOR, and its read
     * order must match writeToParcel.
     */
    public LiveChatModel(Parcel in) {
        success = in.readString();
        error_code = in.readString();
        info = in.readString();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(success);
        dest.writeString(error_code);
        dest.writeString(info);
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing LiveChatModel to be created.
     */
    public class LiveChatResponseData {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "ClassPojo [token = "+token+"]";
        }
    }

}
