/*
 * Exercises the video list, player and favorites screens against the local YouTube API server,
 * which is started from stubs/youtube.json before each test and stopped after it. List tests wait
 * for a key, open VideoListLoader with open_type and description extras, and read the titles once
 * the expected number of rows is shown. The ad tests follow the counter kept by PrefManager, whose
 * value decides whether a tap plays at once or after the interstitial.
 */
package com.jalrelio.eritreanmusicvideos;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalrelio.eritreanmusicvideos.Activities.FavoritePageActivity;
import com.jalrelio.eritreanmusicvideos.Activities.VideoListLoader;
import com.jalrelio.eritreanmusicvideos.Activities.YoutubePlayerActivity;
import com.jalrelio.eritreanmusicvideos.Models.YoutubeVideo;
import com.jalrelio.eritreanmusicvideos.Resource.PrefManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Each test gets a fresh server on a port chosen when it starts; start() also points the app
     * at it.
     */
    private HttpServer api;

    @Before
    public void startApi() throws Exception {
        api = youtube.ApiServer.start("stubs/youtube.json");
    }

    @After
    public void stopApi() {
        api.stop(0);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /**
     * Waits for a key first, because the server answers a missing or empty key with status 400.
     * Type 1 searches titles for the description, type 2 reads it as a playlist id and type 3 as a
     * channel id.
     */
    private static RecyclerView list(String type, String description) throws Exception {
        Screen.waitFor(() -> !App.keys.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListLoader.class)
                .putExtra("open_type", type).putExtra("title", "Videos").putExtra("description", description);
        return open(VideoListLoader.class, intent).findViewById(R.id.favorite_recycler_view);
    }

    /**
     * Gives the row titles only when exactly count rows are shown, otherwise null to keep waiting;
     * with count 3, a list still showing 0 or 2 rows keeps the wait going up to its ten-second
     * limit.
     */
    private static List<String> titlesOf(RecyclerView list, int count) throws Exception {
        return Screen.waitFor(() -> Screen.titles(list).size() == count ? Screen.titles(list) : null);
    }

    @Test
    public void listsSearchPlaylistAndChannel() throws Exception {
        assertEquals(Arrays.asList("Eritrean Music - Selam (Official Video)", "Asmara Nights - Eritrean Music 2026"),
                titlesOf(list("1", "eritrean music"), 2));
        assertEquals(Arrays.asList("Eritrean Music - Selam (Official Video)", "Guayla Dance Mix", "Massawa Blue - Tigrinya Song"),
                titlesOf(list("2", "PLtigrinyahits"), 3));
        assertEquals(Arrays.asList("Asmara Nights - Eritrean Music 2026", "Eritrean Music - Selam (Official Video)", "Massawa Blue - Tigrinya Song"),
                titlesOf(list("3", "UCeritreanmusic"), 3));
    }

    @Test
    public void errorResponseShowsAMessage() throws Exception {
        // With the keys emptied and no wait for them, the request is expected to fail, and the
        // screen must say so and hide its spinner.
        App.keys.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListLoader.class)
                .putExtra("open_type", "1").putExtra("description", "eritrean");
        View spinner = open(VideoListLoader.class, intent).findViewById(R.id.prgLoading);
        assertEquals("Could not load the videos", shadowOf(Screen.waitFor(ShadowAlertDialog::getLatestAlertDialog)).getMessage().toString());
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void longPressSavesAFavoriteOnce() throws Exception {
        // The query guayla matches one title, Guayla Dance Mix, because the server matches title
        // substrings regardless of case.
        RecyclerView list = list("1", "guayla");
        titlesOf(list, 1);
        list.getChildAt(0).performLongClick();
        // A second long press on the same row must not store a duplicate.
        list.getChildAt(0).performLongClick();
        List<YoutubeVideo> saved = YoutubeVideo.listAll(YoutubeVideo.class);
        assertEquals(1, saved.size());
        assertEquals("eMv03Guayla", saved.get(0).getVideoId());
        assertEquals("Saved to favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapPlaysAtOnceBelowTwoAndAfterTheAdFromTwo() throws Exception {
        PrefManager counter = new PrefManager(RuntimeEnvironment.getApplication());
        RecyclerView list = list("1", "guayla");
        titlesOf(list, 1);
        // Preferences start empty in each test, so this first tap, below two, starts the player at
        // once and lifts the counter from 0 to 1.
        list.getChildAt(0).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("eMv03Guayla", player.getStringExtra("video_url"));
        assertEquals(1, counter.getAdCount());

        // At 2 the tap starts nothing straight away. The interstitial stub reports a failed load
        // on the main looper, after which Screen.next finds the player and the counter reads 3.
        counter.setAdCount(2);
        list.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("eMv03Guayla", Screen.next().getStringExtra("video_url"));
        assertEquals(3, counter.getAdCount());

        // Opens the player with the intent from the first tap; the first child of its content view
        // is the WebView loading the embed page.
        ViewGroup content = open(YoutubePlayerActivity.class, player).findViewById(android.R.id.content);
        assertTrue(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/eMv03Guayla"));
    }

    @Test
    public void favoritesListSavedVideosOrSayNoData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritePageActivity.class);
        // With nothing saved, the no-data view shows.
        assertEquals(View.VISIBLE, open(FavoritePageActivity.class, intent).findViewById(R.id.no_data).getVisibility());

        new YoutubeVideo("eMv03Guayla", "Guayla Dance Mix", "http://localhost/vi/eMv03Guayla.jpg").save();
        // Opened again after saving, so the new screen lists the stored video.
        FavoritePageActivity favorites = open(FavoritePageActivity.class, intent);
        RecyclerView grid = favorites.findViewById(R.id.favorite_recycler_view);
        assertEquals(Arrays.asList("Guayla Dance Mix"), titlesOf(grid, 1));
        assertEquals(View.GONE, favorites.findViewById(R.id.no_data).getVisibility());

        grid.getChildAt(0).performClick();
        // The tap shows the spinner at once, before the looper runs and the player is started.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.prgLoading).getVisibility());
        assertEquals("eMv03Guayla", Screen.next().getStringExtra("video_url"));

        PrefManager counter = new PrefManager(favorites);
        // Leaving the favorites screen adds one to the ad counter, whatever its value was; from 3,
        // say, to 4.
        int count = counter.getAdCount();
        favorites.onBackPressed();
        assertEquals(count + 1, counter.getAdCount());
    }
}
