/*
 * Checks CommunicationActivity's two buttons. Send-email starts a chooser wrapping an ACTION_SEND
 * intent that has a fixed recipient and subject, and the close icon finishes the screen.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {

    @Test
    public void sendEmailWritesTheDocumentRequestAndCloseEndsTheScreen() {
        ActivityController<CommunicationActivity> controller = Robolectric.buildActivity(CommunicationActivity.class).setup();
        CommunicationActivity activity = controller.get();

        activity.findViewById(R.id.btn_send_email).performClick();
        // getNextStartedActivity removes the intent it returns, so the chooser is read once. The
        // mail intent sits inside the chooser under EXTRA_INTENT.
        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@lender.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Request for Loan-Related Documents in Preferred Language", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The close icon is pressed after the email click, so one activity instance covers both
        // paths.
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
