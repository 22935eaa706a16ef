/*
 * Robolectric tests of the main screen against a seeded test database: the containers grid, the
 * banner and menu, live grid updates and taps, and the house-ad row with each ad type and with no
 * ad. The helpers start a fresh MainActivity, write a value at a database path and count click
 * records under a path; Screen.waitFor is given a condition before checks that depend on database
 * callbacks.
 */
package com.jalrelio.eritreanmusicvideos;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalrelio.eritreanmusicvideos.Activities.About;
import com.jalrelio.eritreanmusicvideos.Activities.FavoritePageActivity;
import com.jalrelio.eritreanmusicvideos.Activities.MainActivity;
import com.jalrelio.eritreanmusicvideos.Activities.MyWebView;
import com.jalrelio.eritreanmusicvideos.Activities.VideoListLoader;
import com.jalrelio.eritreanmusicvideos.Fragments.WorldFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * visible() attaches the window so views get laid out and performClick reaches them.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * Writing null deletes the node, which the tests use to remove containers and the whole ad
     * unit.
     */
    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    @Test
    public void mainScreenShowsTheContainersBannerAndMenu() throws Exception {
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.my_recycler_view);
        // Only the count is checked here; the ordered titles are checked in the next test.
        Screen.waitFor(() -> Screen.titles(grid).size() == 3);
        assertEquals("Eritrean Music Videos", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // The fragment's table field must equal the name MainActivity passed to getInstance.
        assertEquals("containers", ((WorldFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).table);
        // Read through the static field, which holds this activity's banner because start() ran
        // the latest onCreate.
        assertEquals(View.VISIBLE, MainActivity.mAdViewBanner.getVisibility());

        // Each menu click is followed by Screen.next, whose intent is matched by the class name of
        // its component.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertEquals(FavoritePageActivity.class.getName(), Screen.next().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(About.class.getName(), Screen.next().getComponent().getClassName());
    }

    @Test
    public void gridFollowsTheContainersAndOpensTheirVideos() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        RecyclerView grid = main.get().findViewById(R.id.my_recycler_view);
        // "Coming Soon" has no image and stays out.
        Screen.waitFor(() -> Screen.titles(grid).equals(Arrays.asList("Eritrean Music", "Tigrinya Hits", "Eritrean Music Channel")));

        // Renaming c2, deleting c1 and adding c5 must shift the list up and append Guayla at the
        // end.
        write("containers/c2/title", "Tigrinya Hits 2026");
        write("containers/c1", null);
        write("containers/c5", Map.of("title", "Guayla", "description", "Guayla", "imageURL", "http://localhost/g.jpg", "type", "1"));
        Screen.waitFor(() -> Screen.titles(grid).equals(Arrays.asList("Tigrinya Hits 2026", "Eritrean Music Channel", "Guayla")));

        // Cell 0 is now the renamed c2, a playlist container, so its extras must carry type "2",
        // the new title and its playlist id.
        grid.getChildAt(0).performClick();
        Intent list = Screen.next();
        assertEquals(VideoListLoader.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("open_type"));
        assertEquals("Tigrinya Hits 2026", list.getStringExtra("title"));
        assertEquals("PLtigrinyahits", list.getStringExtra("description"));

        // After destroy, a new container with an image must not reach the grid, which keeps its
        // three items.
        main.destroy();
        write("containers/c6", Map.of("title", "Kuda", "imageURL", "http://localhost/k.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * Reads the path once and counts its direct children; each logged click is one pushed child.
     * The one-element array lets the anonymous listener hand out the snapshot, since it may only
     * capture final locals.
     */
    private static int clicks(String path) throws Exception {
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        int count = 0;
        // waitFor returns the supplier's result here, the snapshot once the listener has set it.
        for (DataSnapshot click : Screen.waitFor(() -> read[0]).getChildren())
            count++;
        return count;
    }

    @Test
    public void houseAdShowsAndInstallsOrOpens() throws Exception {
        View row = start().findViewById(R.id.layout_my_ads);
        Screen.waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("Tigrinya Dictionary", ((TextView) row.findViewById(R.id.tv_ads_title)).getText().toString());
        assertEquals("Learn Tigrinya words every day", ((TextView) row.findViewById(R.id.tv_ads_description)).getText().toString());
        assertEquals("Install now", ((TextView) row.findViewById(R.id.btn_ads_install)).getText().toString());
        // The first ad is of type "0": a tap must open the store page for its link_url and log one
        // click under its id.
        row.performClick();
        assertEquals("market://details?id=com.example.tigrinyadictionary", Screen.next().getDataString());
        assertEquals(1, clicks("my_ads_clicks/my_ad_unit_1/ad1"));

        // Replacing the whole unit makes ad2 its only ad; type "1" shows "Open now" and a tap must
        // open MyWebView with its link_url and title.
        write("my_ads/my_ad_unit_1", Map.of("ad2", Map.of("title", "News", "description", "Daily news", "type", "1", "link_url", "https://localhost/news")));
        View webAd = start().findViewById(R.id.layout_my_ads);
        Screen.waitFor(() -> ((TextView) webAd.findViewById(R.id.btn_ads_install)).getText().toString().equals("Open now"));
        webAd.performClick();
        Intent page = Screen.next();
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://localhost/news", page.getStringExtra("url"));
        assertEquals("News", page.getStringExtra("title"));
        assertEquals(1, clicks("my_ads_clicks/my_ad_unit_1/ad2"));

        // An ad without a type still gets its title filled in, but the row must stay hidden.
        write("my_ads/my_ad_unit_1", Map.of("ad3", Map.of("title", "Radio", "description", "Live radio")));
        View untyped = start().findViewById(R.id.layout_my_ads);
        Screen.waitFor(() -> ((TextView) untyped.findViewById(R.id.tv_ads_title)).getText().toString().equals("Radio"));
        assertEquals(View.GONE, untyped.getVisibility());

        // With the unit deleted MyAdsManager hands back an empty MyAds, and the row must collapse
        // to height 0 and be gone.
        write("my_ads/my_ad_unit_1", null);
        View noAd = start().findViewById(R.id.layout_my_ads);
        Screen.waitFor(() -> noAd.getLayoutParams().height == 0);
        assertEquals(View.GONE, noAd.getVisibility());
    }
}
