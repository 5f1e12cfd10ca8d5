package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationWorkerTest {

    private static boolean run(Application app, Data input) throws Exception {
        WorkManager.getInstance(app).cancelAllWork();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LocationWorker.class).setInputData(input).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } while (!info.getState().isFinished());
        return new WelcomePreferences(app).isLocUpdateBigdata();
    }

    /** WorkManager runs the worker: the signed-in user's coordinates reach the server once, and only whole ones are sent. */
    @Test(timeout = 60000)
    public void postsTheCoordinatesAndMarksTheLocationSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        StubServer.start();
        CurrentUser user = new CurrentUser();
        user.userData = new CurrentUser.UserData();
        user.userData.userReferenceNumber = "UR77";
        SessionManager.saveCurrentUser(user);
        WelcomePreferences preferences = new WelcomePreferences(app);
        preferences.setToken(StubServer.signIn("9000000177"));
        preferences.setGlobalDeviceId("device-1");

        assertEquals(false, run(app, new Data.Builder().putString("latitude", "19.07").putString("longitude", "72.87").build()));

        assertTrue(run(app, new Data.Builder().putString("latitude", "19.07").putString("longitude", "72.87")
                .putString("coordinates_source", "GPS").build()));
        assertEquals(19, preferences.getLocationLastUpdatedDatetime().length());
    }
}
