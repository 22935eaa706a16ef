/*
 * Shows the favorite videos returned by YoutubeVideo.listAll in a grid whose column count comes
 * from the screen width, with a banner ad below. A tap reported by the adapter through
 * onVideoSelected shows the spinner and hands the video id to AdService.newInterstitialAd.
 * onPause, onStop, onRestart and onDestroy hide the spinner again. Leaving by back or by the up
 * arrow first calls AdService.getAdIfVisibile. An empty list shows the no-data message instead of
 * an adapter.
 */
package com.jalrelio.eritreanmusicvideos.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jalrelio.eritreanmusicvideos.AdService;
import com.jalrelio.eritreanmusicvideos.Adapters.FavoritesAdapter;
import com.jalrelio.eritreanmusicvideos.Models.YoutubeVideo;
import com.jalrelio.eritreanmusicvideos.R;
import com.jalrelio.eritreanmusicvideos.Resource.PrefManager;
import com.jalrelio.eritreanmusicvideos.Resource.Utils;
import com.jalrelio.eritreanmusicvideos.Services.OnVideoSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FavoritePageActivity extends AppCompatActivity implements OnVideoSelectedListener {
    public List<YoutubeVideo> videos;
    public RecyclerView.Adapter mAdapter;
    public AdView mAdViewBanner;
    public Context myContext;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView myRecyclerView;
    private static String TAG = "FavoritePage";

    private PrefManager prefManager;
    private CircleProgressBar mPrgLoading;
    private TextView tv_no_data;

    @Override
    public void onBackPressed() {
        AdService.getAdIfVisibile(this, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_page);
        myContext = this;


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myContext = this;
        // Keeps videos non-null until listAll below replaces it.
        videos = new ArrayList<>();

        // Being offline only shows a dialog; setup continues regardless.
        if (!Utils.isNetworkAvailable(myContext))
            Utils.showDialog(getString(R.string.no_connection_found), myContext);


        tv_no_data = findViewById(R.id.no_data);
        myRecyclerView = findViewById(R.id.favorite_recycler_view);
        mPrgLoading = findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        // Hidden at start; only onVideoSelected makes it visible.
        mPrgLoading.setVisibility(View.GONE);
        // The value from getWidthDP is used directly as the grid's span count.
        int mNoOfColumns = Utils.getWidthDP(this);
        GridLayoutManager lLayout = new GridLayoutManager(FavoritePageActivity.this, mNoOfColumns);
        myRecyclerView.setLayoutManager(lLayout);
        videos = YoutubeVideo.listAll(YoutubeVideo.class);

        prefManager = new PrefManager(this);
        mAdViewBanner = findViewById(R.id.adBanner);
        AdRequest adRequestBanner = new AdRequest.Builder()
                .build();
        mAdViewBanner.setVisibility(View.VISIBLE);
        mAdViewBanner.loadAd(adRequestBanner);


        // With no favorites no adapter is set, so only the no-data text shows. The list is read
        // only here, so changes made elsewhere show up only when the activity is recreated.
        if (videos.size() > 0) {
            updateView();
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        // The up arrow mirrors onBackPressed: the same AdService call, then finish.
        if (id == android.R.id.home) {
            AdService.getAdIfVisibile(this, null);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the spinner once another screen covers this one, so it is not still showing on
        // return.
        mPrgLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPrgLoading.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        mPrgLoading.setVisibility(View.GONE);


    }

    @Override
    public void onVideoSelected(String videoId) {
        mPrgLoading.setVisibility(View.VISIBLE);
        AdService.newInterstitialAd(this, videoId);
    }

    public void updateView() {
        // Passing this as the listener routes taps back to onVideoSelected.
        mAdapter = new FavoritesAdapter(videos, myContext, this);
        myRecyclerView.setAdapter(mAdapter);
    }
}
