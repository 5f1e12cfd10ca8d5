/*
 * A Parcelable request carrying a customer id, account number, amount and currency, built empty
 * and filled through its four setters. The Parcel constructor reads the fields in the order
 * writeToParcel writes them: customerId, accountNumber, amount, currency.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

public class PreTransactionCheckRequest implements Parcelable {
    public String customerId;
    public String accountNumber;
    public double amount;
    public String currency;

    /**
     * The strings start null and amount starts at 0.0 until set; nothing checks that all four are
     * filled before the object is parcelled.
     */
    public PreTransactionCheckRequest() {
    }

    public PreTransactionCheckRequest(Parcel in) {
        customerId = in.readString();
        accountNumber = in.readString();
        // amount travels as a double, so a value such as 0.1 keeps its binary approximation rather
        // than an exact decimal.
        amount = in.readDouble();
        currency = in.readString();
    }

    public static final Creator<PreTransactionCheckRequest> CREATOR = new Creator<PreTransactionCheckRequest>() {
        @Override
        public PreTransactionCheckRequest createFromParcel(Parcel in) {
            return new PreTransactionCheckRequest(in);
        }

        @Override
        public PreTransactionCheckRequest[] newArray(int size) {
            return new PreTransactionCheckRequest[size];
        }
    };

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(accountNumber);
        dest.writeDouble(amount);
        dest.writeString(currency);
    }
}
