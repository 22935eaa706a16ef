/*
 * Builds the main screen: a toolbar, an ad banner that starts loading its ad at once, and a
 * WorldFragment given the "containers" table, placed in R.id.container. The options menu opens the
 * favorites page or the About page and passes every other item to the superclass.
 */
package com.jalrelio.eritreanmusicvideos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalrelio.eritreanmusicvideos.Fragments.WorldFragment;
import com.jalrelio.eritreanmusicvideos.R;

/**
 * Main screen: the grid of the "containers" table, and a banner that WorldFragment reveals once the
 * first container has arrived.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public and static, so code outside this activity can reach the banner; each onCreate
     * overwrites it with the view of the latest activity.
     */
    public static AdView mAdViewBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAdViewBanner = findViewById(R.id.adBanner);
        mAdViewBanner.loadAd(new AdRequest.Builder().build());

        // On a recreate the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start keeps a single WorldFragment in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, WorldFragment.getInstance("containers")).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_favorites) {
            startActivity(new Intent(this, FavoritePageActivity.class));
            return true;
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(this, About.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
