/*
 * Builds AccountDetailsActivity twice, from intents that differ in data_type. The first is
 * "addresses", with a title and a LanguageData holding one address; the second is "bank_details",
 * with neither. Through the screen's binding it checks the title, the size of the address list and
 * the visibility of the bank layout, then checks that back finishes the screen.
 */
package com.telvaza.my_account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvaza.model.Addresse;
import com.telvaza.model.LanguageData;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsActivityTest {

    /** The account tab opens it with the loaded account data, as "addresses" or "bank_details". */
    @Test
    public void listsTheAddressesOrShowsTheBankDetails() {
        StubServer.start();
        Addresse home = new Addresse();
        home.setLabel("Home");
        home.setFullAddress("12 MG Road, Pune");
        LanguageData data = new LanguageData();
        data.setAddresses(Collections.singletonList(home));
        // The LanguageData goes in as an extra under "account_data", which is where the screen
        // reads the address list from.
        Intent addresses = new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class)
                .putExtra("data_type", "addresses").putExtra("title", "My address").putExtra("account_data", data);
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class, addresses).setup().get();
        assertEquals("My address", activity.binding.tvTitle.getText().toString());
        assertEquals(1, activity.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.bankDetailsLayout.getRoot().getVisibility());

        // No title is passed, so the screen shows "Details".
        Intent bank = new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class).putExtra("data_type", "bank_details");
        activity = Robolectric.buildActivity(AccountDetailsActivity.class, bank).setup().get();
        assertEquals("Details", activity.binding.tvTitle.getText().toString());
        // bank_details shows the bank layout, which the address case hides.
        assertEquals(View.VISIBLE, activity.binding.bankDetailsLayout.getRoot().getVisibility());

        activity.binding.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
