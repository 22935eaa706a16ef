/*
 * Builds one YouTube Data API request from three intent extras, shows a spinner while Volley runs
 * it, and fills a grid of videos from the reply. The videos list is handed to FavoritesAdapter up
 * front, so onResponse only appends to it and then notifies the adapter. A tap on a video comes
 * back through onVideoSelected and goes on to AdService; long presses are handled inside the
 * adapter. On a network or HTTP error the spinner is hidden and a dialog reports loading_failed.
 */
package com.jalrelio.eritreanmusicvideos.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrelio.eritreanmusicvideos.Activities.ActivitySplash.NOTIFICATION_TYPES;
import com.jalrelio.eritreanmusicvideos.AdService;
import com.jalrelio.eritreanmusicvideos.Adapters.FavoritesAdapter;
import com.jalrelio.eritreanmusicvideos.App;
import com.jalrelio.eritreanmusicvideos.Models.YoutubeVideo;
import com.jalrelio.eritreanmusicvideos.R;
import com.jalrelio.eritreanmusicvideos.Resource.Utils;
import com.jalrelio.eritreanmusicvideos.Services.OnVideoSelectedListener;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of a search ("open_type" "1"), a playlist ("2") or a channel ("3", newest first),
 * whose text or id comes in "description", from the YouTube Data API. The API's address is the
 * system property "youtube.api", by default YouTube's own.
 */
public class VideoListLoader extends AppCompatActivity implements OnVideoSelectedListener {
    /**
     * Shared with the adapter, which reads this same list; it starts empty and grows only when a
     * response arrives.
     */
    private final List<YoutubeVideo> videos = new ArrayList<>();
    private RecyclerView myRecyclerView;
    private CircleProgressBar mPrgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));

        mPrgLoading = findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.colorAccent);
        myRecyclerView = findViewById(R.id.favorite_recycler_view);
        // The column count comes from the screen width: a 411 dp wide screen gives 411 / 160 = 2
        // columns.
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, Utils.getWidthDP(this)));
        myRecyclerView.setAdapter(new FavoritesAdapter(videos, this, this));

        String type = getIntent().getStringExtra("open_type");
        // Uri.encode escapes the text so that, for example, the search "new songs" becomes
        // "new%20songs" and cannot break the query string.
        String value = Uri.encode(getIntent().getStringExtra("description"));
        // The base address can be replaced through the system property; without one, the public
        // endpoint is used, and each path below is appended to it.
        String url = System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3/");
        // Any type matching neither PLAYLIST nor CHANNEL falls to the keyword search; all three
        // branches ask for at most 50 results, one page.
        if (NOTIFICATION_TYPES.PLAYLIST.equalsName(type))
            url += "playlistItems?part=snippet&maxResults=50&playlistId=" + value;
        else if (NOTIFICATION_TYPES.CHANNEL.equalsName(type))
            url += "search?part=snippet&type=video&maxResults=50&order=date&channelId=" + value;
        else
            url += "search?part=snippet&type=video&maxResults=50&q=" + value;
        App.getKey();
        url += "&key=" + App.KEY;

        App.getInstance().addToRequestQueue(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden before parsing, so a reply with no usable items leaves an
                // empty grid and shows no dialog.
                mPrgLoading.setVisibility(View.GONE);
                JSONArray items = response.optJSONArray("items");
                // A reply without an "items" array counts as zero items.
                for (int i = 0; items != null && i < items.length(); i++) {
                    try {
                        JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                        // A search result holds the video id in "id", a playlist item in "resourceId".
                        JSONObject id = items.getJSONObject(i).optJSONObject("id");
                        if (id == null)
                            id = snippet.getJSONObject("resourceId");
                        // The "medium" thumbnail is used; an item missing the video id, the title
                        // or that thumbnail throws and is skipped by the catch, so the other items
                        // still appear.
                        videos.add(new YoutubeVideo(id.getString("videoId"), snippet.getString("title"),
                                snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url")));
                    } catch (Exception e) {
                    }
                }
                // A single notify after the loop redraws the grid once, not once per item.
                myRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mPrgLoading.setVisibility(View.GONE);
                // VideoListLoader.this is needed because a plain this here is the anonymous
                // listener, not a Context.
                Utils.showDialog(getString(R.string.loading_failed), VideoListLoader.this);
            }
        }));
    }

    @Override
    public void onVideoSelected(String videoId) {
        // Hands the id to AdService with this activity as the context; what is shown next is
        // decided there.
        AdService.getAdIfVisibile(this, videoId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
