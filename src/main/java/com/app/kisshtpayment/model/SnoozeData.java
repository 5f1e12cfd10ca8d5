/*
 * Holds one snooze offer for a loan as parsed from JSON. It has loan and user identifiers,
 * amounts, counts and dates kept as strings, three nested breakdown objects, a float total and
 * surcharge details. writeToParcel writes all fourteen fields with writeValue in declaration
 * order, and the Parcel constructor reads them back in that same order. The nested
 * DuesBifurcation, SnoozeBifurcation and SnoozeCalculation objects are written through their own
 * writeToParcel and rebuilt through their CREATOR fields.
 */
package com.app.kisshtpayment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnoozeData implements Parcelable {

    @Expose
    @SerializedName("loan_id")
    public String loanId;
    @Expose
    @SerializedName("user_id")
    public String userId;
    /**
     * These values stay as strings and are never parsed in this class, so any arithmetic or date
     * handling must convert them first.
     */
    @Expose
    @SerializedName("loan_amount")
    public String loanAmount;
    @Expose
    @SerializedName("instalment_amount")
    public String instalmentAmount;
    @Expose
    @SerializedName("no_of_emi_pending")
    public String noOfEmiPending;
    @Expose
    @SerializedName("new_emi_date")
    public String newEmiDate;
    @Expose
    @SerializedName("offer_valid")
    public String offerValid;
    /**
     * The nested objects may be null if the JSON omits them. writeValue records a null and
     * readValue returns null, so they round-trip unchanged.
     */
    @Expose
    @SerializedName("dues_bifurcation")
    public DuesBifurcation duesBifurcation;
    @Expose
    @SerializedName("snooze_bifurcation")
    public SnoozeBifurcation snoozeBifurcation;
    @Expose
    @SerializedName("snooze_calculation")
    public SnoozeCalculation snoozeCalculation;
    @Expose
    @SerializedName("total_amount")
    public float totalAmount;
    @Expose
    @SerializedName("is_surcharge_applicable")
    public boolean isSurchargeApplicable;
    @Expose
    @SerializedName("surcharge_percentage")
    public float surchargePercentage;
    @Expose
    @SerializedName("snooze_extended_by")
    public String snooze_extended_by;

    public SnoozeData(Parcel in) {
        loanId = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        loanAmount = (String) in.readValue(String.class.getClassLoader());
        instalmentAmount = (String) in.readValue(String.class.getClassLoader());
        noOfEmiPending = (String) in.readValue(String.class.getClassLoader());
        newEmiDate = (String) in.readValue(String.class.getClassLoader());
        offerValid = (String) in.readValue(String.class.getClassLoader());
        // readValue needs a class loader that can find the nested class so it can locate that
        // class's CREATOR. The nested class's own loader is passed for this.
        duesBifurcation = (DuesBifurcation) in.readValue(DuesBifurcation.class.getClassLoader());
        snoozeBifurcation = (SnoozeBifurcation) in.readValue(SnoozeBifurcation.class.getClassLoader());
        snoozeCalculation = (SnoozeCalculation) in.readValue(SnoozeCalculation.class.getClassLoader());
        // The three primitives come back boxed as Float, Boolean and Float, matching what
        // writeValue boxed, and the casts unbox them. A null here is impossible because primitive
        // fields cannot hold null.
        totalAmount = (float) in.readValue(float.class.getClassLoader());
        isSurchargeApplicable = (boolean) in.readValue(boolean.class.getClassLoader());
        surchargePercentage = (float) in.readValue(float.class.getClassLoader());
        snooze_extended_by = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Fields not set afterwards keep Java defaults: null for strings and nested objects, 0 for the
     * floats and false for isSurchargeApplicable.
     */
    public SnoozeData() {}

    public SnoozeData(String loanId, String userId, String loanAmount, String instalmentAmount, String noOfEmiPending, String newEmiDate, String offerValid, DuesBifurcation duesBifurcation, SnoozeBifurcation snoozeBifurcation, SnoozeCalculation snoozeCalculation, float totalAmount, boolean isSurchargeApplicable, float surchargePercentage, String snooze_extended_by) {
        this.loanId = loanId;
        this.userId = userId;
        this.loanAmount = loanAmount;
        this.instalmentAmount = instalmentAmount;
        this.noOfEmiPending = noOfEmiPending;
        this.newEmiDate = newEmiDate;
        this.offerValid = offerValid;
        this.duesBifurcation = duesBifurcation;
        this.snoozeBifurcation = snoozeBifurcation;
        this.snoozeCalculation = snoozeCalculation;
        this.totalAmount = totalAmount;
        this.isSurchargeApplicable = isSurchargeApplicable;
        this.surchargePercentage = surchargePercentage;
        this.snooze_extended_by = snooze_extended_by;
    }

    public static final Creator<SnoozeData> CREATOR = new Creator<SnoozeData>() {
        @Override
        public SnoozeData createFromParcel(Parcel in) {
            return new SnoozeData(in);
        }

        @Override
        public SnoozeData[] newArray(int size) {
            return new SnoozeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the constructor's reads. A mismatch would feed each
        // later cast the wrong value, for example a String where a DuesBifurcation is expected.
        dest.writeValue(loanId);
        dest.writeValue(userId);
        dest.writeValue(loanAmount);
        dest.writeValue(instalmentAmount);
        dest.writeValue(noOfEmiPending);
        dest.writeValue(newEmiDate);
        dest.writeValue(offerValid);
        dest.writeValue(duesBifurcation);
        dest.writeValue(snoozeBifurcation);
        dest.writeValue(snoozeCalculation);
        dest.writeValue(totalAmount);
        dest.writeValue(isSurchargeApplicable);
        dest.writeValue(surchargePercentage);
        dest.writeValue(snooze_extended_by);
    }
}
