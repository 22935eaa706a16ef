/*
 * Holds one other app with only getter and setter pairs and the implicit no-argument constructor,
 * so a bean-style mapper can create it and fill each field by name.
 */
package com.jalrelio.eritreanmusicvideos.Models;

/**
 * Another app listed on the About page, from the "more_apps" database node; appID is its store id.
 */
public class MoreApps {
    private String id;
    private String title;
    private String description;
    private String imgURL;
    /**
     * Becomes the id= part of a store address in Utils.installApp, for example
     * com.example.asmaramaps in the About test.
     */
    private String appID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }
}
