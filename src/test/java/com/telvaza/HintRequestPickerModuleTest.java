/*
 * Checks a React Native module that opens the phone-number picker. The Google-account request is
 * made before any activity is attached to the context. The phone-number request is made after an
 * activity resumes on the context and starts the credentials picker for a result. Both promises
 * record into one list, which ends up holding only NO_ACTIVITY.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telvaza.testing.RecordingPromise;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HintRequestPickerModuleTest {

    @Test
    public void opensThePhoneNumberPickerOverTheActivity() {
        // As in AppReactPackageTest: Play services reads the version meta-data while this app is up.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The module is built on the same context whose host is resumed below.
        HintRequestPickerModule module = new HintRequestPickerModule(context);
        List<Object> answers = new ArrayList<>();
        // Made while the context has no resumed activity.
        module.getGoogleAccount(RecordingPromise.into(answers));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the host makes this activity the context's current one, over which the picker
        // is started.
        context.onHostResume(activity);
        module.getPhoneNumber(RecordingPromise.into(answers));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Across both promises exactly one answer, NO_ACTIVITY, is recorded.
        assertEquals(List.of("NO_ACTIVITY"), answers);
        // The request code under which the module starts the picker.
        assertEquals(1475, picker.requestCode);
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.intent.getAction());
    }
}
