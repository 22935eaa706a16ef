/*
 * Callback through which a video grid reports the id of a tapped video to its host screen.
 */
package com.jalrelio.eritreanmusicvideos.Services;

public interface OnVideoSelectedListener {
    void onVideoSelected(String videoId);
}
