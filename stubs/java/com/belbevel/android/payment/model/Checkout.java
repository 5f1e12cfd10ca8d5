// A stand-in for the "belbevel" payment gateway SDK's checkout model, which is not served: the
// payment request the app fills in and the gateway's response that comes back with it.
package com.belbevel.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Checkout implements Serializable {
    private String merchantIdentifier = "", transactionIdentifier = "", transactionReference = "", transactionType = "",
            transactionSubType = "", transactionCurrency = "", transactionAmount = "", transactionDateTime = "",
            consumerIdentifier = "", consumerAccountNo = "", consumerEmailID = "", consumerMobileNumber = "";
    private final List<List<String>> cartItems = new ArrayList<>();
    private final MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();

    public String getMerchantIdentifier() { return merchantIdentifier; }
    public void setMerchantIdentifier(String value) { merchantIdentifier = value; }
    public String getTransactionIdentifier() { return transactionIdentifier; }
    public void setTransactionIdentifier(String value) { transactionIdentifier = value; }
    public String getTransactionReference() { return transactionReference; }
    public void setTransactionReference(String value) { transactionReference = value; }
    public String getTransactionType() { return transactionType; }
    public void setTransactionType(String value) { transactionType = value; }
    public String getTransactionSubType() { return transactionSubType; }
    public void setTransactionSubType(String value) { transactionSubType = value; }
    public String getTransactionCurrency() { return transactionCurrency; }
    public void setTransactionCurrency(String value) { transactionCurrency = value; }
    public String getTransactionAmount() { return transactionAmount; }
    public void setTransactionAmount(String value) { transactionAmount = value; }
    public String getTransactionDateTime() { return transactionDateTime; }
    public void setTransactionDateTime(String value) { transactionDateTime = value; }
    public String getConsumerIdentifier() { return consumerIdentifier; }
    public void setConsumerIdentifier(String value) { consumerIdentifier = value; }
    public String getConsumerAccountNo() { return consumerAccountNo; }
    public void setConsumerAccountNo(String value) { consumerAccountNo = value; }
    public String getConsumerEmailID() { return consumerEmailID; }
    public void setConsumerEmailID(String value) { consumerEmailID = value; }
    public String getConsumerMobileNumber() { return consumerMobileNumber; }
    public void setConsumerMobileNumber(String value) { consumerMobileNumber = value; }

    public void addCartItem(String identifier, String amount, String surchargeOrDiscountAmount, String skuFees,
                            String description, String providerIdentifier, String commissionAmount, String reference) {
        cartItems.add(Arrays.asList(identifier, amount, surchargeOrDiscountAmount, skuFees, description, providerIdentifier,
                commissionAmount, reference));
    }

    public MerchantRequestPayload getMerchantRequestPayload() { return new MerchantRequestPayload(new Transaction(transactionSubType)); }
    public MerchantResponsePayload getMerchantResponsePayload() { return merchantResponsePayload; }

    public static class MerchantRequestPayload implements Serializable {
        private final Transaction transaction;
        public MerchantRequestPayload(Transaction transaction) { this.transaction = transaction; }
        public Transaction getTransaction() { return transaction; }
    }

    public static class Transaction implements Serializable {
        private final String subType;
        public Transaction(String subType) { this.subType = subType; }
        public String getSubType() { return subType; }
    }

    /** What the gateway answers; the stand-in gateway takes no payment, so it stays empty. */
    public static class MerchantResponsePayload implements Serializable {
        private final PaymentMethod paymentMethod = new PaymentMethod();
        private String merchantAdditionalDetails, merchantTransactionIdentifier = "";
        public PaymentMethod getPaymentMethod() { return paymentMethod; }
        public String getMerchantAdditionalDetails() { return merchantAdditionalDetails; }
        public String getMerchantTransactionIdentifier() { return merchantTransactionIdentifier; }
    }

    public static class PaymentMethod implements Serializable {
        private final PaymentTransaction paymentTransaction = new PaymentTransaction();
        private String bankSelectionCode = "", instrumentAliasName = "";
        public PaymentTransaction getPaymentTransaction() { return paymentTransaction; }
        public String getBankSelectionCode() { return bankSelectionCode; }
        public String getInstrumentAliasName() { return instrumentAliasName; }
    }

    public static class PaymentTransaction implements Serializable {
        private String statusCode = "", statusMessage = "", errorMessage = "", amount = "", dateTime = "", identifier = "",
                bankReferenceIdentifier = "", refundIdentifier = "", balanceAmount = "";
        private final Instruction instruction = new Instruction();
        public String getStatusCode() { return statusCode; }
        public String getStatusMessage() { return statusMessage; }
        public String getErrorMessage() { return errorMessage; }
        public String getAmount() { return amount; }
        public String getDateTime() { return dateTime; }
        public String getIdentifier() { return identifier; }
        public String getBankReferenceIdentifier() { return bankReferenceIdentifier; }
        public String getRefundIdentifier() { return refundIdentifier; }
        public String getBalanceAmount() { return balanceAmount; }
        public Instruction getInstruction() { return instruction; }
    }

    public static class Instruction implements Serializable {
        private String id = "", statusCode = "", errorcode = "";
        public String getId() { return id; }
        public String getStatusCode() { return statusCode; }
        public String getErrorcode() { return errorcode; }
    }
}
