/*
 * Holds string keys and fixed values that are read by name elsewhere. Some constants are aliases
 * of another constant. For example, FB_TRANSACTION_ID and FB_TRANSACTION_ID_KEY both equal
 * fbTransactionIdKey, so either name gives the same key.
 */
package com.telvaza;

/** Keys of intent extras and response fields, and fixed values, shared by many screens. */
public class AppConstants {
    public static final String fbTransactionIdKey = "fb_transaction_id";
    /**
     * Both aliases hold the same text as fbTransactionIdKey, so a value put under one name is read
     * under the others.
     */
    public static final String FB_TRANSACTION_ID = fbTransactionIdKey;
    public static final String FB_TRANSACTION_ID_KEY = fbTransactionIdKey;
    public static final String loanReferenceNumberKey = "loan_reference_number";

    public static final String fromKey = "from";
    public static final String chatValue = "chat";
    public static final String emailValue = "email";
    /**
     * EXTRA_CONTACT_MODE is the extra named from. Its two values are the same strings as chatValue
     * and emailValue.
     */
    public static final String EXTRA_CONTACT_MODE = fromKey;
    public static final String CONTACT_MODE_CHAT = chatValue;
    public static final String CONTACT_MODE_EMAIL = emailValue;

    public static final String additionalInfoKey = "additional_info";
    public static final String merchantOrderIdKey = "merchant_order_id";
    public static final String processingFeesKey = "processing_fees";
    public static final String paymentReferenceNumberKey = "payment_reference_number";
    public static final String paymentIdKey = "payment_id";
    public static final String paymentForKey = "payment_for";
    public static final String paymentTotalAmountKey = "payment_total_amount";
    public static final String paymentRequestReasonKey = "payment_request_reason";
    public static final String downpaymentKey = "downpayment";
    public static final String extendedWarrantyOfferAcceptedKey = "extended_warranty_offer_accepted";
    public static final String extendedWarrantyOfferPriceKey = "extended_warranty_offer_price";
    public static final String actionKey = "action";
    /**
     * Equals actionKey, so this value is the text action itself.
     */
    public static final String fromActionValue = actionKey;

    public static final String savedBanksKey = "saved_banks";
    public static final String userBankDetailsKey = "user_bank_details";
    public static final String existingUserBankDetailsKey = "existing_user_bank_details";
    public static final String isBankInfoPresentKey = "is_bank_info_present";
    public static final String bankIdKey = "bank_id";
    /**
     * Unlike the other bank keys, this one is the bare field name id.
     */
    public static final String bankRecordIdKey = "id";
    public static final String bankNameKey = "bank_name";
    public static final String bankAccountNameKey = "account_holder_name";
    public static final String bankAccountNumberKey = "account_number";
    public static final String bankIfscCodeKey = "ifsc_code";
    public static final String bankAccountTypeKey = "account_type";
    public static final String isAadharLinkedToBankKey = "is_aadhar_linked_to_bank";

    public static final String completeStatus = "complete";
    public static final String franchiseeValue = "franchisee";
    /**
     * A number kept as the String "100"; a reader that needs a count must parse it.
     */
    public static final String pollCount = "100";

    /**
     * Two distinct request codes, 101 and 102, so a result handler can tell the offer bank-details
     * result from the plain bank-details one.
     */
    public static final int requestCodeOfferBankDetails = 101;
    public static final int requestCodeBankDetails = 102;

    /**
     * Built from the build's application ID, so each build variant points at its own store
     * listing. shortLinkUrl is the same string.
     */
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static final String shortLinkUrl = playStoreUrl;
    public static final String transactionStatusUrl = "https://securegw-stage.paytm.in/order/status";

    /** Payment gateway merchant credentials: none are held here. */
    public static final String merchantIdA = "";
    public static final String merchantKeyA = "";
    public static final String merchantSaltA = "";
}
