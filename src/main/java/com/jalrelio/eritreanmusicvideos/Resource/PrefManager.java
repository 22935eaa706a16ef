/*
 * Wraps a private SharedPreferences file holding one integer, which reads 0 when nothing is stored
 * or after clearPreference empties the file.
 */
package com.jalrelio.eritreanmusicvideos.Resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad counter of AdService in the app's preferences.
 */
public class PrefManager {
    private static final String PREF_NAME = "eritrean_music_videos";
    private static final String AD_COUNT = "ad_count";
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getAdCount() {
        return preferences.getInt(AD_COUNT, 0);
    }

    public void setAdCount(int count) {
        // apply updates memory at once and writes to disk in the background, so the next
        // getAdCount already sees the new count.
        preferences.edit().putInt(AD_COUNT, count).apply();
    }

    public void clearPreference() {
        preferences.edit().clear().apply();
    }
}
