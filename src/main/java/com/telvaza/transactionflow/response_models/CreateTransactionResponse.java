/*
 * Holds the server's reply to creating a transaction and lets it travel between Android components
 * as a Parcel. The outer response carries a status, a success flag, a numeric code and a message,
 * and nests a DataBean, which in turn nests a TransactionBean with the transaction's number, date
 * and time. At each level the Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. Nested objects are written with writeParcelable and read back with their own class
 * loader, so each class's CREATOR rebuilds its own part of the tree.
 */
package com.telvaza.transactionflow.response_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateTransactionResponse implements Parcelable {

    public String status;
    public boolean success;
    public int responseCode;
    public String message;
    public DataBean data;

    public CreateTransactionResponse(Parcel in) {
        status = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        success = in.readByte() != 0;
        responseCode = in.readInt();
        message = in.readString();
        // Passing DataBean's class loader lets the framework resolve the nested class named in the
        // parcel; a null data written by writeParcelable reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild single
     * instances and arrays from a parcel.
     */
    public static final Creator<CreateTransactionResponse> CREATOR = new Creator<CreateTransactionResponse>() {
        @Override
        public CreateTransactionResponse createFromParcel(Parcel in) {
            return new CreateTransactionResponse(in);
        }

        @Override
        public CreateTransactionResponse[] newArray(int size) {
            return new CreateTransactionResponse[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(responseCode);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        public String referenceNumber;
        public TransactionBean transaction;
        public String token;

        public DataBean(Parcel in) {
            referenceNumber = in.readString();
            transaction = in.readParcelable(TransactionBean.class.getClassLoader());
            token = in.readString();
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

        public String getReferenceNumber() {
            return referenceNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(referenceNumber);
            // The transaction sits between the two strings here and in the DataBean constructor,
            // so both sides must stay in step.
            dest.writeParcelable(transaction, flags);
            dest.writeString(token);
        }

        public static class TransactionBean implements Parcelable {
            public String transactionNumber;
            public String transactionDate;
            public String transactionTime;

            public TransactionBean(Parcel in) {
                transactionNumber = in.readString();
                transactionDate = in.readString();
                transactionTime = in.readString();
            }

            public static final Creator<TransactionBean> CREATOR = new Creator<TransactionBean>() {
                @Override
                public TransactionBean createFromParcel(Parcel in) {
                    return new TransactionBean(in);
                }

                @Override
                public TransactionBean[] newArray(int size) {
                    return new TransactionBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(transactionNumber);
                dest.writeString(transactionDate);
                dest.writeString(transactionTime);
            }
        }
    }
}
