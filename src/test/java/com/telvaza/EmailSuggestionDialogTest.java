/*
 * Shows two suggestion dialogs over a bare activity. The first is confirmed and must pass its
 * email to the listener and close. The second is cancelled and must add nothing and clear its
 * listener reference.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmailSuggestionDialogTest {

    /** Confirming hands the suggested email to the listener; cancelling only closes the dialog. */
    @Test
    public void confirmPassesTheSuggestionAndCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The list's add method serves as the listener, so every confirmed email is recorded in
        // order.
        EmailSuggestionDialog.OnEmailSelectedListener listener = picked::add;

        EmailSuggestionDialog dialog = new EmailSuggestionDialog(activity, "asha.rao@gmail.com");
        dialog.setListener(listener);
        dialog.show();
        assertEquals("asha.rao@gmail.com", dialog.binding.messageText.getText().toString());
        dialog.binding.positiveButton.performClick();
        assertEquals(List.of("asha.rao@gmail.com"), picked);
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        EmailSuggestionDialog second = new EmailSuggestionDialog(activity, "asha.rao@yahoo.com");
        second.setListener(listener);
        second.show();
        second.binding.negativeButton.performClick();
        // Still one entry: cancelling did not call the listener.
        assertEquals(1, picked.size());
        // After cancel the dialog's listener reference is empty, so nothing can reach the listener
        // later.
        assertNull(second.listenerRef.get());
    }
}
