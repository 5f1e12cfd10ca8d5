package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.telvaza.WelcomePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GetAdvertisingIdWorkerTest {

    /** WorkManager runs the worker; the advertising id comes from Google Play services, which this host lacks, so none is stored. */
    @Test(timeout = 30000)
    public void withoutPlayServicesTheWorkFailsAndStoresNoId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric leaves processName null when the manifest's application holds meta-data, and
        // WorkManager then takes this for a secondary process and runs nothing: start it again.
        app.getApplicationInfo().processName = app.getPackageName();
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetAdvertisingIdWorker.class).build();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } while (!info.getState().isFinished());

        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertTrue(ShadowLog.getLogsForTag("WM-WorkerWrapper").stream().anyMatch(
                log -> log.throwable != null && log.throwable.getCause() instanceof GooglePlayServicesNotAvailableException));
        assertEquals("", new WelcomePreferences(app).getAdvertisingId());
    }
}
