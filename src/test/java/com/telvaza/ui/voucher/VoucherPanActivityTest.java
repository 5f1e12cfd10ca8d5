/*
 * Drives the PAN step of the voucher flow under Robolectric. The first test opens the screen with
 * empty transaction ids and token, reaches its private view binding by reflection, and checks the
 * error on the PAN field, first for an empty entry and then for a ten-digit one. The second test
 * signs a user in and passes the PAN step through a helper from VoucherOfferFlowTest. It then
 * reads started intents until one names a component, and checks that the account handed on carries
 * the PAN that was entered.
 */
package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telvaza.PanTransactionWorkFlowBinding;
import com.telvaza.R;
import com.telvaza.model.AccountModel;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoucherPanActivityTest {

    /** Pending: joins the build once ParentActionBarActivity, ApiCallHandler, AppUtils and UtilKT compile (core). */
    @Test
    public void anEmptyOrMalformedPanIsRefusedBeforeAnyRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherPanActivity.class)
                .putExtra("fb_transaction_id", "").putExtra("TRANSACTION_ID", "").putExtra("token", "");
        VoucherPanActivity activity = Robolectric.buildActivity(VoucherPanActivity.class, intent).setup().get();
        // The binding field is private, so reflection is the only way to reach the views. Renaming
        // that field makes this lookup throw NoSuchFieldException.
        java.lang.reflect.Field field = VoucherPanActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        PanTransactionWorkFlowBinding binding = (PanTransactionWorkFlowBinding) field.get(activity);

        // Clicking next with nothing typed must set the "enter PAN" error on the input layout.
        binding.nextButton.performClick();
        assertEquals(activity.getString(R.string.text_enter_pan_number), binding.txtInputPan.getError().toString());

        // No click follows this setText, yet the error is expected to change, so the check has to
        // run as the text changes. "1234567890" is all digits and must get the "enter a valid PAN"
        // error.
        binding.etPan.setText("1234567890");
        assertEquals(activity.getString(R.string.text_enter_valid_pan_number), binding.txtInputPan.getError().toString());
    }

    /** Opened with the account's data, the step hands on the account fetched once the PAN is saved, not the one it was given. */
    @Test
    public void theAccountFetchedAfterThePanGoesOn() throws Exception {
        Screens.signIn("9000000308");
        // An empty AccountModel goes in, so a PAN in the forwarded account can only come from the
        // account fetched after the save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherPanActivity.class).putExtra("account_data", new AccountModel())
                .putExtra("fb_transaction_id", "").putExtra("TRANSACTION_ID", "").putExtra("token", "");
        VoucherPanActivity activity = Robolectric.buildActivity(VoucherPanActivity.class, intent).setup().get();
        VoucherOfferFlowTest.passPanStep(activity, "ABCPE1234F");

        // Intents that name no component are skipped, so the assertion looks at the first explicit
        // screen start.
        Intent next = Screens.nextStarted(activity);
        while (next.getComponent() == null) next = Screens.nextStarted(activity);
        assertEquals("ABCPE1234F", next.<AccountModel>getParcelableExtra("account_data").getData().getPan());
    }
}
