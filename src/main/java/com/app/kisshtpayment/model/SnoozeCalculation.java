/*
 * Carries two float amounts, dues and total, and an int snooze value, read from the JSON keys of
 * the same names. It is passed between components as a Parcelable whose read order mirrors its
 * write order.
 */
package com.app.kisshtpayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnoozeCalculation implements Parcelable {

    @Expose
    @SerializedName("dues")
    public float dues;
    @Expose
    @SerializedName("snooze")
    public int snooze;
    @Expose
    @SerializedName("total")
    public float total;

    public SnoozeCalculation(Parcel in) {
        dues = (float) in.readValue(float.class.getClassLoader());
        // writeValue boxes snooze as an Integer, so the cast here must be to int. If the field
        // type changes, this cast and the write side must change together, or reading throws
        // ClassCastException.
        snooze = (int) in.readValue(int.class.getClassLoader());
        total = (float) in.readValue(float.class.getClassLoader());
    }

    public SnoozeCalculation() {}

    public SnoozeCalculation(float dues, int snooze, float total) {
        this.dues = dues;
        this.snooze = snooze;
        this.total = total;
    }

    public static final Creator<SnoozeCalculation> CREATOR = new Creator<SnoozeCalculation>() {
        @Override
        public SnoozeCalculation createFromParcel(Parcel in) {
            return new SnoozeCalculation(in);
        }

        @Override
        public SnoozeCalculation[] newArray(int size) {
            return new SnoozeCalculation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order: dues, snooze, total. Inserting a field in
        // only one of the two places would shift every later read.
        dest.writeValue(dues);
        dest.writeValue(snooze);
        dest.writeValue(total);
    }
}
