/*
 * Models a response with a success flag, an error code, an info message and a SnoozeData payload.
 * Gson fills the public fields from the JSON keys named in the annotations. The Parcelable methods
 * copy the same four fields through a Parcel in a fixed order.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.kisshtpayment.model.SnoozeData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnoozeRespModel implements Parcelable {

    @SerializedName("success")
    @Expose
    public boolean success;

    @SerializedName("error_code")
    @Expose
    public int errorCode;

    @SerializedName("info")
    @Expose
    public String info;

    @SerializedName("data")
    @Expose
    public SnoozeData data;

    /**
     * Leaves success false, errorCode 0, and info and data null; a field whose key is absent from
     * the JSON keeps this default.
     */
    public SnoozeRespModel(){

    }
    public SnoozeRespModel(boolean success, int errorCode, String info, SnoozeData data) {
        this.success = success;
        this.errorCode = errorCode;
        this.info = info;
        this.data = data;
    }

    /**
     * Reads the four values in the order writeToParcel writes them. readValue returns boxed
     * objects, so the casts to boolean and int unbox them. The SnoozeData class loader is passed
     * so the payload's class can be found when it is rebuilt.
     */
    public SnoozeRespModel(Parcel in) {
        this.success = (boolean) in.readValue(boolean.class.getClassLoader());
        this.errorCode = (int) in.readValue(int.class.getClassLoader());
        this.info = (String) in.readValue(String.class.getClassLoader());
        this.data = (SnoozeData) in.readValue(SnoozeData.class.getClassLoader());
    }

    public static final Creator<SnoozeRespModel> CREATOR = new Creator<SnoozeRespModel>() {
        @Override
        public SnoozeRespModel createFromParcel(Parcel in) {
            return new SnoozeRespModel(in);
        }

        @Override
        public SnoozeRespModel[] newArray(int size) {
            return new SnoozeRespModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(success);
        parcel.writeValue(errorCode);
        parcel.writeValue(info);
        parcel.writeValue(data);
    }
}
