/*
 * Wraps RobolectricTestRunner so that every test class starts the local PalmServer when it is
 * constructed and sees the stub.server classes from the outer class loader. Each test also begins
 * and ends with fresh process-wide state. Both hooks reach sandbox-loaded classes by reflection.
 * beforeTest clears the cached EventBus default before the app is set up. afterTest asks
 * RabbitMQManager to close its connection, then waits for its executor to drain.
 */
package com.norvarix.palm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stub.server.PalmServer;

/**
 * Runs each test under Robolectric with the server stand-in of stubs/server running and
 * palm.server set. Each test starts the app anew, as a phone does: MyApplication installs the
 * default EventBus once per process, so the one of the previous test is dropped first; and the
 * broker connection that a test's message service opened is closed after it, so that its consumer
 * takes no message (such as a server notice to every user) into the next test's start. The
 * stand-in's classes are shared with the tests, not loaded again inside the sandbox.
 */
public class PalmTestRunner extends RobolectricTestRunner {
    public PalmTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // This runs once per runner, and so once per test class, in the outer class loader that
        // the tests also reach because of the package exclusion below.
        PalmServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Excluding stub.server makes the sandbox delegate those classes to the parent loader, so
        // PalmServer.data() in a test reads the same static state that start() filled, not a
        // second copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // EventBus has to be looked up through the sandbox's bootstrapped class, because the class
        // visible here is a different copy and clearing its field would not touch the app's
        // instance.
        Field defaultInstance = sandbox.bootstrappedClass(Class.forName("org.greenrobot.eventbus.EventBus"))
                .getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        // The field is cleared before super.beforeTest, which sets up the application, so that
        // MyApplication finds no instance left over from the previous test.
        defaultInstance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The class is loaded with the test method's loader, which is the sandbox's, so the
            // static fields read are the ones the app used in this test.
            Class<?> manager = Class.forName("com.belvelio.messagemodule.RabbitMQManager", true,
                    bootstrappedMethod.getDeclaringClass().getClassLoader());
            Field executor = manager.getDeclaredField("mExecutorService");
            executor.setAccessible(true);
            ExecutorService broker = (ExecutorService) executor.get(null);
            // A null executor means there is nothing to close, and the test ends without waiting.
            if (broker != null) {
                // Queued after the connect, binds and consume that may still be pending.
                manager.getMethod("closeConnect").invoke(manager.getField("INSTANCE").get(null));
                // The empty task blocks until the executor reaches it behind the close. A close
                // that hangs for more than 10 seconds surfaces as a TimeoutException, which is
                // wrapped below.
                broker.submit(() -> { }).get(10, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // Any reflective or waiting failure ends the test run here, and super.afterTest is
            // then skipped.
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
