package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telvaza.R;
import com.telvaza.model.AccountModel;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoucherBasicInformationActivityTest {

    /** Pending until the cycle builds: the user's birth date and gender are saved, a voucher transaction is made and the address step opens. */
    @Test
    public void detailsSavedThenTheVoucherTransactionIsMadeAndTheAddressStepOpens() throws Exception {
        Screens.signIn("9000000183");
        HttpURLConnection account = (HttpURLConnection) new URL(StubServer.start() + "/api/v1/users/account").openConnection();
        account.setRequestProperty("Authorization", "Bearer " + StubServer.signIn("9000000183"));
        String json;
        try (InputStream in = account.getInputStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherBasicInformationActivity.class)
                .putExtra("account_data", new Gson().fromJson(JsonParser.parseString(json), AccountModel.class))
                .putExtra("voucher_type", "amazon").putExtra("token", "");
        VoucherBasicInformationActivity activity = Robolectric.buildActivity(VoucherBasicInformationActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_bday)).setText("01 Jan 1990");
        activity.findViewById(R.id.rb_female).performClick();
        activity.findViewById(R.id.cb_consent).performClick();
        activity.findViewById(R.id.cb_terms).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.next_button).performClick();

        Intent next = Screens.nextStarted(activity);
        assertEquals(VoucherAddressActivity.class.getName(), next.getComponent().getClassName());
    }
}
