package com.norvarix.palm;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stub.server.PalmServer;

/** Runs each test under Robolectric with the server stand-in of stubs/server running and palm.server set. */
public class PalmTestRunner extends RobolectricTestRunner {
    public PalmTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        PalmServer.start();
    }
}
