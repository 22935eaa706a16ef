package com.jalrelio.eritreanmusicvideos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelio.eritreanmusicvideos.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtube.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a user does (App, then the launcher ActivitySplash), with the
 * stand-ins fed from stubs/; lets the splash pass and prints the screen it opens, or the page it opens
 * outside the app. A notification payload may be given as -Dtype=, -Dtitle= and -Dvalue=. Left out of
 * the tests; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        ApiServer.start("stubs/youtube.json");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        for (String extra : new String[]{"type", "title", "value"})
            if (System.getProperty(extra) != null)
                launch.putExtra(extra, System.getProperty(extra));
        Screen.waitFor(Robolectric.buildActivity(ActivitySplash.class, launch).setup().get()::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            System.out.println("Splash closed; opens " + (next == null ? "nothing" : next.getDataString()));
            return;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        long end = System.currentTimeMillis() + 3000;
        Screen.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
