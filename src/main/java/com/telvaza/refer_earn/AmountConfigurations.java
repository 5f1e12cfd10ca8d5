/*
 * Holds the three rupee amounts of a referral offer, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. writeToParcel and the creator
 * use the same int order, max then referee then referrer, which is also the constructor's argument
 * order. equals, hashCode and toString cover all three fields.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AmountConfigurations implements Parcelable {
    @SerializedName("max_amount_per_transaction")
    public int maxAmountPerTransaction;
    @SerializedName("referrer_amount")
    public int referrerAmount;
    @SerializedName("referee_amount")
    public int refereeAmount;

    /**
     * Arguments come in max, referee, referrer order, unlike the field declarations; the parcel
     * creator passes its reads in this order.
     */
    public AmountConfigurations(int maxAmountPerTransaction, int refereeAmount, int referrerAmount) {
        this.maxAmountPerTransaction = maxAmountPerTransaction;
        this.refereeAmount = refereeAmount;
        this.referrerAmount = referrerAmount;
    }

    public final int getRefereeAmount() {
        return refereeAmount;
    }

    public final int getReferrerAmount() {
        return referrerAmount;
    }

    public static final Creator<AmountConfigurations> CREATOR = new AmountConfigurationsCreator();

    public static final class AmountConfigurationsCreator implements Creator<AmountConfigurations> {
        @NotNull
        public final AmountConfigurations createFromParcel(@NotNull Parcel in) {
            // The three reads follow the order writeToParcel writes them; swapping either side
            // would swap the referee and referrer amounts.
            return new AmountConfigurations(in.readInt(), in.readInt(), in.readInt());
        }

        @NotNull
        public final AmountConfigurations[] newArray(int size) {
            return new AmountConfigurations[size];
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AmountConfigurations) {
                AmountConfigurations that = (AmountConfigurations) other;
                if (this.maxAmountPerTransaction == that.maxAmountPerTransaction
                        && this.refereeAmount == that.refereeAmount
                        && this.referrerAmount == that.referrerAmount) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: max 500, referee 50 and referrer 100 give (500*31+50)*31+100 = 482150.
        return (this.maxAmountPerTransaction * 31 + this.refereeAmount) * 31 + this.referrerAmount;
    }

    @NotNull
    public String toString() {
        return "AmountConfigurations(maxAmountPerTransaction=" + this.maxAmountPerTransaction + ", refereeAmount=" + this.refereeAmount + ", referrerAmount=" + this.referrerAmount + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(this.maxAmountPerTransaction);
        parcel.writeInt(this.refereeAmount);
        parcel.writeInt(this.referrerAmount);
    }
}
