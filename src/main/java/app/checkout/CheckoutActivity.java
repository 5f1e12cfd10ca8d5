/*
 * Runs the checkout screen. On creation it restores a session store, applies the stored
 * orientation, and decides whether the incoming order is new by comparing its orderId and
 * tokenData with the last values saved in that store. A repeated order is finished at once with a
 * PENDING status; a new one gets a default currency and has its ids saved back and persisted. Back
 * presses cancel through the result handler, directly or through a confirmation dialog that also
 * logs the exit and posts the event log. The session is persisted again on every stop.
 */
package app.checkout;

import app.checkout.sdk.events.PaymentEvents;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.ApiClient;
import com.telvaza.CheckoutResultHandler;
import com.telvaza.DataStore;
import com.telvaza.EventLogger;
import com.telvaza.MapDataStore;
import com.telvaza.SessionManager;
import com.telvaza.StringCallback;

import java.util.HashMap;

public class CheckoutActivity extends AppCompatActivity {

    public static final String TAG = "a.a.a.d.a";
    /**
     * Order parameters; once initOrder finds a non-null store map, this is that same map object,
     * so later puts into the store also show up here.
     */
    public HashMap orderParams;
    /**
     * Created and restored in onCreate before anything reads it, and persisted in initOrder and
     * onStop.
     */
    public SessionManager sessionManager;
    /**
     * Finishes or cancels the checkout; initOrder replaces it with a fresh instance when the order
     * is a repeat.
     */
    public CheckoutResultHandler dialogHelper;
    /**
     * Built at the end of onCreate, after initOrder, so code run from initOrder cannot use it.
     */
    public EventLogger eventLogger;

    public static String getTag()
    {
        return TAG;
    }
    public CheckoutActivity() {
        super();
    }

    /**
     * A missing key defaults to "true"; Boolean.parseBoolean gives true only for "true" in any
     * letter case, so a value like "yes" or "1" turns the dialog off.
     */
    public boolean isConfirmOnExit() {
        SessionManager sessionManager = this.sessionManager;
        String bool = Boolean.TRUE.toString();
        String value = (String) ((MapDataStore) sessionManager.store).values.get("confirmOnExit");
        if (value == null) {
            value = bool;
        }
        return Boolean.parseBoolean(value);
    }

    public void initOrder() {
        // The store's own map is taken, not a copy; when it is null the field keeps its earlier
        // value.
        HashMap intentMap = ((MapDataStore) this.sessionManager.store).values;
        if (intentMap != null) {
            this.orderParams = intentMap;
        }
        // A repeated orderId and tokenData pair means this order was already started, so the
        // activity finishes with txStatus PENDING and the rest is skipped.
        if (!this.isNewOrder(this.orderParams)) {
            CheckoutResultHandler helper = this.dialogHelper = new CheckoutResultHandler();
            HashMap params = new HashMap();
            params.put("txStatus", PaymentEvents.PaymentStatus.PENDING.name());
            helper.finishWithResult(this, params);
            return;
        }

        // INR is filled in only when the key is absent; a key present with a null value is kept.
        if(!this.orderParams.containsKey("orderCurrency")) {
            this.orderParams.put("orderCurrency", "INR");
        }
        // store order and token data to session
        SessionManager sessionManagerTmp = this.sessionManager;
        // String.valueOf turns a missing orderId into the text "null", and that is what isNewOrder
        // will later compare against.
        Object orderId = this.orderParams.get("orderId");
        DataStore sessionNode1 = sessionManagerTmp.store;
        String key = "lastOrderID";
        ((MapDataStore) sessionNode1).values.put(key, String.valueOf(orderId));
        sessionManagerTmp = this.sessionManager;
        Object tokenData = this.orderParams.get("tokenData");
        ((MapDataStore) sessionManagerTmp.store).values.put("lastTokenData", String.valueOf(tokenData));
        // Persisting here lets a later launch with the same pair be recognized as a repeat.
        this.sessionManager.persist(this);
    }

    public int getOrientation() {
        // A missing value falls back to "0", which onCreate maps to portrait; a non-numeric value
        // makes parseInt throw, and the catch in onCreate then leaves the orientation unchanged.
        String orientation = (String) ((MapDataStore) this.sessionManager.store).values.get("orientation");
        String defaultOrientation = "0";
        if(orientation == null) orientation = defaultOrientation;
        return Integer.parseInt(orientation);

    }

    public String getStage()
    {
        String stage = "PROD";
        // PROD is the default; when the key exists its value is returned as is, even if it is
        // null.
        if(this.orderParams.containsKey("stage")) {
            stage = (String) this.orderParams.get("stage");
        }
        return stage;
    }

    public void sendEventLog(String status)
    {
        // EventType.valueOf needs the exact name of a constant, so a status string that names no
        // EventType throws IllegalArgumentException before anything is posted.
        this.eventLogger.log(PaymentEvents.EventType.valueOf(status), toString(),null);
        String logs = this.eventLogger.toString();
        HashMap params = new HashMap();
        params.put("eventLog",logs);
        ApiClient apiClient = new ApiClient();
        getApplicationContext();
        // Posts the logger's full text under eventLog to the current stage; the callback ignores
        // the response value.
        apiClient.post(getStage(), params,null, new StringCallback() {
            @Override
            public void onValue(String value) {
                CheckoutActivity.getTag();
            }
        });
    }
    public void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(CheckoutActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exiting payment")
                .setMessage("Are you sure you want to exit payment?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancels first, then calls the superclass back handling directly,
                                // which skips this class's onBackPressed and so cannot reopen the
                                // dialog.
                                dialogHelper.cancel(CheckoutActivity.this);
                                CheckoutActivity.super.onBackPressed();
                                eventLogger.log(PaymentEvents.EventType.NAV_BACK_EXIT, toString(),null);
                                sendEventLog(PaymentEvents.PaymentStatus.CANCELLED.toString());
                            }
                        })
                .setNegativeButton("No", null)
                .create();

        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to a closing activity.
        if(!isFinishing())
            dialog.show();
    }

    /**
     * Method that compares last order info against intent's order info
     * @param intentMap order parameters from the intent
     * @return true if both are different. else false
     */
    public final boolean isNewOrder(HashMap intentMap) {
        // A null map or a missing key counts as new, so only a complete pair can ever be treated
        // as a repeat.
        if (intentMap == null
                || !intentMap.containsKey("orderId")
                || !intentMap.containsKey("tokenData")
        ) {
            return true;
        }

        String intentOrderId = (String) intentMap.get("orderId");
        String intentTokenData = (String) intentMap.get("tokenData");
        SessionManager s = this.sessionManager;
        String keys = "lastOrderID";
        MapDataStore node = (MapDataStore) s.store;
        String lastOrderID = (String) node.values.get(keys);
        String defaultOrder = "";
        // Stored values that are absent become empty strings, so equals never runs on null.
        if(lastOrderID == null) lastOrderID = defaultOrder;
        MapDataStore node2 = (MapDataStore) this.sessionManager.store;
        String key2 = "lastTokenData";
        String lastTokenData = (String) node2.values.get(key2);
        String defaultToken = "";
        if (lastTokenData == null) lastTokenData = defaultToken;

        // Example: stored "A1"/"t9" with intent "A1"/"t9" gives false, a repeat; intent "A2"/"t9"
        // gives true. A null intent value also gives true, since equals(null) is false.
        return !(lastOrderID.equals(intentOrderId) && lastTokenData.equals(intentTokenData));
    }

    @Override
    public void onBackPressed() {
        if(this.isConfirmOnExit())
        {
            showExitDialog();
        }
        else {
            // Without confirmation the default back behaviour is not invoked; the handler alone
            // cancels.
            this.dialogHelper.cancel(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist and be restored before getOrientation and initOrder, which both
        // read its store.
        this.sessionManager = new SessionManager();
        this.dialogHelper = new CheckoutResultHandler();
        this.sessionManager.restore(this);
        int portraitValue=0;

        try {
            int mOrientation = getOrientation();
            // 0 selects portrait, and any other number, such as 1 or 2, selects landscape.
            int orientationSetting =  (mOrientation == portraitValue ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ;
            this.setRequestedOrientation(orientationSetting);
        } catch (Exception e) {

        }
        // The logger below is created even when initOrder has finished the activity; it reads
        // appId and orderId from orderParams, so orderParams must be non-null by here.
        this.initOrder();
        this.eventLogger = new EventLogger((String) this.orderParams.get("appId"), "1.6.1", (String) this.orderParams.get("orderId"), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the session each time the screen stops, so values written since initOrder are
        // kept.
        this.sessionManager.persist(this);
    }

}
