package com.jalrelio.eritreanmusicvideos.Models;

/**
 * A YouTube Data API key from the "keys" database node; ID is the entry's database key.
 */
public class MyKey {
    private String ID;
    private String key;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
