/*
 * Shows a full-screen splash for about 1.5 s, then routes to the next screen according to
 * notification extras in the launching intent. onCreate copies the type, title and value extras
 * into fields and starts a worker thread that sleeps and then calls startNext. startNext compares
 * type against the string codes of NOTIFICATION_TYPES. Depending on the match, it opens the video
 * player, a list loader in search, playlist or channel mode, this app's store page, or another
 * app's store page. Otherwise it falls back to MainActivity, and in every case it finishes the
 * splash. onCreate and onWindowFocusChanged together hide the system bars.
 */
package com.jalrelio.eritreanmusicvideos.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrelio.eritreanmusicvideos.R;

/**
 * Splash Activity
 */
public class ActivitySplash extends AppCompatActivity {
    public static String TAG = "FireTest";
    /**
     * Defaults to "-1", which matches no NOTIFICATION_TYPES code, so a launch without a type extra
     * falls through to MainActivity.
     */
    public String type = "-1";
    /**
     * Holds the payload: the video URL for VIDEO, the description for the three list types, and
     * the store URI for AD.
     */
    private String value = "";
    private String title = "";

    /**
     * The same string is first opened as a full URI; on ActivityNotFoundException it is appended
     * as the id parameter of the web details URL.
     */
    public void installOther(String title) {
        Uri uri = Uri.parse(title);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + title)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* This code together with the one in onWindowFocusChanged() makes the activity full screen*/
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window calls come before setContentView because requesting a window feature after
        // content is added throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.i(TAG, "Has extras");
            Log.i(TAG, "Has extras " + getIntent().getExtras().toString());
            // Only the three known keys are copied. getString returns null for a key holding a
            // non-string value, which would make type null and send startNext into its catch
            // fallback.
            for (String key : extras.keySet()) {
                if (key.equals("type"))
                    type = extras.getString("type");
                if (key.equals("title"))
                    title = extras.getString("title");
                if (key.equals("value"))
                    value = extras.getString("value");
            }
            Log.i(TAG, " " + type);
            Log.i(TAG, " " + value);
            Log.i(TAG, " " + title);
        } else {
            Log.i(TAG, "Has NOOOOOO extras");
        }


        // Wait briefly, then open the next screen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1500);
                } catch (Exception e) {
                } finally {
                    startNext();
                }
            }
        };
        splashTread.start();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /* This code together with the one in onCreate() makes the activity full screen*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Example: type "2" with title T and value V matches PLAYLIST, so VideoListLoader opens with
     * open_type "2", title T and description V.
     */
    public void startNext() {
        try {
            // Finish the splash activity so it can't be returned to
            if (type.equals(NOTIFICATION_TYPES.VIDEO.toString())) {
                Log.i(TAG, "Is 0");
                Intent mainIntent = new Intent(this, YoutubePlayerActivity.class);
                mainIntent.putExtra("open_type", NOTIFICATION_TYPES.VIDEO.toString());
                mainIntent.putExtra("video_url", value);
                startActivity(mainIntent);
            } else if (type.equals(NOTIFICATION_TYPES.SEARCH.toString())) {
                Log.i(TAG, "Is 1");
                Intent mainIntent = new Intent(this, VideoListLoader.class);
                mainIntent.putExtra("open_type", NOTIFICATION_TYPES.SEARCH.toString());
                mainIntent.putExtra("title", title);
                mainIntent.putExtra("description", value);
                startActivity(mainIntent);
            } else if (type.equals(NOTIFICATION_TYPES.PLAYLIST.toString())) {
                Log.i(TAG, "Is 2");
                Intent mainIntent = new Intent(this, VideoListLoader.class);
                mainIntent.putExtra("open_type", NOTIFICATION_TYPES.PLAYLIST.toString());
                mainIntent.putExtra("title", title);
                mainIntent.putExtra("description", value);
                startActivity(mainIntent);
            } else if (type.equals(NOTIFICATION_TYPES.CHANNEL.toString())) {
                Log.i(TAG, "Is 3");
                Intent mainIntent = new Intent(this, VideoListLoader.class);
                mainIntent.putExtra("open_type", NOTIFICATION_TYPES.CHANNEL.toString());
                mainIntent.putExtra("title", title);
                mainIntent.putExtra("description", value);
                startActivity(mainIntent);

            } else if (type.equals(NOTIFICATION_TYPES.UPDATE.toString())) {
                // UPDATE and AD finish the splash too, after opening the store page; AD with an
                // empty value opens nothing.
                updateThisApp();

            } else if (type.equals(NOTIFICATION_TYPES.AD.toString())) {
                Log.i(TAG, "Is 5");
                if (!value.equals(""))
                    installOther(value);

            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            // Runs after every branch, including UPDATE and AD, where no screen of this app is
            // started.
            overridePendingTransition(R.anim.open_next, R.anim.close_main);

            finish();

        } catch (Exception e) {
            // Any exception in the routing above, such as a null type or value, lands here and
            // opens MainActivity instead.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.open_next, R.anim.close_main);
            finish();
        }
    }


    /**
     * Opens this app's listing from a string resource; if no app handles that URI, the web link
     * resource is opened instead.
     */
    public void updateThisApp() {
        Uri uri = Uri.parse(getString(R.string.share_app_link_playstore));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.share_app_link_2_web))));
        }
    }

    /**
     * Types of notification payloads
     */
    public enum NOTIFICATION_TYPES {
        VIDEO("0"),
        SEARCH("1"),
        PLAYLIST("2"),
        CHANNEL("3"),
        UPDATE("4"),
        AD("5");

        private final String name;

        NOTIFICATION_TYPES(String s) {
            name = s;
        }

        /**
         * Compares against the code, not the constant name; a null argument gives false.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }

    }

}
