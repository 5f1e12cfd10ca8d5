/*
 * Drives the referral flow against the server. One user's code is read from the refer-and-earn
 * screen, a second user applies it, and the first user's screen is reopened to reach the reward
 * history. The history activity is built from the intent that the view-details tap started, and
 * its list must hold exactly one credit row.
 */
package com.telvaza.refer_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.ui.MyOrderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnHistoryActivityTest {

    /**
     * Polls the condition up to 200 times, each time advancing the main looper by 100 ms and
     * sleeping 20 ms for background threads. On timeout it returns silently and leaves the
     * caller's assertions to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A friend who signs up with the user's code earns the user a reward, which the history lists. */
    @Test
    public void aFriendsSignUpShowsInTheRewardHistory() throws Exception {
        Screens.signIn("9876500071");
        TextView code = Robolectric.buildActivity(ReferEarnActivity.class).setup().get().findViewById(R.id.text_reference_code);
        await(() -> code.getText().length() > 0);
        // Switching the signed-in user makes the next request come from the friend, who applies
        // the first user's code.
        Screens.signIn("9876500072");
        MyOrderActivityTest.post("/api/v1/users/apply-referral-code", "{\"referrer_code\":\"" + code.getText() + "\"}");

        // Signing back in as the referrer makes the reopened screen belong to the user who should
        // now have a reward.
        Screens.signIn("9876500071");
        ReferEarnActivity activity = Robolectric.buildActivity(ReferEarnActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.text_view_details).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.text_view_details).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Writing the started intent to a parcel and reading it back gives a copy whose extras
        // have been through serialisation, as they would be between processes.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ReferEarnHistoryActivity history = Robolectric.buildActivity(ReferEarnHistoryActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView_earn);
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView creates its child rows only after a measure and layout pass. The 1080
        // by 1920 bounds give it a screen-sized area, so the first row exists for getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("100 (CREDIT)"));
    }
}
