/*
 * Starts the activity that other modules call into and checks how it reacts to the "identifier"
 * extra. An "Events" intent is handled and the screen finishes, and an unknown identifier leaves
 * the screen open. "SignOut" clears the signed-in user from SessionManager.
 */
package com.telvaza.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.telvaza.SessionManager;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunicationFromLibraryModuleTest {

    /**
     * setup() runs the activity through create, start and resume with the given intent, so
     * whatever it does with the extras has happened by the time this returns.
     */
    private CommunicationFromLibraryModule send(Intent intent) {
        return Robolectric.buildActivity(CommunicationFromLibraryModule.class, intent).setup().get();
    }

    /** The payment and sign-up modules send their analytics events here by explicit component. */
    @Test
    public void anEventIsLoggedAndTheScreenCloses() {
        Bundle event = new Bundle();
        event.putString("amount", "500");
        // The component is named by package and class strings, as a caller in another module would
        // name it, not by class literal.
        Intent intent = new Intent().setClassName("com.telvaza", "com.telvaza.util.CommunicationFromLibraryModule")
                .putExtra("identifier", "Events").putExtra("eventName", "payment_success").putExtra("event_bundle", event);
        assertTrue(send(intent).isFinishing());
    }

    @Test
    public void signOutEndsTheSessionAndAnUnknownIdentifierDoesNothing() throws Exception {
        // Signing in first means a null current user at the end can only come from the SignOut
        // intent.
        Screens.signIn("9876500013");
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CommunicationFromLibraryModule.class).putExtra("identifier", "Other");
        assertFalse(send(unknown).isFinishing());

        send(new Intent(RuntimeEnvironment.getApplication(), CommunicationFromLibraryModule.class).putExtra("identifier", "SignOut"));
        assertNull(SessionManager.getCurrentUser());
    }
}
