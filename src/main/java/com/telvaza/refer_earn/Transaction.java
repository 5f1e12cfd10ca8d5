/*
 * Models one transaction record with its action, amount, timestamp, optional entity name, source,
 * reference number and type. Gson maps it from JSON through the SerializedName keys, and it
 * travels between components as a Parcelable. equals and hashCode treat it as a value over all
 * seven fields. The parcel layout depends on writeToParcel and Creator.createFromParcel using the
 * same order, with amount as the only int slot.
 */
package com.telvaza.refer_earn;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Transaction implements Parcelable {

    @NotNull
    @SerializedName("action")
    public String action;

    /**
     * A primitive int, so it can never be null and is compared and hashed directly.
     */
    @SerializedName("amount")
    public int amount;

    @NotNull
    @SerializedName("created_at")
    public String createdAt;

    /**
     * The only field allowed to be null. equals, hashCode, toString and the parcel methods all
     * accept a null here, and toString prints "null".
     */
    @Nullable
    @SerializedName("entity_name")
    public String entityName;

    @NotNull
    @SerializedName("source")
    public String source;

    @NotNull
    @SerializedName("source_reference_number")
    public String sourceReferenceNumber;

    @NotNull
    @SerializedName("type")
    public String type;

    public static final Parcelable.Creator<Transaction> CREATOR = new Creator();

    /**
     * Only entityName skips Intrinsics.checkNotNullParameter, and the check labels use the JSON key names.
     */
    public Transaction(@NotNull String action, int amount, @NotNull String createdAt, @Nullable String entityName, @NotNull String source, @NotNull String sourceReferenceNumber, @NotNull String type) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(createdAt, "created_at");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sourceReferenceNumber, "source_reference_number");
        Intrinsics.checkNotNullParameter(type, "type");
        this.action = action;
        this.amount = amount;
        this.createdAt = createdAt;
        this.entityName = entityName;
        this.source = source;
        this.sourceReferenceNumber = sourceReferenceNumber;
        this.type = type;
    }

    @NotNull
    public final String getAction() {
        return this.action;
    }

    public final int getAmount() {
        return this.amount;
    }

    @NotNull
    public final String getCreatedAt() {
        return this.createdAt;
    }

    @Nullable
    public final String getEntityName() {
        return this.entityName;
    }

    @NotNull
    public final String getSource() {
        return this.source;
    }

    @NotNull
    public final String getSourceReferenceNumber() {
        return this.sourceReferenceNumber;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Transaction) {
                Transaction transaction = (Transaction)other;
                // amount is compared with ==, and the strings go through Intrinsics.areEqual. The same
                // seven fields feed hashCode.
                if (Intrinsics.areEqual(this.action, transaction.action) && this.amount == transaction.amount && Intrinsics.areEqual(this.createdAt, transaction.createdAt) && Intrinsics.areEqual(this.entityName, transaction.entityName) && Intrinsics.areEqual(this.source, transaction.source) && Intrinsics.areEqual(this.sourceReferenceNumber, transaction.sourceReferenceNumber) && Intrinsics.areEqual(this.type, transaction.type))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int n;
        String str = this.action;
        int i = 0;
        if (str != null) {
            n = str.hashCode();
        } else {
            n = 0;
        }
        // amount is folded in before created_at. With an action hash a and an amount of 5, n
        // becomes (a*31 + 5)*31, ready for the next field to be added.
        n = (n * 31 + this.amount) * 31;
        str = this.createdAt;
        if (str != null) {
            n += str.hashCode();
        }
        n *= 31;
        // A null entityName adds 0 here. Two transactions that differ only by a null name versus a
        // name whose hash is 0 share a hash, but equals still tells them apart.
        str = this.entityName;
        if (str != null) {
            n += str.hashCode();
        }
        n *= 31;
        str = this.source;
        if (str != null) {
            n += str.hashCode();
        }
        n *= 31;
        str = this.sourceReferenceNumber;
        if (str != null) {
            n += str.hashCode();
        }
        n *= 31;
        str = this.type;
        if (str != null)
            i = str.hashCode();
        return n + i;
    }

    @Override
    @NotNull
    public String toString() {
        // The labels use the JSON key spelling (created_at, entity_name, source_reference_number),
        // not the Java field names.
        return "Transaction(action=" + this.action + ", amount=" + this.amount + ", created_at=" + this.createdAt + ", entity_name=" + this.entityName + ", source=" + this.source + ", source_reference_number=" + this.sourceReferenceNumber + ", type=" + this.type + ")";
    }

    /**
     * Writes seven slots: a string, the int amount, then five strings. createFromParcel must read
     * the same sequence, with readInt in second place, or every later field shifts.
     */
    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.action);
        parcel.writeInt(this.amount);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.entityName);
        parcel.writeString(this.source);
        parcel.writeString(this.sourceReferenceNumber);
        parcel.writeString(this.type);
    }

    public static final class Creator implements Parcelable.Creator<Transaction> {
        @Override
        @NotNull
        public final Transaction createFromParcel(@NotNull Parcel in) {
            // A null entityName read back from the parcel is accepted. A null in any other string
            // slot throws from the constructor's checks.
            return new Transaction(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        @NotNull
        public final Transaction[] newArray(int size) {
            // Array entries start as null.
            return new Transaction[size];
        }
    }
}
