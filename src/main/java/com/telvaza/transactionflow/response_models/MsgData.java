/*
 * A Parcelable with no fields. It parcels as a single int marker and is rebuilt as an empty object
 * when that marker is read back as non-zero.
 */
package com.telvaza.transactionflow.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class MsgData implements Parcelable {

    public static final Parcelable.Creator<MsgData> CREATOR = new MsgDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The constant 1 is all that gets written, and the creator below treats it as a presence
        // flag.
        parcel.writeInt(1);
    }

    public static final class MsgDataCreator implements Parcelable.Creator<MsgData> {
        @Override
        @NotNull
        public final MsgData createFromParcel(@NotNull Parcel in) {
            // A marker of zero returns null, while any other value gives a fresh empty instance.
            return in.readInt() != 0 ? new MsgData() : null;
        }

        @Override
        @NotNull
        public final MsgData[] newArray(int size) {
            return new MsgData[size];
        }
    }

}
