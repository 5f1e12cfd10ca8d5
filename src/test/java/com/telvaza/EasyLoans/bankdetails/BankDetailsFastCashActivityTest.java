/*
 * Tests the bank details step with UPI_ENABLE false. open starts the stub server, signs in the
 * given mobile and waits for the saved-accounts reply to settle which panel shows: the list when
 * the user has an account, the form when not. fill types an IFSC, the account number twice and a
 * name, ticks the checkbox and submits. One test checks the form's toolbar, hint and the errors
 * for a short IFSC and mismatched numbers. The other adds an account, goes through the auto-debit
 * offer, then reopens for the same user and picks that account from the list.
 */
package com.telvaza.EasyLoans.bankdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import com.telvaza.BankAccountAdapter;
import com.telvaza.R;
import com.telvaza.autodebit.SetUpAutoDebitActivity;
import com.telvaza.testing.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsFastCashActivityTest {

    private BankDetailsFastCashActivity open(String mobile) throws InterruptedException {
        StubServer.start();
        Intent intent = new Intent().putExtra("token", StubServer.signIn(mobile)).putExtra("UPI_ENABLE", false);
        BankDetailsFastCashActivity a = Robolectric.buildActivity(BankDetailsFastCashActivity.class, intent).setup().get();
        // the saved accounts' answer shows one panel and hides the other
        for (int i = 0; i < 50 && a.findViewById(R.id.select_bank_ll).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.add_bank_data_scroll_view).getVisibility() == View.VISIBLE; i++) {
            // Each round idles the main looper so the reply can hide a panel; the loop stops once
            // either panel is no longer VISIBLE, or after 50 rounds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return a;
    }

    private void fill(BankDetailsFastCashActivity a, String ifsc, String number, String confirm) {
        ((EditText) a.findViewById(R.id.etxtKYCIFSCCode)).setText(ifsc);
        ((EditText) a.findViewById(R.id.etxtKYCAccountNumber)).setText(number);
        ((EditText) a.findViewById(R.id.etxtKYCAccountNumberConfirm)).setText(confirm);
        ((EditText) a.findViewById(R.id.etxtKYCBeneficiaryName)).setText("Asha Verma");
        ((CheckBox) a.findViewById(R.id.cbABDSaving)).setChecked(true);
        // Every call submits, so the error checks after each fill see the result of that submit.
        a.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aWrongIfscOrAMismatchedAccountNumberIsRefusedOnTheForm() throws Exception {
        BankDetailsFastCashActivity a = open("9876500113"); // no saved account: the form opens
        // the form's toolbar carries its title and back arrow, and each field says what it takes
        assertEquals(a.getTitle(), a.getSupportActionBar().getTitle());
        // DISPLAY_HOME_AS_UP is one bit in the display options mask, and a non-zero AND means the
        // back arrow is on.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(a.getString(R.string.hint_ifsc_code), ((TextInputLayout) a.findViewById(R.id.txtiplKYCIFSCCode)).getHint().toString());
        // HDFC123 has seven characters, fewer than an IFSC's eleven, so the IFSC field shows its
        // error.
        fill(a, "HDFC123", "123456789012", "123456789012");
        assertEquals(a.getString(R.string.text_valid_ifsc_code), ((TextInputLayout) a.findViewById(R.id.txtiplKYCIFSCCode)).getError().toString());

        // This time the IFSC has eleven characters, but the confirmation ends 9099 where the
        // number ends 9012, so the error is on the confirm field.
        fill(a, "HDFC0001234", "123456789012", "123456789099");
        assertEquals(a.getString(R.string.text_confirm_account_number), ((TextInputLayout) a.findViewById(R.id.txtiplKYCAccountNumberConfirm)).getError().toString());
    }

    @Test
    public void aNewAccountGoesThroughAutoDebitSetupAndIsThenPickedFromTheList() throws Exception {
        BankDetailsFastCashActivity first = open("9876500013");
        fill(first, "HDFC0001234", "123456789012", "123456789012");
        // The loop waits, up to 50 rounds, until the latest dialog is a BottomSheetDialog, which
        // submitting shows once the server has replied.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog); i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }
        ShadowDialog.getLatestDialog().findViewById(R.id.setup_auto_debit_btn).performClick(); // the auto-debit offer for a new account
        Intent setUp = shadowOf(first).getNextStartedActivity();
        assertEquals(SetUpAutoDebitActivity.class.getName(), setUp.getComponent().getClassName());
        // The result returns the set-up intent's own extras with RESULT_OK, and the screen then
        // finishes with the account in DATA.
        shadowOf(first).receiveResult(setUp, Activity.RESULT_OK, new Intent().putExtras(setUp)); // skipped: no failure_type
        // The saved number 123456789012 ends 9012, which is all that is checked of it.
        assertTrue(new JSONObject(shadowOf(first).getResultIntent().getStringExtra("DATA")).getString("bank_account_no").endsWith("9012"));

        // Opening again for the same mobile finds the account now saved, so the list panel shows.
        BankDetailsFastCashActivity a = open("9876500013");
        // The adapter's selected position is static on its companion, so setting 0 picks the first
        // saved account without a tap.
        BankAccountAdapter.Companion.setSelectedPosition(0);
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting from the list ends with the screen finishing; the loop waits for that, up to
        // about five seconds.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); }

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject bank = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("DATA"));
        assertTrue(bank.getString("bank_account_no").endsWith("9012"));
    }
}
