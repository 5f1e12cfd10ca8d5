/*
 * Reports to JavaScript which of a set of apps are installed on the device. Each exported method
 * parses a JSON array of objects holding a package name under "key" and a label under "appName",
 * checks each package through appInstalledOrNot, and resolves the promise with a map or array of
 * results. The latest promise is kept in a shared field that every call overwrites before
 * resolving it.
 */
package com.telvaza

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class CommonModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    ActivityEventListener {

  var promise: Promise? = null

  override fun getName(): String {
    return "CommonModule"
  }

  override fun onNewIntent(intent: Intent?) {
  }

  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
  }

  @ReactMethod
  fun availableApps(itemCategories: String, promise: Promise) {
    this.promise = promise
    // Parsing sits outside the try, so malformed input throws out of the call instead of reaching
    // the catch.
    val menuListResponse = JSONArray(itemCategories.toString())

    val menuHashMap: WritableMap = Arguments.createMap()
    try {
      for (i in 0 until menuListResponse.length()) {
        val jObject = menuListResponse.getJSONObject(i)
        // For input [{"key":"p","appName":"A"}] the map becomes {"A":"Yes"} if package p is
        // installed, else {"A":"No"}; a repeated appName keeps the last answer.
        if (appInstalledOrNot(jObject.getString("key"))) {

          menuHashMap.putString(jObject.getString("appName"), "Yes")

        } else {

          menuHashMap.putString(jObject.getString("appName"), "No")

        }

      }
    } catch (e: JSONException) {
      // A missing field ends the loop here, and the entries built so far are still resolved.
      e.printStackTrace()
    }

    this.promise!!.resolve(menuHashMap)

  }

  @ReactMethod
  fun availableAppsMain(itemCategories: String, promise: Promise) {
    this.promise = promise
    val menuListResponse = JSONArray(itemCategories.toString())

    val menuHashMap: WritableMap = Arguments.createMap()
    try {
      for (i in 0 until menuListResponse.length()) {
        val jObject = menuListResponse.getJSONObject(i)
        if (appInstalledOrNot(jObject.getString("key"))) {

          // Every hit writes the same "appName" key, so with installed apps A then B the result is
          // {"appName":"B"}, and an empty map when none is installed.
          menuHashMap.putString("appName", jObject.getString("appName"))

        }

      }
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    this.promise!!.resolve(menuHashMap)

  }


  @ReactMethod
  fun availableAppsNew(itemCategories: String,promise: Promise) {

    this.promise = promise
    val menuListResponse = JSONArray(itemCategories.toString())
    val responseArray = ArrayList<String>()
    val jsonArray = Arguments.createArray()
    try {
      for (i in 0 until menuListResponse.length()) {
        val jObject = menuListResponse.getJSONObject(i)
        if (appInstalledOrNot(jObject.getString("key"))) {
          responseArray.add(jObject.getString("appName"))
        }
      }
      // The list is copied into a JSONArray element by element. Any exception from
      // that copy is caught below.
      val menuResponse = JSONArray(responseArray)
      for (i in 0 until menuResponse.length() ) {

        jsonArray.pushString(menuResponse[i] as String)
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()

    }
    // Resolved even after an exception, with the names pushed before it failed, in input order.
    this.promise!!.resolve(jsonArray)
  }




  fun getCurrentDate(): String? {
    val c = Calendar.getInstance()
    val df = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    return df.format(c.time)
  }

  @ReactMethod
  private fun appInstalledOrNot(uri: String): Boolean {
    val pm: PackageManager = reactContext.packageManager
    var app_installed = false
    app_installed = try {
      // The returned info is unused; only whether the lookup throws decides the result, and any
      // exception counts as not installed.
      pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
      true
    } catch (e: Exception) {
      false
    }
    return app_installed
  }



}
