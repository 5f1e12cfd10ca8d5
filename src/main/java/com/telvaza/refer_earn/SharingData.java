/*
 * Holds the header, body and link of a share message, filled from JSON keys through Gson's
 * SerializedName names and passed between Android components as a Parcelable. Equality and hashing
 * cover all three strings. The parcel carries the strings in a fixed order that writeToParcel and
 * the nested Creator must both keep.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharingData implements Parcelable {

    @NotNull
    @SerializedName("message_body")
    public String messageBody;

    @NotNull
    @SerializedName("message_header")
    public String messageHeader;

    @NotNull
    @SerializedName("message_link")
    public String messageLink;

    public static final Parcelable.Creator<SharingData> CREATOR = new Creator();

    /**
     * Each argument is checked before any field is assigned, so a null argument throws and no
     * partly built object is left.
     */
    public SharingData(@NotNull String messageBody, @NotNull String messageHeader, @NotNull String messageLink) {
        Intrinsics.checkNotNullParameter(messageBody, "messageBody");
        Intrinsics.checkNotNullParameter(messageHeader, "messageHeader");
        Intrinsics.checkNotNullParameter(messageLink, "messageLink");
        this.messageBody = messageBody;
        this.messageHeader = messageHeader;
        this.messageLink = messageLink;
    }

    @NotNull
    public final String getMessageBody() {
        return this.messageBody;
    }

    @NotNull
    public final String getMessageHeader() {
        return this.messageHeader;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SharingData) {
                SharingData sharingData = (SharingData)other;
                if (Intrinsics.areEqual(this.messageBody, sharingData.messageBody) && Intrinsics.areEqual(this.messageHeader, sharingData.messageHeader) && Intrinsics.areEqual(this.messageLink, sharingData.messageLink))
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the strings as ((body * 31) + header) * 31 + link, with a null string counting as 0;
     * for body "a", header "b" and link "c" this gives 97*961 + 98*31 + 99 = 96354.
     */
    @Override
    public int hashCode() {
        int n;
        String str = this.messageBody;
        int i = 0;
        if (str != null) {
            n = str.hashCode();
        } else {
            n = 0;
        }
        n *= 31;
        str = this.messageHeader;
        if (str != null) {
            n += str.hashCode();
        }
        n *= 31;
        str = this.messageLink;
        if (str != null)
            i = str.hashCode();
        return n + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "SharingData(messageBody=" + this.messageBody + ", messageHeader=" + this.messageHeader + ", messageLink=" + this.messageLink + ")";
    }

    /**
     * Writes body, header and link in that order. createFromParcel reads them back by position, so
     * reordering either side swaps the fields.
     */
    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.messageBody);
        parcel.writeString(this.messageHeader);
        parcel.writeString(this.messageLink);
    }

    public static final class Creator implements Parcelable.Creator<SharingData> {
        @Override
        @NotNull
        public final SharingData createFromParcel(@NotNull Parcel in) {
            // A null string read from the parcel reaches the constructor's checks and throws
            // there.
            return new SharingData(in.readString(), in.readString(), in.readString());
        }

        @Override
        @NotNull
        public final SharingData[] newArray(int size) {
            // Gives an array of nulls for the framework to fill.
            return new SharingData[size];
        }
    }
}
