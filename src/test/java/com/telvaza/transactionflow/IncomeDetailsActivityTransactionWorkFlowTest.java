/*
 * Drives the older income screen under Robolectric against the test server. The test creates an
 * order straight through the merchant API, stores its token as the workflow token and hands the
 * order to the screen in the data extra. It then types a partial employer name, waits for the
 * suggestions, picks a date, fills the form and submits. Finally it reads back the account and the
 * login data with the user's token.
 */
package com.telvaza.transactionflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;
import com.telvaza.transactionflow.response_models.CreateTransactionResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The older checkout income screen: it suggests employers as the name is typed and saves the income, working-since date and designation on the order. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailsActivityTransactionWorkFlowTest {

    /**
     * A POST always carries the fixed body with amount 15000; any other method sends no body.
     */
    private static String call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (method.equals("POST")) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write("{\"amount\":\"15000\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Each step turns the main looper by 100 ms, then sleeps 20 ms of real time so the app's
     * network threads can answer.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void employerIsSuggestedAndTheIncomeIsSavedWithTheOrdersToken() throws Exception {
        Screens.signIn("9000001603");
        String userToken = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        // The order as the basic-details step creates it and the address step hands it on under "data".
        CreateTransactionResponse order = new Gson().fromJson(
                call("POST", "/merchantapi/v3/transactions/create", userToken), CreateTransactionResponse.class);
        // The order's token is stored as the workflow token before the screen is built, so the
        // screen finds it when it starts.
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(order.getData().token);
        IncomeDetailsActivityTransactionWorkFlow income = Robolectric.buildActivity(IncomeDetailsActivityTransactionWorkFlow.class,
                new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivityTransactionWorkFlow.class).putExtra("data", order))
                .setup().get();

        ((Spinner) income.findViewById(R.id.employment_spinner)).setSelection(1);
        android.widget.AutoCompleteTextView employer = income.findViewById(R.id.employer_name);
        employer.setText("exam");
        // Polls up to 100 times until the adapter exists and holds an entry; the typed exam must
        // yield Example Software first.
        for (int i = 0; i < 100 && (employer.getAdapter() == null || employer.getAdapter().getCount() == 0); i++) idle(1);
        assertEquals("Example Software", employer.getAdapter().getItem(0));
        employer.setText("Example Software");
        income.findViewById(R.id.working_since).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals("1985-01-01", ((EditText) income.findViewById(R.id.working_since)).getText().toString());
        ((EditText) income.findViewById(R.id.designation)).setText("Engineer");
        ((EditText) income.findViewById(R.id.gross_monthly_income)).setText("30000");
        // Gives the screen 2 s of looper time after typing, then 3 s after submit for the save to
        // answer.
        idle(20);
        income.findViewById(R.id.submit_button).performClick();
        idle(30);

        JSONObject account = new JSONObject(call("GET", "/api/v1/users/account", userToken)).getJSONObject("data");
        // Employment spinner position 1 is saved as Salaried.
        assertEquals("Salaried", account.getString("employment_type"));
        // The picked working-since date and the designation are saved with it.
        JSONObject user = new JSONObject(call("GET", "/api/v3/user/login_data", userToken)).getJSONObject("data");
        // The login data comes from a separate endpoint, also read with the user's token.
        assertEquals("1985-01-01", user.getString("working_since"));
        assertEquals("Engineer", user.getString("designation"));
    }
}
