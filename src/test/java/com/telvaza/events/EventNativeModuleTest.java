/*
 * Checks the React Native event module on a Robolectric application context: event tracking
 * replies through a promise, and a map of event parameters is turned into a Bundle. The first test
 * reads the replies from the list by index in call order, so it relies on each reply being
 * recorded as it arrives.
 */
package com.telvaza.events;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.telvaza.testing.RecordingPromise;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventNativeModuleTest {

    /**
     * One module per test, since JUnit builds a new test instance for each test method.
     */
    private final EventNativeModule module = new EventNativeModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    @Test
    public void tracksAWebEngageEventAndReportsABadAttribute() {
        List<Object> answers = new ArrayList<>();
        Promise promise = RecordingPromise.into(answers);
        module.WebEngageEvent("loan_viewed", JavaOnlyMap.of("loan", "L1"), promise);
        // The string value is accepted, while the double 500.0 makes the module reply with an
        // error text instead of the success message, as the assertions below show.
        module.WebEngageEvent("loan_viewed", JavaOnlyMap.of("amount", 500.0), promise);
        assertEquals("Event tracked successfully!", answers.get(0));
        assertEquals(true, ((String) answers.get(1)).startsWith("WebEngageEvent Error"));
    }

    @Test
    public void sendsEveryEventParameterAsText() {
        // The double 500.0 is read back with getString as "500.0", so each parameter is stored in
        // its string form rather than as a numeric Bundle entry.
        Bundle bundle = module.getParamsInBundle(JavaOnlyMap.of("amount", 500.0, "screen", "home"));
        assertEquals("500.0 home", bundle.getString("amount") + " " + bundle.getString("screen"));
        // A null map gives an empty Bundle rather than an exception.
        assertEquals(0, module.getParamsInBundle(null).size());
    }
}
