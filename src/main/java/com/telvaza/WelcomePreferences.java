/*
 * Reads and writes app-wide flags, tokens, counters and cached server data in one private
 * SharedPreferences file, each through a getter or setter bound to a fixed key and a default. The
 * constructor opens the file and a single editor kept in a field; nearly every setter puts through
 * that shared editor and then commits, so writes land synchronously on the calling thread, while
 * setStringPref uses apply instead. Getters read straight from prefs, which reflects committed and
 * applied values at once. isMultilingualConsentOnClient parses the cached onload response with
 * Gson, and clearAll wipes the whole file.
 */
package com.telvaza;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvaza.model.OnLoadResponse;
import com.google.gson.Gson;

public class WelcomePreferences {

    /**
     * Name of the backing file; changing it makes every getter fall back to its default, because
     * earlier values stay in the old file.
     */
    private static final String PREF_NAME = "kissht-welcome";
    /**
     * Kept so initialize can reopen the file later.
     */
    public Context context;
    public SharedPreferences prefs;
    /**
     * One editor shared by all setters: a put made by one method stays pending until a later
     * commit or apply on this editor writes it, and initialize replaces it with a fresh editor.
     */
    public SharedPreferences.Editor editor;
    /**
     * Key names for the stored values; several methods use inline literals instead, such as
     * "provider" or "global_device_id". Each string must match what the paired getter or setter
     * passes, so editing a value here orphans data already saved under the old key.
     */
    public final static String IS_LOC_UPDATE_BIGDATA = "is_loc_update_bigdata",
            LANGUAGE = "language",
            token = "token",
            latitude = "latitude",
            IS_SAFETY_NET_ENABLED = "IS_SAFETY_NET_ENABLED",
            languages = "languages",
            IS_USER_REG = "is_user_reg",
            IS_FCM_TOKEN_REGISTERED = "is_fcm_token_registered",
            IS_GROUP_CASH_REPEAT = "group_cash_repeat",
            IS_TOKEN_SYNCED = "KEY_TOKEN_SYNCED",
            REFERAL_CODE_USED = "REFERAL_CODE_USED",
            MAX_VERSION_CODE_FAST_CASH = "MAX_VERSION_CODE_FAST_CASH",
            IS_INDUSIND_ENABLED = "is_indusind_enabled",
            FCM_TOKEN_DEBUG = "FCM_TOKEN_DEBUG",
            ADVERTISING_ID = "advertising_id",
            LONGITUDE = "longitude",
            API_LOGGING_ENABLED = "api_logging_enabled",
            DECENTRO = "is_dec_enabled",
            CIBIL_AFTER_PAYMENT = "cibil_after_payment",
            PAYMENT_AMOUNT_FUTURE_PAYMENTS = "payment_amount_future_payments",
            PAYMENT_TOTAL_AMOUNT = "payment_total_amount",
            IS_AADHAAR_EKYC_ENABLE = "IS_AADHAAR_EKYC_ENABLE",
            FAST_CASH_EMPLOYMENT = "fastcash_employment",
            FAST_CASH_REF = "fastcash_ref",
            FAST_CASH_CLOSED_COUNT = "fast_cash_closed_count",
            FAST_CASH_ONGOING_COUNT = "fast_cash_ongoing_count",
            FAST_CASH_ENABLED = "IS_FAST_CASH_ENABLED",
            PERMISSION_VIEWED = "isPermissionViewed",
            FROM_LOGIN = "isfromLogin",
            IS_REFER_FROM_MERCHANT = "is_refer_from_merchant",
            SPLASH_VIEWED = "isSplashViewed",
            ONBOARD_VIEWED ="isOnBoardingViewed",
            TXN_WORKFLOW_TOKEN = "txn_workflow_token",
            IS_LANG_ASKED = "is_lang_asked",
            ONLOAD_RESPONSE = "onload_response",
            PAYMENT_FETCHED_DATE="payment_fetched_date",
            VERSION_CHECK_DATE = "versionCheckDate",
            VOUCHER_CLOSED_COUNT = "voucher_closed_count",
            CONTACT_LAST_UPDATED_DATE_TIME = "CONTACT_LAST_UPDATED_DATE_TIME",
            LOCATION_LAST_UPDATED_DATETIME = "location_last_updated_datetime",
            MESSAGE_LAST_UPDATED_DATETIME = "message_last_updated_datetime",
            REFERRAL_ENABLED = "IS_REFER_EARN_ENABLED",
            ANDROID_UPDATE_MODE = "android_update_mode",
            MAX_ANDROID_VERSION = "max_android_version",
            MIN_ANDROID_VERSION = "min_android_version",
            IS_DEEPLINK_USED = "is_deeplink_used",
            FIRST_FA_REVIEWED = "FirstFaReviewed"
            ,cartData = "cartData";


    /**
     * Opens the file and creates the shared editor up front, so every getter and setter works
     * right after construction.
     */
    public WelcomePreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int count = 0;

    public String getReferalCodeUsed() {
        return prefs.getString(REFERAL_CODE_USED, "");
    }

    public void setReferalCodeUsedValue(String referalCodeUsed) {
        editor.putString(REFERAL_CODE_USED, referalCodeUsed);
        // commit writes synchronously on the calling thread; the same put-then-commit pattern
        // repeats in the setters below.
        editor.commit();
    }

    public boolean isFcmTokenRegistered() {
        // False until setFcmTokenRegistered(true) has been called, and again after clearAll.
        return prefs.getBoolean(IS_FCM_TOKEN_REGISTERED, false);
    }

    public void setFcmTokenRegistered(boolean isFcmTokenRegistered) {
        editor.putBoolean(IS_FCM_TOKEN_REGISTERED, isFcmTokenRegistered);
        editor.commit();
    }

    public void setFcmTokenDebug(String fcmTokenDebug) {
        editor.putString(FCM_TOKEN_DEBUG, fcmTokenDebug);
        editor.commit();
    }

    public String getFcmTokenDebug() {
        return prefs.getString(FCM_TOKEN_DEBUG, "");
    }

    public String getMaxAndroidVersion() {
        // The default is the string "1", not a number; callers comparing versions must parse it,
        // so an unset key yields "1", which parses to 1.
        return prefs.getString(MAX_ANDROID_VERSION, "1");
    }

    public void setMaxAndroidVersion(String maxAndroidVersion) {
        editor.putString(MAX_ANDROID_VERSION, maxAndroidVersion);
        editor.commit();
    }

    public String getAndroidUpdateMode() {
        // Empty-string default, unlike getMaxAndroidVersion, which defaults to "1".
        return prefs.getString(ANDROID_UPDATE_MODE, "");
    }

    public void setAndroidUpdateModeValue(String androidUpdateMode) {
        editor.putString(ANDROID_UPDATE_MODE, androidUpdateMode);
        editor.commit();
    }

    public void setMaxVersionCodeFastCash(String maxVersionCode) {
        editor.putString(MAX_VERSION_CODE_FAST_CASH, maxVersionCode);
        editor.commit();
    }

    public String getPaymentTotalAmount() {
        // Amounts are kept as strings with default "0", so a caller parsing this before any save
        // gets zero.
        return prefs.getString(PAYMENT_TOTAL_AMOUNT, "0");
    }

    public void setPaymentTotalAmountValue(String paymentTotalAmount) {
        editor.putString(PAYMENT_TOTAL_AMOUNT, paymentTotalAmount);
        editor.commit();
    }

    public String getPaymentAmountFuturePayments() {
        return prefs.getString(PAYMENT_AMOUNT_FUTURE_PAYMENTS, "0");
    }

    public void setPaymentFetchedDate(String date) {
        editor.putString(PAYMENT_FETCHED_DATE, date);
        editor.commit();
    }

    public void setMinAndroidVersion(String minAndroidVersion) {
        editor.putString(MIN_ANDROID_VERSION, minAndroidVersion);
        editor.commit();
    }

    public String getProvider() {
        // Uses the inline key "provider", which must stay identical to the literal in
        // setProviderValue; "0" when unset.
        return prefs.getString("provider", "0");
    }

    public void setVersionCheckDate(String date) {
        // putString and commit on the shared editor are wrapped, so any exception goes to
        // AppLogger2.e instead of propagating to the caller.
        try {
            editor.putString(VERSION_CHECK_DATE, date);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public String getCartData() {
        try {
            // getString throws ClassCastException when the key holds a non-string value; the catch
            // hands that to AppLogger2.e and returns the same empty default as an unset key.
            return prefs.getString(cartData, "");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "";
        }
    }

    public void setCartData(String data){
        try {
            editor.putString(cartData, data);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setFromLogin(boolean b) {
        try {
            editor.putBoolean(FROM_LOGIN, b);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setReferEarnEnabled(String referEarnEnabled) {
        editor.putString(REFERRAL_ENABLED, referEarnEnabled);
        editor.commit();
    }

    public boolean isDeeplinkUsed(){
        return prefs.getBoolean(IS_DEEPLINK_USED, false);
    }

    public void setDeeplinkUsed(boolean isDeeplinkUsed){
        editor.putBoolean(IS_DEEPLINK_USED, isDeeplinkUsed);
        editor.commit();
    }


    public String getReferEarnEnabled() {
        // The flag is a string, "0" when never set; setReferEarnEnabled stores whatever string the
        // caller passes without checking it.
        return prefs.getString(REFERRAL_ENABLED, "0");
    }

    public void setAdvertisingId(String advertisingId) {
        try {
            editor.putString(ADVERTISING_ID, advertisingId);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public String getAdvertisingId() {
        try {
            return prefs.getString(ADVERTISING_ID, "");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "";
        }
    }

    public void setFastCashClosedCount(int fastCashClosedCount){
        // Counts are stored with putInt, so they must be read back with getInt; a getString on the
        // same key would throw ClassCastException.
        editor.putInt(FAST_CASH_CLOSED_COUNT, fastCashClosedCount);
        editor.commit();
    }

    public int getFastCashClosedCount(){
        return prefs.getInt(FAST_CASH_CLOSED_COUNT, 0);
    }

    public int getFastCashOngoingCount(){
        return prefs.getInt(FAST_CASH_ONGOING_COUNT, 0);
    }

    public void setVoucherClosedCountValue(int voucherClosedCount){
        editor.putInt(VOUCHER_CLOSED_COUNT, voucherClosedCount);
        editor.commit();
    }

    public int getVoucherClosedCount(){
        return prefs.getInt(VOUCHER_CLOSED_COUNT, 0);
    }

    public void setFastCashEnabled(String isFastCashEnabled) {
        editor.putString(FAST_CASH_ENABLED, isFastCashEnabled);
        editor.commit();
    }

    /**
     * String flag defaulting to "0" when never set.
     */
    public String getFastCashEnabled() {
        return prefs.getString(FAST_CASH_ENABLED, "0");
    }

    public void setAadhaarEkycEnable(String isEkycEnable) {
        editor.putString(IS_AADHAAR_EKYC_ENABLE, isEkycEnable);
        editor.commit();
    }

    public boolean isGroupCashRepeat() {
        return prefs.getBoolean(IS_GROUP_CASH_REPEAT, false);
    }

    public void setTokenExpDate(int date) {
        // Stored with putInt under an inline key rather than a constant.
        editor.putInt("token_exp_date", date);
        editor.commit();
    }

    public long getLastTokenUpdateTime() {
        // A long under an inline key; 0 means no update time has been recorded, so a caller
        // computing elapsed time as now minus this value gets the whole current timestamp.
        return prefs.getLong("LAST_TOKEN_UPDATE_TIME", 0);
    }

    public void setLastTokenUpdateTime(long time) {
        editor.putLong("LAST_TOKEN_UPDATE_TIME", time);
        editor.commit();
    }

    public void setPermissionViewed(boolean value) {
        try {
            editor.putBoolean(PERMISSION_VIEWED, value);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setIndusindEnabled(String isIndusindEnabled) {
        editor.putString(IS_INDUSIND_ENABLED, isIndusindEnabled);
        editor.commit();
    }

    public void setLangAsked(boolean value) {
        editor.putBoolean(IS_LANG_ASKED, value);
        editor.commit();
    }

    public boolean isLangAsked() {
        return prefs.getBoolean(IS_LANG_ASKED, false);
    }

    public void setOnloadResponse(String val) {
        try {
            // Caches the raw onload JSON string that isMultilingualConsentOnClient later parses;
            // storing malformed text makes that method return false.
            editor.putString(ONLOAD_RESPONSE, val);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public String getOnloadResponse() {
        try {
           return prefs.getString(ONLOAD_RESPONSE,"");
        }catch(Exception e)
        {
            AppLogger2.e("Exception","**",e);
        }
        // Reached only after the catch, for example when a non-string value sits under the key; it
        // matches the empty default of an unset key.
        return "";
    }

    public void clearReferFromMerchant(){
        // Writes false instead of removing the key; isReferFromMerchant returns false either way,
        // but the key stays in the file.
        editor.putBoolean(IS_REFER_FROM_MERCHANT, false);
        editor.commit();
    }

    public boolean getBooleanPref(String key) {
        // Generic read for keys without a dedicated method; false when the key is absent, and
        // ClassCastException when it holds a non-boolean.
        return prefs.getBoolean(key, false);
    }

    public void setBooleanPref(String key, Boolean val) {
        // Takes a boxed Boolean, so passing null throws NullPointerException on unboxing before
        // anything is written; putBoolean returns the editor, so commit chains directly.
        editor.putBoolean(key, val).commit();
    }


    public boolean isOnBoardingViewed() {
        try {
            return prefs.getBoolean(ONBOARD_VIEWED,false);
        } catch (Exception e) {
            AppLogger2.e("Exception","**",e);
        }
        return false;
    }

    public void setOnBoardingViewed(boolean value){
        try {
            editor.putBoolean(ONBOARD_VIEWED, value);
            editor.commit();
        }catch(Exception e)
        {
            AppLogger2.e("Exception", "**", e);
        }

    }

    public void setLiveChatToken(String chatToken) {
        editor.putString("live_chat_token", chatToken);
        editor.commit();
    }

    public void setCibilAfterPayment(boolean cibilAfterPayment) {
        editor.putBoolean(CIBIL_AFTER_PAYMENT, cibilAfterPayment);
        editor.commit();
    }

    public boolean isReferFromMerchant() {
        return prefs.getBoolean(IS_REFER_FROM_MERCHANT, false);
    }

    public void setDeeplinkUtmCampaign(String deeplinkUtmCampaign) {
        // The literal "deeplink_utm_campaing" must match getDeeplinkUtmCampaign character for
        // character; with any other spelling the getter returns its empty default.
        editor.putString("deeplink_utm_campaing", deeplinkUtmCampaign);
        editor.commit();
    }

    public void setDeeplinkUtmSource(String deeplinkUtmSource) {
        editor.putString("deeplink_utm_source", deeplinkUtmSource);
        editor.commit();
    }

    public void markFirstTimeUse() {
        // Always writes true; with no argument, this method cannot reset the flag.
        editor.putBoolean("is_first_time_use", true);
        editor.commit();

    }

    public void setFromNewServer(boolean fromNewServer) {
        editor.putBoolean("from_new_server", fromNewServer);
        editor.commit();
    }

    public void setProviderValue(String provider) {
        editor.putString("provider", provider);
        editor.commit();
    }

    public void setSplashViewed( boolean value) {
        try {
            editor.putBoolean(SPLASH_VIEWED, value);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public boolean isSplashViewed() {
        try {
            return prefs.getBoolean(SPLASH_VIEWED, false);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return false;
    }

    public boolean isUserReg() {
        return prefs.getBoolean(IS_USER_REG, false);
    }

    public void setUserReg(boolean value) {
        editor.putBoolean(IS_USER_REG, value);
        editor.commit();
    }

    public boolean isTokenSynced() {
        return prefs.getBoolean(IS_TOKEN_SYNCED, false);
    }

    public void setTokenSynced(boolean isTokenSynced) {
        editor.putBoolean(IS_TOKEN_SYNCED, isTokenSynced);
        editor.commit();
    }

    public String getToken() {
        // Reads the key held by the lowercase constant token; getSavedToken reads the same key, so
        // both return identical values. Unlike the guarded getters, a non-string value here throws
        // ClassCastException.
        return prefs.getString(token, "");
    }

    public void setToken(String mToken) {
        editor.putString(token, mToken);
        editor.commit();
    }

    /**
     * Derives the flag from the cached onload JSON rather than from a key of its own. If nothing
     * is cached, the stored "" returns false without parsing; malformed JSON makes Gson throw,
     * which the catch hands to AppLogger2.e before returning false. Valid JSON lacking the data
     * object or the field also gives false, and only a present field returns its value.
     */
    public boolean isMultilingualConsentOnClient() {
        try {
            String onLoadResponse = getOnloadResponse();
            if (onLoadResponse != null && !onLoadResponse.isEmpty()){
                // A new Gson instance and a full parse run on every call.
                Gson gson = new Gson();
                OnLoadResponse onLoadResponseModal = gson.fromJson(onLoadResponse,OnLoadResponse.class);
                if (onLoadResponseModal != null && onLoadResponseModal.getData() != null && onLoadResponseModal.getData().getMULTILINGUAL_CONSENT_ON_CLIENT() != null ){
                    // The field was compared with null just above, so unboxing it on return does
                    // not throw.
                    return onLoadResponseModal.getData().getMULTILINGUAL_CONSENT_ON_CLIENT();
                }

            }

        }catch (Exception e){
            AppLogger2.e("Exception onLoadResponse", "**", e);
        }
        return false;
    }


    public String getLatitude() {
        // Coordinates are strings defaulting to "0", so before any location is stored, a caller
        // parsing latitude and longitude gets 0.0 and 0.0 rather than an error.
        return prefs.getString(latitude, "0");
    }

    public void setLatitude(String mLatitude) {
        editor.putString(latitude, mLatitude);
        editor.commit();
    }

    public String getLongitude() {
        return prefs.getString(LONGITUDE, "0");
    }

    public void setLongitude(String mLongitude) {
        editor.putString(LONGITUDE, mLongitude);
        editor.commit();
    }


    public String getLanguages() {
        try {
            // Separate key from getLanguage; both default to "en", which the catch also returns on
            // a type mismatch.
            return prefs.getString(languages, "en");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "en";
        }
    }



    public void setLanguages(String languages) {
        try {
            // Uses the literal "languages" while getLanguages uses the constant of the same value;
            // changing either string alone would split reads from writes.
            editor.putString("languages", languages);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setLanguage(String language) {
        try {
            editor.putString(LANGUAGE, language);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    public String getLanguage() {
        try {
            return prefs.getString(LANGUAGE, "en");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "en";
        }
    }

    public void setIsLocUpdateBigdata(boolean isLocUpdateBigdata) {
        editor.putBoolean(IS_LOC_UPDATE_BIGDATA, isLocUpdateBigdata);
        editor.commit();
    }

    public boolean isLocUpdateBigdata() {
        return prefs.getBoolean(IS_LOC_UPDATE_BIGDATA, false);
    }

    public void setLocationLastUpdatedDatetime(String locationLastUpdatedDatetime) {
        try {
            editor.putString(LOCATION_LAST_UPDATED_DATETIME, locationLastUpdatedDatetime);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public String getLocationLastUpdatedDatetime() {
        try {
            // Guarded like getCartData; an empty string means no location update time has been
            // stored.
            return prefs.getString(LOCATION_LAST_UPDATED_DATETIME, "");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return "";
    }

    public void setMessageLastUpdatedDatetime(String messageLastUpdatedDatetime) {
        try {
            editor.putString(MESSAGE_LAST_UPDATED_DATETIME, messageLastUpdatedDatetime);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setContactLastUpdatedDateTime(String contactLastUpdated) {
        try {
            editor.putString(CONTACT_LAST_UPDATED_DATE_TIME, contactLastUpdated);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // Uses the inline key "IsFirstTimeLaunch", separate from the "is_first_time_use" key that
        // markFirstTimeUse writes.
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    //Removes all the preference data
    public void clearAll() {
        // Clears through a new editor with apply, so the whole file is emptied in memory at once
        // and written to disk in the background. Every key goes, token and onboarding flags
        // included, so getters return defaults until values are set again. Puts still pending on
        // the shared editor are not affected and are written by its next commit.
        if (null != prefs) {
            prefs.edit().clear().apply();
        }
    }

    public void setSafetyNetEnabled(Boolean isSafetyNetEnabled) {
        try {
            // A null argument fails on unboxing inside the try, so the exception goes to
            // AppLogger2.e and nothing is stored.
            editor.putBoolean(IS_SAFETY_NET_ENABLED, isSafetyNetEnabled);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    public Boolean isSafetyNetEnabled() {
        try {
            // Returns a boxed Boolean, yet both paths yield a non-null value: false by default or
            // on a type mismatch.
            return prefs.getBoolean(IS_SAFETY_NET_ENABLED, false);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return false;
    }

    public String getGlobalDeviceId() {
        // Inline key shared with setGlobalDeviceId; empty when unset.
        return prefs.getString("global_device_id", "");
    }

    public void setGlobalDeviceId(String globalDeviceId) {
        editor.putString("global_device_id", globalDeviceId);
        editor.commit();
    }

    public void setTxnWorkflowTokenValue(String txnWorkflowToken) {
        editor.putString(TXN_WORKFLOW_TOKEN, txnWorkflowToken);
        editor.commit();
    }

    public String getTxnWorkflowToken() {
        // Also reached through getTxnWorkflowTokenValue, which delegates here.
        return prefs.getString(TXN_WORKFLOW_TOKEN, "");
    }

    public void setApiLoggingEnabled(boolean apiLoggingEnabled) {
        editor.putBoolean(API_LOGGING_ENABLED, apiLoggingEnabled);
        editor.commit();
    }

    public boolean isApiLoggingEnabled() {
        return prefs.getBoolean(API_LOGGING_ENABLED, false);
    }

    public void setApiTimerLoggingEnabled(String apiTimerLoggingEnabled) {
        editor.putString("api_timer_logging_enabled", apiTimerLoggingEnabled);
        editor.commit();
    }

    public String getApiTimerLoggingEnabled() {
        // The default is the literal text "Only Timer" rather than a flag value; callers see that
        // text until setApiTimerLoggingEnabled stores something else.
        return prefs.getString("api_timer_logging_enabled", "Only Timer");
    }

    public void setDecEnabled(String decEnabled) {
        editor.putString(DECENTRO, decEnabled);
        editor.commit();
    }

    public void setDeeplinkFor(String deeplinkFor) {
        // The key literal must stay identical to the one in getDeeplinkFor; any difference sends
        // reads to the empty default.
        editor.putString("deepliūnk_for", deeplinkFor);
        editor.commit();
    }

    public String getDeeplinkFor() {
        return prefs.getString("deepliūnk_for", "");
    }

    public String getDeeplinkUtmCampaign() {
        return prefs.getString("deeplink_utm_campaing", "");
    }

    public String getDeeplinkUtmSource() {
        return prefs.getString("deeplink_utm_source", "");
    }

    public String getFastcashEmployment() {
        // String default "0"; getFastcashRef below follows the same pattern.
        return prefs.getString(FAST_CASH_EMPLOYMENT, "0");
    }

    public void setFastcashEmployment(String fastcashEmployment) {
        editor.putString(FAST_CASH_EMPLOYMENT, fastcashEmployment);
        editor.commit();
    }

    public String getFastcashRef() {
        return prefs.getString(FAST_CASH_REF, "0");
    }

    public void setFastcashRef(String fastcashRef) {
        editor.putString(FAST_CASH_REF, fastcashRef);
        editor.commit();
    }

    //******************* String Preferences *******************************//
    public String getStringPref(String key) {
        // Generic read for keys without a dedicated method; empty string when absent.
        return prefs.getString(key, "");
    }

    public void setStringPref(String key, String value) {
        // Unlike the other setters, this uses apply: the value is visible to getters at once but
        // reaches disk asynchronously, and no success result is returned. It also writes any other
        // puts pending on the shared editor.
        editor.putString(key, value).apply();
    }

    public void setFirstFaReviewed(boolean firstFaReviewed) {
        editor.putBoolean(FIRST_FA_REVIEWED, firstFaReviewed);
        editor.commit();
    }

    public boolean isFirstFaReviewed() {
        return prefs.getBoolean(FIRST_FA_REVIEWED, false);
    }

    public String getSavedToken() {
        // Same key and default as getToken.
        return prefs.getString(token, "");
    }

    public void setDataPushedToWebEngage(boolean isDataPushedToWebEngage) {
        editor.putBoolean("is_data_pushed_to_web_engage", isDataPushedToWebEngage);
        editor.commit();
    }

    public void setDocsLastUpdatedDatetime(String enquiryId) {
        try {
            // Stores the argument as given under the inline key "docs_last_updated_datetime"; no
            // format is checked.
            editor.putString("docs_last_updated_datetime", enquiryId);
            editor.commit();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Opens the preference file and a fresh editor again, so a screen that starts a flow reads and
     * writes the current values.
     */
    public void initialize() {
        // Any put left uncommitted on the previous editor is dropped, since the field now refers
        // to a fresh one, so call this only after pending writes are committed.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getTxnWorkflowTokenValue() {
        return getTxnWorkflowToken();
    }

    public void setWelcomeSeen(boolean welcomeSeen) {
        // Chains commit onto putBoolean, the same synchronous write the other setters use.
        editor.putBoolean("welcome_seen", welcomeSeen).commit();
    }

    public String getSavedProductData() {
        return prefs.getString("saved_product_data", "");
    }

    public void setSavedProductData(String productData) {
        editor.putString("saved_product_data", productData).commit();
    }

    /** Set ("isUserStateChanged") when documents were uploaded, so the loan list reloads once. */
    public boolean hasPendingUpdate() {
        return prefs.getBoolean("isUserStateChanged", false);
    }

    public void clearPendingUpdate() {
        // Routes through setBooleanPref, so the reset is committed synchronously and
        // hasPendingUpdate returns false right after.
        setBooleanPref("isUserStateChanged", false);
    }

    public String getReferenceModeSetting() {
        // Empty string when the key is unset or has been wiped by clearAll.
        return prefs.getString("reference_mode_setting", "");
    }
}
