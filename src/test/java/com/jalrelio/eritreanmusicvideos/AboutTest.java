/*
 * Robolectric tests of two screens: MyWebView must load its "url" extra under its "title" and
 * close on up, and About must list the "more_apps" entries, follow database edits, open a tapped
 * app's store page and its Telegram link, and stop updating once destroyed. The expected titles
 * depend on data already in the test database.
 */
package com.jalrelio.eritreanmusicvideos;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalrelio.eritreanmusicvideos.Activities.About;
import com.jalrelio.eritreanmusicvideos.Activities.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void webViewShowsTheUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebView.class)
                .putExtra("url", "https://localhost/news").putExtra("title", "News");
        // setup() runs create, start and resume, so the toolbar title and the loaded URL are in
        // place before the asserts.
        MyWebView page = Robolectric.buildActivity(MyWebView.class, intent).setup().get();
        assertEquals("News", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://localhost/news", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // AppCompat routes the home item to onSupportNavigateUp when up is enabled, which finishes
        // the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutListsTheOtherAppsAndOpensThem() throws Exception {
        ActivityController<About> screen = Robolectric.buildActivity(About.class).setup().visible();
        About about = screen.get();
        RecyclerView list = about.findViewById(R.id.more_apps_recycler);
        // The wait compares the full ordered list, so an extra entry or a different order keeps it
        // from being met.
        Screen.waitFor(() -> Screen.titles(list).equals(Arrays.asList("Tigrinya Radio", "Tigrinya Dictionary")));

        // Renaming app1, deleting app2 and adding app3 must yield the renamed first entry followed
        // by app3 in key order, with app2 gone.
        FirebaseDatabase.getInstance().getReference("more_apps/app1/title").setValue("Tigrinya Radio Live");
        FirebaseDatabase.getInstance().getReference("more_apps/app2").setValue(null);
        FirebaseDatabase.getInstance().getReference("more_apps/app3").setValue(Map.of("title", "Asmara Maps", "appID", "com.example.asmaramaps"));
        Screen.waitFor(() -> Screen.titles(list).equals(Arrays.asList("Tigrinya Radio Live", "Asmara Maps")));

        // Row 1 is app3; the first intent must be the market: address with its appID, the first
        // attempt Utils.installApp makes.
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.asmaramaps", Screen.next().getDataString());
        about.findViewById(R.id.layout_telegram).performClick();
        assertEquals("https://telegram.me/ethiopianappstore", Screen.next().getDataString());

        // After destroy a further write and an idle main looper must leave two entries, so About
        // is expected to stop listening when destroyed.
        screen.destroy();
        FirebaseDatabase.getInstance().getReference("more_apps/app4").setValue(Map.of("title", "Kuda"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, about.moreApps.size());
    }
}
