/*
 * Groups the amount settings, referral code and share text that arrive under the reply's data key,
 * and parcels them by delegating to each part's own writeToParcel and creator. The parcel holds
 * the three parts back to back in the order amounts, code, sharing data. createFromParcel must
 * read them in that same order, since each creator consumes its part from the parcel's current
 * position. equals, hashCode and toString combine the three parts.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReferralCodeData implements Parcelable {
    @NotNull
    @SerializedName("amount_configurations")
    public AmountConfigurations amountConfigurations;
    @NotNull
    @SerializedName("referral_code")
    public ReferralCode referralCode;
    @NotNull
    @SerializedName("sharing_data")
    public SharingData sharingData;

    @NotNull
    public final AmountConfigurations getAmountConfigurations() {
        return this.amountConfigurations;
    }

    @NotNull
    public final ReferralCode getReferralCode() {
        return this.referralCode;
    }

    @NotNull
    public final SharingData getSharingData() {
        return this.sharingData;
    }

    /**
     * The null checks run only when this constructor is called; Gson can build an instance without
     * it, which is why hashCode below still guards each field against null.
     */
    public ReferralCodeData(@NotNull AmountConfigurations amountConfigurations, @NotNull ReferralCode referralCode, @NotNull SharingData sharingData) {
        Intrinsics.checkNotNullParameter(amountConfigurations, "amountConfigurations");
        Intrinsics.checkNotNullParameter(referralCode, "referralCode");
        Intrinsics.checkNotNullParameter(sharingData, "sharingData");
        this.amountConfigurations = amountConfigurations;
        this.referralCode = referralCode;
        this.sharingData = sharingData;
    }

    public static final Creator<ReferralCodeData> CREATOR = new ReferralCodeDataCreator();

    public static final class ReferralCodeDataCreator implements Creator<ReferralCodeData> {
        @NotNull
        public final ReferralCodeData createFromParcel(@NotNull Parcel in) {
            // Each nested creator reads its part from the shared parcel in turn, matching the
            // write order in writeToParcel.
            return new ReferralCodeData(AmountConfigurations.CREATOR.createFromParcel(in), ReferralCode.CREATOR.createFromParcel(in), SharingData.CREATOR.createFromParcel(in));
        }

        @NotNull
        public final ReferralCodeData[] newArray(int size) {
            return new ReferralCodeData[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ReferralCodeData) {
                ReferralCodeData that = (ReferralCodeData) other;
                if (Intrinsics.areEqual(this.amountConfigurations, that.amountConfigurations) && Intrinsics.areEqual(this.referralCode, that.referralCode) && Intrinsics.areEqual(this.sharingData, that.sharingData)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    public int hashCode() {
        AmountConfigurations configurations = this.amountConfigurations;
        // Each part's hash is added and then multiplied by 31, so the result depends on field
        // order as well as values; a null part counts as 0.
        int hash = (configurations != null ? configurations.hashCode() : 0) * 31;
        ReferralCode code = this.referralCode;
        hash = (hash + (code != null ? code.hashCode() : 0)) * 31;
        SharingData sharing = this.sharingData;
        return hash + (sharing != null ? sharing.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "ReferralCodeData(amountConfigurations=" + this.amountConfigurations + ", referralCode=" + this.referralCode + ", sharingData=" + this.sharingData + ")";
    }

    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The parts are written one after another into the same parcel, in the order the creator
        // reads them back.
        this.amountConfigurations.writeToParcel(parcel, 0);
        this.referralCode.writeToParcel(parcel, 0);
        this.sharingData.writeToParcel(parcel, 0);
    }
}
