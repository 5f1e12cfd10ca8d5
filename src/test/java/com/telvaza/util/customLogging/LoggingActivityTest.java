/*
 * Exercises the log viewer. It shows the app-private logFile.txt and empties it on clear. The
 * timer switch stores logging as on with "Only Timer" and reveals the option group. On reopening,
 * a stored "All Logs" choice is kept and its radio button checked. Settings are read back through
 * WelcomePreferences after the clicks.
 */
package com.telvaza.util.customLogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.telvaza.WelcomePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LoggingActivityTest {

    @Test
    public void showsTheSavedLogAndClearEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The log is written before setup because the assertion right after setup expects it
        // already on screen, with no refresh step in between.
        try (FileOutputStream out = context.openFileOutput("logFile.txt", Context.MODE_PRIVATE)) {
            out.write("POST /api/v1/loans 200\n".getBytes());
        }
        LoggingActivity activity = Robolectric.setupActivity(LoggingActivity.class);
        assertEquals("POST /api/v1/loans 200\n", activity.binding.logText.getText().toString());

        activity.binding.clearButton.performClick();
        // Clear must leave the shown text as the empty string.
        assertEquals("", activity.binding.logText.getText().toString());
    }

    @Test
    public void switchingLoggingOnStoresItAndOffersOnlyTimings() {
        LoggingActivity activity = Robolectric.setupActivity(LoggingActivity.class);
        // With nothing stored in preferences, the option group starts hidden.
        assertEquals(View.GONE, activity.binding.logOptionGroup.getVisibility());

        activity.binding.timerSwitch.performClick();
        WelcomePreferences preferences = new WelcomePreferences(activity);
        assertTrue(preferences.isApiLoggingEnabled());
        assertEquals("Only Timer", preferences.getApiTimerLoggingEnabled());
        assertEquals(View.VISIBLE, activity.binding.logOptionGroup.getVisibility());
    }

    @Test
    public void reopeningWithLoggingOnKeepsTheSavedAllLogsChoice() {
        WelcomePreferences preferences = new WelcomePreferences(RuntimeEnvironment.getApplication());
        preferences.setApiLoggingEnabled(true);
        // Both preferences are stored before the activity is created, so the checked radio
        // reflects what the screen reads at start-up. The second assertion checks that the screen
        // did not overwrite the stored choice.
        preferences.setApiTimerLoggingEnabled("All Logs");
        LoggingActivity activity = Robolectric.setupActivity(LoggingActivity.class);
        assertTrue(activity.binding.allLogsRadio.isChecked());
        assertEquals("All Logs", preferences.getApiTimerLoggingEnabled());
    }
}
