/*
 * Checks app start-up. The first test watches App.keys follow additions, changes and removals
 * under keys/ in the database. The second opens ActivitySplash with notification extras and checks
 * what it starts. Both wait through Screen.waitFor, which runs the main looper so posted callbacks
 * and the splash's own start-up work can run.
 */
package com.jalrelio.eritreanmusicvideos;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrelio.eritreanmusicvideos.Activities.ActivitySplash;
import com.jalrelio.eritreanmusicvideos.Activities.MainActivity;
import com.jalrelio.eritreanmusicvideos.Activities.VideoListLoader;
import com.jalrelio.eritreanmusicvideos.Activities.YoutubePlayerActivity;
import com.jalrelio.eritreanmusicvideos.Models.MyKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * True when any entry of App.keys holds exactly this value; it is read afresh on every pass of
     * a wait.
     */
    private static boolean hasKey(String value) {
        return App.keys.stream().map(MyKey::getKey).anyMatch(value::equals);
    }

    @Test
    public void startMirrorsTheKeysAndPicksOne() throws Exception {
        // Emptied first, so the wait below passes only once the keys have been filled in again
        // from the database.
        App.keys.clear();
        Screen.waitFor(() -> hasKey("sample-api-key-1") && hasKey("sample-api-key-2"));
        App.getKey();
        assertTrue(App.KEY, Arrays.asList("sample-api-key-1", "sample-api-key-2").contains(App.KEY));

        // Changing the value under an existing child must replace the old key in the list, so the
        // wait asks for the new key present and the old one gone.
        FirebaseDatabase.getInstance().getReference("keys/key1/key").setValue("new-api-key");
        Screen.waitFor(() -> hasKey("new-api-key") && !hasKey("sample-api-key-1"));
        // One listener, however often getKey has synced.
        assertEquals(1, ShadowLog.getLogsForTag(App.TAG).stream().filter(log -> log.msg.startsWith("Keys Updated")).count());
        // Writing null removes the child, which must drop its key.
        FirebaseDatabase.getInstance().getReference("keys/key2").setValue(null);
        Screen.waitFor(() -> !hasKey("sample-api-key-2"));
    }

    /** Opens the splash with extras given as name, value, ... */
    private static ActivitySplash open(String... extras) {
        Intent payload = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        // Extras come in pairs, so an odd count fails on the missing value; for example
        // open("type", "0", "value", "videoId") puts two extras.
        for (int i = 0; i < extras.length; i += 2)
            payload.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(ActivitySplash.class, payload).setup().get();
    }

    /** Opens the splash with extras given as name, value, ... and returns what it starts. */
    private static Intent splash(String... extras) throws Exception {
        open(extras);
        return Screen.next();
    }

    @Test
    public void splashRoutesEachPayload() throws Exception {
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        // An extra named type that holds null still leads to the main screen, as no payload does.
        assertEquals(MainActivity.class.getName(), splash("type", null).getComponent().getClassName());

        Intent player = splash("type", "0", "value", "videoId");
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("videoId", player.getStringExtra("video_url"));
        // Types 1 to 3 all open the list loader, and the value travels on as its description.
        for (String type : new String[]{"1", "2", "3"}) {
            Intent list = splash("type", type, "title", "Title", "value", "text or id");
            assertEquals(VideoListLoader.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getStringExtra("open_type"));
            assertEquals("Title", list.getStringExtra("title"));
            assertEquals("text or id", list.getStringExtra("description"));
        }
        // Type 4 opens the store page for this app's own package and closes the splash.
        ActivitySplash update = open("type", "4");
        assertEquals("market://details?id=com.jalrelio.eritreanmusicvideos", Screen.next().getDataString());
        Screen.waitFor(update::isFinishing);
        // Type 5 opens the value as given; with an empty value the splash only has to finish.
        assertEquals("market://details?id=com.other.app", splash("type", "5", "value", "market://details?id=com.other.app").getDataString());
        Screen.waitFor(open("type", "5", "value", "")::isFinishing);
    }
}
