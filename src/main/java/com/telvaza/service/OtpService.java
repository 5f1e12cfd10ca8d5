package com.telvaza.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class OtpService extends IntentService {

    public static String TAG = OtpService.class
            .getSimpleName();

    public OtpService() {
        super(OtpService.class.getSimpleName());
    }

    /**
     * Rebroadcasts the "otp" extra, limited to this app's package, under both "myResponse" and
     * "myResponseMessage", with action "sendOTP", which the OTP and Aadhaar OTP screens listen for.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String myResponse = intent.getStringExtra("otp");
            com.telvaza.AppLogger2.logDebug(TAG + ":", "OTP received");
            if (intent.hasExtra("fromAAdhar")) {
                com.telvaza.AppLogger2.logDebug(TAG + ":", "OTP inside received");
                Intent intent1 = new Intent();
                intent1.setAction("sendOTP");
                intent1.setPackage(getPackageName());
                intent1.addCategory(Intent.CATEGORY_DEFAULT);
                intent1.putExtra("myResponse", myResponse);
                intent1.putExtra("myResponseMessage", myResponse);
                sendBroadcast(intent1);
            } else {
                Intent intent1 = new Intent();
                intent1.setAction("sendOTP");
                intent1.setPackage(getPackageName());
                intent1.addCategory(Intent.CATEGORY_DEFAULT);
                intent1.putExtra("myResponse", myResponse);
                intent1.putExtra("myResponseMessage", myResponse);
                sendBroadcast(intent1);
            }


        }
    }
}
