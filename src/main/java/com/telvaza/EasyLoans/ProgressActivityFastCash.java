/*
 * Shows a timed progress screen while it checks fast-cash loan eligibility, then sends the user on
 * to the next screen. onCreate first reads the intent extras into the fields, then schedules two
 * delayed UI updates. The second update either handles eligibility JSON passed in by the caller or
 * sends a request: basic eligibility for repeat users, nano eligibility otherwise. Replies come
 * back through onResponse, which dispatches them by request code. A passed basic check leads
 * either to KYC upload or to a document sync followed by the nano check. The eligibility result
 * then picks an offer, approval or failure screen, and the token and transaction ids are forwarded
 * in each intent.
 */
package com.telvaza.EasyLoans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.EasyLoans.normal_offer.NormalLoanOfferActivity;
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity;
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityFastCashNew;
import com.telvaza.EasyLoans.statuscreens.LoanApprovedActivityWithInsurance;
import com.telvaza.EasyLoans.statuscreens.OfferActivityFastCash;
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.WelcomePreferences;
import com.telvaza.docupload.KYCDocuments;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressActivityFastCash extends AppCompatActivity implements ResponseListener {
    /**
     * Analytics event names. The basic-eligibility and eligibility handlers log them when the
     * server returns error_code 100.
     */
    private static final java.lang.String EVENT_FC_DIGI_FAILURE_AUTO_UNDERWRITING ="fc_digi_failure_auto_underwriting";
    private static final java.lang.String EVENT_FC_DIGI_FAILURE_BASIC_ELIGIBILITY ="fc_digi_failure_basic_eligibility";
    /**
     * fbTransactionId and authToken are set only when the "fb_transaction_id" extra is present. In
     * that case transactionId becomes empty; otherwise it stays null. All three are copied into
     * every outgoing intent.
     */
    public String fbTransactionId, transactionId, authToken;
    /**
     * Replaced by a new helper on each request, so it always refers to the most recent call.
     */
    public ApiRequestHelper apiClient;
    public TextView messageView;
    /**
     * Stays empty when no "dob" extra is given. It is forwarded only to the KYC documents screen.
     */
    public String dateOfBirth="";
    /**
     * isRepeatUser chooses the basic check over the nano check. isFromHome, together with
     * non-empty homeData, skips the network entirely.
     */
    public boolean isRepeatUser=false,isFromHome=false;
    /**
     * Raw eligibility JSON handed over by the calling screen. It is parsed by
     * handleEligibilityResponse in place of a server reply.
     */
    public String homeData="";

    /**
     * Shows the eligibility text after 1 second, then the "almost done" text after 2 seconds, and
     * starts the check at that second step. Both Handlers are built on the main thread inside
     * onCreate, so their runnables already run on the UI thread, and runOnUiThread executes them
     * immediately.
     */
    private void startProgressSequence(){
        // Must come after setContentView, or the view lookup finds nothing. onCreate keeps that
        // order.
        messageView=findViewById(R.id.message_tv);
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageView.setText(R.string.text_checking_eligibility);
                    }
                });

            }
        },1000);

        Handler handler1=new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageView.setText(R.string.text_almost_done);

                        // Data passed from home is treated as an already received eligibility
                        // reply, so no request is sent.
                        if(isFromHome && !homeData.isEmpty()){
                            handleEligibilityResponse(homeData);
                        } else{
                            if (isRepeatUser) {
                                requestBasicEligibility();
                            } else {
                                requestNanoEligibility();
                            }
                        }


                    }
                });


            }
        },2000);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the user's chosen locale before any resources load. This
        // makes the layout and string lookups use that language.
        Context context = AppUtils.applyUserLocale(newBase);
        super.attachBaseContext(context);

    }

    /**
     * Each field is overwritten only when its key is present, so missing extras leave the defaults
     * declared on the fields.
     */
    public final void getIntentData(){
        if(getIntent().hasExtra("fb_transaction_id")) {
            fbTransactionId = getIntent().getStringExtra("fb_transaction_id");
            transactionId = "";
            authToken = getIntent().getStringExtra("token");
        }
        if(getIntent().hasExtra("dob")){
            dateOfBirth = getIntent().getStringExtra("dob");
        }
        if(getIntent().hasExtra("is_repeat_user")){
            isRepeatUser = getIntent().getBooleanExtra("is_repeat_user",false);

        }

        if(getIntent().hasExtra("is_from_home")){
            isFromHome = getIntent().getBooleanExtra("is_from_home",false);
            if(isFromHome){
                // Kept as the raw string. A parse failure below is only printed; the bad JSON
                // later reaches handleEligibilityResponse, whose JSONException path finishes the
                // activity.
                homeData = getIntent().getStringExtra("data");
                try {
                    // Only checks that the data parses as JSON
                    new JSONObject(homeData.trim()).toString();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Layout first, then extras, then the sequence. The delayed tasks read both the message
        // view and the fields set here.
        setContentView(R.layout.activity_progress_fast_cash);
        getIntentData();
        startProgressSequence();
    }


    /**
     * The reply arrives in onResponse under the same request code and is handled by
     * handleBasicEligibilityResponse.
     */
    public final void requestBasicEligibility(){
        apiClient = new ApiRequestHelper(this,this);
        apiClient.postRawBodyWithToken(Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.getEndpoint(),buildBasicEligibilityBody().toString()
                , Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.getRequestCode(),authToken
                );
    }

    /**
     * Returned as Object; the caller only uses toString. If a put fails, the exception is logged
     * and the partly filled object is still returned.
     */
    public final Object buildBasicEligibilityBody() {
        JSONObject object=new JSONObject();
        try {
            WelcomePreferences welcomePreferences=new WelcomePreferences(this);
            object.put("imei_number", AppUtils.getDeviceId(this));
            object.put("fb_transaction_id", fbTransactionId);
            object.put("fast_cash_closed_count", welcomePreferences.getFastCashClosedCount());

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);

            e.printStackTrace();
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Unlike the basic body, this one carries no fb_transaction_id. Any exception is logged and no
     * request is sent, so the screen stays on its last message.
     */
    public final void requestNanoEligibility(){
        try {
            WelcomePreferences welcomePreferences=new WelcomePreferences(this);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("imei_number", AppUtils.getDeviceId(this));
            jsonObject.put("fast_cash_closed_count", welcomePreferences.getFastCashClosedCount());
            apiClient=new ApiRequestHelper(this,this);
            apiClient.postRawBodyWithToken(Config.RequestEnum.MTW_NANO_CHECK_ELIGIBILITY_V3.getEndpoint(),
                    jsonObject.toString(), Config.RequestEnum.MTW_NANO_CHECK_ELIGIBILITY_V3.getRequestCode(),authToken);
        }catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    @Override
    public void onResponse(Object response, int code) {
        // Replies are matched by request code. Unknown codes and null responses are ignored, which
        // leaves the progress screen as it is.
        if(Config.RequestEnum.MTW_NANO_CHECK_ELIGIBILITY_V3.getRequestCode()==code){
            if(response!=null && response.toString()!=null) handleEligibilityResponse(response.toString());
        }else if(Config.RequestEnum.FAST_CASH_SYNC_DOCUMENTS.getRequestCode()==code){
            if(response!=null && response.toString()!=null) handleSyncDocumentsResponse(response.toString());
        }else if(Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.getRequestCode()==code){
            if(response!=null && response.toString()!=null) handleBasicEligibilityResponse(response.toString());
        }

    }


    /**
     * Outcomes: success goes to document sync or KYC upload, error_code 100 goes to the technical
     * error screen, and anything else goes to the eligibility failed screen.
     */
    public final void handleBasicEligibilityResponse(String response){
        try {
            JSONObject jsonObject=new JSONObject(response);
            // getBoolean throws when "success" is missing or not boolean. The catch below then
            // just closes the activity.
            if(jsonObject.getBoolean("success")){
                AppLogger2.log("RESPBasicEligibilCheck",jsonObject.toString());
                AnalyticsEvents.resumeTracking();
                WelcomePreferences welcomePreferences=new WelcomePreferences(this);
                int count=welcomePreferences.getFastCashClosedCount();
                // A count above zero runs the document sync, whose success then triggers the nano
                // check. A count of zero goes straight to KYC upload.
                if(count>0 ){
                    requestSyncDocuments();
                }else{
                    Intent intent=new Intent(this, KYCDocuments.class);
                    intent.putExtra("fb_transaction_id", fbTransactionId);
                    intent.putExtra("transaction_id", transactionId);
                    intent.putExtra("dob", dateOfBirth);
                    intent.putExtra("token", authToken);
                    startActivity(intent);
                    finish();
                }

            }else{
                // optInt returns 0 for a missing key, so only an explicit 100 reaches the
                // technical error screen.
                if(jsonObject.optInt("error_code")==100){
                    ApiRequestHelper.dismissDialog(this);
                    AnalyticsEvents.pauseTracking();
                    AnalyticsEvents.logFirebaseAndFacebook(this, EVENT_FC_DIGI_FAILURE_BASIC_ELIGIBILITY, null);
                    startActivity(new Intent(this, TechnicalErrorActivity.class));
                    finish();
                }else{
                    AnalyticsEvents.pauseTracking();
                    AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null);
                    Intent intent = new Intent(this, EligibilityFailedActivity.class);
                    // The failure screen always receives 3 for MONTHS_FAILED from this activity,
                    // in all three places it is opened.
                    intent.putExtra("MONTHS_FAILED", 3);
                    startActivity(intent);
                    finish();
                }

            }
        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
            e.printStackTrace();
            e.printStackTrace();
            finish();
        }


    }


    /**
     * On success the nano eligibility check runs next. On failure the user is sent to KYC upload
     * with the same extras as a first-time basic pass.
     */
    public final void handleSyncDocumentsResponse(String response){
        try {
            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.getBoolean("success")){
                ApiRequestHelper.dismissDialog(this);
                AppLogger2.log("RESPEVERIFYLOCATION ",jsonObject.toString());
                AnalyticsEvents.resumeTracking();
                requestNanoEligibility();
            }else{
                AnalyticsEvents.pauseTracking();

                Intent intent=new Intent(this, KYCDocuments.class);
                intent.putExtra("fb_transaction_id", fbTransactionId);
                intent.putExtra("transaction_id", transactionId);
                intent.putExtra("dob", dateOfBirth);
                intent.putExtra("token", authToken);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
            e.printStackTrace();
            e.printStackTrace();
            finish();
        }


    }

    /**
     * Routes a nano-eligibility reply, or the data passed from home, to the matching screen.
     */
    public final void handleEligibilityResponse(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            AppLogger2.log("RESPONE IS ",jsonObject.toString());
            // Either code equal to 0 counts as success. Defaulting to -1 stops a missing key from
            // passing; for example, {"response_code":0} with no error_code still succeeds.
            if(jsonObject.optInt("error_code", -1)==0
                    || jsonObject.optInt("response_code", -1)==0){
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray offersArray = data.optJSONArray("offer_data");
                // Only the first offer is used. Its processing_fee object must exist, or a
                // JSONException ends the activity.
                JSONObject offerData = offersArray.optJSONObject(0);
                boolean isHealthInsurance =false;
                // The flag is true only when the key exists and its value is above 0. optDouble
                // gives NaN for non-numbers, and NaN > 0 is false.
                if(offerData.getJSONObject("processing_fee").has("health_suraksha_package_amount")
                && offerData.getJSONObject("processing_fee").optDouble("health_suraksha_package_amount") > 0){
                    isHealthInsurance= true;
                }


                // This match is case-sensitive, unlike the "flexible" match in routeToOfferScreen,
                // which ignores case.
                if(offerData.optString("offer_type").contentEquals("normal")){

                    Intent intent = new Intent(this, NormalLoanOfferActivity.class);
                    intent.putExtra("DATA", offerData.toString());
                    JSONArray insuranceArray = data.optJSONArray("product_details");
                    // The first product_details entry is passed on as the insurance payload.
                    String insuranceObject = insuranceArray.optJSONObject(0).toString();
                    intent.putExtra("insurance_object", insuranceObject);
                    intent.putExtra("token", authToken);
                    intent.putExtra("fb_transaction_id", fbTransactionId);
                    intent.putExtra("transaction_id", transactionId);
                    intent.putExtra("is_new_health_insurance_enabled",isHealthInsurance);
                    startActivity(intent);
                    finish();
                }else if(isHealthInsurance){
                    Intent intent = new Intent(this, LoanApprovedActivityWithInsurance.class);
                    intent.putExtra("DATA", offerData.toString());
                    JSONArray insuranceArray = data.optJSONArray("product_details");
                    String insuranceObject = insuranceArray.optJSONObject(0).toString();
                    intent.putExtra("insurance_object", insuranceObject);
                    intent.putExtra("token", authToken);
                    intent.putExtra("fb_transaction_id", fbTransactionId);
                    intent.putExtra("transaction_id", transactionId);
                    intent.putExtra("is_new_health_insurance_enabled", isHealthInsurance);
                    startActivity(intent);
                    finish();
                } else {
                    // Re-reads the same first offer that offerData already holds, then picks the
                    // flexible or fixed offer screen.
                    JSONObject jsonObject1=data.getJSONArray("offer_data").getJSONObject(0);
                    routeToOfferScreen(jsonObject1);}
            }
            else{
                if(jsonObject.optInt("error_code")==100){
                    ApiRequestHelper.dismissDialog(this);
                    AnalyticsEvents.pauseTracking();
                    AnalyticsEvents.logFirebaseAndFacebook(this, EVENT_FC_DIGI_FAILURE_AUTO_UNDERWRITING, null);
                    startActivity(new Intent(this, TechnicalErrorActivity.class));
                    finish();
                }else if(!jsonObject.getBoolean("success")) {
                    // Cancels any WorkManager jobs tagged "Initiate" once eligibility has failed.
                    WorkManager.getInstance().cancelAllWorkByTag("Initiate");

                    AnalyticsEvents.logSignUp();
                    AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null);

                    Intent failedIntent = new Intent(this, EligibilityFailedActivity.class);
                    failedIntent.putExtra("MONTHS_FAILED", 3);
                    startActivity(failedIntent);
                    finish();
                }

            }
        } catch (JSONException e) {
            // Any missing required key, such as data or processing_fee, closes the activity
            // without opening another screen.
            AppLogger2.e("Exception", "**", e);
            finish();
        }
    }

    /**
     * Sends an empty JSON object as the body. The reply is dispatched to
     * handleSyncDocumentsResponse.
     */
    public final void requestSyncDocuments(){
        apiClient = new ApiRequestHelper(this,this);
        apiClient.postRawBodyWithToken(Config.RequestEnum.FAST_CASH_SYNC_DOCUMENTS.getEndpoint(),new JSONObject().toString()
                , Config.RequestEnum.FAST_CASH_SYNC_DOCUMENTS.getRequestCode(),authToken);
    }

    /**
     * Any network error from any of the three requests ends on the eligibility failed screen, the
     * same as a rejected check.
     */
    @Override
    public void onError(VolleyError error) {
        AnalyticsEvents.logSignUp();
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null);

        Intent failedIntent = new Intent(this, EligibilityFailedActivity.class);
        failedIntent.putExtra("MONTHS_FAILED", 3);
        startActivity(failedIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. "Yes" finishes the activity, while the negative button has
        // no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.text_exit_app_message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.label_transaction_no),null).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button behaves exactly like back, including the confirmation dialog.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "flexible" in any case opens OfferActivityFastCash. Any other value, including a missing
     * offer_type, opens LoanApprovedActivityFastCashNew. Neither intent carries the insurance flag
     * or the date of birth.
     */
    public final void routeToOfferScreen(JSONObject offerData){
        if(offerData.optString("offer_type", "").equalsIgnoreCase("flexible")){
            Intent intent=new Intent(this,OfferActivityFastCash.class);
            intent.putExtra("DATA",offerData.toString());
            intent.putExtra("token", authToken);
            intent.putExtra("fb_transaction_id", fbTransactionId);
            intent.putExtra("transaction_id", transactionId);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent=new Intent(this,LoanApprovedActivityFastCashNew.class);
            intent.putExtra("DATA",offerData.toString());
            intent.putExtra("token", authToken);
            intent.putExtra("fb_transaction_id", fbTransactionId);
            intent.putExtra("transaction_id", transactionId);
            startActivity(intent);
            finish();
        }
    }
}
