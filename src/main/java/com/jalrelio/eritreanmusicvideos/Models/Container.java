package com.jalrelio.eritreanmusicvideos.Models;

/**
 * A main-screen entry from the "containers" database node. type is the open_type of VideoListLoader
 * ("1" search, "2" playlist, "3" channel) and description its search text, playlist id or channel id.
 */
public class Container {
    private String containerID;
    private String title;
    private String description;
    private String imageURL;
    private String type;

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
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

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
