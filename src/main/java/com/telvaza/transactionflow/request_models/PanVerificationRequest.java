/*
 * A Parcelable holder for a single pan string, either built empty and set through setPan or
 * rebuilt from a Parcel by CREATOR.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

public class PanVerificationRequest implements Parcelable {

    public String pan;

    /**
     * Leaves pan null until setPan is called; a null pan still parcels and reads back as null.
     */
    public PanVerificationRequest() {
    }

    public PanVerificationRequest(Parcel in) {
        pan = in.readString();
    }

    public static final Creator<PanVerificationRequest> CREATOR = new Creator<PanVerificationRequest>() {
        @Override
        public PanVerificationRequest createFromParcel(Parcel in) {
            return new PanVerificationRequest(in);
        }

        @Override
        public PanVerificationRequest[] newArray(int size) {
            return new PanVerificationRequest[size];
        }
    };

    public void setPan(String pan) {
        this.pan = pan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel, so the reader and the writer cannot drift apart.
        dest.writeString(pan);
    }
}
