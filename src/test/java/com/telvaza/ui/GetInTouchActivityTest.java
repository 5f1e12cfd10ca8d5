/*
 * Clicks each contact row of GetInTouchActivity in turn and reads the intent it starts. The call
 * row gives a dial intent whose data string is the call label. The email row gives a chooser
 * holding a SENDTO intent whose address is the email label. The chat row gives a view link, after
 * which the activity is finishing.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetInTouchActivityTest {

    @Test
    public void callEmailAndWhatsAppRowsOpenTheDialerTheMailAppAndTheChatLink() {
        GetInTouchActivity activity = Robolectric.buildActivity(GetInTouchActivity.class).setup().get();

        activity.findViewById(R.id.number_1_tv).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getDataString returns the whole URI, scheme included, so this passes only if the call
        // label resource holds the full dial URI.
        assertEquals(activity.getString(R.string.label_get_in_touch_call), dial.getDataString());

        activity.findViewById(R.id.llGetInTouchEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // getSchemeSpecificPart drops the URI scheme, so the email label is compared with the bare
        // address alone.
        assertEquals(activity.getString(R.string.label_get_in_touch_email), mail.getData().getSchemeSpecificPart());

        activity.findViewById(R.id.llContactWhatsAppChat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("https://wa.me/"));
        assertTrue(activity.isFinishing());
    }
}
