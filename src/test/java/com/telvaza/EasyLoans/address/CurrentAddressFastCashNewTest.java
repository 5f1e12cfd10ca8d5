/*
 * Tests the address step against the stub server. createApplication makes the application that
 * basic information would, at fixed coordinates, and returns its data holding the transaction and
 * a token. One test waits until the screen finds no saved address and shows the form, fills it,
 * waits for the pincode lookup, submits, and expects the employment step with the same fb
 * transaction id. The other saves an address first and checks that the screen switches between the
 * saved list and the new-address form. Each wait loop sleeps and idles the main looper 100 ms a
 * round for up to 80 rounds, about eight seconds.
 */
package com.telvaza.EasyLoans.address;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.EasyLoans.employmentdetails.EmploymentDetailsActivityFastCash;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** The address step of an application made at a known place: the new address is saved and, the place verified, employment opens. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAddressFastCashNewTest {

    /** The application as basic information creates it (its own test covers that screen). */
    static JSONObject createApplication(String session) throws Exception {
        // These coordinates match the current_latitude and current_longitude extras the first test
        // puts in its intent.
        return new JSONObject(call(session, "POST", "/merchantapi/v3/create_transation",
                "{\"loan_purpose\":\"Medical\",\"transaction_latitude\":19.07,\"transaction_longitude\":72.87}")).getJSONObject("data");
    }

    @Test
    public void aNewAddressIsSavedAndEmploymentOpens() throws Exception {
        String session = StubServer.signIn("9876500026");
        // The session is both stored in WelcomePreferences and used for the direct server calls.
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(session);
        JSONObject application = createApplication(session);
        String fb = application.getJSONObject("transaction").getString("fb_transaction_id");
        // fb_transaction_id and transaction_id both carry the fb id, and the token is the
        // application's, not the session.
        Intent intent = new Intent().putExtra("token", application.getString("token")).putExtra("fb_transaction_id", fb)
                .putExtra("transaction_id", fb).putExtra("dob", "1990-01-01").putExtra("current_latitude", 19.07).putExtra("current_longitude", 72.87);
        CurrentAddressFastCashNew a = Robolectric.buildActivity(CurrentAddressFastCashNew.class, intent).setup().get();
        // The loop ends once the saved-address layout is GONE, or after 80 rounds.
        for (int i = 0; i < 80 && a.findViewById(R.id.layout_existing_address).getVisibility() != View.GONE; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); } // no saved address: the new-address form

        ((EditText) a.findViewById(R.id.et_room_number)).setText("Flat 12");
        ((EditText) a.findViewById(R.id.et_address_line1)).setText("MG Road, Fort area");
        ((EditText) a.findViewById(R.id.et_address_line2)).setText("Near the station");
        ((EditText) a.findViewById(R.id.et_landmark)).setText("City library");
        ((EditText) a.findViewById(R.id.et_pincode)).setText("400001");
        // The wait stops on the first non-null error of the pincode layout, the slot where the
        // lookup's answer appears.
        for (int i = 0; i < 80 && ((TextInputLayout) a.findViewById(R.id.til_pincode)).getError() == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); } // the typed pincode shows its city
        ((RadioButton) ((RadioGroup) a.findViewById(R.id.rg_residence_type)).getChildAt(0)).setChecked(true);
        ((EditText) a.findViewById(R.id.residing_since_et)).setText("2 years");
        // Submit saves the address, and the next step starts only after the server replies, hence
        // the loop that follows.
        a.findViewById(R.id.btn_submit).performClick();
        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next = shadowOf(a).getNextStartedActivity(); }

        assertEquals(EmploymentDetailsActivityFastCash.class.getName(), next.getComponent().getClassName());
        // The fb transaction id passes unchanged from this step's intent to the employment step.
        assertEquals(fb, next.getStringExtra("fb_transaction_id"));
    }

    @Test
    public void aUserWithASavedAddressCanStillAddANewOne() throws Exception {
        String session = StubServer.signIn("9876508401");
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken(session);
        JSONObject application = createApplication(session);
        // An address is saved on the server before the screen opens, so the user already has one.
        call(session, "POST", "/api/v1/transactions/users/address", "{\"line_1\":\"MG Road, Fort area\",\"pincode\":\"400001\"}");
        // Only the token is passed here.
        CurrentAddressFastCashNew a = Robolectric.buildActivity(CurrentAddressFastCashNew.class, new Intent().putExtra("token", application.getString("token"))).setup().get();
        // The wait ends once the address list has an adapter, or after 80 rounds.
        for (int i = 0; i < 80 && ((RecyclerView) a.findViewById(R.id.rv_addresses)).getAdapter() == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        assertTrue(a.findViewById(R.id.btn_add_new_address).isShown()); // the saved address is listed with the way to a new one
        a.findViewById(R.id.btn_add_new_address).performClick();
        assertTrue(a.findViewById(R.id.et_pincode).isShown());
        assertTrue(a.findViewById(R.id.btn_select_address).isShown()); // and back to the list
        a.findViewById(R.id.btn_select_address).performClick();
        assertTrue(a.findViewById(R.id.rv_addresses).isShown());
    }
}
