package com.jalrelio.eritreanmusicvideos.Models;

/**
 * A house ad from the "my_ads/<ad unit>" database node. type "0" installs the app whose id is link_url,
 * "1" opens link_url in MyWebView, "2" only shows the ad.
 */
public class MyAds {
    private String id;
    private String title;
    private String description;
    private String type;
    private String link_url;
    private Gallery gallery;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getLink_url() {
        return link_url;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public static class Gallery {
        private String thumbnail_url;

        public String getThumbnail_url() {
            return thumbnail_url;
        }
    }

    public interface MyAdsListener {
        void onAdLoaded(MyAds ads);

        void onFailed(String error);
    }
}
