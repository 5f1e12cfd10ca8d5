/*
 * A single Robolectric test covers a user with no saved address, signed in to the app and given a
 * workflow token by the stub server. The address screen opens with an empty transaction id, and
 * the test waits until the new-address form shows. Submitting the empty form must put the
 * room-number error on its field.
 */
package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Screens;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoucherAddressActivityTest {

    /** Pending until the cycle builds: a user with no saved address gets the new-address form, which asks for the room number first. */
    @Test
    public void withoutASavedAddressTheFormOpensAndAnEmptyOneIsRefused() throws Exception {
        Screens.signIn("9000000185");
        // The address screen is opened only after this token is stored as the workflow token.
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(StubServer.signIn("9000000185"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherAddressActivity.class).putExtra("fb_transaction_id", "");
        VoucherAddressActivity activity = Robolectric.buildActivity(VoucherAddressActivity.class, intent).setup().get();
        // Polls up to 100 times, each idling 100 ms of looper time and sleeping 20 ms of real time
        // for background work. If the form never shows, the loop simply ends and the error
        // assertion fails.
        for (int i = 0; i < 100 && activity.findViewById(R.id.layout_add_new_address).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Lets pending main-looper work settle before the submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.text_enter_room_no),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_room_number)).getError()));
    }
}
