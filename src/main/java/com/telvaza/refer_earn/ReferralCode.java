/*
 * Wraps the nullable referral code string from the JSON key "code" and carries it through a Parcel
 * as a single string. equals treats two null codes as equal, and hashCode gives 0 for a null code,
 * so the two stay consistent.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReferralCode implements Parcelable {
    @SerializedName("code")
    @Nullable
    public String code;

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public ReferralCode(@Nullable String code) {
        this.code = code;
    }

    public static final Creator<ReferralCode> CREATOR = new ReferralCodeCreator();

    public static final class ReferralCodeCreator implements Creator<ReferralCode> {
        @NotNull
        public final ReferralCode createFromParcel(@NotNull Parcel in) {
            // Reads the single string written by writeToParcel; a code written as null comes back
            // as null.
            return new ReferralCode(in.readString());
        }

        @NotNull
        public final ReferralCode[] newArray(int size) {
            return new ReferralCode[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ReferralCode) {
                ReferralCode that = (ReferralCode) other;
                // Intrinsics.areEqual is null-aware, so objects whose codes are both null compare
                // equal.
                if (Intrinsics.areEqual(code, that.code)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String value = this.code;
        return value != null ? value.hashCode() : 0;
    }

    @NotNull
    public String toString() {
        return "ReferralCode(code=" + this.code + ")";
    }

    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.code);
    }
}
