package com.app.kisshtpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.testing.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private String token;

    @Before
    public void signIn() {
        StubServer.start();
        StubServer.reset();
        token = StubServer.signIn("9876543210");
        PackageInfo gpay = new PackageInfo();
        gpay.packageName = "com.google.android.apps.nbu.paisa.user";
        gpay.applicationInfo = new ApplicationInfo();
        gpay.applicationInfo.packageName = gpay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gpay);
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** What a loan's foreclosure screen sends. */
    private Intent foreclosure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("login_data", "{\"user_data\":{\"mobile_number\":\"9876543210\"}}");
        intent.putExtra("token", token);
        intent.putExtra("fb_transaction_id", "FB1");
        intent.putExtra("loanRefNo", "LN1");
        intent.putExtra("amount", 2500.0);
        intent.putExtra("from", "foreclosure");
        return intent;
    }

    @Test
    public void foreclosurePaidThroughGooglePay() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, foreclosure()).setup().get();
        assertEquals("₹2500.0", ((TextView) activity.findViewById(R.id.foreclosure_amount_val)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.payment_upi_apps_card) != null);

        activity.findViewById(R.id.payment_upi_apps_card).performClick();
        RecyclerView apps = activity.findViewById(R.id.rv_upi_apps);
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the row ignores taps in the first two seconds
        apps.getChildAt(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent upi = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = upi.getData();
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.getPackage());
        assertEquals("upi", uri.getScheme());
        assertEquals("2500.00", uri.getQueryParameter("am"));
        String reference = uri.getQueryParameter("tr");
        assertTrue(reference.startsWith("PAY"));

        StubServer.markPaid(reference);
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("txnId", "UPI1"));
        waitFor(() -> !dialogText(R.id.alert_info_title).isEmpty());
        assertEquals(activity.getString(R.string.text_payment_success), dialogText(R.id.alert_info_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_info_done_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
