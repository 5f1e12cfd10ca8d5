/*
 * Holds one message record with five nullable string fields, filled from JSON keys through Gson's
 * SerializedName and passed between Android components as a Parcelable. writeToParcel and
 * MessageCreator.createFromParcel must handle the fields in the same order. equals and hashCode
 * both cover all five fields, so equal messages hash alike. A second constructor lets a caller set
 * any subset of fields to empty strings through a bit mask.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Message implements Parcelable {
    @SerializedName("full_sender_id")
    @Nullable
    public String fullSenderId;
    @SerializedName("message")
    @Nullable
    public String message;
    @SerializedName("message_timestamp")
    @Nullable
    public String messageTimestamp;
    @SerializedName("mobile_number")
    @Nullable
    public String mobileNumber;
    @SerializedName("sender_id")
    @Nullable
    public String senderId;

    /**
     * Android looks up this static CREATOR by name when it rebuilds a Message from a Parcel.
     */
    public static final Creator<com.telvaza.transactionflow.request_models.Message> CREATOR = new com.telvaza.transactionflow.request_models.Message.MessageCreator();

    @Nullable
    public final String getMessageTimestamp() {
        return this.messageTimestamp;
    }

    public final void setFullSenderId(@Nullable String fullSenderId) {
        this.fullSenderId = fullSenderId;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setMessageTimestamp(@Nullable String messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    public final void setMobileNumber(@Nullable String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public final void setSenderId(@Nullable String senderId) {
        this.senderId = senderId;
    }

    public Message(@Nullable String fullSenderId, @Nullable String message, @Nullable String messageTimestamp, @Nullable String mobileNumber, @Nullable String senderId) {
        this.fullSenderId = fullSenderId;
        this.message = message;
        this.messageTimestamp = messageTimestamp;
        this.mobileNumber = mobileNumber;
        this.senderId = senderId;
    }

    // Each bit set in mask replaces the matching argument with an empty string
    public Message(String fullSenderId, String message, String messageTimestamp, String mobileNumber, String senderId, int mask, DefaultConstructorMarker marker) {
        // A mask of 5 (bits 1 and 4) gives fullSenderId and messageTimestamp as "" and passes the
        // other three through unchanged; the marker argument is not read.
        this((mask & 1) != 0 ? "" : fullSenderId, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? "" : messageTimestamp,
                (mask & 8) != 0 ? "" : mobileNumber, (mask & 16) != 0 ? "" : senderId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * True for the same reference, or for another Message whose five fields all pass Intrinsics.areEqual
     * pairwise. Any field added here must also go into hashCode.
     */
    public boolean equals(@Nullable Object other) {
        // Any object that is not a Message, null included, falls through to equal = false.
        // Intrinsics.areEqual counts two nulls as equal, so two messages whose fields are all null
        // compare equal.
        if (this != other) {
            boolean equal;
            compare: {
                if (other instanceof com.telvaza.transactionflow.request_models.Message) {
                    com.telvaza.transactionflow.request_models.Message that = (com.telvaza.transactionflow.request_models.Message) other;
                    if (Intrinsics.areEqual(this.fullSenderId, that.fullSenderId) && Intrinsics.areEqual(this.message, that.message) && Intrinsics.areEqual(this.messageTimestamp, that.messageTimestamp) && Intrinsics.areEqual(this.mobileNumber, that.mobileNumber) && Intrinsics.areEqual(this.senderId, that.senderId)) {
                        equal = true;
                        break compare;
                    }
                }

                equal = false;
            }

            if (!equal) {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds the five field hashes in field order with the multiplier 31, using 0 for a null field,
     * and int overflow wraps. With only senderId "a" set the result is 97; with only fullSenderId
     * "a" it is 97 × 31^4 = 89,581,537.
     */
    public int hashCode() {
        String value = this.fullSenderId;
        int fullSenderIdHash;
        int messageHash;
        int timestampHash;
        byte zero = 0;
        if (value != null) {
            fullSenderIdHash = value.hashCode();
        } else {
            fullSenderIdHash = 0;
        }

        value = this.message;
        if (value != null) {
            messageHash = value.hashCode();
        } else {
            messageHash = 0;
        }

        value = this.messageTimestamp;
        if (value != null) {
            timestampHash = value.hashCode();
        } else {
            timestampHash = 0;
        }

        value = this.mobileNumber;
        int mobileNumberHash;
        if (value != null) {
            mobileNumberHash = value.hashCode();
        } else {
            mobileNumberHash = 0;
        }

        value = this.senderId;
        // Starting from zero gives a null senderId the same 0 contribution as the other null
        // fields.
        int senderIdHash = zero;
        if (value != null) {
            senderIdHash = value.hashCode();
        }

        return (((fullSenderIdHash * 31 + messageHash) * 31 + timestampHash) * 31 + mobileNumberHash) * 31 + senderIdHash;
    }

    @NotNull
    public String toString() {
        // Null fields print as the text "null".
        return "Message(fullSenderId=" + this.fullSenderId + ", message=" + this.message + ", messageTimestamp=" + this.messageTimestamp + ", mobileNumber=" + this.mobileNumber + ", senderId=" + this.senderId + ")";
    }

    /**
     * This order is the order in the parcel, and createFromParcel reads the same five strings in
     * the same sequence. A new field must go at the same position in both. flags is not used.
     */
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.fullSenderId);
        parcel.writeString(this.message);
        parcel.writeString(this.messageTimestamp);
        parcel.writeString(this.mobileNumber);
        parcel.writeString(this.senderId);
    }

    public static final class MessageCreator implements Creator<com.telvaza.transactionflow.request_models.Message> {
        @NotNull
        public final com.telvaza.transactionflow.request_models.Message createFromParcel(@NotNull Parcel in) {
            // Null strings written by writeToParcel come back as null, so nullable fields
            // round-trip unchanged.
            String fullSenderId = in.readString();
            String message = in.readString();
            String messageTimestamp = in.readString();
            String mobileNumber = in.readString();
            String senderId = in.readString();
            return new com.telvaza.transactionflow.request_models.Message(fullSenderId, message, messageTimestamp, mobileNumber, senderId);
        }

        @NotNull
        public final com.telvaza.transactionflow.request_models.Message[] newArray(int size) {
            return new Message[size];
        }

    }
}
