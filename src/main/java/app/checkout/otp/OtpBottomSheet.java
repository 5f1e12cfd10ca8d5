/*
 * Shows a bottom sheet that collects a one-time password through the SMS user-consent flow. It
 * asks the user to allow sharing, takes the first standalone group of otpLength digits from the
 * returned message, shows it with a countdown, and when the countdown ends passes the code to the
 * hosting payment activity's web view by calling handleOTP. A receiver for SMS retrieval is
 * registered when the activity is created, unregistered on stop, registered again on start only if
 * stop removed it, and unregistered on dismiss. The dismissed flag, shared by these callbacks and
 * the timer, stops a pending countdown from acting after the sheet closes.
 */
package app.checkout.otp;

import app.checkout.sdk.events.PaymentEvents;
import app.checkout.sdk.service.sms.SmsConsentReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cashfree.pg.R;
import com.cashfree.pg.ui.web_checkout.CFPaymentActivity;
import com.telvaza.EventLogger;
import com.telvaza.SmsConsentHandler;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtpBottomSheet extends BottomSheetDialogFragment {
    /**
     * Exact number of digits the extraction pattern requires.
     */
    public final int otpLength;
    /**
     * Length of the countdown, in seconds, before the code is submitted.
     */
    public final int timeoutSeconds;

    /**
     * Request code for the consent result; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int GET_CONSENT_CODE = 1021;

    // references
    public EventLogger eventLogger;
    /**
     * Created in onCreateView; the lifecycle methods cast it to SmsConsentReceiver to reach its
     * broadcast receiver.
     */
    public SmsConsentHandler smsConsentReceiver;

    /**
     * Only WAITING_SMS and SMS_RECEIVED change the UI; TIMED_OUT is accepted and does nothing.
     */
    public enum OtpState {
        WAITING_SMS,
        TIMED_OUT,
        SMS_RECEIVED,
    }

    /**
     * Digits extracted in onActivityResult, or empty when the message held no match; read by the
     * SMS_RECEIVED state and the timer.
     */
    public String otp;
    private CountDownTimer countDownTimer;
    /**
     * Set only when onStop actually removed the receiver, so onStart registers it again just in
     * that case.
     */
    private boolean unregisteredOnStop;
    /**
     * Read by the timer callbacks; set on dismiss and cleared when a new code arrives.
     */
    public boolean dismissed;

    // views
    public TextView notifText;
    public TextView topLabel;
    public TextView otpEditText;
    public View loader;

    /**
     * Declares no methods; onFinish casts the listener to CFPaymentActivity, so whoever sets it
     * must pass that activity.
     */
    public interface OtpListener {
    }

    public OtpListener listener;

    public OtpBottomSheet(int otpLength, int timeoutSeconds) {
        this.otpLength = otpLength;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_cf_otp, container, false);

        // set references to ui elements
        otpEditText = v.findViewById(R.id.otpET);
        notifText = v.findViewById(R.id.notifTV);
        topLabel = v.findViewById(R.id.topLabel);
        loader = v.findViewById(R.id.loader);

        smsConsentReceiver = new SmsConsentReceiver();
        // Views and the receiver are assigned first because this state writes to notifText;
        // eventLogger must already be set by the caller, as this state logs through it.
        updateState(OtpState.WAITING_SMS);

        // return the view to this fragment
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context activity = getActivity();
        SmsConsentReceiver consentReceiver = (SmsConsentReceiver) smsConsentReceiver;
        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Passing the SEND permission limits delivery to broadcasters that hold it.
        activity.registerReceiver(consentReceiver.broadcastReceiver, filter,
                "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Marking dismissed first keeps a running countdown from filling or submitting the code.
        dismissed = true;
        Context activity = getActivity();
        SmsConsentReceiver consentReceiver = (SmsConsentReceiver) smsConsentReceiver;
        try {
            // Fails when onStop already unregistered the receiver; that exception is ignored.
            activity.unregisterReceiver(consentReceiver.broadcastReceiver);
        } catch (Exception e) {
        }
        eventLogger.log(PaymentEvents.EventType.OTP_UI_CANCELLED,toString(),null);
    }

    public final void updateState(OtpState state) {
        switch (state) {
            case WAITING_SMS:
                eventLogger.log(PaymentEvents.EventType.OTP_UI_SHOWN,toString(),null);

                notifText.setText(Html.fromHtml("Please click on <b>Allow</b> when"
                        + " prompted to share the OTP."));
                new SmsConsentReceiver();
                // A null sender lets a consent prompt be raised for a message from any sender.
                SmsRetriever.getClient(getActivity()).startSmsUserConsent(null);
                break;
            case TIMED_OUT:
                break;
            case SMS_RECEIVED:
                eventLogger.log(PaymentEvents.EventType.OTP_RECEIVED,toString(),null);
                topLabel.setText("OTP RECEIVED");
                otpEditText.setText(otp);
                loader.setVisibility(View.INVISIBLE);
                // A second code cancels the earlier countdown, so only one timer submits at a
                // time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Ticks once a second for timeoutSeconds; for example 5 gives 5000 ms, and
                // toSeconds truncates, so 4999 ms remaining shows as 4.
                countDownTimer = new CountDownTimer(
                        TimeUnit.SECONDS.toMillis(timeoutSeconds),
                        TimeUnit.SECONDS.toMillis(1)
                ) {
                    @Override
                    public void onTick(long millisRemaining) {
                        if (dismissed) return;

                        try {
                            notifText
                                    .setText(String.format(
                                            "Auto filling OTP in %s secs.",
                                            TimeUnit.MILLISECONDS.toSeconds(millisRemaining)
                                    ));
                        }catch(NullPointerException e)
                        {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFinish() {
                        if (dismissed) return;

                        // Hides the action UI, then runs handleOTP in the activity's web view with
                        // the code in single quotes; the code contains only digits from the
                        // pattern match.
                        CFPaymentActivity activity = (CFPaymentActivity) listener;
                        activity.hideActionUI();
                        activity.g.evaluateJavascript("handleOTP('" + otp + "')", null);
                        eventLogger.log(PaymentEvents.EventType.OTP_UI_SUBMITTED,toString(),null);

                    }
                }.start();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + state);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GET_CONSENT_CODE)
        {
            if (resultCode == Activity.RESULT_OK) {
                // Listening restarts before this message is parsed, so a later SMS can also be
                // offered.
                SmsRetriever.getClient(getActivity()).startSmsUserConsent(null);
                Bundle extras = data.getExtras();
                String message = extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                assert message != null;
                // the OTP is the first standalone group of otpLength digits
                Matcher matcher = Pattern.compile("\\b\\d{" + otpLength + "}\\b").matcher(message);
                // With otpLength 6, "Code 482913 ref 12" yields "482913", while "1234567" yields
                // nothing, since the word boundary must follow the sixth digit.
                if (matcher.find()) {
                    otp = message.substring(matcher.start(), matcher.end());
                } else {
                    otp = "";
                }
                // No match leaves the sheet waiting; a match re-enables the timer callbacks and
                // shows the code.
                if (!otp.isEmpty()) {
                    dismissed = false;
                    updateState(OtpState.SMS_RECEIVED);


                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again only after onStop removed the receiver, so the registration from
        // onActivityCreated is not doubled.
        if (unregisteredOnStop) {
            unregisteredOnStop = false;
            SmsConsentReceiver consentReceiver = (SmsConsentReceiver) smsConsentReceiver;
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            getActivity().registerReceiver(consentReceiver.broadcastReceiver, filter,
                    "com.google.android.gms.auth.api.phone.permission.SEND", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            Context activity = getActivity();
            SmsConsentReceiver consentReceiver = (SmsConsentReceiver) smsConsentReceiver;
            try {
                // If this throws, the flag stays false and onStart will not register again.
                activity.unregisterReceiver(consentReceiver.broadcastReceiver);
                unregisteredOnStop = true;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
