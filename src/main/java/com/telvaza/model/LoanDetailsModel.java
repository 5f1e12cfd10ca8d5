/*
 * Holds a loan-details response that Gson decodes from JSON using the SerializedName keys, and
 * lets it pass between Android components as a Parcelable. The objects nest as follows: the
 * response envelope holds a DataBean, which holds one LoanBean, which holds a list of
 * RepaymentsBean entries, each with an optional DuesBean. Each level writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same order. Nested levels go
 * through each class's CREATOR, so a change on one side must be made on the other at the same
 * position. Beyond plain accessors, RepaymentsBean works out the amount still owed on an
 * instalment and whether the instalment and its dues are both settled.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope with status fields and the data payload. Gson fills it from JSON, and the
 * Parcel constructor and writeToParcel carry it across an Android parcel round trip.
 */
public class LoanDetailsModel implements Parcelable {


    /**
     * Reads the values in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so reordering one side alone shifts every later value into the wrong field. The
     * success byte is read as true for any non-zero value, which matches the 1 or 0 written on the
     * other side.
     */
    public LoanDetailsModel(Parcel in) {
        requestId = in.readString();
        success = in.readByte() != 0;
        responseCode = in.readInt();
        message = in.readString();
        httpCode = in.readInt();
        // readParcelable reads back the class name that writeParcelable stored and uses this class
        // loader to find DataBean's CREATOR. A data field that was null when written comes back as
        // null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR by reflection when it unpacks the parcel, for
     * example from a Bundle or Intent extra. newArray lets typed arrays of this class be built.
     */
    public static final Creator<LoanDetailsModel> CREATOR = new Creator<LoanDetailsModel>() {
        @Override
        public LoanDetailsModel createFromParcel(Parcel in) {
            return new LoanDetailsModel(in);
        }

        @Override
        public LoanDetailsModel[] newArray(int size) {
            return new LoanDetailsModel[size];
        }
    };

    /**
     * Each SerializedName key is the snake_case JSON name that Gson maps onto the camelCase field
     * below it. Renaming a Java field leaves the mapping intact, but changing a key stops that
     * JSON value from arriving.
     */
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("success")
    private boolean success;
    @SerializedName("response_code")
    private int responseCode;
    @SerializedName("message")
    private String message;
    @SerializedName("http_code")
    private int httpCode;
    @SerializedName("data")
    private DataBean data;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Writes string, byte, int, string, int and then the nested parcelable, in the sequence the
     * Parcel constructor expects. success is stored as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(responseCode);
        dest.writeString(message);
        dest.writeInt(httpCode);
        dest.writeParcelable(data, flags);
    }

    /**
     * Returning 0 reports that no field holds a file descriptor, so the parcel needs no special
     * handling flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the single loan object found under the data key, so the Java nesting matches the JSON
     * nesting.
     */
    public static class DataBean implements Parcelable {

        @SerializedName("loan")
        private LoanBean loan;

        /**
         * The only field is read as a nested parcelable through LoanBean's CREATOR. It is null if
         * null was written.
         */
        public DataBean(Parcel in) {
            loan = in.readParcelable(LoanBean.class.getClassLoader());
        }

        public LoanBean getLoan() {
            return loan;
        }

        public void setLoan(LoanBean loan) {
            this.loan = loan;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(loan, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found through the class loader by the readParcelable call in LoanDetailsModel's
         * constructor.
         */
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

        /**
         * Loan summary holding amounts, counters, dates kept as the raw JSON strings, and the
         * repayment schedule. The class does no date parsing or arithmetic of its own, and every
         * declared field is carried through the parcel.
         */
        public static class LoanBean implements Parcelable {

            @SerializedName("loan_reference_number")
            private String loanReferenceNumber;
            @SerializedName("product_name")
            private String productName;
            @SerializedName("product_value")
            private double productValue;
            @SerializedName("loan_amount")
            private double loanAmount;
            @SerializedName("instalment_no_months")
            private int instalmentNoMonths;
            @SerializedName("first_emi_date")
            private String firstEmiDate;
            @SerializedName("instalment_amount")
            private double instalmentAmount;
            @SerializedName("down_payment_amount")
            private double downPaymentAmount;
            @SerializedName("interest")
            private double interest;
            @SerializedName("status")
            private String status;
            @SerializedName("interest_amount")
            private double interestAmount;
            @SerializedName("disbursement_date")
            private String disbursementDate;
            @SerializedName("processing_fee")
            private double processingFee;
            @SerializedName("bullet_loan_days")
            private int bulletLoanDays;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("pending_dues")
            private double pendingDues;
            @SerializedName("penalty_charge")
            private double penaltyCharge;
            @SerializedName("penal_interest")
            private double penalInterest;
            @SerializedName("days_until_next_payment")
            private int daysUntilNextPayment;
            @SerializedName("no_of_emi_pending")
            private int noOfEmiPending;
            @SerializedName("principal_outstanding_amount")
            private double principalOutstandingAmount;
            @SerializedName("fb_transaction_id")
            private String fbTransactionId;
            /**
             * The three totals are boxed Double, so a key that is missing or null in the JSON
             * leaves them null. The primitive double fields above stay at 0 in that case.
             */
            @SerializedName("total_payable_amount")
            private Double totalPayableAmount;
            @SerializedName("total_payable_emi_amount")
            private Double totalPayableEmiAmount;
            @SerializedName("total_payable_penalty_amount")
            private Double totalPayablePenaltyAmount;
            /**
             * Null when the JSON has no repayments key. writeTypedList and createTypedArrayList
             * carry a null list through the parcel as null.
             */
            @SerializedName("repayments")
            private List<RepaymentsBean> repayments;

            /**
             * The read order differs from the field declaration order and must match writeToParcel
             * line for line. There are 26 values, from loanReferenceNumber through to the
             * repayment list.
             */
            public LoanBean(Parcel in) {
                loanReferenceNumber = in.readString();
                fbTransactionId = in.readString();
                productValue = in.readDouble();
                loanAmount = in.readDouble();
                instalmentNoMonths = in.readInt();
                interest = in.readDouble();
                bulletLoanDays = in.readInt();
                instalmentAmount = in.readDouble();
                downPaymentAmount = in.readDouble();
                processingFee = in.readDouble();
                status = in.readString();
                firstEmiDate = in.readString();
                createdAt = in.readString();
                pendingDues = in.readDouble();
                penaltyCharge = in.readDouble();
                penalInterest = in.readDouble();
                noOfEmiPending = in.readInt();
                principalOutstandingAmount = in.readDouble();
                interestAmount = in.readDouble();
                disbursementDate = in.readString();
                productName = in.readString();
                // readDouble returns a primitive that is then boxed, so after a round trip none of
                // the three totals is null. A total that was null before parcelling reads back as
                // 0.0.
                totalPayableAmount = in.readDouble();
                totalPayableEmiAmount = in.readDouble();
                totalPayablePenaltyAmount = in.readDouble();
                daysUntilNextPayment = in.readInt();
                // Rebuilds each element with RepaymentsBean.CREATOR. A list written as null (count
                // -1) reads back as null, and an empty list reads back as an empty ArrayList.
                repayments = in.createTypedArrayList(RepaymentsBean.CREATOR);
            }

            /**
             * Found through the class loader by the readParcelable call in DataBean's constructor.
             */
            public static final Creator<LoanBean> CREATOR = new Creator<LoanBean>() {
                @Override
                public LoanBean createFromParcel(Parcel in) {
                    return new LoanBean(in);
                }

                @Override
                public LoanBean[] newArray(int size) {
                    return new LoanBean[size];
                }
            };

            public String getLoanReferenceNumber() {
                return loanReferenceNumber;
            }

            public void setLoanReferenceNumber(String loanReferenceNumber) {
                this.loanReferenceNumber = loanReferenceNumber;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public double getProductValue() {
                return productValue;
            }

            public void setProductValue(double productValue) {
                this.productValue = productValue;
            }

            public double getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(double loanAmount) {
                this.loanAmount = loanAmount;
            }

            public int getInstalmentNoMonths() {
                return instalmentNoMonths;
            }

            public void setInstalmentNoMonths(int instalmentNoMonths) {
                this.instalmentNoMonths = instalmentNoMonths;
            }

            public String getFirstEmiDate() {
                return firstEmiDate;
            }

            public void setFirstEmiDate(String firstEmiDate) {
                this.firstEmiDate = firstEmiDate;
            }

            public double getInstalmentAmount() {
                return instalmentAmount;
            }

            public void setInstalmentAmount(double instalmentAmount) {
                this.instalmentAmount = instalmentAmount;
            }

            public double getDownPaymentAmount() {
                return downPaymentAmount;
            }

            public void setDownPaymentAmount(double downPaymentAmount) {
                this.downPaymentAmount = downPaymentAmount;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public double getInterestAmount() {
                return interestAmount;
            }

            public void setInterestAmount(double interestAmount) {
                this.interestAmount = interestAmount;
            }

            public String getDisbursementDate() {
                return disbursementDate;
            }

            public void setDisbursementDate(String disbursementDate) {
                this.disbursementDate = disbursementDate;
            }

            public double getProcessingFee() {
                return processingFee;
            }

            public void setProcessingFee(double processingFee) {
                this.processingFee = processingFee;
            }

            public int getBulletLoanDays() {
                return bulletLoanDays;
            }

            public void setBulletLoanDays(int bulletLoanDays) {
                this.bulletLoanDays = bulletLoanDays;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public double getPendingDues() {
                return pendingDues;
            }

            public void setPendingDues(double pendingDues) {
                this.pendingDues = pendingDues;
            }

            public double getPenaltyCharge() {
                return penaltyCharge;
            }


            public double getPenalInterest() {
                return penalInterest;
            }


            public int getDaysUntilNextPayment() {
                return daysUntilNextPayment;
            }

            public void setDaysUntilNextPayment(int daysUntilNextPayment) {
                this.daysUntilNextPayment = daysUntilNextPayment;
            }

            public int getNoOfEmiPending() {
                return noOfEmiPending;
            }

            public void setNoOfEmiPending(int noOfEmiPending) {
                this.noOfEmiPending = noOfEmiPending;
            }

            public double getPrincipalOutstandingAmount() {
                return principalOutstandingAmount;
            }

            public void setPrincipalOutstandingAmount(double principalOutstandingAmount) {
                this.principalOutstandingAmount = principalOutstandingAmount;
            }

            public String getFbTransactionId() {
                return fbTransactionId;
            }

            public void setFbTransactionId(String fbTransactionId) {
                this.fbTransactionId = fbTransactionId;
            }

            public List<RepaymentsBean> getRepayments() {
                return repayments;
            }

            public void setRepayments(List<RepaymentsBean> repayments) {
                this.repayments = repayments;
            }

            /**
             * Returns the boxed value, which can be null on an object filled by Gson.
             * Auto-unboxing a null value into a double throws NullPointerException.
             */
            public Double getTotalPayableAmount() {
                return totalPayableAmount;
            }

            public void setTotalPayableAmount(Double totalPayableAmount) {
                this.totalPayableAmount = totalPayableAmount;
            }

            public Double getTotalPayableEmiAmount() {
                return totalPayableEmiAmount;
            }

            public void setTotalPayableEmiAmount(Double totalPayableEmiAmount) {
                this.totalPayableEmiAmount = totalPayableEmiAmount;
            }

            public Double getTotalPayablePenaltyAmount() {
                return totalPayablePenaltyAmount;
            }

            public void setTotalPayablePenaltyAmount(Double totalPayablePenaltyAmount) {
                this.totalPayablePenaltyAmount = totalPayablePenaltyAmount;
            }

            /**
             * Mirrors the constructor's read sequence exactly. Adding a field means inserting a
             * write here and a read at the same position in the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(loanReferenceNumber);
                dest.writeString(fbTransactionId);
                dest.writeDouble(productValue);
                dest.writeDouble(loanAmount);
                dest.writeInt(instalmentNoMonths);
                dest.writeDouble(interest);
                dest.writeInt(bulletLoanDays);
                dest.writeDouble(instalmentAmount);
                dest.writeDouble(downPaymentAmount);
                dest.writeDouble(processingFee);
                dest.writeString(status);
                dest.writeString(firstEmiDate);
                dest.writeString(createdAt);
                dest.writeDouble(pendingDues);
                dest.writeDouble(penaltyCharge);
                dest.writeDouble(penalInterest);
                dest.writeInt(noOfEmiPending);
                dest.writeDouble(principalOutstandingAmount);
                dest.writeDouble(interestAmount);
                dest.writeString(disbursementDate);
                dest.writeString(productName);
                // Nullable totals are written as 0 so the order read by the constructor is kept
                dest.writeDouble(totalPayableAmount != null ? totalPayableAmount : 0.0);
                dest.writeDouble(totalPayableEmiAmount != null ? totalPayableEmiAmount : 0.0);
                dest.writeDouble(totalPayablePenaltyAmount != null ? totalPayablePenaltyAmount : 0.0);
                dest.writeInt(daysUntilNextPayment);
                // Writes the element count, or -1 for a null list, followed by each RepaymentsBean
                // through its own writeToParcel.
                dest.writeTypedList(repayments);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * One scheduled instalment: the planned amounts, what was actually paid and how that
             * payment was split, and optional dues attached to it. Its derived getters combine the
             * instalment's own pending amount with the figures in its dues.
             */
            public static class RepaymentsBean implements Parcelable {
                /**
                 * Reads 13 values in the order writeToParcel writes them. The dues object comes
                 * last and is rebuilt through DuesBean's CREATOR, or is null if null was written.
                 */
                public RepaymentsBean(Parcel in) {

                    repaymentReferenceNumber = in.readString();
                    month = in.readInt();
                    scheduledPaymentDate = in.readString();
                    scheduledPaymentAmount = in.readDouble();
                    scheduledPrincipalAmount = in.readDouble();
                    scheduledInterestAmount = in.readDouble();
                    paymentDate = in.readString();
                    paymentAmount = in.readDouble();
                    appliedTowardsPrincipal = in.readDouble();
                    appliedTowardsInterest = in.readDouble();
                    paidStatus = in.readString();
                    pendingAmount = in.readDouble();
                    dues = in.readParcelable(DuesBean.class.getClassLoader());
                }

                /**
                 * Writes the raw pendingAmount field rather than getPendingAmount(). The rebuilt
                 * object's getter adds the dues share again, so writing the combined value would
                 * count the dues twice after a round trip.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(repaymentReferenceNumber);
                    dest.writeInt(month);
                    dest.writeString(scheduledPaymentDate);
                    dest.writeDouble(scheduledPaymentAmount);
                    dest.writeDouble(scheduledPrincipalAmount);
                    dest.writeDouble(scheduledInterestAmount);
                    dest.writeString(paymentDate);
                    dest.writeDouble(paymentAmount);
                    dest.writeDouble(appliedTowardsPrincipal);
                    dest.writeDouble(appliedTowardsInterest);
                    dest.writeString(paidStatus);
                    dest.writeDouble(pendingAmount);
                    dest.writeParcelable(dues, flags);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * LoanBean's constructor passes this to createTypedArrayList to rebuild each
                 * schedule entry.
                 */
                public static final Creator<RepaymentsBean> CREATOR = new Creator<RepaymentsBean>() {
                    @Override
                    public RepaymentsBean createFromParcel(Parcel in) {
                        return new RepaymentsBean(in);
                    }

                    @Override
                    public RepaymentsBean[] newArray(int size) {
                        return new RepaymentsBean[size];
                    }
                };

                public String getRepaymentReferenceNumber() {
                    return repaymentReferenceNumber;
                }

                public void setRepaymentReferenceNumber(String repaymentReferenceNumber) {
                    this.repaymentReferenceNumber = repaymentReferenceNumber;
                }

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public String getScheduledPaymentDate() {
                    return scheduledPaymentDate;
                }

                public void setScheduledPaymentDate(String scheduledPaymentDate) {
                    this.scheduledPaymentDate = scheduledPaymentDate;
                }

                public double getScheduledPaymentAmount() {
                    return scheduledPaymentAmount;
                }

                public void setScheduledPaymentAmount(double scheduledPaymentAmount) {
                    this.scheduledPaymentAmount = scheduledPaymentAmount;
                }

                public double getScheduledPrincipalAmount() {
                    return scheduledPrincipalAmount;
                }

                public void setScheduledPrincipalAmount(double scheduledPrincipalAmount) {
                    this.scheduledPrincipalAmount = scheduledPrincipalAmount;
                }

                public double getScheduledInterestAmount() {
                    return scheduledInterestAmount;
                }

                public void setScheduledInterestAmount(double scheduledInterestAmount) {
                    this.scheduledInterestAmount = scheduledInterestAmount;
                }

                /**
                 * Adds the dues' pending amount to this instalment's own pending amount when dues
                 * are present. For example, pendingAmount 500.0 with dues pending 50.0 returns
                 * 550.0, and with no dues it returns 500.0. setPendingAmount changes only the
                 * instalment's own part.
                 */
                public double getPendingAmount() {
                    if (getDues() != null) {
                        return pendingAmount + getDues().getPendingAmount();
                    }
                    return pendingAmount;
                }

                public void setPendingAmount(double pendingAmount) {
                    this.pendingAmount = pendingAmount;
                }

                public String getPaymentDate() {
                    return paymentDate;
                }

                public void setPaymentDate(String paymentDate) {
                    this.paymentDate = paymentDate;
                }

                public double getPaymentAmount() {
                    return paymentAmount;
                }

                public void setPaymentAmount(double paymentAmount) {
                    this.paymentAmount = paymentAmount;
                }

                public double getAppliedTowardsPrincipal() {
                    return appliedTowardsPrincipal;
                }

                public void setAppliedTowardsPrincipal(double appliedTowardsPrincipal) {
                    this.appliedTowardsPrincipal = appliedTowardsPrincipal;
                }

                public double getAppliedTowardsInterest() {
                    return appliedTowardsInterest;
                }

                public void setAppliedTowardsInterest(double appliedTowardsInterest) {
                    this.appliedTowardsInterest = appliedTowardsInterest;
                }

                public String getPaidStatus() {
                    return paidStatus;
                }

                public void setPaidStatus(String paidStatus) {
                    this.paidStatus = paidStatus;
                }

                public DuesBean getDues() {
                    return dues;
                }

                public void setDues(DuesBean dues) {
                    this.dues = dues;
                }

                /**
                 * Uses the combined pending amount when it is above zero. Otherwise it returns the
                 * full scheduled amount, plus the dues amount when dues exist. For example, with
                 * pending 0, scheduled 1000.0 and dues amount 120.0 the result is 1120.0, while a
                 * pending amount of 300.0 returns 300.0 whatever the schedule says. A combined
                 * pending amount of zero or below takes the scheduled branch.
                 */
                public double getPayableAmount() {
                    if (getPendingAmount() > 0)
                        return getPendingAmount();
                    else if (getDues() != null)
                        return getScheduledPaymentAmount() + getDues().getDuesAmount();
                    else
                        return getScheduledPaymentAmount();
                }

                /**
                 * Returns true only when the instalment's paid status equals PAID in any letter
                 * case and either there are no dues or the dues' payment status is also PAID. A
                 * null paidStatus, or a null dues status while dues exist, throws inside the try,
                 * is swallowed, and leaves the result false.
                 */
                public boolean getEmiAndDuePaidStatus() {
                    boolean emiDuePaidStatus = false;
                    try {
                        if (getPaidStatus().equalsIgnoreCase("PAID")) {

                            // The empty branch covers dues that exist but are not marked PAID, and
                            // the flag stays false.
                            if (getDues() != null && !getDues().getPaymentStatus().equalsIgnoreCase("PAID")) {
                            } else {
                                emiDuePaidStatus = true;
                            }

                        }
                    } catch (Exception ignored) {

                    }
                    return emiDuePaidStatus;
                }

                /**
                 * These fields follow the methods in the source. Gson matches them by key
                 * regardless of where they sit, and the parcel order is set only by the
                 * constructor and writeToParcel.
                 */
                @SerializedName("repayment_reference_number")
                private String repaymentReferenceNumber;
                @SerializedName("month")
                private int month;
                @SerializedName("scheduled_payment_date")
                private String scheduledPaymentDate;
                @SerializedName("scheduled_payment_amount")
                private double scheduledPaymentAmount;
                @SerializedName("scheduled_principal_amount")
                private double scheduledPrincipalAmount;
                @SerializedName("scheduled_interest_amount")
                private double scheduledInterestAmount;
                /**
                 * This is the instalment's own pending amount only, and getPendingAmount adds the
                 * dues' pending amount on top of it. The parcel stores this raw value.
                 */
                @SerializedName("pending_amount")
                private double pendingAmount;
                @SerializedName("payment_date")
                private String paymentDate;
                @SerializedName("payment_amount")
                private double paymentAmount;
                @SerializedName("applied_towards_principal")
                private double appliedTowardsPrincipal;
                @SerializedName("applied_towards_interest")
                private double appliedTowardsInterest;
                @SerializedName("paid_status")
                private String paidStatus;
                /**
                 * Null when the JSON entry has no dues object. getPendingAmount, getPayableAmount
                 * and getEmiAndDuePaidStatus each check for null before using it.
                 */
                @SerializedName("dues")
                private DuesBean dues;

                /**
                 * Charges tied to one instalment: the dues amount, the pending one-time penalty
                 * and penal interest, the amount paid, the amount still pending, and a payment
                 * status string. RepaymentsBean compares that status against PAID.
                 */
                public static class DuesBean implements Parcelable {

                    /**
                     * Reads seven values in the same order writeToParcel writes them. The field
                     * declarations below follow a different order, which has no effect on the
                     * parcel.
                     */
                    public DuesBean(Parcel in) {
                        duesReferenceNumber = in.readString();
                        duesAmount = in.readDouble();
                        penaltyCharges = in.readDouble();
                        penalInterest = in.readDouble();
                        pendingAmount = in.readDouble();
                        paymentStatus = in.readString();
                        paidAmount = in.readDouble();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                        dest.writeString(duesReferenceNumber);
                        dest.writeDouble(duesAmount);
                        dest.writeDouble(penaltyCharges);
                        dest.writeDouble(penalInterest);
                        dest.writeDouble(pendingAmount);
                        dest.writeString(paymentStatus);
                        dest.writeDouble(paidAmount);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Found through the class loader by the readParcelable call in
                     * RepaymentsBean's constructor.
                     */
                    public static final Creator<DuesBean> CREATOR = new Creator<DuesBean>() {
                        @Override
                        public DuesBean createFromParcel(Parcel in) {
                            return new DuesBean(in);
                        }

                        @Override
                        public DuesBean[] newArray(int size) {
                            return new DuesBean[size];
                        }
                    };

                    public String getDuesReferenceNumber() {
                        return duesReferenceNumber;
                    }

                    public void setDuesReferenceNumber(String duesReferenceNumber) {
                        this.duesReferenceNumber = duesReferenceNumber;
                    }

                    /**
                     * These getter names differ from the JSON keys. This one returns the field
                     * mapped from pending_one_time_penalty, and getPenalInterestAmount returns the
                     * one mapped from pending_penal_interest.
                     */
                    public double getPenaltyChargesAmount() {
                        return penaltyCharges;
                    }


                    public double getPenalInterestAmount() {
                        return penalInterest;
                    }


                    /**
                     * RepaymentsBean.getPayableAmount adds this to the scheduled payment amount
                     * when the combined pending amount is not positive.
                     */
                    public double getDuesAmount() {
                        return duesAmount;
                    }

                    public void setDuesAmount(double duesAmount) {
                        this.duesAmount = duesAmount;
                    }

                    public double getPaidAmount() {
                        return paidAmount;
                    }

                    public void setPaidAmount(double paidAmount) {
                        this.paidAmount = paidAmount;
                    }

                    /**
                     * RepaymentsBean.getPendingAmount adds this to the instalment's own pending
                     * amount.
                     */
                    public double getPendingAmount() {
                        return pendingAmount;
                    }

                    public void setPendingAmount(double pendingAmount) {
                        this.pendingAmount = pendingAmount;
                    }

                    /**
                     * RepaymentsBean.getEmiAndDuePaidStatus compares this against PAID, ignoring
                     * case. A null value makes that check throw, and the method then returns
                     * false.
                     */
                    public String getPaymentStatus() {
                        return paymentStatus;
                    }

                    public void setPaymentStatus(String paymentStatus) {
                        this.paymentStatus = paymentStatus;
                    }

                    @SerializedName("dues_reference_number")
                    private String duesReferenceNumber;
                    /**
                     * The field name does not match its JSON key, so this field receives
                     * pending_one_time_penalty. The next field receives pending_penal_interest.
                     */
                    @SerializedName("pending_one_time_penalty")
                    private double penaltyCharges;
                    @SerializedName("pending_penal_interest")
                    private double penalInterest;
                    @SerializedName("dues_amount")
                    private double duesAmount;
                    @SerializedName("paid_amount")
                    private double paidAmount;
                    @SerializedName("pending_amount")
                    private double pendingAmount;
                    @SerializedName("payment_status")
                    private String paymentStatus;
                }
            }
        }
    }
}
