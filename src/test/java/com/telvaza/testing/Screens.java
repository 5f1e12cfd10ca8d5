package com.telvaza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Runs the main looper (its clock too) while the app's network calls answer, until the activity opens another. */
public final class Screens {

    private Screens() {
    }

    /**
     * Signs this mobile number in through the stand-in server, stores the token and login data where
     * the sign-up module keeps them (preferences "KisshtAuth"), and runs the module's hand-over to the
     * app (LoginRegistrationActivity), which stores the session. Returns the intent it opens next.
     */
    public static Intent signIn(String mobile) throws Exception {
        String token = StubServer.signIn(mobile);
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + "/api/v1/users/login-data").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = connection.getInputStream()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("KisshtAuth", 0).edit().putString("UserToken", token)
                    .putString("login_data", new String(in.readAllBytes(), StandardCharsets.UTF_8)).commit();
        }
        Activity handOver = Robolectric.buildActivity(
                Class.forName("com.telvaza.ui.LoginRegistrationActivity").asSubclass(Activity.class)).setup().get();
        return shadowOf(handOver).getNextStartedActivity();
    }

    /** The intent of the activity that this one started next, or null after 20 s of the looper's clock. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }
}
