package com.telvaza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/** Runs work requests through the app's WorkManager, turning the main looper until each finishes. */
public final class Workers {

    private Workers() {
    }

    /**
     * Robolectric leaves processName null when the manifest's application holds meta-data, and
     * WorkManager then takes this for a secondary process and runs nothing: start it again.
     */
    public static void start(Application app) {
        app.getApplicationInfo().processName = app.getPackageName();
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    public static WorkInfo run(Application app, OneTimeWorkRequest request) throws Exception {
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        } while (!info.getState().isFinished());
        return info;
    }
}
