package com.jalrelio.eritreanmusicvideos;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, as a device does while the user waits, until a value is there (not null, not
 * false), for ten seconds at most.
 */
public final class Wait {
    public static <T> T until(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result))
                return result;
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("Timed out waiting");
            Thread.sleep(20);
        }
    }
}
