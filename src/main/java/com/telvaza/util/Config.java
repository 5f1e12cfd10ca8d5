/*
 * The server URLs are built once, when the class is first loaded. gatewayUrl may swap each
 * gateway's scheme and host for the api.base.url system property, and the API prefixes and every
 * RequestEnum URL are concatenated from that result. RequestEnum pairs each request with its full
 * URL and a response code taken from its declaration position, so the order of the constants
 * matters. The logging and toast helpers wrap Log and Toast, with one toast variant that hops to
 * the main thread.
 */
package com.telvaza.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.telvaza.ApplicationLoader;

/**
 * The app's server addresses and its Volley requests (RequestEnum: each request's URL and the
 * code its response comes back with), plus the logging and toast helpers the request code uses.
 * Each gateway's scheme and host are replaced by the system property api.base.url when it is set.
 */
public class Config {
    /**
     * Every log line from these helpers is written under this one tag.
     */
    private static final String TAG = "Config";

    /**
     * Computed once at class load. Assigning baseUrl later does not change APP_API or any request
     * URL, because those were already built from the first value.
     */
    public static String baseUrl = gatewayUrl("https://gateway.lender.example");
    /**
     * The same rule applies here: MERCHANT_API, the schedule URLs and the merchant-gateway
     * requests keep the value computed at load, even if this field is reassigned.
     */
    public static String merchantBaseUrl = gatewayUrl("https://user-gateway.lender.example");
    /**
     * Ends with a slash, so endpoints are appended with no separator, for example APP_API +
     * "login_otp".
     */
    public static final String APP_API = baseUrl + "/app/api/v1/";
    public static final String MERCHANT_API = merchantBaseUrl + "/merchantapi/v3/";

    public static String razorpayResponseUrl = APP_API + "razorpay_response/";
    /**
     * Ends with a slash, so appending an id gives .../api/v1/schedules/<id>; rescheduleSuffix
     * starts with a slash and fits directly after such an id.
     */
    public static String schedulesUrl = merchantBaseUrl + "/api/v1/schedules/";
    public static String rescheduleSuffix = "/reschedule";
    /**
     * The same path as schedulesUrl, without the trailing slash.
     */
    public static String createAppointmentUrl = merchantBaseUrl + "/api/v1/schedules";
    /**
     * These policy pages are fixed strings that never pass through gatewayUrl, so api.base.url
     * does not move them.
     */
    public static final String TERMS_OF_SERVICE_URL = "https://www.app.example/terms-of-service";
    public static final String PRIVACY_POLICY_URL = "https://www.app.example/privacy-policy";
    public static final String DISCLAIMER_URL = "https://www.app.example/disclaimer";
    public static final String INTELLECTUAL_PROPERTY_POLICY_URL = "https://www.app.example/intellectual-property-policy";

    /** The url with its scheme and host replaced by api.base.url, when that property is set. */
    public static String gatewayUrl(String url) {
        // Read on every call, but the static fields above call this only during class load.
        String base = System.getProperty("api.base.url");
        // An unset or empty property leaves the url exactly as given.
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostEnd = url.indexOf('/', url.indexOf("//") + 2);
        return base.replaceAll("/+$", "") + (hostEnd < 0 ? "" : url.substring(hostEnd));
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The event and the value are joined with one space, and a null in either prints as "null".
     */
    public static void logEvent(String event, String value) {
        Log.d(TAG, event + " " + value);
    }

    /**
     * The error-level counterpart of logMessage, with the same null handling.
     */
    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Must run on a thread with a Looper, as Toast requires; showToastSafely is the variant for
     * other threads.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message from any thread, on the main thread, with the application context. */
    public static void showToastSafely(final String message) {
        // Posting to the main looper lets callers on any thread use this, and the toast appears
        // only after the main thread's current work.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A RuntimeException while building or showing the toast is logged through logError
            // instead of being thrown on the main thread.
            try {
                showToast(ApplicationLoader.getAppContext(), message);
            } catch (RuntimeException e) {
                logError(e.toString());
            }
        });
    }

    /**
     * Each constant joins its base prefix with its path at construction. The constants run mostly
     * alphabetically, with four appended after that run. Because codes come from ordinal(),
     * inserting or moving a constant shifts the code of every constant after it.
     */
    public enum RequestEnum {
        /**
         * The first constant has ordinal 0, so its code is 2000; ADDITIONAL_DETAIL_INFO below gets
         * 2001.
         */
        AADHAR_SEND_OTP(APP_API, "aadhar_send_otp"),
        ADDITIONAL_DETAIL_INFO(APP_API, "additional_detail_info"),
        ADD_BANK_DETAIL(APP_API, "add_bank_detail"),
        ADD_OTHER_ACCOUNT(APP_API, "add_other_account"),
        APPLICATION_START(APP_API, "application_start"),
        APPLY_PROMOCODE(APP_API, "apply_promocode"),
        CHANGE_EMAIL(APP_API, "change_email"),
        CHANGE_MOBILE(APP_API, "change_mobile"),
        CHANGE_PASSWORD(APP_API, "change_password"),
        CHECK_ELIGIBLE(APP_API, "check_eligible"),
        CHECK_FINAL_ELIGIBLE(APP_API, "check_final_eligible"),
        CONNECT_FACEBOOK(APP_API, "connect_facebook"),
        CONNECT_GOOGLE(APP_API, "connect_google"),
        CUST_ABORT_TO_CA(APP_API, "cust_abort_to_ca"),
        DIGITALLY_SIGN(APP_API, "digitally_sign"),
        DISCARD_DOCUMENTS(APP_API, "discard_documents"),
        DISPLAY_ADDITIONAL_DETAIL_INFO(APP_API, "display_additional_detail_info"),
        DOCKET(APP_API, "docket"),
        DOCUMENT_LIST_DYNAMIC(APP_API, "document_list_dynamic"),
        DOWNLOAD_FILE(APP_API, "download_file"),
        /**
         * Ordinal 20, code 2020; the FAST_CASH_ constants go to the merchant gateway rather than
         * the app API.
         */
        FAST_CASH_BASIC_ELIGIBILIT(MERCHANT_API, "fastcash/check_basic_eligibility"),
        FAST_CASH_KOINO_POLYGOBS(MERCHANT_API, "fastcash/koino_polygobs"),
        FAST_CASH_PAN_MAP_TO_USER(MERCHANT_API, "fastcash/pan_map_to_user"),
        FAST_CASH_PAN_VERIFY(MERCHANT_API, "fastcash/pan_verify"),
        FAST_CASH_STATUS(MERCHANT_API, "fastcash/status"),
        FAST_CASH_SYNC_DOCUMENTS(MERCHANT_API, "fastcash/sync_documents"),
        FETCH_EMI_OFFERS(APP_API, "fetch_emi_offers"),
        FLIKART_API(APP_API, "flikart_api"),
        FORGOT_PASSWORD(APP_API, "forgot_password"),
        GETDOCUMENTDATA(APP_API, "getdocumentdata"),
        GETDOCUMENTSDETAILS(APP_API, "getdocumentsdetails"),
        /**
         * A constant's name and its path need not match: this one points at "account_details",
         * without the get_ prefix.
         */
        GET_ACCOUNT_DETAILS(APP_API, "account_details"),
        /**
         * Shares its URL with POST_ADDRESS_USER_GATEWAY. The two differ only in their codes, so
         * the code, not the URL, tells their responses apart.
         */
        GET_ADDRESS_USER_GATEWAY(APP_API, "address_user_gateway"),
        GET_APPLICATION(APP_API, "application"),
        GET_APPLICATION_BY_ID(APP_API, "application_by_id"),
        GET_APP_VERSION(APP_API, "app_version"),
        GET_BRANDS(APP_API, "brands"),
        GET_BRANDS_PRODUCTS(APP_API, "brands_products"),
        /**
         * The path ends with a slash, so a value can be appended directly to getUrl().
         */
        GET_CAMPAIGN_LOAN_DETAILS(APP_API, "campaign_loan_details/"),
        GET_CATEGORIES_FROM_BRANDS(APP_API, "categories_from_brands"),
        GET_CATEGORY(APP_API, "category"),
        /**
         * Code 2041, while POST_URL_CUSTOMER_PAYMENT_DATA builds the same URL with code 2205.
         */
        GET_CUSTOMER_PAYMENT_DATA(APP_API, "customer_payment_data"),
        GET_DFA_STATUS(APP_API, "dfa_status"),
        GET_DOCUMENTS_DATA(APP_API, "documents_data"),
        GET_DOC_CATEGORIES_NEW(APP_API, "doc_categories_new"),
        GET_DOC_LIST_NEW(APP_API, "doc_list_new"),
        GET_FAILURE_PERCENTAGE(APP_API, "failure_percentage"),
        GET_FASTLOAN_OFFER(APP_API, "fastloan_offer"),
        GET_HOME_SCREEN_DATA(APP_API, "home_screen_data"),
        GET_HOT_DEAL_OFFER(APP_API, "hot_deal_offer"),
        GET_HOT_DEAL_PRODUCT(APP_API, "hot_deal_product"),
        GET_HOT_DEAL_PRODUCT_CATEGORY(APP_API, "hot_deal_product_category"),
        GET_LAT_LONG_FROM_ADDRESS(APP_API, "lat_long_from_address"),
        /**
         * Builds the same URL as POST_LIST_MERCHANT_OEM under a different code.
         */
        GET_LIST_MERCHANT_OEM(APP_API, "list_merchant_oem"),
        GET_LOANS_V3(APP_API, "loans_v3"),
        GET_OEM_CATEGORY(APP_API, "oem_category"),
        GET_OFFLINE_MERCHANT(APP_API, "offline_merchant"),
        GET_OTHER_ACCOUNT(APP_API, "other_account"),
        GET_PENNYDROP_FAILURE_PERCENTAGE(APP_API, "pennydrop_failure_percentage"),
        GET_POLYGONS(APP_API, "polygons"),
        GET_PRODUCTS_FROM_STORE(APP_API, "products_from_store"),
        GET_PROFILE_DATA(APP_API, "profile_data"),
        GET_RECENT_PURCHASE_FILTER_SMS(APP_API, "recent_purchase_filter_sms"),
        GET_STP_ACTIONS(APP_API, "stp_actions"),
        GET_TERMS_AND_CONDITION(APP_API, "terms_and_condition"),
        GET_UPLOADED_DOCUMENTS_TXN(APP_API, "uploaded_documents_txn"),
        GET_USER_BANK_LIST(APP_API, "user_bank_list"),
        GET_USER_INFO(APP_API, "user_info"),
        GET_USER_INFO_SYNC(APP_API, "user_info_sync"),
        GET_USER_MANDATE_STATUS(APP_API, "user_mandate_status"),
        HOME_LOAN_OFFER(APP_API, "home_loan_offer"),
        IFSC_BANK_LIST(APP_API, "ifsc_bank_list"),
        IFSC_BRANCH_LIST(APP_API, "ifsc_branch_list"),
        INSTANT_LOC(APP_API, "instant_loc"),
        LIST_BANK_DETAIL(APP_API, "list_bank_detail"),
        LIST_DOCUMENTS(APP_API, "list_documents"),
        LOAN_FORECLOSURE(APP_API, "loan_foreclosure"),
        LOGIN_OTP(APP_API, "login_otp"),
        LOGIN_PASSWORD(APP_API, "login_password"),
        LOGIN_WITH_FACEBOOK(APP_API, "login_with_facebook"),
        LOGIN_WITH_GOOGLE(APP_API, "login_with_google"),
        /**
         * Ordinal 81, code 2081; every MTW_ constant uses MERCHANT_API.
         */
        MTW_ADDRESS(MERCHANT_API, "address"),
        MTW_ADD_ADDRESS(MERCHANT_API, "add_address"),
        MTW_ADD_ADDRESS_V3(MERCHANT_API, "add_address_v3"),
        /**
         * The same path "add_sku" as POST_ADD_SKU, but on the merchant gateway, so the full URLs
         * differ.
         */
        MTW_ADD_SKU(MERCHANT_API, "add_sku"),
        MTW_BRAND(MERCHANT_API, "brand"),
        MTW_CATEGORIES(MERCHANT_API, "categories"),
        MTW_CA_TO_FA(MERCHANT_API, "ca_to_fa"),
        MTW_CHECK_AADHAAR_EXISTS(MERCHANT_API, "check_aadhaar_exists"),
        MTW_CHECK_ELIGIBILITY(MERCHANT_API, "check_eligibility"),
        MTW_CHECK_EMAIL(MERCHANT_API, "check_email"),
        MTW_CHECK_EXISTS(MERCHANT_API, "check_exists"),
        MTW_CHECK_PAN_EXISTS(MERCHANT_API, "check_pan_exists"),
        MTW_CHECK_PAN_VERIFY(MERCHANT_API, "check_pan_verify"),
        MTW_CREATE_TRANSATION(MERCHANT_API, "create_transation"),
        MTW_CREATE_TXN(MERCHANT_API, "create_txn"),
        MTW_CREATE_USER(MERCHANT_API, "create_user"),
        MTW_CUST_PHOTO(MERCHANT_API, "cust_photo"),
        MTW_DELETE_SKU(MERCHANT_API, "delete_sku"),
        MTW_ENACH_INFO(MERCHANT_API, "enach_info"),
        MTW_FILTER_COMPANY(MERCHANT_API, "filter_company"),
        MTW_GET_ADDRESS(MERCHANT_API, "get_address"),
        MTW_GET_ADDRESS_V3(MERCHANT_API, "get_address_v3"),
        MTW_GET_IFSC_INFO(MERCHANT_API, "get_ifsc_info"),
        MTW_GET_SKU(MERCHANT_API, "get_sku"),
        MTW_GET_SKU_OFFER(MERCHANT_API, "get_sku_offer"),
        MTW_LIST_BANK(MERCHANT_API, "list_bank"),
        MTW_LIST_USER_BANK(MERCHANT_API, "list_user_bank"),
        MTW_LOGIN(MERCHANT_API, "login"),
        MTW_NANO_CHECK_ELIGIBILITY_V3(MERCHANT_API, "nano_check_eligibility_v3"),
        MTW_NANO_UPDATE_ADDRESS_V3(MERCHANT_API, "nano_update_address_v3"),
        MTW_OEM(MERCHANT_API, "oem"),
        MTW_OEM_UPDATE(MERCHANT_API, "oem_update"),
        MTW_OFFERS(MERCHANT_API, "offers"),
        /**
         * Ends with a slash, like GET_CAMPAIGN_LOAN_DETAILS, so a value can be appended to the
         * URL.
         */
        MTW_PINCODE_DETAIL(MERCHANT_API, "pincode_detail/"),
        MTW_SAVE_BANK_DETAIL(MERCHANT_API, "save_bank_detail"),
        MTW_SAVE_OFFERS(MERCHANT_API, "save_offers"),
        MTW_SEND_OTP(MERCHANT_API, "send_otp"),
        MTW_SKU_ADD_EW(MERCHANT_API, "sku_add_ew"),
        MTW_SKU_ADD_PROTECTION(MERCHANT_API, "sku_add_protection"),
        MTW_SKU_DELETE_EW(MERCHANT_API, "sku_delete_ew"),
        MTW_SKU_DELETE_PROTECTION(MERCHANT_API, "sku_delete_protection"),
        MTW_TXN_STATUS(MERCHANT_API, "txn_status"),
        MTW_TXN_UPDATE_V3(MERCHANT_API, "txn_update_v3"),
        MTW_UPDATE_SKU(MERCHANT_API, "update_sku"),
        MTW_UPDATE_STATUS(MERCHANT_API, "update_status"),
        MTW_UPDATE_USER_V3(MERCHANT_API, "update_user_v3"),
        MTW_USER_DATA(MERCHANT_API, "user_data"),
        MTW_VERIFY_BANK_DETAIL(MERCHANT_API, "verify_bank_detail"),
        MTW_VERIFY_DOCUMENT_V3(MERCHANT_API, "verify_document_v3"),
        /**
         * Ordinal 130, code 2130.
         */
        MY_ORDERS(APP_API, "my_orders"),
        NEW_USER_SIGNUP(APP_API, "new_user_signup"),
        OFFERS_V3(APP_API, "offers_v3"),
        PAYMENT_TRANSACTION_DATA(APP_API, "payment_transaction_data"),
        PERSONAL_DETAIL(APP_API, "personal_detail"),
        POST_AADHAR_EKYC(APP_API, "aadhar_ekyc"),
        POST_ADDRESS_PATCH_USER_GATEWAY(APP_API, "address_patch_user_gateway"),
        POST_ADDRESS_USER_GATEWAY(APP_API, "address_user_gateway"),
        POST_ADD_SKU(APP_API, "add_sku"),
        POST_APP_DATA(APP_API, "app_data"),
        POST_BANK_DETAILS_NEW(APP_API, "bank_details_new"),
        POST_BANK_NAME_LIST(APP_API, "bank_name_list"),
        POST_CALL_LOG(APP_API, "call_log"),
        POST_COMPANY_NAME(APP_API, "company_name"),
        POST_CONTACTS_BIGDATA(APP_API, "contacts_bigdata"),
        POST_CREATE_NACH(APP_API, "create_nach"),
        POST_CROSS_SELL_AUTO_FA(APP_API, "cross_sell_auto_fa"),
        POST_DEC_CREATE(APP_API, "dec_create"),
        POST_DEC_FINALIZE(APP_API, "dec_finalize"),
        POST_DEC_UPDATE_PROFESSIONAL(APP_API, "dec_update_professional"),
        POST_DEC_UPLOAD_DOCUMENTS(APP_API, "dec_upload_documents"),
        POST_EXISTS_PINCODE(APP_API, "exists_pincode"),
        POST_FASTLOAN_APPLICATION(APP_API, "fastloan_application"),
        POST_FASTLOAN_CANCEL_ORDER(APP_API, "fastloan_cancel_order"),
        POST_FASTLOAN_EW_LIST(APP_API, "fastloan_ew_list"),
        POST_FASTLOAN_EW_SAVE(APP_API, "fastloan_ew_save"),
        POST_FASTLOAN_FINISH(APP_API, "fastloan_finish"),
        POST_FASTLOAN_INITIATE(APP_API, "fastloan_initiate"),
        POST_FASTLOAN_OFFER_FINISH(APP_API, "fastloan_offer_finish"),
        POST_FASTLOAN_OFFER_SAVE(APP_API, "fastloan_offer_save"),
        POST_FASTLOAN_SHIPPING_DETAIL(APP_API, "fastloan_shipping_detail"),
        POST_FASTLOAN_TOS(APP_API, "fastloan_tos"),
        POST_FASTLOAN_UPDATE_ORDER_STATUS(APP_API, "fastloan_update_order_status"),
        POST_FETCH_ALL_REFUNDS(APP_API, "fetch_all_refunds"),
        POST_FETCH_RATING_DATA(APP_API, "fetch_rating_data"),
        POST_FETCH_REFUND_DETAILS(APP_API, "fetch_refund_details"),
        POST_GET_INVOICES(APP_API, "get_invoices"),
        POST_GET_SNOOZE_PAYMENT_DATA(APP_API, "get_snooze_payment_data"),
        POST_GET_TXN_TOKEN(APP_API, "get_txn_token"),
        POST_ID_VERIFICATION_DL(APP_API, "id_verification_dl"),
        POST_ID_VERIFICATION_EB(APP_API, "id_verification_eb"),
        POST_ID_VERIFICATION_EB_SP(APP_API, "id_verification_eb_sp"),
        POST_ID_VERIFICATION_LPG(APP_API, "id_verification_lpg"),
        POST_ID_VERIFICATION_VID(APP_API, "id_verification_vid"),
        POST_LIST_MERCHANT_OEM(APP_API, "list_merchant_oem"),
        POST_LIST_MERCHANT_OEM_CATEGORY(APP_API, "list_merchant_oem_category"),
        POST_LOAN_LIST(APP_API, "loan_list"),
        POST_LOCATION(APP_API, "location"),
        POST_LOCATION_UPLOAD(APP_API, "location_upload"),
        POST_NOMINEE_DETAILS(APP_API, "nominee_details"),
        /**
         * POST_PAYMENT_FINISH (code 2180) and POST_URL_PAYMENT_FINISH (code 2218) build the same
         * URL. The payment_initiate pair matches in the same way, with codes 2181 and 2219.
         */
        POST_PAYMENT_FINISH(APP_API, "payment_finish"),
        POST_PAYMENT_INITIATE(APP_API, "payment_initiate"),
        POST_PAYU_LOAN_INITIATE(APP_API, "payu_loan_initiate"),
        POST_PAYU_LOAN_VERIFY(APP_API, "payu_loan_verify"),
        POST_PERFIOS_SAVE_TRANSACTION(APP_API, "perfios_save_transaction"),
        POST_PERFIOS_START(APP_API, "perfios_start"),
        POST_PERFIOS_STATUS_CHECK(APP_API, "perfios_status_check"),
        POST_PERFIOS_URL(APP_API, "perfios_url"),
        POST_PINCODE(APP_API, "pincode"),
        POST_RATING_DATA(APP_API, "rating_data"),
        POST_RECENT_PURCHASE_GET_SMS_DATA(APP_API, "recent_purchase_get_sms_data"),
        POST_RECENT_PURCHASE_INSERT_SMS(APP_API, "recent_purchase_insert_sms"),
        POST_RECENT_PURCHASE_SET_EMI(APP_API, "recent_purchase_set_emi"),
        POST_RESEND_EMAIL(APP_API, "resend_email"),
        POST_SAVE_CONTACT_BOOK(APP_API, "save_contact_book"),
        POST_SEND_AADHAR_OTP(APP_API, "send_aadhar_otp"),
        POST_SMS_UPLOAD(APP_API, "sms_upload"),
        POST_SSN(APP_API, "ssn"),
        POST_UPDATE_LOC(APP_API, "update_loc"),
        POST_UPDATE_REFUND(APP_API, "update_refund"),
        POST_UPDATE_UNDERWRITING(APP_API, "update_underwriting"),
        POST_UPLOAD_CONTACTS(APP_API, "upload_contacts"),
        POST_UPLOAD_DOC(APP_API, "upload_doc"),
        POST_URL_CHECK_BLACKLIST(APP_API, "check_blacklist"),
        POST_URL_COMPANY_NAME_INDUSIND(APP_API, "company_name_indusind"),
        POST_URL_CUSTOMER_PAYMENT_DATA(APP_API, "customer_payment_data"),
        POST_URL_DOCKET_CREATE(APP_API, "docket_create"),
        POST_URL_DOCS(APP_API, "docs"),
        POST_URL_GET_CARD_NUMBER(APP_API, "get_card_number"),
        POST_URL_GET_CVV(APP_API, "get_cvv"),
        POST_URL_GET_QR_DETAILS(APP_API, "get_qr_details"),
        POST_URL_GET_SAM_PRODUCTS(APP_API, "get_sam_products"),
        POST_URL_INDUSIND_APP_DATA(APP_API, "indusind_app_data"),
        POST_URL_INDUSIND_APP_START(APP_API, "indusind_app_start"),
        POST_URL_INDUSIND_SUBMIT(APP_API, "indusind_submit"),
        POST_URL_INDUSIND_UPLOAD_DOCUMENT(APP_API, "indusind_upload_document"),
        POST_URL_ISSUE_NEW_CARD(APP_API, "issue_new_card"),
        POST_URL_META_DATA(APP_API, "meta_data"),
        POST_URL_PAYMENT_FINISH(APP_API, "payment_finish"),
        POST_URL_PAYMENT_INITIATE(APP_API, "payment_initiate"),
        POST_URL_POST_LIST_PREFERENCES(APP_API, "post_list_preferences"),
        POST_URL_PR_APPLY(APP_API, "pr_apply"),
        POST_URL_PR_CONFIRMATION(APP_API, "pr_confirmation"),
        POST_URL_PR_ELIGIBILITY_CHECK(APP_API, "pr_eligibility_check"),
        POST_URL_TOTAL_PAYMENT_AMOUNT(APP_API, "total_payment_amount"),
        POST_URL_UPDATE_PREFERENCE(APP_API, "update_preference"),
        POST_USER_MANDATE_URL(APP_API, "user_mandate_url"),
        POST_USER_REGISTER_BIGDATA(APP_API, "user_register_bigdata"),
        PROFESSIONAL_DETAIL(APP_API, "professional_detail"),
        /**
         * Builds APP_API + "razorpay_response" with no trailing slash, a different string from
         * razorpayResponseUrl.
         */
        RAZORPAY_RESPONSE(APP_API, "razorpay_response"),
        REFER_SMS_SEND(APP_API, "refer_sms_send"),
        REQUIRED_DOCUMENT_LIST(APP_API, "required_document_list"),
        RESEND_OTP(APP_API, "resend_otp"),
        SAVE_APPLICATION(APP_API, "save_application"),
        SAVE_OFFERS_V3(APP_API, "save_offers_v3"),
        /**
         * The same path as MTW_SEND_OTP, but on the app gateway.
         */
        SEND_OTP(APP_API, "send_otp"),
        SEND_OTP_CHANGE_MOBILE(APP_API, "send_otp_change_mobile"),
        SET_APPLICATION_STATUS(APP_API, "set_application_status"),
        SIGN_IN(APP_API, "sign_in"),
        SIGN_IN_FB(APP_API, "sign_in_fb"),
        SIGN_IN_GOOGLE(APP_API, "sign_in_google"),
        SIGN_UP(APP_API, "sign_up"),
        SINUP_NEW(APP_API, "sinup_new"),
        TC_NEW_V3(APP_API, "tc_new_v3"),
        UPDATEPAN(APP_API, "updatepan"),
        UPDATE_PROFILE(APP_API, "update_profile"),
        UPLOADPDF(APP_API, "uploadpdf"),
        UPLOADS_DOC_BY_USER(APP_API, "uploads_doc_by_user"),
        UPLOAD_AADHAAR_ZIP(APP_API, "upload_aadhaar_zip"),
        UPLOAD_DOCUMENT_NEW(APP_API, "upload_document_new"),
        UPLOAD_DOC_EAADHAAR(APP_API, "upload_doc_eaadhaar"),
        UPLOAD_DOC_EAADHAAR_RETAIL(APP_API, "upload_doc_eaadhaar_retail"),
        VERIFY_APPLICATION(APP_API, "verify_application"),
        VERIFY_LOCATION(APP_API, "verify_location"),
        VERIFY_OTP(APP_API, "verify_otp"),
        /**
         * Ordinal 255, code 2255. These last four follow the alphabetical run, and adding new
         * constants after them leaves every earlier code unchanged.
         */
        GET_REFERAL_CODE(APP_API, "get_referal_code"),
        GET_REWARD_POINTS(APP_API, "get_reward_points"),
        GET_REFRESH_TOKEN(APP_API, "refresh_token"),
        /**
         * The last constant: ordinal 258, code 2258, the highest value getCode() returns.
         */
        POST_UPLOAD_ZIP_TXN(APP_API, "upload_zip_txn");

        /**
         * The full URL, fixed when the enum loads.
         */
        private final String url;

        /**
         * api must end with a slash, as APP_API and MERCHANT_API do, since nothing is inserted
         * between it and the endpoint.
         */
        RequestEnum(String api, String endpoint) {
            this.url = api + endpoint;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns the full URL, the same value as getUrl, not the endpoint alone.
         */
        public String getEndpoint() {
            return url;
        }

        /** The code that the response of this request is handed back with. */
        public int getCode() {
            // For example, ADD_BANK_DETAIL has ordinal 2 and returns 2002; codes run without gaps
            // from 2000 to 2258.
            return 2000 + ordinal();
        }

        /**
         * Delegates to getCode, so the two always agree.
         */
        public int getRequestCode() {
            return getCode();
        }
    }
}
