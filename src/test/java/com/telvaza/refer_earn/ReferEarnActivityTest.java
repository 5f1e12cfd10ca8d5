/*
 * Signs a user in, opens the refer-and-earn screen and polls until the referral code has arrived
 * from the server. It then checks the code and the two rupee amounts shown.
 */
package com.telvaza.refer_earn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnActivityTest {

    /** It shows the user's referral code and what the referrer and the friend each get, as the server answers. */
    @Test
    public void showsTheUsersReferralCodeAndAmounts() throws Exception {
        Screens.signIn("9876500034");
        ReferEarnActivity activity = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.text_reference_code);
        // Polls at most 200 times. Each pass advances the main looper's clock by 100 ms and sleeps
        // 20 ms so background threads can post their results, and the loop stops as soon as the
        // code view has text.
        for (int i = 0; i < 200 && code.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("REF500034", code.getText().toString());
        assertEquals("\u20b9100", ((TextView) activity.findViewById(R.id.text_credit_amount)).getText().toString());
        assertEquals("\u20b950", ((TextView) activity.findViewById(R.id.text_credit_friend_amount)).getText().toString());
    }
}
