/*
 * Holds a snooze charge split into base amount, tax and amount, filled from the JSON keys
 * base_amount, tax and amount. It is passed between Android components as a Parcelable. All three
 * values are floats, and the Parcel constructor reads them back in exactly the order writeToParcel
 * writes them.
 */
package com.app.kisshtpayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnoozeBifurcation implements Parcelable {

    @Expose
    @SerializedName("base_amount")
    public float baseAmount;
    @Expose
    @SerializedName("tax")
    public float tax;
    @Expose
    @SerializedName("amount")
    public float amount;

    public SnoozeBifurcation(Parcel in) {
        // The order must stay baseAmount, tax, amount to match writeToParcel. Each value comes
        // back as a boxed Float, which the cast unboxes.
        baseAmount = (float) in.readValue(float.class.getClassLoader());
        tax = (float) in.readValue(float.class.getClassLoader());
        amount = (float) in.readValue(float.class.getClassLoader());
    }

    public SnoozeBifurcation() {}

    public SnoozeBifurcation(float baseAmount, float tax, float amount) {
        this.baseAmount = baseAmount;
        this.tax = tax;
        this.amount = amount;
    }

    public static final Creator<SnoozeBifurcation> CREATOR = new Creator<SnoozeBifurcation>() {
        @Override
        public SnoozeBifurcation createFromParcel(Parcel in) {
            return new SnoozeBifurcation(in);
        }

        @Override
        public SnoozeBifurcation[] newArray(int size) {
            return new SnoozeBifurcation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position in the Parcel constructor as well.
        dest.writeValue(baseAmount);
        dest.writeValue(tax);
        dest.writeValue(amount);
    }
}
