/*
 * Video record built from an API reply by VideoListLoader and written by Sugar ORM when saved as a
 * favorite; its fields have no setters, so values come from the constructor or from rows Sugar
 * reads back.
 */
package com.jalrelio.eritreanmusicvideos.Models;

import com.orm.SugarRecord;

/**
 * A video of a list; saved ones are the favorites.
 */
public class YoutubeVideo extends SugarRecord {
    private String videoId;
    private String title;
    private String thumbnailUrl;

    /**
     * Sugar ORM needs this empty constructor to create objects from stored rows.
     */
    public YoutubeVideo() {
    }

    public YoutubeVideo(String videoId, String title, String thumbnailUrl) {
        this.videoId = videoId;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
