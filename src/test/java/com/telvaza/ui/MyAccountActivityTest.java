/*
 * Robolectric test that MyAccountActivity copies the SHOW_CHANGE_PIN extra into the static flag on
 * AccountFragment's companion.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /** The account screen hands the bridge's SHOW_CHANGE_PIN extra to its fragment, and clears it when absent. */
    @Test
    public void passesTheChangePinFlagToTheAccountFragment() {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).putExtra("SHOW_CHANGE_PIN", true);
        Robolectric.buildActivity(MyAccountActivity.class, intent).setup();
        assertTrue(AccountFragment.Companion.getShowChangePin());

        // The flag is static, so this second launch without the extra must set it back to false;
        // otherwise the true from the first launch would remain.
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        assertFalse(AccountFragment.Companion.getShowChangePin());
    }
}
