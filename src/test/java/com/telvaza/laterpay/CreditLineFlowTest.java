/*
 * Takes the scan-and-pay credit line flow through its real activities under Robolectric. Each step
 * builds the next activity from the intent the previous one started, types into its fields and
 * clicks its buttons. setUp starts the stub server, signs in and stores a PAN for the user. The
 * first test runs through the offer, PIN setup, a scanned QR, an amount that is refused and then
 * one that is accepted, a wrong PIN and then the right one, and the status screen. The second test
 * checks the rules for a first PIN.
 */
package com.telvaza.laterpay;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telvaza.R;
import com.telvaza.laterpay.activity.ConfirmOfferActivity;
import com.telvaza.laterpay.activity.MakePaymentActivity;
import com.telvaza.laterpay.activity.PaymentEnterPinActivity;
import com.telvaza.laterpay.activity.PaymentStatusActivity;
import com.telvaza.laterpay.activity.PinManagementActivity;
import com.telvaza.laterpay.activity.ScanQRActivity;
import com.telvaza.laterpay.activity.TransactionErrorActivity;
import com.telvaza.laterpay.activity.ViewBnplOfferActivity;
import com.telvaza.laterpay.viewmodel.QRCodeResult;
import com.telvaza.laterpay.viewmodel.ScanQRViewModel;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offer is accepted and a PIN set; a scanned QR's amount past the limit is refused, then one within it is paid with the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditLineFlowTest {
    /**
     * The number setUp signs in and stores a PAN for.
     */
    private static final String MOBILE = "9000000161";

    @Before
    public void setUp() throws Exception {
        // Started first, since the PUT below and the screens' requests are answered by it.
        StubServer.start();
        Screens.signIn(MOBILE);
        // The PIN screen asks for a PIN only once the user's PAN is known.
        call(StubServer.signIn(MOBILE), "PUT", "/api/v1/users", "{\"pan\":\"ABCDE1234F\"}");
    }

    /**
     * setText on the EditText stands for typing; no key events are sent.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void offerAcceptedPinSetThenScannedQrPaidWithThePin() throws Exception {
        ViewBnplOfferActivity offer = Robolectric.buildActivity(ViewBnplOfferActivity.class).setup().get();
        offer.findViewById(R.id.termsCheckBox).performClick();
        // The terms click starts a screen of its own; taking it off the queue here lets the next
        // read see the screen that Next starts.
        Screens.nextStarted(offer);
        // The offer shows the limit grouped with a comma.
        assertTrue(((TextView) offer.findViewById(R.id.creditLimitText)).getText().toString().contains("5,000"));
        offer.findViewById(R.id.btnNext).performClick();
        Intent toPin = Screens.nextStarted(offer);
        assertEquals(PinManagementActivity.class.getName(), toPin.getComponent().getClassName());

        PinManagementActivity pin = Robolectric.buildActivity(PinManagementActivity.class, toPin).setup().get();
        // The PIN screen also starts a screen on setup, drained the same way.
        Screens.nextStarted(pin);
        // A current PIN is typed here although this is the first PIN; the second test shows that
        // the field may be left empty.
        type(pin, R.id.pinEtCurrent, "1234");
        type(pin, R.id.pinEtNew, "1234");
        type(pin, R.id.pinEtConfirm, "1234");
        pin.findViewById(R.id.submitButton).performClick();
        Intent confirm = Screens.nextStarted(pin);
        assertEquals(ConfirmOfferActivity.class.getName(), confirm.getComponent().getClassName());

        // Granted before the scan screen is built, so its camera and location checks pass on
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
        LocationManager locations = scan.getSystemService(LocationManager.class);
        // The screen reads the last fix of the best provider, and needs the network provider on.
        Location here = new Location(locations.getBestProvider(new Criteria(), false));
        here.setLatitude(19.07);
        here.setLongitude(72.87);
        // Both the network provider and the best provider are turned on, as the two may differ.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(here.getProvider(), true);
        // Makes this fix the provider's last known location, which the screen reads.
        shadowOf(locations).simulateLocation(here);
        // The camera can't run here: the decoded text goes where the scanner posts its result.
        new ViewModelProvider(scan).get(ScanQRViewModel.class).getPaymentOptionsMutable()
                .setValue(new QRCodeResult(true, "upi://pay?pa=shop@bank&pn=Corner%20Shop", "", ""));
        // Posting the result makes the scan screen open the amount screen.
        Intent toAmount = Screens.nextStarted(scan);
        assertEquals(MakePaymentActivity.class.getName(), toAmount.getComponent().getClassName());

        // All the line's 5000, which its 1% fee takes past the limit, opens the "credit is not enough" screen
        MakePaymentActivity over = Robolectric.buildActivity(MakePaymentActivity.class, toAmount).setup().get();
        // 5000 plus its 1% fee of 50 is 5050, past the 5000 limit.
        type(over, R.id.edtAmount, "5000");
        over.findViewById(R.id.btnNext).performClick();
        Intent error = Screens.nextStarted(over);
        assertEquals(TransactionErrorActivity.class.getName(), error.getComponent().getClassName());
        // The error screen shows the insufficient_credit_limit text as its content.
        assertEquals(over.getString(R.string.insufficient_credit_limit), ((TextView) Robolectric.buildActivity(TransactionErrorActivity.class, error)
                .setup().get().findViewById(R.id.tvContent)).getText().toString());

        // A second amount screen, built from the same intent, starts again from the scanned payee.
        MakePaymentActivity amount = Robolectric.buildActivity(MakePaymentActivity.class, toAmount).setup().get();
        assertEquals("Corner Shop", ((TextView) amount.findViewById(R.id.tvVerifiedName)).getText().toString());
        type(amount, R.id.edtAmount, "250");
        amount.findViewById(R.id.btnNext).performClick();
        Intent toPinCheck = Screens.nextStarted(amount);
        assertEquals(PaymentEnterPinActivity.class.getName(), toPinCheck.getComponent().getClassName());

        PaymentEnterPinActivity check = Robolectric.buildActivity(PaymentEnterPinActivity.class, toPinCheck).setup().get();
        // A wrong PIN starts no screen and shows the PIN description line as its error.
        type(check, R.id.pinTxt, "9999");
        check.findViewById(R.id.submitBtn).performClick();
        assertEquals(null, Screens.nextStarted(check));
        assertEquals(View.VISIBLE, check.findViewById(R.id.pinDescTv).getVisibility());
        type(check, R.id.pinTxt, "1234");
        check.findViewById(R.id.submitBtn).performClick();
        // The PIN set earlier passes and opens the status screen.
        Intent status = Screens.nextStarted(check);
        assertEquals(PaymentStatusActivity.class.getName(), status.getComponent().getClassName());

        PaymentStatusActivity result = Robolectric.buildActivity(PaymentStatusActivity.class, status).setup().get();
        // The title reads payment_done as soon as the screen is built, before the line's answer
        // arrives.
        assertEquals(result.getString(R.string.payment_done),
                ((TextView) result.findViewById(R.id.statusTitleText)).getText().toString());
        // once the credit line's answer is in, the screen shows the line with the payment's result above it
        waitFor(() -> result.findViewById(R.id.creditLineGroup).getVisibility() == View.VISIBLE);
        // isShown checks that the view and every ancestor are visible, so the title stays on
        // screen alongside the line group.
        assertTrue(result.findViewById(R.id.statusTitleText).isShown());
    }

    /** A first PIN is set from the new PIN and its confirmation, the current PIN left empty; a confirmation that differs is refused. */
    @Test
    public void aFirstPinNeedsNoCurrentPinAndAMatchingConfirmation() throws Exception {
        // A number of its own, signed in after setUp's, with a PAN stored for it as the PIN screen
        // needs.
        Screens.signIn("9000000162");
        call(StubServer.signIn("9000000162"), "PUT", "/api/v1/users", "{\"pan\":\"ABCDE1234F\"}");
        ViewBnplOfferActivity offer = Robolectric.buildActivity(ViewBnplOfferActivity.class).setup().get();
        offer.findViewById(R.id.termsCheckBox).performClick();
        Screens.nextStarted(offer);
        offer.findViewById(R.id.btnNext).performClick();
        PinManagementActivity pin = Robolectric.buildActivity(PinManagementActivity.class, Screens.nextStarted(offer)).setup().get();
        Screens.nextStarted(pin);
        // The current-PIN field is left empty.
        type(pin, R.id.pinEtNew, "1234");
        type(pin, R.id.pinEtConfirm, "4321");
        pin.findViewById(R.id.submitButton).performClick();
        // The mismatch shows the message inside the PIN error layout and starts nothing.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.layoutPinError).findViewById(R.id.message).getVisibility());
        type(pin, R.id.pinEtConfirm, "1234");
        pin.findViewById(R.id.submitButton).performClick();
        // With matching entries the PIN is accepted and the confirm screen opens.
        assertEquals(ConfirmOfferActivity.class.getName(), Screens.nextStarted(pin).getComponent().getClassName());
    }
}
