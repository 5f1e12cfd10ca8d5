/*
 * Runs the advertising-id worker through WorkManager on a host without Google Play services. It
 * checks that the work fails, that WorkManager logged a failure caused by
 * GooglePlayServicesNotAvailableException, and that the stored advertising id stays empty.
 */
package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Workers;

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
        // Workers.start runs before the request, which is then run through WorkManager until it
        // reaches a final WorkInfo.
        Workers.start(app);
        WorkInfo info = Workers.run(app, new OneTimeWorkRequest.Builder(GetAdvertisingIdWorker.class).build());

        assertEquals(WorkInfo.State.FAILED, info.getState());
        // The WorkerWrapper log tag records the worker's failure. The Play services exception is
        // the cause of the logged throwable, not the throwable itself.
        assertTrue(ShadowLog.getLogsForTag("WM-WorkerWrapper").stream().anyMatch(
                log -> log.throwable != null && log.throwable.getCause() instanceof GooglePlayServicesNotAvailableException));
        // An empty string means no advertising id was stored.
        assertEquals("", new WelcomePreferences(app).getAdvertisingId());
    }
}
