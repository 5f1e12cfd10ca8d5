package com.telvaza.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server before the first test: the app reads its gateway URLs once, when Config first loads,
 * so a test that loads it before any test started the server would point every later test at the real hosts.
 */
public class StartStubServer extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
