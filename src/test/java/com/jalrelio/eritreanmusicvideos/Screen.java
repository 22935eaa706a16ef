package com.jalrelio.eritreanmusicvideos;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a test sees of the screens, as a user waiting in front of the device would.
 */
public final class Screen {

    /** Runs the main looper until a value is there (not null, not false), for ten seconds at most. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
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

    /** The next screen or page that the app starts. */
    public static Intent next() throws Exception {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The titles shown by a list's rows, in order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }
}
