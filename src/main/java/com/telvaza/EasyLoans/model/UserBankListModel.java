/*
 * Carries a user's bank account list through an Android Parcel: an envelope of code, message,
 * title and success flag wrapped around a DataBean that holds a list of BankAccountBean entries,
 * each of which may hold one Emandate. Each class has a Parcel constructor that must read fields
 * in exactly the order its writeToParcel writes them. Each parent writes its nested objects and
 * rebuilds them through their CREATOR fields. None of these read and write sequences follows field
 * declaration order, so a change on one side must be mirrored field for field on the other.
 */
package com.telvaza.EasyLoans.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserBankListModel implements Parcelable {
    private int code;
    private DataBean data;
    private String message;
    private String title;
    private boolean success;

    /**
     * Reads title, success, code, message and data. This differs from the declaration order but
     * matches writeToParcel, and a mismatch would shift every later value onto the wrong field.
     */
    public UserBankListModel(Parcel in) {
        title = in.readString();
        success = in.readByte() != 0;
        code = in.readInt();
        message = in.readString();
        // The class loader lets readParcelable load DataBean from the class name that
        // writeParcelable stored.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<UserBankListModel> CREATOR = new Creator<UserBankListModel>() {
        @Override
        public UserBankListModel createFromParcel(Parcel in) {
            return new UserBankListModel(in);
        }

        @Override
        public UserBankListModel[] newArray(int size) {
            return new UserBankListModel[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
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
        dest.writeString(title);
        // success is stored as one byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        private List<BankAccountBean> bankAccounts;

        public DataBean(Parcel in) {
            // Each element is built by BankAccountBean.CREATOR, in the order writeTypedList wrote
            // them.
            bankAccounts = in.createTypedArrayList(BankAccountBean.CREATOR);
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

        public List<BankAccountBean> getBankAccounts() {
            return bankAccounts;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(bankAccounts);
        }

        /**
         * Parcels 35 fields in an order unrelated to their declaration order. A new field must be
         * added at the same position in both the constructor and writeToParcel.
         */
        public static class BankAccountBean implements Parcelable {
            private String accountNumber;
            private String accountType;
            private String address;
            private String bankBranch;
            private String bankCode;
            private String bankName;
            private String bankRefNumber;
            private String city;
            private String customerId;
            private Emandate emandate;
            private String ifscCode;
            private boolean isActive;
            private String micrCode;
            private int statusCode;
            private String statusMessage;
            private String accountHolder;
            private int accountId;
            private String registrationId;
            private String loanId;
            private String customerName;
            private String mobileNumber;
            private String paymentMode;
            private String frequency;
            private String startDate;
            private String endDate;
            private int amount;
            private String remarks;
            private String reference;
            private String createdDate;
            private int tenure;
            private String mandateId;
            private int bankId;
            private String accountHolderName;
            private String verificationStatus;
            private String bankLogo;

            /**
             * Reads accountId first, then the other 33 int, string and byte fields, and emandate
             * last, in the same sequence writeToParcel uses.
             */
            public BankAccountBean(Parcel in) {
                accountId = in.readInt();
                accountNumber = in.readString();
                bankName = in.readString();
                accountType = in.readString();
                bankBranch = in.readString();
                ifscCode = in.readString();
                bankCode = in.readString();
                mobileNumber = in.readString();
                statusCode = in.readInt();
                city = in.readString();
                amount = in.readInt();
                tenure = in.readInt();
                startDate = in.readString();
                micrCode = in.readString();
                statusMessage = in.readString();
                accountHolder = in.readString();
                // isActive travels as a byte, and any non-zero value reads as true.
                isActive = in.readByte() != 0;
                loanId = in.readString();
                customerName = in.readString();
                mandateId = in.readString();
                bankId = in.readInt();
                paymentMode = in.readString();
                frequency = in.readString();
                endDate = in.readString();
                remarks = in.readString();
                address = in.readString();
                customerId = in.readString();
                registrationId = in.readString();
                reference = in.readString();
                createdDate = in.readString();
                bankRefNumber = in.readString();
                accountHolderName = in.readString();
                verificationStatus = in.readString();
                bankLogo = in.readString();
                // Read last using the Emandate class loader, so emandate must also stay last in
                // writeToParcel.
                emandate = in.readParcelable(Emandate.class.getClassLoader());
            }

            /**
             * This is the creator DataBean passes to createTypedArrayList to rebuild each account.
             */
            public static final Creator<BankAccountBean> CREATOR = new Creator<BankAccountBean>() {
                @Override
                public BankAccountBean createFromParcel(Parcel in) {
                    return new BankAccountBean(in);
                }

                @Override
                public BankAccountBean[] newArray(int size) {
                    return new BankAccountBean[size];
                }
            };

            public String getBankName() {
                return bankName;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Returns the ifscCode field rather than bankCode. The bankCode field is parcelled but
             * has no getter of its own.
             */
            public String getBankCode() {
                return ifscCode;
            }

            public String getAccountType() {
                return accountType;
            }

            public String getAddress() {
                return address;
            }

            public Emandate getEmandate() {
                return emandate;
            }

            public String getMandateId() {
                return mandateId;
            }

            public String getRegistrationId() {
                return registrationId;
            }

            public String getCustomerId() {
                return customerId;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getAccountNumber() {
                return accountNumber;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getBankRefNumber() {
                return bankRefNumber;
            }

            public String getAccountHolderName() {
                return accountHolderName;
            }

            public String getVerificationStatus() {
                return verificationStatus;
            }

            public String getBankLogo() {
                return bankLogo;
            }

            public boolean isActive() {
                return isActive;
            }

            /**
             * Writes in the exact sequence the Parcel constructor reads. The types must line up
             * too: an int read where a string was written misreads every field after it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(accountId);
                dest.writeString(accountNumber);
                dest.writeString(bankName);
                dest.writeString(accountType);
                dest.writeString(bankBranch);
                dest.writeString(ifscCode);
                dest.writeString(bankCode);
                dest.writeString(mobileNumber);
                dest.writeInt(statusCode);
                dest.writeString(city);
                dest.writeInt(amount);
                dest.writeInt(tenure);
                dest.writeString(startDate);
                dest.writeString(micrCode);
                dest.writeString(statusMessage);
                dest.writeString(accountHolder);
                dest.writeByte((byte) (isActive ? 1 : 0));
                dest.writeString(loanId);
                dest.writeString(customerName);
                dest.writeString(mandateId);
                dest.writeInt(bankId);
                dest.writeString(paymentMode);
                dest.writeString(frequency);
                dest.writeString(endDate);
                dest.writeString(remarks);
                dest.writeString(address);
                dest.writeString(customerId);
                dest.writeString(registrationId);
                dest.writeString(reference);
                dest.writeString(createdDate);
                dest.writeString(bankRefNumber);
                dest.writeString(accountHolderName);
                dest.writeString(verificationStatus);
                dest.writeString(bankLogo);
                dest.writeParcelable(emandate, flags);
            }

            public static class Emandate implements Parcelable {

                private int maxAmount;
                private String mandateType;
                private int frequencyDays;
                private int status;

                /**
                 * readValue returns the boxed object tagged by writeValue, so each value is cast
                 * back. Reading a String where an Integer was written fails the cast, but two
                 * swapped Integer fields would go unnoticed.
                 */
                public Emandate(Parcel in) {
                    // Unboxing needs a non-null Integer; writeToParcel always supplies one,
                    // because the source field is a primitive int.
                    maxAmount = (Integer) in.readValue(Integer.class.getClassLoader());
                    // mandateType may be null. writeValue records the null, readValue returns
                    // null, and the cast still succeeds.
                    mandateType = (String) in.readValue(String.class.getClassLoader());
                    frequencyDays = (Integer) in.readValue(Integer.class.getClassLoader());
                    status = (Integer) in.readValue(Integer.class.getClassLoader());
                }

                public static final Creator<Emandate> CREATOR = new Creator<Emandate>() {
                    @Override
                    public Emandate createFromParcel(Parcel in) {
                        return new Emandate(in);
                    }

                    @Override
                    public Emandate[] newArray(int size) {
                        return new Emandate[size];
                    }
                };

                public int getStatus() {
                    return status;
                }

                public int getMaxAmount() {
                    return maxAmount;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeValue boxes each int and prefixes a type tag. The constructor reads the
                    // four values back with readValue in this same order.
                    dest.writeValue(maxAmount);
                    dest.writeValue(mandateType);
                    dest.writeValue(frequencyDays);
                    dest.writeValue(status);
                }
            }
        }
    }
}
