package com.norvarix.palm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stub.server.PalmServer;

/**
 * Runs each test under Robolectric with the server stand-in of stubs/server running and
 * palm.server set. Each test starts the app anew, as a phone does: MyApplication installs the
 * default EventBus once per process, so the one of the previous test is dropped first. The
 * stand-in's classes are shared with the tests, not loaded again inside the sandbox.
 */
public class PalmTestRunner extends RobolectricTestRunner {
    public PalmTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        PalmServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Field defaultInstance = sandbox.bootstrappedClass(Class.forName("org.greenrobot.eventbus.EventBus"))
                .getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
