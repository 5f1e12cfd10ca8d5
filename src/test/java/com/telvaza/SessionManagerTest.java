/*
 * Saves a user and a token, then simulates a restart by setting SessionManager's static
 * currentUser to null through reflection. Both must come back from storage. After clearSession and
 * another restart the user is gone.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvaza.response.CurrentUser;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /** What a new start of the app sees: the saved files, none of the last run's objects. */
    private static void newStart() throws Exception {
        // Reflection on the private static field; null works as the target because the field is
        // static.
        Field field = SessionManager.class.getDeclaredField("currentUser");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void sessionAndPreferencesSurviveANewStartUntilLogout() throws Exception {
        // The user is parsed from JSON with Gson, so the field names under user_data must match
        // the response model's mapping.
        CurrentUser user = new Gson().fromJson("{\"ERROR_CODE\":\"0\",\"user_data\":{\"user_id\":\"7\",\"mobile_number\":\"9876543210\"}}", CurrentUser.class);
        SessionManager.saveCurrentUser(user);
        new WelcomePreferences(RuntimeEnvironment.getApplication()).setToken("token-1");

        newStart();
        // Read through UserSession rather than SessionManager after the cached object is dropped,
        // so the user must be loaded from what was persisted.
        assertEquals("9876543210", UserSession.getCurrentUser().getUserData().getMobileNumber());
        assertEquals("token-1", new WelcomePreferences(RuntimeEnvironment.getApplication()).getToken());

        SessionManager.clearSession();
        newStart();
        // clearSession must remove the persisted user too, or the restart would bring it back.
        assertNull(SessionManager.getCurrentUser());
    }
}
