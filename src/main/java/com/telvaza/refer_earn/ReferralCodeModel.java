/*
 * Models the whole referral-code API reply: success flag, response code, request id, message and
 * the nested data, parsed by Gson from the annotated keys. ReferEarnActivity checks getSuccess
 * first, then either reads getData or shows getMessage. For parceling, the nested data goes first,
 * then two strings, then two ints, with the boolean stored as 1 or 0, and the creator reads them
 * back in that order.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReferralCodeModel implements Parcelable {
    @NotNull
    @SerializedName("data")
    public ReferralCodeData data;
    @NotNull
    @SerializedName("message")
    public String message;
    @NotNull
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("response_code")
    public int responseCode;
    @SerializedName("success")
    public boolean success;

    @NotNull
    public final ReferralCodeData getData() {
        return this.data;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }

    /**
     * When false, the activity does not read the data block and shows the message instead.
     */
    public final boolean getSuccess() {
        return this.success;
    }

    public ReferralCodeModel(@NotNull ReferralCodeData data, @NotNull String message, @NotNull String requestId, int responseCode, boolean success) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        this.data = data;
        this.message = message;
        this.requestId = requestId;
        this.responseCode = responseCode;
        this.success = success;
    }

    public static final Creator<ReferralCodeModel> CREATOR = new ReferralCodeModelCreator();

    public static final class ReferralCodeModelCreator implements Creator<ReferralCodeModel> {
        @NotNull
        public final ReferralCodeModel createFromParcel(@NotNull Parcel in) {
            // Any nonzero int becomes true, mirroring the 1 or 0 written for success.
            return new ReferralCodeModel(ReferralCodeData.CREATOR.createFromParcel(in), in.readString(), in.readString(), in.readInt(), in.readInt() != 0);
        }

        @NotNull
        public final ReferralCodeModel[] newArray(int size) {
            return new ReferralCodeModel[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ReferralCodeModel) {
                ReferralCodeModel that = (ReferralCodeModel) other;
                if (Intrinsics.areEqual(this.data, that.data) && Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.requestId, that.requestId) && this.responseCode == that.responseCode && this.success == that.success) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        ReferralCodeData referralCodeData = this.data;
        int hash = (referralCodeData != null ? referralCodeData.hashCode() : 0) * 31;
        String text = this.message;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.requestId;
        // Example: with the earlier parts summing to h and a response code of 200, this step gives
        // (h*31+200)*31 before the success term is added.
        hash = ((hash + (text != null ? text.hashCode() : 0)) * 31 + this.responseCode) * 31;
        boolean successValue = this.success;
        // success adds 1 when true and 0 when false.
        int successHash = successValue ? 1 : 0;
        if (successValue) {
            successHash = 1;
        }

        return hash + successHash;
    }

    @NotNull
    public String toString() {
        return "ReferralCodeModel(data=" + this.data + ", message=" + this.message + ", requestId=" + this.requestId + ", responseCode=" + this.responseCode + ", success=" + this.success + ")";
    }

    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The nested data is written first so its creator consumes it before the two strings and
        // two ints are read.
        this.data.writeToParcel(parcel, 0);
        parcel.writeString(this.message);
        parcel.writeString(this.requestId);
        parcel.writeInt(this.responseCode);
        parcel.writeInt(this.success ? 1 : 0);
    }
}
