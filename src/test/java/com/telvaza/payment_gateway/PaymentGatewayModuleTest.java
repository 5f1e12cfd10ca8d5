package com.telvaza.payment_gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.kisshtpayment.PaymentUtil;
import com.belbevel.android.payment.model.Checkout;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.telvaza.testing.RecordingPromise;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayModuleTest {

    /**
     * Declared before module, because field initialisers run in order and module() reads this
     * activity; reordering them would hand a null activity to onHostResume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PaymentGatewayModule module = module();
    /**
     * Collects whatever the module resolves or rejects into a throwaway list.
     */
    private final Promise promise = RecordingPromise.into(new ArrayList<>());

    private PaymentGatewayModule module() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resuming the host makes this activity the context's current activity, which the module
        // starts intents from.
        context.onHostResume(activity);
        return new PaymentGatewayModule(context);
    }

    @Test
    public void anInitiateResponseStartsTheUpiApp() {
        // Each field under intentData.gpay becomes a query parameter of the UPI URI in the order
        // given. The "@" in the payee address is percent-encoded, so "lender@upi" appears as
        // "lender%40upi".
        module.handleInitiateResponse("{\"data\": {\"payment\": {\"intentData\": {\"gpay\": {\"pa\": \"lender@upi\", \"pn\": \"Lender\", "
                + "\"mc\": \"5411\", \"tr\": \"PRN42\", \"tn\": \"EMI\", \"am\": \"1500.00\", \"cu\": \"INR\"}}}}}",
                PaymentUtil.Companion.getPAMENT_MODE_G_PAY(), "gpay", promise);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The UPI request goes out under request code 123.
        assertEquals(123, started.requestCode);
        // The intent is bound to one app's package, so only that app receives it.
        assertEquals("com.google.android.apps.nbu.paisa.user", started.intent.getPackage());
        assertEquals("upi://pay?pa=lender%40upi&pn=Lender&mc=5411&tr=PRN42&tn=EMI&am=1500.00&cu=INR", started.intent.getDataString());
    }

    @Test
    public void aCheckoutResponseOpensTheGatewayWithItsAmountAndConsumer() {
        // The fields under belbevelData become a Checkout carried in the intent's checkoutData
        // extra.
        module.handleInitiateResponse("{\"data\": {\"belbevelData\": {\"merchantIdentifier\": \"M1\", \"txnId\": \"T9\", \"consumerId\": \"C77\", "
                + "\"currency\": \"INR\", \"items\": {\"itemId\": \"FIRST\", \"amount\": 2500.0}}}}",
                PaymentUtil.Companion.getBELBEVEL_CHECKOUT(), "belbevel", promise);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Checkout checkout = (Checkout) started.intent.getSerializableExtra("checkoutData");
        // The checkout is started under request code 7281, which is distinct from the UPI code.
        assertEquals(7281, started.requestCode);
        // Four fields are checked in one string: the txnId T9, the item amount 2500.0, the
        // sub-type DEBIT (which does not appear in the response, so the module sets it) and the
        // consumerId C77.
        assertEquals("T9 2500.0 DEBIT C77", checkout.getTransactionIdentifier() + " " + checkout.getTransactionAmount() + " "
                + checkout.getMerchantRequestPayload().getTransaction().getSubType() + " " + checkout.getConsumerIdentifier());
    }
}
