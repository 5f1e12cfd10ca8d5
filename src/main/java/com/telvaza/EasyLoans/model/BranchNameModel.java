/*
 * Carries a branch lookup response through an Android Parcel: an envelope of title, success flag,
 * code and message wrapped around a DataBean, which holds a list of BranchListBean entries, each
 * with a branch name and code. Each class writes its fields in writeToParcel and reads them back
 * in the same order in its Parcel constructor. Nested objects are written by the parent and
 * rebuilt through their own CREATOR. Gson annotations let either of two JSON keys fill each branch
 * field.
 */
package com.telvaza.EasyLoans.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BranchNameModel implements Parcelable {

    private String title;
    private boolean success;
    private int code;
    private String message;
    private DataBean data;

    /**
     * Reads in the same order writeToParcel writes. The success byte reads back as true for any
     * non-zero value.
     */
    public BranchNameModel(Parcel in) {
        title = in.readString();
        success = in.readByte() != 0;
        code = in.readInt();
        message = in.readString();
        // The DataBean class loader is passed so readParcelable can load the class whose name
        // writeParcelable stored.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<BranchNameModel> CREATOR = new Creator<BranchNameModel>() {
        @Override
        public BranchNameModel createFromParcel(Parcel in) {
            return new BranchNameModel(in);
        }

        @Override
        public BranchNameModel[] newArray(int size) {
            return new BranchNameModel[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Parcel gets no boolean here, so success is stored as a single byte, 1 or 0.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable{
        private List<BranchListBean> branchList;

        public DataBean(Parcel in) {
            // Rebuilds the list written by writeTypedList, creating each entry through
            // BranchListBean.CREATOR in the written order.
            branchList = in.createTypedArrayList(BranchListBean.CREATOR);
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

        public List<BranchListBean> getBranchList() {

            return branchList;
        }

        public static class BranchListBean implements Parcelable {

            /**
             * Gson fills branchName from either the branch key or the branchName key and writes it
             * out as branch. The next field works the same way with ifsc and branchCode.
             */
            @SerializedName(value = "branch", alternate = "branchName")
            private String branchName;
            @SerializedName(value = "ifsc", alternate = "branchCode")
            private String branchCode;

            public BranchListBean(Parcel in) {
                branchName = in.readString();
                branchCode = in.readString();
            }

            public static final Creator<BranchListBean> CREATOR = new Creator<BranchListBean>() {
                @Override
                public BranchListBean createFromParcel(Parcel in) {
                    return new BranchListBean(in);
                }

                @Override
                public BranchListBean[] newArray(int size) {
                    return new BranchListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(branchName);
                dest.writeString(branchCode);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(branchList);

        }
    }
}
