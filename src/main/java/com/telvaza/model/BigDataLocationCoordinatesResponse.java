/*
 * Holds the reply to a location-coordinates post. Gson fills the four fields from the JSON keys
 * named in their annotations, and the Parcelable methods let the reply be passed between Android
 * components. Only message, responseCode and success travel through a parcel, so data is null on a
 * copy rebuilt from one.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BigDataLocationCoordinatesResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("message")
    private String message;
    /**
     * Filled from the JSON key "response_code"; getStatus hands back this same value.
     */
    @SerializedName("response_code")
    private int responseCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * Declares no fields, so an instance parsed from the "data" object carries none of that
     * object's content.
     */
    public static class DataBean {


    }

    /**
     * Reads in exactly the order writeToParcel wrote: string, int, then one byte. Changing either
     * method alone misaligns every later read. Any nonzero byte becomes true.
     */
    public BigDataLocationCoordinatesResponse(Parcel in) {
        message = in.readString();
        responseCode = in.readInt();
        success = in.readByte() != 0;
    }

    public static final Creator<BigDataLocationCoordinatesResponse> CREATOR = new Creator<BigDataLocationCoordinatesResponse>() {
        @Override
        public BigDataLocationCoordinatesResponse createFromParcel(Parcel in) {
            return new BigDataLocationCoordinatesResponse(in);
        }

        @Override
        public BigDataLocationCoordinatesResponse[] newArray(int size) {
            return new BigDataLocationCoordinatesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(responseCode);
        // The boolean goes out as byte 1 or 0, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (success ? 1 : 0));
    }

    /** The location post's status: its response code (0 when stored). */
    public int getStatus() {
        return responseCode;
    }
}
