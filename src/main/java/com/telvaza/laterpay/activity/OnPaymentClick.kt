/*
 * Handles clicks on the pay button by opening PaymentActivity. The extras carry the session's
 * login data serialized by Gson, the stored token and a from value of BNPL. The launch uses
 * FLAG_ACTIVITY_CLEAR_TOP and is started for a result with request code 205.
 */
package com.telvaza.laterpay.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.google.gson.Gson

class OnPaymentClick(private val activity: BillDetailsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(activity, PaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("login_data", Gson().toJson(SessionManager.getLoginData()))
        bundle.putString("token", WelcomePreferences(activity).getToken())
        bundle.putString("from", "BNPL")
        intent.putExtras(bundle)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivityForResult(intent, 205)
    }
}
