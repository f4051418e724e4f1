/*
 * Hands out phone numbers that no earlier call in this JVM has returned and registers one of them
 * through Jobs.
 */
package com.belvelio.discover;

import com.norvarix.palm.Jobs;

import java.util.concurrent.atomic.AtomicInteger;

/** What the discover and common tests share beside Jobs: a new user, registered and so logged in, on a phone no test has used yet. */
public final class TestSupport {
    /**
     * The start is seeded from nanoTime, below one million, so runs begin at different numbers.
     * Atomic increments keep concurrent callers from sharing a value.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private TestSupport() {
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        // For example, a counter of 42 gives "13600000042". The modulo keeps the number to eight
        // digits.
        return String.format("136%08d", NEXT.incrementAndGet() % 100_000_000);
    }

    /** Registers a new phone number through RegisterActivity; the app is then logged in as it. */
    public static String registerAndLogIn() {
        return Jobs.register(newPhone());
    }
}
