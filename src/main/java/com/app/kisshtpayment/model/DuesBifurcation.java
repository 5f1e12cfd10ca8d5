/*
 * Holds a dues split into base amount, tax and amount, filled from the JSON keys base_amount, tax
 * and amount. It is a Parcelable so it can be passed between Android components, and the Parcel
 * constructor must read the fields in the same order and types that writeToParcel writes them.
 */
package com.app.kisshtpayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DuesBifurcation implements Parcelable {

    @Expose
    @SerializedName("base_amount")
    public double baseAmount;
    @Expose
    @SerializedName("tax")
    public float tax;
    @Expose
    @SerializedName("amount")
    public double amount;

    public DuesBifurcation(Parcel in) {
        // Reads in the same order that writeToParcel writes: baseAmount, tax, amount.
        baseAmount = (double) in.readValue(double.class.getClassLoader());
        // writeValue boxes tax as a Float, so it must be cast to float here; casting that Float to
        // double would throw ClassCastException.
        tax = (float) in.readValue(float.class.getClassLoader());
        amount = (double) in.readValue(double.class.getClassLoader());
    }

    public DuesBifurcation() {}

    public DuesBifurcation(double baseAmount, float tax, double amount) {
        this.baseAmount = baseAmount;
        this.tax = tax;
        this.amount = amount;
    }

    public static final Creator<DuesBifurcation> CREATOR = new Creator<DuesBifurcation>() {
        @Override
        public DuesBifurcation createFromParcel(Parcel in) {
            return new DuesBifurcation(in);
        }

        @Override
        public DuesBifurcation[] newArray(int size) {
            return new DuesBifurcation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order and these field types in step with the Parcel constructor, or each later
        // read gets the wrong value.
        dest.writeValue(baseAmount);
        dest.writeValue(tax);
        dest.writeValue(amount);
    }
}
