/*
 * Sends analytics events to Facebook App Events, Firebase Analytics and AppsFlyer through static
 * helpers. The three routing methods (logFirebaseAndFacebook, logAppsFlyer and logFacebook) share
 * one path. A null context drops the event and a null bundle becomes an empty one. Deep-link
 * utm_source and utm_campaign values from WelcomePreferences and the signed-in user's reference
 * number from SessionManager are then added before sending. Each enrichment step has its own
 * catch, so a failure there loses only that parameter, and an outer catch keeps any SDK error from
 * reaching the caller. The fixed Facebook helpers build standard fb_ parameter bundles directly.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.telvaza.response.CurrentUser;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class AnalyticsEvents
{
    public static void initAnalytics(Context context) {
    }

    public static void logEventWithContext(Context context, String eventName) {
    }

    public static void logEventWithBundle(Context context, String eventName, Bundle bundle){
    }

    /** The name callers use for logFirebaseAndFacebook. */
    public static void logEvent(Context context, String eventName, Bundle bundle) {
        // Callers using this name get the Firebase-plus-Facebook path, including the utm and user
        // reference enrichment and the lower-cased Facebook event name.
        logFirebaseAndFacebook(context, eventName, bundle);
    }
    public static void logPurchase(Context context, int amount) {

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // The amount is an int, so only whole units are logged: 499 becomes a purchase of 499 in
        // the currency of the en-IN locale (INR). There is no try/catch, so SDK exceptions reach
        // the caller.
        logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(new Locale("en", "IN")));
    }
    /**
     * Copies each bundle entry into a String map for AppsFlyer; a null or empty bundle gives an
     * empty map. The loop stops at the first key whose value is not a String, because getString
     * returns null and requireNonNull throws. The catch then returns whatever was copied so far,
     * and which keys those are depends on the bundle's iteration order.
     */
    public static Map toParamMap(Bundle bundle) {
        Map<String,String> paramMap = new HashMap<>();
        try {
            if ( bundle!=null ) {
                for ( String key : bundle.keySet() ) {
                    // For example, a value stored with putInt makes getString return null here, so
                    // that key and any later keys are left out.
                    paramMap.put(key, Objects.requireNonNull(bundle.getString(key)));
                }
            }
        } catch (Exception e) {
            AppLog.e("Exception", "**", e);
        }
        return paramMap;
    }

    /**
     * success is unboxed in the ternary, so a null Boolean throws NullPointerException to the
     * caller; true logs fb_success=1 and false logs 0.
     */
    public static void logAddPaymentInfo(Context context, Boolean success) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success",
                success?1:0);
        AppEventsLogger.newLogger(context).logEvent(
                "fb_mobile_add_payment_info", bundle);
    }


    /**
     * method is stored as given, and a null is put into the bundle as a null string value.
     */
    public static void logRegistrationComplete(Context context, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", method);
        AppEventsLogger.newLogger(context).logEvent(
                "fb_mobile_complete_registration", bundle);
    }

    /**
     * numItems, paymentInfoAvailable and totalPrice are all unboxed (totalPrice as the value to
     * sum), so a null in any of them throws NullPointerException before anything is sent. Nothing
     * here catches it.
     */
    public static void logInitiatedCheckout(
            Context context,
            String contentData,
            String contentId,
            String contentType,
            Integer numItems,
            Boolean paymentInfoAvailable,
            String currency,
            Double totalPrice) {
        // Facebook expects this flag as an integer, so true becomes 1 and false becomes 0.
        int value = paymentInfoAvailable?1:0;
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", contentData);
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_content_type", contentType);
        bundle.putInt("fb_num_items", numItems);
        bundle.putInt("fb_payment_info_available",
                value);
        bundle.putString("fb_currency", currency);
        AppEventsLogger.newLogger(context).logEvent(
                "fb_mobile_initiated_checkout", totalPrice, bundle);
    }

    /**
     * Sends the description as the achievement event's only parameter, with no utm or user
     * enrichment.
     */
    public static void logAchievementUnlocked(Context context, String description) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_description", description);
        AppEventsLogger.newLogger(context).logEvent(
                "fb_mobile_achievement_unlocked", bundle);
    }
    public static void logLogin(String userId){

    }
    public static void logAppOpen(){

    }
    public static void logOptIn(String value,  boolean bool) {

    }

    /**
     * Sends one event to Firebase and Facebook with shared enrichment. A non-null bundle belongs
     * to the caller and is changed in place, gaining utm_source, utm_campaign and possibly
     * user_ref_no.
     */
    public static void logFirebaseAndFacebook(Context context,String eventName, Bundle bundle ) {
        // A null context means no logger can be built, so the event is silently dropped.
        if ( context != null ) {
            try {
                if ( bundle == null ) {
                    bundle = new Bundle();
                }
                // Kept in its own try so that a preference read failure still lets the event be
                // sent, just without utm values.
                try {
                    WelcomePreferences welcomePreferences = new WelcomePreferences(context);
                    bundle.putString("utm_source", welcomePreferences.getDeeplinkUtmSource());
                    bundle.putString("utm_campaign", welcomePreferences.getDeeplinkUtmCampaign());
                }
                catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);
                FirebaseAnalytics firebaseLogger = FirebaseAnalytics.getInstance(context);
                // toParamMap is evaluated here, so a bundle with a non-String value causes an
                // exception to be logged even though the event itself continues.
                String logMessage = "Logging event: " + eventName + " with parameters: " + toParamMap(bundle);
                // Firebase is called before user_ref_no is put, so the key is absent from the
                // bundle at this call. Firebase also receives the event name in its original case.
                firebaseLogger.logEvent(eventName, bundle);
                try {
                    // A null user skips the key, and a user whose getUserData returns null throws
                    // NullPointerException. That exception is caught below, so the Facebook event
                    // is still sent without the reference.
                    CurrentUser currentUser = SessionManager.getCurrentUser();
                    if ( currentUser != null ) {
                        bundle.putString("user_ref_no", currentUser.getUserData().getUserReferenceNumber());
                    }
                } catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                // Lower-casing makes "Profile_Done" and "profile_done" the same Facebook event; a
                // null eventName throws here and is caught by the outer handler.
                facebookLogger.logEvent(eventName.toLowerCase(), bundle);
            } catch (Exception e) {
                AppLog.e("Exception", "**", e);
            }
        }
    }

    /**
     * Same enrichment as logFirebaseAndFacebook, but both utm and user_ref_no are added before the
     * single AppsFlyer call. Parameters pass through toParamMap, so only String values up to the
     * first non-String entry reach AppsFlyer.
     */
    public static void logAppsFlyer(Context context,String eventName, Bundle bundle ) {
        if ( context != null ) {
            try {
                if ( bundle == null ) {
                    bundle = new Bundle();
                }
                try {
                    WelcomePreferences welcomePreferences = new WelcomePreferences(context);
                    bundle.putString("utm_source", welcomePreferences.getDeeplinkUtmSource());
                    bundle.putString("utm_campaign", welcomePreferences.getDeeplinkUtmCampaign());
                }
                catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                try {
                    CurrentUser currentUser = SessionManager.getCurrentUser();
                    if ( currentUser != null ) {
                        bundle.putString("user_ref_no", currentUser.getUserData().getUserReferenceNumber());
                    }
                } catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                // AppsFlyer receives the lower-cased name, and getInstance supplies the shared SDK
                // object, so no per-call logger is created.
                AppsFlyerLib.getInstance().logEvent(context, eventName.toLowerCase(), toParamMap(bundle));
            } catch (Exception e) {
                AppLog.e("Exception", "**", e);
            }
        }
    }

    /**
     * Facebook-only variant of the shared path. user_ref_no is added before sending, unlike the
     * Facebook half of logFirebaseAndFacebook, where it follows the Firebase call.
     */
    public static void logFacebook(Context context, String eventName, Bundle bundle ) {
        if ( context != null ) {
            try {
                if ( bundle == null ) {
                    bundle = new Bundle();
                }
                try {
                    WelcomePreferences welcomePreferences = new WelcomePreferences(context);
                    bundle.putString("utm_source", welcomePreferences.getDeeplinkUtmSource());
                    bundle.putString("utm_campaign", welcomePreferences.getDeeplinkUtmCampaign());
                }
                catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                AppEventsLogger facebookLogger = AppEventsLogger.newLogger(context);
                try {
                    CurrentUser currentUser = SessionManager.getCurrentUser();
                    if ( currentUser != null ) {
                        bundle.putString("user_ref_no", currentUser.getUserData().getUserReferenceNumber());
                    }
                } catch (Exception e) {
                    AppLog.e("Exception", "**", e);
                }
                // The name is lower-cased as in the other Facebook paths, so events from
                // logFacebook and logFirebaseAndFacebook with the same name collide.
                facebookLogger.logEvent(eventName.toLowerCase(), bundle);
            } catch (Exception e) {
                AppLog.e("Exception", "**", e);
            }
        }
    }
    public static void logSearch(String userId, String fbTransactionId, String completionUrl, String transactionStatus) {

    }

    public static void logAddToCart(String userId, String fbTransactionId, String userMerchantId, String orderId) {

    }

    public static void logViewItem(String userId, String fbTransactionId, String userMerchantId, String orderId) {

    }

    public static void logScreenView(String contentType, String contentId, String screenName) {

    }

    public static void logLogout() {

    }
    public static void logTutorialBegin() {

    }

    public static void logTutorialComplete() {

    }

    public static void logSetUserProperty(String name, String value) {

    }

    public static void logSessionStart() {

    }

    public static void logCustomEvent(String string, @Nullable String value, @Nullable String value2) {

    }

    public static void logAppUpdate() {

    }

    public static void logSignUp() {
    }

    public static void logStart() {
    }
    public static void startTracking(Context context) {
    }
    public static void stopTracking() {
    }

    public static void initSdk(Context context) {
    }
    public static void pauseTracking() {
    }

    public static void resumeTracking() {
    }

    public static void clearUserData() {
    }

    public static void resetSession() {
    }

    public static void flushEvents() {
    }


    public static void trackHomeLaunch() {

    }
    public static void trackPermissionPageInit() {

    }
}
