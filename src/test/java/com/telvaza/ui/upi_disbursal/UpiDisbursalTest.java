/*
 * Robolectric tests that drive the UPI and bank disbursal screens against a stub server, which is
 * started and reset before each test, with a freshly signed-in user. Each test seeds data through
 * the server's API with `call`, builds one screen, and waits with `waitFor` until its asynchronous
 * loading lands. It then clicks and checks the intent the screen started or the result it finished
 * with. The only state the tests share is the stub server and the `token` field.
 */
package com.telvaza.ui.upi_disbursal;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static com.app.kisshtpayment.PaymentActivityTest.snackbar;
import static com.app.kisshtpayment.PaymentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.data.utils.Status;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.AddUpiResponse;
import com.telvaza.model.UpiListResponse;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Disbursal to UPI or bank: the choice, the saved UPI IDs, adding one, the how-to pages and the view model the offer screens share. */
@RunWith(RobolectricTestRunner.class)
public class UpiDisbursalTest {
    /**
     * Set again by `signIn` before every test, so each test sees the token of its own sign-in.
     */
    String token;

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        // Reset runs before sign-in on every test, so the seeding in one test, such as a saved UPI
        // ID, starts from the reset state rather than from an earlier test's data.
        StubServer.reset();
        Screens.signIn("9876543210");
        // Read back from preferences, so this is whatever `Screens.signIn` stored for the app.
        token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
    }

    /**
     * Every screen built through this helper gets the same token and the fixed transaction id
     * `FB1`.
     */
    Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("token", token).putExtra("fb_transaction_id", "FB1");
    }

    @Test
    public void theBankOptionShowsOnceABankIsSavedAndUpiOpensTheUpiList() throws Exception {
        // A bank account is saved first so that the bank option has something to show once the
        // screen loads it.
        call(token, "POST", "/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"123456789012\",\"bank_branch_ifsc\":\"HDFC0000123\"}");
        SelectAddBankOption activity = Robolectric.buildActivity(SelectAddBankOption.class, intent(SelectAddBankOption.class)).setup().get();
        // The bank option becomes visible only after loading, so the test waits for it before
        // clicking UPI.
        waitFor(() -> activity.findViewById(R.id.layout_bank_option).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.layout_upi_option).performClick();
        // The click's outcome is read from the started intent, and the token must be carried on to
        // the UPI list.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectUpiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token, next.getStringExtra("token"));
    }

    @Test
    public void aSavedUpiIdIsPreselectedAndReturnedToTheOffer() throws Exception {
        // Exactly one UPI ID is saved, so the list is expected to hold one row.
        call(token, "POST", "/api/v1/transactions/users/upi", "{\"vpa\":\"ravi@okaxis\"}");
        SelectUpiActivity activity = Robolectric.buildActivity(SelectUpiActivity.class, intent(SelectUpiActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_upi_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the button's double-tap guard
        activity.findViewById(R.id.btn_proceed_upi).performClick();
        // The screen is expected to finish with `RESULT_OK` and the chosen ID as a parcelable
        // under `UPI_DATA`, without any row being tapped first.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ravi@okaxis", ((UpiListResponse.Data.Vpa) shadowOf(activity).getResultIntent().getParcelableExtra("UPI_DATA")).getVpa());
    }

    @Test
    public void aNewUpiIdIsSavedOnlyWhenTheServerTakesIt() {
        AddNewUPI activity = Robolectric.buildActivity(AddNewUPI.class, intent(AddNewUPI.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_upi_id)).setText("not-a-upi");
        // The malformed ID must be turned away with a snackbar or a toast, either one being
        // accepted, while the screen stays open.
        activity.findViewById(R.id.btn_verify_upi).performClick();
        waitFor(() -> !snackbar(activity.getWindow().getDecorView()).isEmpty() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_upi_id)).setText("ravi@okaxis");
        activity.findViewById(R.id.btn_verify_upi).performClick();
        waitFor(activity::isFinishing);
        // A valid ID finishes the screen, and its result uses the same `UPI_DATA` key as the list
        // but holds an `AddUpiResponse` type.
        assertEquals("ravi@okaxis", ((AddUpiResponse.Data.Vpa) shadowOf(activity).getResultIntent().getParcelableExtra("UPI_DATA")).getVpa());
    }

    @Test
    public void theHowToPagesStepThroughTheUpiApps() {
        // The how-to screen needs only the `type` extra, and `upi` gives it four pages.
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class).putExtra("type", "upi")).setup().get();
        TextView page = activity.findViewById(R.id.tv_page_no);
        assertEquals("1/4", page.getText().toString());
        activity.findViewById(R.id.next).performClick();
        assertEquals("2/4", page.getText().toString());
        // Page 2 shows the Google Pay name string.
        assertEquals(activity.getString(R.string.name_upi_google_pay), ((TextView) activity.findViewById(R.id.tv_upi_name_ss)).getText().toString());
        activity.findViewById(R.id.prev).performClick();
        activity.findViewById(R.id.prev).performClick();
        // From page 2, one `prev` reaches page 1 and a second wraps round to the last page, 4/4.
        assertEquals("4/4", page.getText().toString());
    }

    @Test
    public void theViewModelFetchesTheFinancierForTheOfferScreens() {
        SelectAddBankOption host = Robolectric.buildActivity(SelectAddBankOption.class, intent(SelectAddBankOption.class)).setup().get();
        // The token is stored as the transaction workflow token before the fetch is started.
        new WelcomePreferences(host).setTxnWorkflowTokenValue(token);
        // The view model is scoped to the host activity, as the offer screens would obtain it.
        UpiBankViewModel viewModel = new ViewModelProvider(host).get(UpiBankViewModel.class);
        viewModel.fetchFinancierDetails();
        // The value is polled until it is non-null and no longer `LOADING`, so the test reads the
        // final status.
        waitFor(() -> viewModel.getFinancierDetailsData().getValue() != null
                && viewModel.getFinancierDetailsData().getValue().getStatus() != Status.LOADING);
        Resource<Object> result = viewModel.getFinancierDetailsData().getValue();
        // The resource's message is the assertion's message, so a failure shows what the fetch
        // reported.
        assertEquals(result.getMessage(), Status.SUCCESS, result.getStatus());
        assertTrue(result.getData() != null);
    }
}
