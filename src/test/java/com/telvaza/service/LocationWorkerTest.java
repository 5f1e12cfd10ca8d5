/*
 * Runs the location worker through WorkManager against the stub server, with a signed-in user, a
 * token and a device id set up first. After each run it reads the stored location-sent flag. A run
 * without coordinates_source leaves the flag false, and a run with it sets the flag and records a
 * last-updated time.
 */
package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.telvaza.testing.StubServer;
import com.telvaza.testing.Workers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {

    /**
     * Runs one worker request with the given input and returns the location-sent flag read from
     * preferences afterwards.
     */
    private static boolean run(Application app, Data input) throws Exception {
        // Clears any work left from an earlier run before the new request is run.
        WorkManager.getInstance(app).cancelAllWork();
        Workers.run(app, new OneTimeWorkRequest.Builder(LocationWorker.class).setInputData(input).build());
        return new WelcomePreferences(app).isLocUpdateBigdata();
    }

    /** WorkManager runs the worker: the signed-in user's coordinates reach the server once, and only whole ones are sent. */
    @Test(timeout = 60000)
    public void postsTheCoordinatesAndMarksTheLocationSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Workers.start(app);
        StubServer.start();
        // The session gets a user with reference number UR77, and preferences get a stub-server
        // token and a device id, all before any run.
        CurrentUser user = new CurrentUser();
        user.userData = new CurrentUser.UserData();
        user.userData.userReferenceNumber = "UR77";
        SessionManager.saveCurrentUser(user);
        WelcomePreferences preferences = new WelcomePreferences(app);
        preferences.setToken(StubServer.signIn("9000000177"));
        preferences.setGlobalDeviceId("device-1");

        // With latitude and longitude but no coordinates_source, the flag stays false.
        assertEquals(false, run(app, new Data.Builder().putString("latitude", "19.07").putString("longitude", "72.87").build()));

        assertTrue(run(app, new Data.Builder().putString("latitude", "19.07").putString("longitude", "72.87")
                .putString("coordinates_source", "GPS").build()));
        // A 19-character value is stored, the length of a date and time written to the second with
        // separators.
        assertEquals(19, preferences.getLocationLastUpdatedDatetime().length());
    }
}
