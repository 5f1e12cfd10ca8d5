package com.telvaza.ui;

import static com.app.kisshtpayment.PaymentActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvaza.WelcomePreferences;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyLoanActivityTest {

    /** Signs this user in with one disbursed loan, made through the loan steps on the server. */
    static void signInWithALoan(String mobile) throws Exception {
        Screens.signIn(mobile);
        String token = new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken();
        call(token, "POST", "/api/v1/transactions/vouchers/create", "{\"product_name\":\"FASTCASH\"}");
        call(token, "POST", "/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\"}");
        call(token, "POST", "/merchantapi/v3/ca_to_fa", "{}");
    }

    /** The loan list shows the user's disbursed loan, with its EMI schedule, from the server. */
    @Test
    public void listsTheUsersLoanWithItsSchedule() throws Exception {
        signInWithALoan("9876500091");

        MyLoanActivity activity = Robolectric.buildActivity(MyLoanActivity.class).setup().get();
        ExpandableLoanListViewFragment list = (ExpandableLoanListViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.telvaza.R.id.loan_list_fragment);
        for (int i = 0; i < 200 && list.loanListAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, list.loanListAdapter.getGroupCount());
        assertEquals("FASTCASH", LoanDetailListModel.users.get(0).getProductName());
    }
}
