/*
 * Decides, each time a video is requested, whether to show a full-screen interstitial ad before
 * playback, using an ad counter stored through PrefManager. getAdIfVisibile reads the counter and
 * either raises it and plays at once, or hands off to newInterstitialAd. That method loads an ad
 * and continues from listener callbacks, where a loaded ad is shown and the preferences cleared.
 * Playback then starts after the ad closes or fails to load, through startVideo, unless the video
 * ID is null.
 */
package com.jalrelio.eritreanmusicvideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrelio.eritreanmusicvideos.Activities.YoutubePlayerActivity;
import com.jalrelio.eritreanmusicvideos.Resource.PrefManager;

public class AdService {

    PrefManager prefManager;
    Context context;

    public AdService(Context context) {
        this.context = context;
        prefManager = new PrefManager(this.context);
    }

    /**
     * Worked example: a stored count of 0 becomes 1 and the video plays, and 1 becomes 2 and it
     * plays. At 2 or more nothing is written here and an ad is requested instead. A null videoID
     * only advances the count.
     */
    public static void getAdIfVisibile(Context context, String videoID) {

        PrefManager prefManager = new PrefManager(context);
        int Count = prefManager.getAdCount();

        if (Count >= 2) {
            newInterstitialAd(context,videoID);
        } else {
            prefManager.setAdCount(Count + 1);
            if (videoID != null) {
                startVideo(context, videoID);
            }
        }

    }

    public static void newInterstitialAd(final Context context, final String videoID) {
        final PrefManager prefManager = new PrefManager(context);
        // Prepare the Interstitial Ad
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();


        // Load the Interstitial Ad Request
        mInterstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad as soon as it is loaded and reset the counter
                mInterstitialAd.show();
                prefManager.clearPreference();
            }

            /* Called when an ad is closed. */
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (videoID != null) {
                    startVideo(context, videoID);
                }
            }

            /* Called when an ad request failed. */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The count was at least 2 to reach this path, so after this increment the next
                // getAdIfVisibile call requests an ad again rather than playing directly.
                prefManager.setAdCount(prefManager.getAdCount() + 1);
                if (videoID != null) {
                    startVideo(context, videoID);
                }
            }

            /* Called when an ad opens an overlay that covers the screen. */
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public static void startVideo(Context context, String videoID) {

        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("video_url", videoID);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }


}
