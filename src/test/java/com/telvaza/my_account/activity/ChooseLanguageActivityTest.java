/*
 * Opens the language screen, which starts on English, and picks Hindi in the dialog that its label
 * opens. It then checks both the stored preference and the line naming the current language.
 */
package com.telvaza.my_account.activity;

import static org.junit.Assert.assertEquals;

import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Test
    public void theChosenLanguageIsSavedAndShown() {
        StubServer.start();
        ChooseLanguageActivity screen = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        assertEquals("English", screen.binding.tvLanguage.getText().toString());
        screen.binding.tvLanguage.performClick();
        // The dialog is the latest one shown, which is the one the label's click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_hindi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_language_done).performClick();
        // The choice is saved as the code "hi".
        assertEquals("hi", new WelcomePreferences(screen).getLanguages());
        // The current-language line changes right after Done, without the screen being rebuilt.
        assertEquals("Current selected language is \u0939\u093f\u0902\u0926\u0940", screen.binding.tvCurrentLanguage.getText().toString());
    }
}
