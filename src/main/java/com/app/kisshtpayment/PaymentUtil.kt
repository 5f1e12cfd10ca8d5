/*
 * Holds payment constants and stateless Android helpers in one companion object, so callers use
 * them without creating an instance. The constants cover payment modes, gateway names, activity
 * request codes, UPI app package names and HTTP header names and values. The helpers send explicit
 * intents to a component in the com.telvaza package, apply a language kept in shared preferences,
 * format currency and dates, read error bodies through ApiClient, and check connectivity. The
 * "kissht-welcome" preferences file is shared by the locale helper and the stored payment string.
 * The two lateinit header values must be set by a caller before they are read.
 */
package com.app.kisshtpayment

import android.annotation.TargetApi
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.app.kisshtpayment.model.ErrorBody
import com.app.kisshtpayment.util.ApiClient
import com.google.android.material.snackbar.Snackbar
import com.telvaza.AppLogger2
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody

class PaymentUtil {
    companion object {
        /**
         * Payment mode codes run from 0 to 6 and are all distinct; BELBEVEL_CHECKOUT sits apart
         * from them at 100.
         */
        val PAMENT_MODE_RAZORPAY: Int = 0
        val PAMENT_MODE_UPI = 1
        val PAMENT_MODE_G_PAY = 2
        val PAMENT_MODE_PAYTM_PAY = 3
        val PAMENT_MODE_PHONE_PAY = 4
        val PAMENT_MODE_BHIM = 5
        val PAMENT_MODE_AMAZON_PAY = 6
        val BELBEVEL_CHECKOUT = 100
        val KISSHT_CLIENT_ID: String = "client_id=YOUR_CLIENT_ID"
        const val G_PAY_MERCHANT_CODE: String = "5732"
        const val G_PAY_MERCHANT_UPI_HANDLE: String = "examplemerchant@idfcbank"
        const val COME_FROM: String = "come_from"
        const val VOUCHER_UPFRONT: String = "voucher_upfront"
        const val BELBEVEL_DATA: String = "belbevel_data"
        const val BELBEVEL_DATA_VOUCHER: String = "data_voucher_belbevel"
        const val FROM_BNPL_PAYMENT_FLOW: String = "FROM_BNPL_PAYMENT_FLOW"
        val REQ_PAYMENT_VERIFY = 11

        // GENRAL CONST
        const val PAYMENT_GATEWAY_RAZORPAY: String = "RAZORPAY"
        const val PAYMENT_GATEWAY_YES_BANK: String = "YESBANK"
         const val PAYMENT_GATEWAY_IDFC: String = "IDFCBANK"
        const val PAYMENT_GATEWAY_CF_REQ_CODE = 9919
         const val PAYMENT_GATEWAY_BNPL_CREDIT_REQ_CODE = 127
         const val PAYMENT_GATEWAY_BNPL_PAYMENT_REQ_CODE = 128
        const val G_PAY_WEBSITE: String = "www.merchant.example"
        const val GOOGLE_PAY_PACKAGE_NAME: String = "com.google.android.apps.nbu.paisa.user"
        const val GOOGLE_PAY_REQUEST_CODE: Int = 123
        const val GPAY_INTENT: String = "GPAY_INTENT"
        const val PAYTM_PAY_PACKAGE_NAME: String = "net.one97.paytm"
        const val PAYTM_INTENT: String = "PAYTM_INTENT"
        const val PAYTM_INTENT_REQUEST_CODE: Int = 124
        const val PAYTM_GATEWAY_REQUEST_CODE: Int = 126
        const val PHONE_PAY_PACKAGE_NAME: String = "com.phonepe.app"
        const val PHONEPE_INTENT: String = "PHONEPE_INTENT"
        const val PHONE_PAY_REQUEST_CODE: Int = 125
        const val BHIM_PACKAGE_NAME: String = "in.org.npci.upiapp"
        const val BHIM_INTENT: String = "BHIM_INTENT"
        const val BHIM_REQUEST_CODE: Int = 126
        const val AMAZON_PAY_PACKAGE_NAME: String = "in.org.npci.upiapp"
        const val AMAZONPAY_INTENT: String = "AMAZONPAY_INTENT"
        const val AMAZON_PAY_REQUEST_CODE: Int = 127
        const val HEADER_CONTENT_TYPE: String = "Content-Type"
        const val HEADER_AUTHORIZATION: String = "Authorization"
        const val HEADER_X_CLIENT_APP: String = "X-Client-App"
        const val HEADER_CONTENT_TYPE_APPLICATION_JSON: String = "application/json"
        const val HEADER_CONTENT_TYPE_VALUE_JSON_O: String = "application/json"
        /**
         * Built at compile time from the plain JSON type, so it becomes "application/json;
         * charset=utf-8".
         */
        const val HEADER_CONTENT_TYPE_VALUE_JSON: String = "$HEADER_CONTENT_TYPE_APPLICATION_JSON; charset=utf-8"
        const val HEADER_CONTENT_TYPE_X_WWW_FORM_URLENCODED: String = "application/x-www-form-urlencoded"

        const val HEADER_X_CLIENT_OS_TYPE: String = "X-Client-OS-Type"
        const val HEADER_X_CLIENT_OS_VERSION: String = "X-Client-OS-Version"
        const val HEADER_X_CLIENT_VERSION: String = "X-Client-Version"

        const val HEADER_X_CLIENT_APP_VAL: String = "android"
        const val HEADER_X_CLIENT_OS_TYPE_VAL: String = "android"
        /**
         * Nothing here assigns these two, so reading either one before a caller sets it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var HEADER_X_CLIENT_OS_VERSION_VAL: String
        lateinit var HEADER_X_CLIENT_VERSION_VAL: String

        /**
         * Sends the event as an explicit intent to the com.telvaza component with identifier
         * "Events"; a null context makes this a no-op, and if that component cannot be resolved,
         * startActivity throws ActivityNotFoundException.
         */
        fun trackEvents(context: Context?, eventName: String?) {

            val intent = Intent(Intent.ACTION_VIEW)
                .apply {
                    component = ComponentName(
                        "com.telvaza",
                        "com.telvaza.util.CommunicationFromLibraryModule"
                    )
                    putExtra("identifier", "Events")
                    putExtra("eventName", eventName)
                }
            context?.startActivity(intent)
        }
        /**
         * Same intent as trackEvents, with the bundle attached under "event_bundle" for the
         * receiving component to unpack.
         */
        fun trackEventsWithBundle(context: Context?, eventName: String?, bundle: Bundle) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                component = ComponentName(
                    "com.telvaza",
                    "com.telvaza.util.CommunicationFromLibraryModule"
                )
                putExtra("identifier", "Events")
                putExtra("eventName", eventName)
                putExtra("event_bundle", bundle)
            }
            context?.startActivity(intent)
        }

        /**
         * Uses the same component as the event helpers but with identifier "SignOut" and
         * isUnAuthorised set to true; the context must not be null here.
         */
        fun signOut(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                component = ComponentName(
                    "com.telvaza",
                    "com.telvaza.util.CommunicationFromLibraryModule"
                )
                putExtra("identifier", "SignOut")
                putExtra("isUnAuthorised", true)
            }
            context.startActivity(intent)
        }

        /**
         * Reads "language" from the same preferences file, defaulting to "en", sets it as the JVM
         * default locale, then returns the Context built by updateResourcesLocale; only that
         * returned Context is built with the new locale.
         */
        fun updateBaseContextLocale(context: Context): Context {
            val language = context.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE)
                .getString("language", "en")
            val locale = Locale(language)
            Locale.setDefault(locale)
            return updateResourcesLocale(context, locale)
        }

        fun getFormattedCurrency(value: Double?): String? {
            return try {
                // Indian English currency format with no decimals, so 1234.56 becomes "₹1,235"
                // after rounding; if formatting throws, the catch returns the rupee sign followed
                // by the value's string form.
                val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
                format.maximumFractionDigits = 0
                format.format(value)
            } catch (e: Exception) {
                "₹$value"
            }
        }
        /**
         * Formats the current time as day-month-year with ASCII digits, because Locale.US keeps
         * the output the same whatever the device language.
         */
        fun getCurrentDate(): String? {
            val c = Calendar.getInstance()
            val df =
                SimpleDateFormat("dd-MM-yyyy", Locale.US)
            return df.format(c.time)
        }

        /**
         * Snackbar.make throws when it finds no suitable parent for the view; the catch swallows
         * that, so the call simply shows nothing.
         */
        fun displaySnackbar(view: View, msg: String) {
            try {
                val _snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT)
                _snackbar.show()
            } catch (e: Exception) {
                e.stackTrace.toString()
            }
        }

        /**
         * Parses an ISO "yyyy-MM-dd" string and rewrites it as "dd MMM yyyy" with a month name in
         * the default locale; null or unparseable input returns an empty string.
         */
        fun convertDate(createDate: String?): String? {
            var createDate = createDate
            try {
                val simpleDateFormatDOB: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val simpleDateFormatDOB2: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy")
                createDate = simpleDateFormatDOB2.format(simpleDateFormatDOB.parse(createDate))
            } catch (e: Exception) {
                e.stackTrace.toString()
                return ""
            }
            return createDate
        }

        /**
         * Uses the converter from ApiClient's client to turn the error body into ErrorBody; the
         * result is "" when the client or body is null, when conversion throws (logged through
         * AppLogger2), or when the message is null.
         */
        fun getErrorMessage(response: ResponseBody?): String {
            var error = ""
            try {
                if (ApiClient.getClient() != null) {
                    val errorConverter = ApiClient.getClient()!!
                        .responseBodyConverter<ErrorBody>(
                            ErrorBody::class.java,
                            arrayOfNulls<Annotation>(0)
                        )
                    if (response != null) {
                        val error1 = errorConverter.convert(response)
                        error1?.message?.let { error = it }
                    }
                }
            } catch (e: Exception) {
                AppLogger2.logError("EXCEPTION", " ", e)
            }
            return error
        }
        /**
         * Returns false if any character from the set appears, so "Flat 4, Main Rd" fails on its
         * comma; null is checked as an empty string and returns true.
         */
        fun isValidAddress(newString: String?): Boolean {
            val inputStr: String? = newString
            val ignoreChars = "~!#\$%^&*=|?+,@"
            return (inputStr ?: "").none { it in ignoreChars }
        }

        /**
         * Writes asynchronously with apply(), under the "KoinoPayment" key that getKoinoPayment
         * reads back.
         */
        fun updateKoinoPayment(context: Context, str: String){
            val prefs = context.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE)
            prefs.edit()
                .putString("KoinoPayment", str)
                .apply()

        }
        /**
         * Returns "" both when the key is missing and when the stored value is null.
         */
        fun getKoinoPayment(context: Context): String {
            val prefs = context.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE)
            return prefs.getString("KoinoPayment", "") ?: ""
        }

        /**
         * Changes the locale on the context's configuration and returns a new Context from
         * createConfigurationContext; updateBaseContextLocale always takes this path.
         */
        @TargetApi(Build.VERSION_CODES.N)
        fun updateResourcesLocale(context: Context, locale: Locale): Context {
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            return context.createConfigurationContext(configuration)
        }

        @Suppress("DEPRECATION")
        fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
            return context
        }

        fun hideKeyboard(activity: Activity, view: View) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard for the window that owns the view; flag 0 requests no
            // special hide behaviour.
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Returns the argument unchanged.
         */
        fun currentActivity(activity: Activity): Activity = activity

        /**
         * getApplicationInfo throws NameNotFoundException when the package manager cannot see the
         * package, and that case becomes false.
         */
        fun isAppInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        /**
         * Returns true only when an active network exists; a null context gives false, and the
         * snackbar shows only when the manager, view and context are all non-null and no network
         * is active.
         */
        fun isNetworkConnected(context: Context?, view: View?): Boolean {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            if (cm != null && cm.activeNetworkInfo == null && view != null && context != null) {
                displaySnackbar(view, context.getString(R.string.internet_unavailable))
            }
            return cm?.activeNetworkInfo != null
        }
    }
}
