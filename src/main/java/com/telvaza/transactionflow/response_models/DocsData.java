/*
 * A Parcelable with no fields. Writing emits one int marker, and the creator rebuilds an empty
 * instance when that marker is non-zero.
 */
package com.telvaza.transactionflow.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class DocsData implements Parcelable {

    public static final Parcelable.Creator<DocsData> CREATOR = new DocsDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The constant 1 is the only data written, and createFromParcel reads it back as a
        // presence flag.
        parcel.writeInt(1);
    }

    public static final class DocsDataCreator implements Parcelable.Creator<DocsData> {
        @Override
        @NotNull
        public final DocsData createFromParcel(@NotNull Parcel in) {
            // A zero marker yields null instead of an instance.
            return in.readInt() != 0 ? new DocsData() : null;
        }

        @Override
        @NotNull
        public final DocsData[] newArray(int size) {
            return new DocsData[size];
        }
    }

}
