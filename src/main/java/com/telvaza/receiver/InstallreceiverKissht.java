/*
 * Handles an install-referral broadcast by reporting the referral intent to WebEngage analytics as
 * an install, then sending a new, extra-free broadcast under the action named below.
 */
package com.telvaza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.webengage.sdk.android.WebEngage;

public class InstallreceiverKissht extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent referralIntent) {
        WebEngage.get().analytics().installed(referralIntent);
        context.sendBroadcast(new Intent("com.appsflyer.SingleInstallBroadcastReceiver"));
    }
}
