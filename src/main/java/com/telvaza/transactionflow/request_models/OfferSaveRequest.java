/*
 * A Parcelable pair of string ids, offerId and customerId, that can be passed between Android
 * components; the Parcel constructor reads them in the same order writeToParcel writes them.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferSaveRequest implements Parcelable {

    public String offerId;
    public String customerId;

    /**
     * Either id may be null; writeString and readString carry null through unchanged.
     */
    public OfferSaveRequest(Parcel in) {
        offerId = in.readString();
        customerId = in.readString();
    }

    public static final Creator<OfferSaveRequest> CREATOR = new Creator<OfferSaveRequest>() {
        @Override
        public OfferSaveRequest createFromParcel(Parcel in) {
            return new OfferSaveRequest(in);
        }

        @Override
        public OfferSaveRequest[] newArray(int size) {
            return new OfferSaveRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerId);
        dest.writeString(customerId);
    }
}
