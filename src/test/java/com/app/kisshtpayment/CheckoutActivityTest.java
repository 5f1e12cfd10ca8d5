/*
 * Robolectric tests of CheckoutActivity's EMI path: given come_from "emi" and belbevel_data, it
 * opens PaymentModesActivity for a result as soon as it is set up, and turns the gateway's answer
 * into its own result. One test checks the Checkout it builds and the outcome of a cancel; the
 * other feeds back a Checkout marked as a registered mandate.
 */
package com.app.kisshtpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.kisshtpayment.model.EMIPaymentInitiateModel;
import com.app.kisshtpayment.ui.activity.CheckoutActivity;
import com.belbevel.android.payment.PaymentModesActivity;
import com.belbevel.android.payment.model.Checkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    /** An EMI checkout opens the gateway with the payment's amount; a cancel there comes back as code 1. */
    @Test
    public void emiCheckoutOpensTheGatewayAndReportsItsCancel() {
        // A new Data is relied on to already hold belbevel data and payment objects, since their
        // setters are called without creating them.
        EMIPaymentInitiateModel.Data data = new EMIPaymentInitiateModel.Data();
        data.getBelbevelData().setTxnId("T7");
        data.getPayment().setAmount(1250.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("come_from", "emi").putExtra("belbevel_data", data);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult gateway = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentModesActivity.class.getName(), gateway.intent.getComponent().getClassName());
        assertEquals(7281, gateway.requestCode);
        Checkout checkout = (Checkout) gateway.intent.getSerializableExtra("checkoutData");
        // Identifier and reference both carry the transaction id T7; the four values are joined so
        // one assertion covers them.
        assertEquals("T7 T7 1250.0 DEBIT", checkout.getTransactionIdentifier() + " " + checkout.getTransactionReference()
                + " " + checkout.getTransactionAmount() + " " + checkout.getMerchantRequestPayload().getTransaction().getSubType());

        shadowOf(activity).receiveResult(gateway.intent, Activity.RESULT_CANCELED, null);
        // Code 1 differs from both RESULT_OK (-1) and RESULT_CANCELED (0).
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A digital mandate the gateway reports done (0398 with its registration id) comes back as success. */
    @Test
    public void aRegisteredDigitalMandateReturnsSuccess() throws Exception {
        EMIPaymentInitiateModel.Data data = new EMIPaymentInitiateModel.Data();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("come_from", "emi").putExtra("belbevel_data", data);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult gateway = shadowOf(activity).getNextStartedActivityForResult();

        // The Checkout the activity sent is reused as the gateway's answer; its response payload
        // already holds a payment transaction with an instruction.
        Checkout answer = (Checkout) gateway.intent.getSerializableExtra("checkoutData");
        Checkout.PaymentTransaction transaction = answer.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction();
        // Status code and instruction id are written through reflection, making the answer look
        // like a finished mandate registration.
        Field statusCode = Checkout.PaymentTransaction.class.getDeclaredField("statusCode");
        statusCode.setAccessible(true);
        statusCode.set(transaction, "0398");
        Field id = Checkout.Instruction.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(transaction.getInstruction(), "MNDT123");
        // The answer goes back under the same checkoutData key with RESULT_OK.
        shadowOf(activity).receiveResult(gateway.intent, Activity.RESULT_OK, new Intent().putExtra("checkoutData", answer));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
