/*
 * Robolectric tests that press BankDetailsActivity's proceed button and read the error text on its
 * TextInputLayouts. Each test signs in through Screens.signIn with its own mobile number before
 * the activity is built, so the screen starts with a session. The second test also puts
 * AppConstants.fromKey set to actionKey in the launching intent, which reaches the action path.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.AppConstants;
import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsActivityTest {

    /** The bank form checks the holder's name, then the account number, then that both account numbers match. */
    @Test
    public void refusesAMissingNameAndAccountNumbersThatDoNotMatch() throws Exception {
        Screens.signIn("9876500051");
        BankDetailsActivity activity = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        TextInputLayout name = activity.findViewById(R.id.txtiplKYCBeneficiaryName);
        TextInputLayout confirm = activity.findViewById(R.id.txtiplKYCAccountNumberConfirm);

        // Every field is still empty here, so the first check, on the holder's name, fails and its
        // error lands on the name layout.
        activity.findViewById(R.id.btnBankProceed).performClick();
        assertEquals(activity.getString(R.string.text_account_holder_name), name.getError().toString());

        ((EditText) activity.findViewById(R.id.etxtKYCBeneficiaryName)).setText("Asha Rao");
        ((EditText) activity.findViewById(R.id.etxtKYCAccountNumber)).setText("001122334455");
        ((EditText) activity.findViewById(R.id.etxtKYCAccountNumberConfirm)).setText("001122334456");
        // The name and the first account number are now filled, and the two account numbers differ
        // only in their last digit (55 against 56). That leaves the match check as the one that
        // fails, and its error goes on the confirm layout.
        activity.findViewById(R.id.btnBankProceed).performClick();
        assertEquals(activity.getString(R.string.text_confirm_account_number), confirm.getError().toString());
    }

    /** Opened for an action with no saved account chosen, the form is checked as on the other paths before it is sent. */
    @Test
    public void anActionWithNoSavedAccountChecksTheFormFirst() throws Exception {
        Screens.signIn("9876500052");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankDetailsActivity.class).putExtra(AppConstants.fromKey, AppConstants.actionKey);
        BankDetailsActivity activity = Robolectric.buildActivity(BankDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnBankProceed).performClick();
        // The name layout is read through the activity's beneficiaryNameLayout field.
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals(activity.getString(R.string.text_account_holder_name), String.valueOf(activity.beneficiaryNameLayout.getError()));
    }
}
