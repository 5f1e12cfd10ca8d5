/*
 * Carries an eligibility check result between Android components as a Parcelable: status flags, a
 * code and text, plus a nested DataBean of reference fields. CREATOR rebuilds it from a Parcel
 * through the Parcel constructor, and writeToParcel must emit the fields in exactly the order that
 * constructor reads them.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckEligibilityResponse implements Parcelable {

    public String message;
    public boolean approved;
    public int code;
    public DataBean data;
    public String detail;
    public int priority;
    public boolean success;

    /**
     * Reads message, approved, code, detail, priority, data, success: the same sequence writeToParcel uses.
     * Changing one side alone shifts every later field.
     */
    public CheckEligibilityResponse(Parcel in) {
        message = in.readString();
        // Booleans cross the parcel as one byte, 1 or 0; reading compares with 0, so any nonzero
        // byte comes back true.
        approved = in.readByte() != 0;
        code = in.readInt();
        detail = in.readString();
        priority = in.readInt();
        // A null data is written as a null marker and read back as null; the class loader is used
        // to load the nested class named in the parcel.
        data = in.readParcelable(DataBean.class.getClassLoader());
        success = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public
     * static final and named CREATOR.
     */
    public static final Creator<CheckEligibilityResponse> CREATOR = new Creator<CheckEligibilityResponse>() {
        @Override
        public CheckEligibilityResponse createFromParcel(Parcel in) {
            return new CheckEligibilityResponse(in);
        }

        @Override
        public CheckEligibilityResponse[] newArray(int size) {
            return new CheckEligibilityResponse[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * 0 declares no file descriptors among the contents; the nested DataBean does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public boolean isApproved() {
        return approved;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(detail);
        dest.writeInt(priority);
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    /**
     * Reference details for the check; in parcel form it holds referenceId and then referenceName,
     * read and written in that order.
     */
    public static class DataBean implements Parcelable {

        public String referenceId;
        public String referenceName;
        public String status;
        public String txnDeclineReason;
        public String txnStatus;

        public DataBean(Parcel in) {
            referenceId = in.readString();
            referenceName = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getReferenceId() {
            return referenceId;
        }

        public String getReferenceName() {
            return referenceName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(referenceId);
            dest.writeString(referenceName);
        }
    }
}
