/*
 * Opens the home with two extras and checks that the main_extras text lists each as "key: value",
 * with the boolean shown as true.
 */
package com.telvaza;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsWhatItWasOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("comeFromNative", "Yes").putExtra("showVoucherTab", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String shown = ((TextView) home.findViewById(R.id.main_extras)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the screen
        // displayed.
        assertTrue(shown, shown.contains("comeFromNative: Yes") && shown.contains("showVoucherTab: true"));
    }
}
