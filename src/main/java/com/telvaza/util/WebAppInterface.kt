/*
 * Page JavaScript can call this bridge's @JavascriptInterface methods once the object is
 * registered on a WebView. initiatePayment hands order and session data to PaymentActivity and
 * finishes the host; unload returns to MainActivity. The category given at construction is
 * forwarded with each payment.
 */
package com.telvaza.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.MainActivity
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.google.gson.Gson

class WebAppInterface(var context: Context, var category:String) : AppCompatActivity() {

    @JavascriptInterface
    fun initiatePayment(orderId: String?,beneVpa:String?,amount:String?,callback:String?,remarks:String?) {
        val intent = Intent(context, PaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("orderId", orderId)
        // The login data is serialized with Gson and the token is read from WelcomePreferences at
        // call time, so the payment screen gets the session as it is at that moment.
        bundle.putString("login_data", Gson().toJson(SessionManager.getLoginData()))
        bundle.putString("from", "setu")
        bundle.putString("token", WelcomePreferences(this.context).token)
        bundle.putString("amount", amount)
        bundle.putString("category", category)
        bundle.putString("callback", callback)
        intent.putExtras(bundle)
        context.startActivity(intent)
        // Copying the var property into a local lets the smart cast to AppCompatActivity compile.
        val context = context
        if (context is AppCompatActivity) {
            context.finish()
        }

    }

    @JavascriptInterface
    fun unload() {
        // Unlike initiatePayment, this leaves the host screen running.
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("comeFromNative","Yes")
        context.startActivity(intent)
    }

}
