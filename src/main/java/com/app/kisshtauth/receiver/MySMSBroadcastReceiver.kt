/*
 * Handles SMS Retriever broadcasts and publishes a one-time code from the received message through
 * ObservableObject. Only SMS_RETRIEVED_ACTION intents whose status is SUCCESS are acted on; other
 * status codes, and intents without extras, do nothing.
 */
package com.app.kisshtauth.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.app.kisshtauth.utils.ObservableObject
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status: Status?
            if (extras != null) {
                status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            } else {
                status = null
            }

            if (status != null) {
                when(status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        //Get SMS message contents
                        val message = extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                        if (message.length>0) {
                            // Colons are removed before taking the code. Example: "12:34:56 is
                            // your code" becomes "123456 is your code", and its first six
                            // characters, "123456", are published.
                            var message = message.replace(":","")
                            // Text of six characters or fewer after the colons are removed publishes
                            // nothing.
                            if (message.length>6) {
                                // Only the first six characters of the trimmed text are published
                                // as the OTP.
                                val otp = message.trim().toString().substring(0, 6)
                                // Observers of the ObservableObject singleton receive the
                                // six-character string.
                                ObservableObject.getInstance().updateValue(otp)
                            }
                        }

                    }
                }
            }
        }
    }
}
