/*
 * Bridges calls from React Native JavaScript to analytics SDKs and returns SDK identifiers through
 * promises. Tracking methods either pass their data to the AnalyticsEvents helper or call the
 * Firebase, Facebook, AppsFlyer and WebEngage SDKs directly. Parameter maps for the helper pass
 * through getParamsInBundle, which turns the map into JSON and then into a Bundle of strings. The
 * promise field is written and read only by getAppsFlyerId; every other method uses the promise
 * passed into that call.
 */
package com.telvaza.events;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.telvaza.AppLogger2;
import com.telvaza.AnalyticsEvents;
import com.telvaza.ReadableMapConverter;
import com.telvaza.WelcomePreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class EventNativeModule extends ReactContextBaseJavaModule {

  private Context mContext;
  /**
   * This holds the promise from the latest getAppsFlyerId call, which that method resolves or
   * rejects through this field.
   */
  private Promise promise = null;
  private ReactContext mReactContext;

  public EventNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.mReactContext = reactContext;
    this.mContext = reactContext.getApplicationContext();
  }

  @Override
  public String getName() {
    // JavaScript reaches this module under this name, not under the class name.
    return "EventModule";
  }

  @ReactMethod
  public void trackMixedPanelIdentity(String eventName) {
    // Only the event name and the application context are passed on; no properties are sent.
    AnalyticsEvents.logEventWithContext(mContext, eventName);
  }

  @ReactMethod
  public void trackMixedPanelUserProperties(String eventName, ReadableMap params) {
    AnalyticsEvents.logEventWithBundle(mContext, eventName, getParamsInBundle(params));
  }

  /**
   * Every value is read with getString, so the Bundle holds only strings. If one key fails, only
   * that key is skipped. A null map or a failed conversion returns an empty Bundle, or a partly
   * filled one.
   */
  public Bundle getParamsInBundle(ReadableMap is) {
    Bundle bundle = new Bundle();
    try {
      if (is != null) {
        JSONObject jsonObject = ReadableMapConverter.convert(is);
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
          String key = keys.next();
          try {
            bundle.putString(key, jsonObject.getString(key));
          } catch (Exception ignored) {}
        }
      }
    } catch (Exception e) {
      e.toString();
    }
    return bundle;
  }

  /**
   * A null map or a failed conversion yields an empty JSONObject rather than null.
   */
  public JSONObject getParamsInJson(ReadableMap is) {
    JSONObject jsonObject = new JSONObject();
    try {
      if (is != null) {
        jsonObject = ReadableMapConverter.convert(is);
      }
    } catch (Exception e) {
      e.toString();
    }
    return jsonObject;
  }

  @ReactMethod
  public void registerUserWithAffiliates(String userId, String mobNo) {
    // None of the four identity calls run unless both the user ID and the mobile number are
    // non-empty. If either is empty, the call does nothing.
    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mobNo)) {
      AppEventsLogger.setUserID(userId);
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(mContext);
      analytics.setUserId(userId);
      analytics.setUserProperty("mob_no", mobNo);
      com.appsflyer.AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }
  }

  // WebEngage Event
  @ReactMethod
  public void WebEngageEvent(String eventName, ReadableMap attributes, Promise promise) {
    try {
      if (attributes != null) {
        // Event with attributes
        HashMap<String, Object> attributesMap = new HashMap<>();
        // Each value is read as a string before the map is passed to WebEngage with high reporting
        // priority.
        ReadableMapKeySetIterator iterator = attributes.keySetIterator();
        while (iterator.hasNextKey()) {
          String key = iterator.nextKey();
          attributesMap.put(key, attributes.getString(key));
        }
        WebEngage.get()
            .analytics()
            .track(eventName, attributesMap, new Analytics.Options().setHighReportingPriority(true));
        new StringBuilder().append("Event tracked: ").append(eventName).append(", Attributes: ").append(attributesMap);
      } else {
        // Event without attributes
        WebEngage.get()
            .analytics()
            .track(eventName, new Analytics.Options().setHighReportingPriority(true));
        new StringBuilder().append("Event tracked: ").append(eventName).append(", No Attributes");
      }
      // The promise resolves on failure as well as on success, so JavaScript can only tell them
      // apart by the returned text.
      promise.resolve("Event tracked successfully!");
    } catch (Exception e) {
      promise.resolve("WebEngageEvent Error" + e);
    }
  }

  @ReactMethod
  public void bugSnagNotify(com.facebook.react.bridge.Dynamic ex) {}

  @ReactMethod
  public void getAppInstanceId(Promise promise) {
    try {
      FirebaseAnalytics firebaseAnalytics =
          FirebaseAnalytics.getInstance(getReactApplicationContext());
      // The promise settles later, inside the listeners. A null ID rejects with "NULL_ID", a task
      // failure rejects with "ERROR", and a synchronous exception rejects with "EXCEPTION".
      firebaseAnalytics
          .getAppInstanceId()
          .addOnSuccessListener(
              appInstanceId -> {
                if (appInstanceId != null) {
                  AppLogger2.d("Firebase", "App Instance ID " + appInstanceId);
                  promise.resolve(appInstanceId);
                } else {
                  promise.reject("NULL_ID", "App Instance ID is null");
                }
              })
          .addOnFailureListener(e -> promise.reject("ERROR", e.getMessage()));
    } catch (Exception e) {
      promise.reject("EXCEPTION", e.getMessage());
    }
  }

  @ReactMethod
  public void getFCMToken(Promise promise) {
    try {
      WelcomePreferences welcomePreferences = new WelcomePreferences(mContext);
      String token = welcomePreferences.getFcmTokenDebug();
      WritableMap result = Arguments.createMap();
      // A missing token is sent as an empty string, so the result map always contains the
      // "fcmToken" key.
      result.putString("fcmToken", token != null ? token : "");
      promise.resolve(result);
    } catch (Exception e) {
      AppLogger2.e("getFCMToken", "Error getting FCM token", e);
      promise.reject("FCM_ERROR", e.getMessage(), e);
    }
  }

  // getAppsFlyerId method
  @ReactMethod
  public void getAppsFlyerId(Promise promise) {
    try {
      // The promise is stored in the field, and the resolve and reject calls below go through that
      // field.
      this.promise = promise;
      String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext); // Get the AppsFlyer ID
      // Create a WritableMap to return the result to React Native
      WritableMap result = Arguments.createMap();
      if (promise != null) {
        result.putString("appsFlyerId", appsFlyerId);
      }else {
        result.putString("appsFlyerId", "promise_is_null");
      }

      // Send the result back to React Native
      this.promise.resolve(result);
    } catch (Exception e) {
      e.getMessage();
      this.promise.reject(e);
    }
  }

  @ReactMethod
  public void trackEventsMixedPanel(String key, ReadableMap params) {

  }

  @ReactMethod
  public void trackEvents(String key, ReadableMap params) {
    // The params reach Firebase and Facebook only as the string-only Bundle built by
    // getParamsInBundle.
    AnalyticsEvents.logFirebaseAndFacebook(mContext, key, getParamsInBundle(params));
  }
}
