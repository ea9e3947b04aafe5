/*
 * Polling helpers for the screen tests. Each round runs every task queued on the main looper, then
 * checks the condition or the clock, then sleeps 20 ms so background threads can post more
 * results. until fails the test after 15 s; idleFor just runs the looper for the given time.
 */
package com.telverel.supermarket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The app posts its network results to the main looper; these run that looper while waiting. */
final class Waits {
    private Waits() {
    }

    static void until(BooleanSupplier condition) {
        // A 15 s limit per wait; fail throws an AssertionError, which ends the loop and the test.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Running the looper before the first check lets a result that is already posted count
            // at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            sleep(20);
        }
    }

    /** For results that must not come: runs the looper for a while. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A zero or negative time runs no rounds, so nothing queued gets run.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the interruption stays visible; the caller keeps
            // polling.
            Thread.currentThread().interrupt();
        }
    }
}
